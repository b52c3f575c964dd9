/*
 * Shows a centered, wrap-sized dialog with a transparent window, set up by mode. Only
 * MODE_HANDLE_NOT_CHARGED wires its views: a close button that dismisses, a tappable hint line
 * that expands an explanation and shows a down arrow, and an upgrade button. The upgrade button
 * calls the UpgradeClickListener with this dialog and leaves it open for the listener to close.
 * Any other mode leaves the buttons without handlers.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.R;

/**
 * 危险操作Dialog
 *
 */
public class UpgradeChoiceDialog extends Dialog {

    public static final int MODE_HANDLE_NOT_CHARGED = 1;

    public interface UpgradeClickListener{
        void onUpgrade(UpgradeChoiceDialog dialog);
    }

    private UpgradeClickListener listener;
    /**
     * Used to load the arrow drawable when the hint is expanded.
     */
    private Context context;

    /**
     * Fixed at construction; it chooses which views setupViews wires.
     */
    private int mode;

    public UpgradeChoiceDialog(Context context,int mode, UpgradeClickListener listener){
        super(context, R.style.gtouch_Dialog);
        this.context = context;
        this.listener = listener;
        this.mode = mode;

        // requestWindowFeature inside setupViews must run before its setContentView, and the size
        // is set last.
        makeWindowTransparent();
        setupViews();
    }

    /**
     * 设置Dialog的大小
     *
     * @param width
     * @param height
     */
    public void setDialogSize(int width, int height) {

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The MATCH_PARENT and WRAP_CONTENT constants equal -1 and -2, so passing them keeps their
        // meaning. Any other value is taken as dp.
        switch (width) {
            case -1:
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            case -2:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
            default:
                layoutParams.width = (int) dpToPx(getContext(), width);
                break;
        }

        switch (height) {
            case -1:
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            case -2:
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
            default:
                layoutParams.height = (int) dpToPx(getContext(), height);
                break;
        }
        layoutParams.gravity = Gravity.CENTER;

        // Setting the size also makes the dialog cancelable, overriding any earlier
        // setCancelable(false).
        setCancelable(true);

        getWindow().setAttributes(layoutParams);
    }
    /**
     * 将dp值转换为px值
     *
     * @param dp
     * @return
     */
    public float dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel once the caller casts to int: 300 dp at density
        // 2.0 gives 600.5, which casts to 600.
        return dp * dm.density + 0.5f;
    }

    private void makeWindowTransparent() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * 设置弹出窗布局
     *
     */
    private void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);

        switch (mode) {

            case MODE_HANDLE_NOT_CHARGED : {
                findViewById(R.id.bt_open).setOnClickListener(this::onCloseClick);
                findViewById(R.id.tv_handle_not_charged).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_handle_not_charged).setOnClickListener(this::onHandleNotChargedClick);
                findViewById(R.id.bt_upgrade_firmware).setOnClickListener(this::onUpgradeClick);
            } break;

        }

        setDialogSize(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void onUpgradeClick(View view){
        if (listener != null){
            listener.onUpgrade(this);
        }
    }

    private void onCloseClick(View view){
        dismiss();
    }

    private void onHandleNotChargedClick(View view) {
        // This only expands: tapping again keeps the section shown and sets the same arrow again.
        findViewById(R.id.ll_handle_not_charged).setVisibility(View.VISIBLE);

        Drawable drawable= context.getResources().getDrawable(R.drawable.ic_arrow_down);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) findViewById(R.id.tv_handle_not_charged)).setCompoundDrawables(null, null, drawable, null);
    }
}
