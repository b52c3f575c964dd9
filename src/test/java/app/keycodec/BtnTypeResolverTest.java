package app.keycodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.machine.params.config.ByteSerializable;
import com.zenverex.gtouch.ui.machine.params.config.ConfigFactory;
import com.zenverex.gtouch.ui.model.BtnParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The type byte of a button entry must make the pad's decoder (ConfigFactory.parse) read the
 * payload back as the command ConfigFactory.create wrote for the same params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BtnTypeResolverTest {

    private static void assertRoundTrip(BtnKey key, int m) {
        BtnParams params = new BtnParams(String.valueOf(key.getKeyCode()));
        params.setM(m);
        ByteSerializable written = ConfigFactory.create(params);
        ByteSerializable read = ConfigFactory.parse(written.toBytes(), BtnTypeResolver.resolve(params));
        assertNotNull(key.getName() + " m=" + m, read);
        assertEquals(key.getName() + " m=" + m, written.getClass(), read.getClass());
    }

    @Test
    public void everyButtonModeDecodesAsTheCommandItWasWrittenAs() {
        for (int m = 0; m <= 13; m++) {
            if (m == 9) {
                continue; // no mode 9: create falls back to a tap, resolve to type 1
            }
            assertRoundTrip(BtnKey.BTN_A, m);
        }
        for (int m = 0; m <= 4; m++) {
            assertRoundTrip(BtnKey.FIRST_LINEAR_KEY, m);
            assertRoundTrip(BtnKey.FOURTH_LINEAR_KEY, m);
        }
        assertRoundTrip(BtnKey.MAX_STEP_KEY, 2);
        assertRoundTrip(BtnKey.STEP_TAP_KEY, 1);
    }
}
