/*
 * Two-choice mode dialog shown in a transparent, centered window sized to its content. The
 * constructor sets up the window and layout before updateStatusViews, which needs the content
 * view. Each time the window regains focus, updateStatusViews calls EventInjectUtil.checkAlive
 * again and shows the injectStatus_tv hint only while that check returns false.
 */
package com.zenverex.gtouch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gwlibrary.log.LogUtil;

/**
 * Lets the user pick GTouch or EvveVel. Either choice notifies the listener, which may be null, and
 * then closes the dialog.
 */
public class GamePadModeSelectDialog extends Dialog {
    private static final String TAG = "GamePadModeSelectDialog";

    /**
     * Can be null; the click handlers check for null before calling it.
     */
    private ModeSelectListener listener;
    /**
     * Result of the latest checkAlive call; it is used only for the hint's visibility and the log
     * line.
     */
    private boolean activated = false;

    public GamePadModeSelectDialog(@NonNull Context context,ModeSelectListener listener) {
        super(context, R.style.gtouch_Dialog);
        this.listener = listener;
        setTransparentWindow();
        initViews();
        updateStatusViews();

        //窗口重新获得焦点时刷新状态
        getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(this::refreshOnFocus);
    }

    /**
     * Refreshes only when the window gains focus; losing focus is ignored.
     */
    private void refreshOnFocus(boolean b){
        if(b){
            updateStatusViews();
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_game_pad_mode_select);

        //关闭
        findViewById(R.id.closeLayout).setOnClickListener(this::onCloseClick);

        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs at construction and on every focus gain, so the hint follows the current activation
     * state. Rebinding the click listeners each time replaces the old ones rather than adding
     * more.
     */
    private void updateStatusViews(){
        activated = EventInjectUtil.checkAlive();
        findViewById(R.id.injectStatus_tv).setVisibility(activated ? View.GONE : View.VISIBLE);
        // getVisibility logs as an int: 0 for VISIBLE and 8 for GONE.
        LogUtil.i(TAG, "initUI: VTouch是否激活 " + activated  + " " + findViewById(R.id.injectStatus_tv).getVisibility());


        //GTouch开启
        findViewById(R.id.constraint_g_touch).setOnClickListener(this::onGTouchClick);

        //VTouch开启
        findViewById(R.id.constraint_v_touch).setOnClickListener(this::onEvveVelClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    //设置弹窗大小
    public void setSize(int width, int height) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 转换成像素
        switch (width) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                attributes.width = width;
                break;
            case ViewGroup.LayoutParams.MATCH_PARENT:
                attributes.width = width;
                break;
            default:
                attributes.width = (int) dpToPx(getContext(), width);
        }

        switch (height) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                attributes.height = height;
                break;
            case ViewGroup.LayoutParams.MATCH_PARENT:
                attributes.height = height;
                break;
            default:
                attributes.height = (int) dpToPx(getContext(), height);
        }
        attributes.gravity = Gravity.CENTER;
        this.setCancelable(true);
        getWindow().setAttributes(attributes);
    }
    /**
     * The listener runs before dismiss, while the dialog is still showing.
     */
    private void onGTouchClick(View v){
        if(listener != null){
            listener.GTouch();
        }
        this.dismiss();
    }

    private void onEvveVelClick(View v){
        if(listener != null){
            listener.EvveVel();
        }
        this.dismiss();
    }

    /**
     * @param dpValue dp单位的尺寸
     * @return 返回通过获取屏幕密度转换后的pixel
     */

    public float dpToPx(Context context, int dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dpValue * dm.density + 0.5f;
    }

    /**
     * 点对点的之间dip值转化为pixel值
     *
     * @param dip dip值
     */
    public static float dipToPixels(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 设置弹窗背景透明
     */
    private void setTransparentWindow() {
        // Without a window there is nothing to restyle, so the method returns early.
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // 取消边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Each click on a choice calls exactly one of these methods before the dialog closes.
     */
    public interface ModeSelectListener{
        void GTouch();
        void EvveVel();
    }
}
