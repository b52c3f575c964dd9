/*
 * Extends ShoulderSkin with LS and RS text labels for keycodes 14 and 15, logging each use, and
 * leaves every other keycode to ShoulderSkin and then DefaultSkin2. It matches NubiaGamePadSkin's
 * handling of 14 and 15 but does not relabel 10 and 11.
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

public class PeldeTraG8Skin extends ShoulderSkin {

    /**
     * Log tag for this class; its value differs from the class name, so filter logs by this
     * string.
     */
    public static final String TAG = "RedMagicG8Skin";

    /**
     * Handles 14 and 15 before calling super, so they are labelled here before ShoulderSkin is
     * reached.
     */
    @Override
    public Drawable getBigIcon(BtnKey btnKey, Context context, boolean isPress) {
        int keycode = btnKey.getKeyCode();
        switch (keycode) {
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
     * Same two keycodes as getBigIcon, drawn as text bitmaps at the requested width.
     */
    @Override
    public Bitmap getSpIcon(Context context, int keycode, int width) {
        switch (keycode) {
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

    @Override
    public String getBtnName(int keycode) {
        String btnName = null;
        switch (keycode) {
            case 14:
                LogUtil.i(TAG, "getBtnName: L3 》 LS");
                btnName = "kb_ls";
                break;
            case 15:
                LogUtil.i(TAG, "getBtnName: R3 》 RS");
                btnName = "kb_rs";
                break;
        }
        // For example, 14 gives kb_ls, 8 gives kb_lb from ShoulderSkin, and 10 gives whatever
        // DefaultSkin2 returns.
        return btnName == null? super.getBtnName(keycode) : btnName;
    }
}
