/*
 * Builds on ShoulderSkin, adding the text labels G and S for keycodes 10 and 11 and LS and RS for
 * 14 and 15, and logs each substitution. Keycodes it does not handle go to ShoulderSkin, which
 * covers 8, 9, 12 and 13 before reaching DefaultSkin2. getIcon calls this class's getBigIcon, so
 * the same chain applies to unpressed icons.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.widget.BtnSkinDrawable;
import com.zenverex.gtouch.ui.widget.TextBitmap;
import com.zenverex.gwlibrary.log.LogUtil;

public class NubiaGamePadSkin extends ShoulderSkin {
    /**
     * Log tag for every LogUtil.i call in this class.
     */
    public static final String TAG = "NubiaGamePadSkin";

    /**
     * These keycodes are checked before calling super, so ShoulderSkin and DefaultSkin2 never see
     * 10, 11, 14 or 15 here.
     */
    @Override
    public Drawable getBigIcon(BtnKey btnKey, Context context, boolean isPress) {
        int keycode = btnKey.getKeyCode();
        switch (keycode) {
            case 10:
                // A log line is written on every lookup, so each redraw of these buttons adds one
                // log entry per call.
                LogUtil.i(TAG, "getBigIcon: SELECT 》 G");
                return new BtnSkinDrawable(context, "G", isPress);
            case 11:
                LogUtil.i(TAG, "getBigIcon: START 》 S");
                return new BtnSkinDrawable(context, "S", isPress);
            case 14:
                LogUtil.i(TAG, "getBigIcon: L3 》 LS");
                return new BtnSkinDrawable(context, "LS", isPress);
            case 15:
                LogUtil.i(TAG, "getBigIcon: R3 》 RS");
                return new BtnSkinDrawable(context, "RS", isPress);
        }

        return super.getBigIcon(btnKey, context, isPress);
    }

    /**
     * Mirrors getBigIcon's four keycodes as text bitmaps at the requested width, using the same
     * colour pair as the other skins.
     */
    @Override
    public Bitmap getSpIcon(Context context, int keycode, int width) {
        switch (keycode) {
            case 10:
                LogUtil.i(TAG, "getBigIcon: SELECT 》 G");
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "G" , width).getBitmap2();
            case 11:
                LogUtil.i(TAG, "getBigIcon: START 》 S");
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "S" , width).getBitmap2();
            case 14:
                LogUtil.i(TAG, "getSpIcon: L3 》 LS");
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "LS" , width).getBitmap2();
            case 15:
                LogUtil.i(TAG, "getSpIcon: R3 》 RS");
                return new TextBitmap(context, Color.TRANSPARENT, 0xFF2ECC64 , "RS" , width).getBitmap2();
        }
        return super.getSpIcon(context, keycode, width);
    }

    @Override
    public Drawable getIcon(BtnKey btnKey, Context context) {
        return getBigIcon(btnKey, context, false);
    }

    /**
     * Only 14 and 15 are logged here; 10 and 11 are mapped without logging.
     */
    @Override
    public String getBtnName(int keycode) {
        String btnName = null;
        switch (keycode) {
            case 10:
                btnName = "kb_g";
                break;
            case 11:
                btnName = "kb_s";
                break;
            case 14:
                LogUtil.i(TAG, "getBtnName: L3 》 LS");
                btnName = "kb_ls";
                break;
            case 15:
                LogUtil.i(TAG, "getBtnName: R3 》 RS");
                btnName = "kb_rs";
                break;
        }
        // For 8, 9, 12 and 13, btnName stays null and ShoulderSkin supplies kb_lb, kb_rb, kb_lt or
        // kb_rt.
        return btnName == null? super.getBtnName(keycode) : btnName;
    }
}
