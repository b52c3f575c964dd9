/*
 * Permission gate shown before a game is launched. The overlay permission is always required; USB
 * debugging and activation by EventInjectUtil.checkAlive are also required when evvevelMode is
 * true. applyState rereads these states on construction and again each time the window regains
 * focus, for example after the user returns from a settings screen. When the required states hold,
 * it launches the game, starts GTouch once the launch succeeds and dismisses the dialog after two
 * seconds. Otherwise it wires buttons that open the matching system screens and refreshes the
 * status views.
 */
package com.zenverex.gtouch.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeTextView;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.CommonUtils2;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.wifi.adb.AdbPairingTutorialActivity;

public class EvveVelPermissionDialog extends Dialog {

    /**
     * These three flags cache the results of the latest readStates call; they are read by
     * applyState and updateStatusViews.
     */
    private boolean floatEnabled = false;
    private boolean usbEnabled   = false;
    private boolean activated    = false;
    /**
     * Set once the game has been launched, so later focus events cannot launch it a second time.
     */
    private boolean launched     = false;

    private Context context;
    private String gamePackage;

    /**
     * Order matters: initViews sets the content view that applyState then looks up with
     * findViewById.
     */
    public EvveVelPermissionDialog(@NonNull Context context,String gamePackage,boolean evvevelMode) {
        super(context, R.style.gtouch_Dialog);
        this.context = context;
        this.gamePackage = gamePackage;
        setTransparentWindow();
        initViews();
        applyState(evvevelMode);

        // The focus listener captures evvevelMode, so each refresh uses the mode the dialog was
        // created with.
        getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if(hasFocus){
                    applyState(evvevelMode);
                }
            }
        });
    }
    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_game_evvevel_perisson);

        //关闭
        findViewById(R.id.closeLayout).setOnClickListener(this::onCloseClick);

        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Tries three ways in turn to open developer options: the standard settings action, an
     * explicit settings component, then a settings action string. Each failure moves to the next
     * try, and a failure of the last one is only printed.
     */
    private void onOpenUsbDebuggingClick(View v) {
        try {
            LogUtils.info("EvveVelPermissionDialog","openUsb ACTION_APPLICATION_DEVELOPMENT_SETTINGS");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try{
                LogUtils.info("EvveVelPermissionDialog","openUsb ComponentName");
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction("android.intent.action.View");
                getContext().startActivity(intent);
            } catch (Exception e1){
                try {
                    LogUtils.info("EvveVelPermissionDialog","openUsb com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    getContext().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the pairing tutorial only on Android 11 (API R) and later when isHarmonyOs is false;
     * otherwise the click does nothing.
     */
    private void onWifiInjectClick(View v) {
        // wifi远程adb
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !CommonUtils2.isHarmonyOs()){
            // 能进入这里说明是android 11+且不是鸿蒙，跳转到教程
            Intent tutorialIntent = new Intent(getContext(), AdbPairingTutorialActivity.class);
            getContext().startActivity(tutorialIntent);
        }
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
        // This also makes the dialog cancelable, on top of setting its size.
        this.setCancelable(true);
        getWindow().setAttributes(attributes);
    }

    /**
     * Opens the overlay permission screen for this app's own package.
     */
    private void onOverlayPermissionClick(View v) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        Uri uri = Uri.parse("package:" + getContext().getPackageName());
        intent.setData(uri);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if(!(getContext() instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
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
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // 取消边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * For overlay and USB, it shows either the open button or the check image, never both. The
     * activation label reads activated, not activated on Android 11+ when isHarmonyOs is false, or
     * mapping unsupported otherwise.
     */
    private void updateStatusViews(){
        //悬浮窗
        ImageView turnedOnFloat   = findViewById(R.id.turnedOnFloat_image);
        ImageView turnedOnUsb     = findViewById(R.id.turnedOnUsb_image);
        ShapeTextView openFloat_tv = findViewById(R.id.openFloat_tv);
        ShapeTextView openUsb_tv   = findViewById(R.id.openUsb_tv);
        TextView injectStatus_tv         = findViewById(R.id.injectStatus_tv);

        if(floatEnabled){
            openFloat_tv.setVisibility(View.GONE);
            turnedOnFloat.setVisibility(View.VISIBLE);
        }else{
            openFloat_tv.setVisibility(View.VISIBLE);
            turnedOnFloat.setVisibility(View.GONE);
        }

        //usb调试
        if(usbEnabled){
            openUsb_tv.setVisibility(View.GONE);
            turnedOnUsb.setVisibility(View.VISIBLE);
        }else{
            openUsb_tv.setVisibility(View.VISIBLE);
            turnedOnUsb.setVisibility(View.GONE);
        }

        //开启激活状态
        if(activated){
            injectStatus_tv.setText("(" + getContext().getResources().getString(R.string.xj_Activated) + ")");
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !CommonUtils2.isHarmonyOs()){
                // android 11+且不是鸿蒙时显示未激活
                injectStatus_tv.setText("(" + getContext().getResources().getString(R.string.xj_Not_activated) + ")");
            } else {
                // android 10及以下、鸿蒙系统显示为不支持映射
                injectStatus_tv.setText("(" + getContext().getResources().getString(R.string.xj_nonsupport_mapping) + ")");
            }
        }
    }

    /**
     * Takes a fresh reading of all three states; applyState calls it at the start of every pass so
     * that decisions never use stale values.
     */
    private void readStates(Context context) {
        floatEnabled = CommonUtils2.canDrawOverlays(context);
        usbEnabled = CommonUtils2.isAdbEnabled(context);
        activated = EventInjectUtil.checkAlive();
    }

    private void applyState(boolean evvevelMode) {
        readStates(getContext());

        //条件全部满足时，可以直接跳转到游戏了。
        if((evvevelMode && floatEnabled && usbEnabled && activated) || (!evvevelMode && floatEnabled)){
            // A later focus event while the conditions still hold returns here without launching
            // again.
            if(launched) return;
            launched = true;
            //返回游戏
            boolean ok = CommonUtils2.launchApp(getContext(), gamePackage);
            // GTouch starts only if the game launched. Its mode argument is 0 for EvveVel and 1
            // otherwise.
            if(ok)
                GTouchHandlerInstance.getInstance().startGTouch(getContext(),gamePackage,evvevelMode ? 0 : 1);
            // The dismiss is posted to the main looper after 2000 ms, whether or not the launch
            // succeeded.
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss,2000);
            return;
        }

        // The listeners are rebound on each pass; setOnClickListener replaces the previous
        // listener, so nothing piles up.
        findViewById(R.id.openFloat_tv).setOnClickListener(this::onOverlayPermissionClick);
        if (evvevelMode) {
            findViewById(R.id.openUsb_tv).setOnClickListener(this::onOpenUsbDebuggingClick);
            View wifiLayout = findViewById(R.id.wifi_inject_layout);
            wifiLayout.setOnClickListener(this::onWifiInjectClick);
            //显示wifi方式adb的提示在： 1、android11及以上；2、非鸿蒙系统；必须同时满足
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !CommonUtils2.isHarmonyOs()) {
                wifiLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.sub_title3_tv).setVisibility(View.VISIBLE);
            } else {
                // 隐藏wifi部分的内容
                wifiLayout.setVisibility(View.GONE);
                findViewById(R.id.sub_title3_tv).setVisibility(View.GONE);
            }

            // 三项都已满足时重新走一遍，直接返回游戏
            if(floatEnabled && usbEnabled && activated){
                applyState(evvevelMode);
            }
        } else {
            // 否则隐藏掉usb调试布局
            findViewById(R.id.constraint_usb_debugging).setVisibility(View.GONE);
            findViewById(R.id.constraint_activate_mapping).setVisibility(View.GONE);
        }

        //刷新状态视图
        updateStatusViews();
    }
}
