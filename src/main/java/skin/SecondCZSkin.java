/*
 * Uses the same mapping as CZSkin: keycodes 10 and 11 are shown and named as C and Z, and all
 * others defer to DefaultSkin2. Each class extends DefaultSkin2 directly, so a change to one does
 * not reach the other.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.widget.BtnSkinDrawable;
import com.zenverex.gtouch.ui.widget.TextBitmap;

public class SecondCZSkin extends DefaultSkin2 {

    /**
     * Keycodes 10 and 11 get a text drawable that follows the press state; any other keycode goes
     * to the parent.
     */
    @Override
    public Drawable getBigIcon(BtnKey btnKey, Context context, boolean isPress) {
        int keycode = btnKey.getKeyCode();
        switch (keycode) {
            case 10: // SELECT
                return new BtnSkinDrawable(context, "C", isPress);
            case 11: // START
                return new BtnSkinDrawable(context, "Z", isPress);
        }

        return super.getBigIcon(btnKey, context, isPress);
    }

    /**
     * Same two keycodes as getBigIcon, drawn as text at the requested width.
     */
    @Override
    public Bitmap getSpIcon(Context context, int keycode, int width) {
        switch (keycode) {
            case 10:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "C" , width).getBitmap2();
            case 11:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "Z" , width).getBitmap2();
        }
        return super.getSpIcon(context, keycode, width);
    }

    @Override
    public Drawable getIcon(BtnKey btnKey, Context context) {
        return getBigIcon(btnKey, context, false);
    }

    /**
     * null means the keycode is unmapped and the parent's name is used; for example, 10 gives kb_c
     * and 12 gives super.getBtnName(12).
     */
    @Override
    public String getBtnName(int keycode) {
        String btnName = null;
        switch (keycode) {
            case 10:
                btnName = "kb_c";
                break;
            case 11:
                btnName = "kb_z";
                break;
        }
        return btnName == null? super.getBtnName(keycode) : btnName;
    }
}
