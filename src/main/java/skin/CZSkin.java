/*
 * Relabels keycodes 10 and 11 as the letters C and Z in the big icon, small icon and name lookups,
 * and hands every other keycode to DefaultSkin2. getIcon goes through getBigIcon, so the regular
 * icon is always the unpressed form of the big icon.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.widget.BtnSkinDrawable;
import com.zenverex.gtouch.ui.widget.TextBitmap;

public class CZSkin extends DefaultSkin2 {

    /**
     * Keycodes 10 and 11 get a text drawable that follows the press state; any other keycode falls
     * back to the parent.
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
     * Same two keycodes as getBigIcon, drawn as text at the requested width with the colour pair
     * used by the other skins here.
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
     * btnName stays null for unmapped keycodes, which signals deferring to the parent; for example
     * 11 gives kb_z, while 12 gives whatever DefaultSkin2 returns.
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
