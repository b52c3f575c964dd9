package app.keycodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenverex.gtouch.ui.em.BtnKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A key written to the pad in either byte scheme must read back as the same key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyCodecTest {

    @Test
    public void everyEncodedKeyDecodesToItself() {
        int encoded = 0;
        StringBuilder wrong = new StringBuilder();
        for (int scheme = 0; scheme <= 1; scheme++) {
            for (BtnKey key : BtnKey.values()) {
                if (key == BtnKey.KEY_BLANK) {
                    continue; // written as a space, read back as the space key
                }
                byte b = KeyCodec.encode(key.getKeyCode(), scheme);
                if (b == 0) {
                    continue;
                }
                encoded++;
                BtnKey back = KeyCodec.decode(new byte[]{b, 0});
                if (back == null || back.getKeyCode() != key.getKeyCode()) {
                    wrong.append(' ').append(scheme).append(':').append(key.getName())
                            .append("->").append(back == null ? null : back.getName());
                }
            }
        }
        assertTrue(encoded > 100);
        assertEquals("", wrong.toString());
    }

    @Test
    public void twoBytesDecodeToTheirCombination() {
        byte w = KeyCodec.encode(BtnKey.KB_W.getKeyCode(), 0);
        byte a = KeyCodec.encode(BtnKey.KB_A.getKeyCode(), 0);
        BtnKey mix = KeyCodec.decode(new byte[]{w, a});
        assertEquals(BtnKey.combineKey(BtnKey.KB_W, BtnKey.KB_A), mix.getName());
    }
}
