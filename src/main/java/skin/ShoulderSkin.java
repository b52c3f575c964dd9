/*
 * Labels the shoulder keycodes 8, 9, 12 and 13 as LB, RB, LT and RT in the big icon, small icon
 * and name lookups, and defers every other keycode to DefaultSkin2. Subclasses add further
 * relabelled keys and reach these cases by calling super.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.widget.BtnSkinDrawable;
import com.zenverex.gtouch.ui.widget.TextBitmap;

public class ShoulderSkin extends DefaultSkin2 {
    /**
     * Subclasses check their own keycodes first and call this as their fallback, so these four
     * cases apply only when a subclass does not handle the keycode itself.
     */
    @Override
    public Drawable getBigIcon(BtnKey btnKey, Context context, boolean isPress) {
        int keycode = btnKey.getKeyCode();
        switch (keycode) {
            case 8:
                return new BtnSkinDrawable(context, "LB", isPress);
            case 9:
                return new BtnSkinDrawable(context, "RB", isPress);
            case 12:
                return new BtnSkinDrawable(context, "LT", isPress);
            case 13:
                return new BtnSkinDrawable(context, "RT", isPress);
        }

        return super.getBigIcon(btnKey, context, isPress);
    }

    /**
     * width goes straight to TextBitmap, and the colour pair matches the other skins in this
     * package.
     */
    @Override
    public Bitmap getSpIcon(Context context, int keycode, int width) {
        switch (keycode) {
            case 8:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "LB" , width).getBitmap2();
            case 9:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "RB" , width).getBitmap2();
            case 12:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "LT" , width).getBitmap2();
            case 13:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "RT" , width).getBitmap2();
        }
        return super.getSpIcon(context, keycode, width);
    }


    /**
     * getBigIcon is resolved dynamically, so a subclass that overrides getBigIcon also changes the
     * icon returned here.
     */
    @Override
    public Drawable getIcon(BtnKey btnKey, Context context) {
        return getBigIcon(btnKey, context, false);
    }

    @Override
    public String getBtnName(int keycode) {
        String btnName = null;
        switch (keycode) {
            case 8:
                btnName = "kb_lb";
                break;
            case 9:
                btnName = "kb_rb";
                break;
            case 12:
                btnName = "kb_lt";
                break;
            case 13:
                btnName = "kb_rt";
                break;
        }
        // For example, keycode 12 gives kb_lt, while keycode 14 goes to the parent.
        return btnName == null? super.getBtnName(keycode) : btnName;
    }
}
