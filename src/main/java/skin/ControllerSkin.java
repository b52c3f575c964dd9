/*
 * Gives keycodes 8 to 15 controller-style labels: 8, 9 and 12 to 15 become LB, RB, LT, RT, LS and
 * RS text, while 10 and 11 use drawable resources in the big icon. Keycodes outside that set fall
 * through to DefaultSkin2, as do 10 and 11 in getSpIcon and getBtnName. getIcon reuses getBigIcon
 * with isPress false.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.widget.BtnSkinDrawable;
import com.zenverex.gtouch.ui.widget.TextBitmap;

public class ControllerSkin extends DefaultSkin2 {

    @Override
    public Drawable getBigIcon(BtnKey btnKey, Context context, boolean isPress) {
        int keycode = btnKey.getKeyCode();
        // Each handled case sets exactly one of placeholderResId or text; -1 and null mark the
        // unset one.
        int placeholderResId = -1;
        String text = null;

        switch (keycode) {
            case 8:
                text = "LB";
                break;
            case 9:
                text = "RB";
                break;
            case 10:
                placeholderResId = R.drawable.gtouch_btn_windows;
                break;
            case 11:
                placeholderResId = R.drawable.gtouch_btn_menu;
                break;
            case 12:
                text = "LT";
                break;
            case 13:
                text = "RT";
                break;
            case 14:
                text = "LS";
                break;
            case 15:
                text = "RS";
                break;
            // Returning here means the construction below never runs with both values unset.
            default:
                return super.getBigIcon(btnKey, context, isPress);
        }

        // Text takes priority. For 10 and 11 text stays null, so the resource path is used; for
        // example, keycode 11 yields a drawable built from gtouch_btn_menu.
        if (text != null) {
            return new BtnSkinDrawable(context, text, isPress);
        } else {
            return new BtnSkinDrawable(context, placeholderResId, isPress);
        }
    }

    /**
     * Only the six text keycodes are handled, so 10 and 11 get the parent's small icon even though
     * getBigIcon draws resources for them.
     */
    @Override
    public Bitmap getSpIcon(Context context, int keycode, int size) {
        switch (keycode) {
            case 8:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64, "LB", size).getBitmap2();
            case 9:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64, "RB", size).getBitmap2();
            case 12:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64, "LT", size).getBitmap2();
            case 13:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64, "RT", size).getBitmap2();
            case 14:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64, "LS", size).getBitmap2();
            case 15:
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64, "RS", size).getBitmap2();
            default:
                return super.getSpIcon(context, keycode, size);
        }
    }

    @Override
    public Drawable getIcon(BtnKey btnKey, Context context) {
        return getBigIcon(btnKey, context, false);
    }

    /**
     * Returns the same short label as the drawn text rather than a kb_ prefixed name; 10, 11 and
     * all other keycodes defer to the parent.
     */
    @Override
    public String getBtnName(int keycode) {
        switch (keycode) {
            case 8:
                return "LB";
            case 9:
                return "RB";
            case 12:
                return "LT";
            case 13:
                return "RT";
            case 14:
                return "LS";
            case 15:
                return "RS";
            default:
                return super.getBtnName(keycode);
        }
    }
}
