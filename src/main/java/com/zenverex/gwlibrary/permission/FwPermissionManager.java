/*
 * Decides whether the app may draw overlay windows, and opens a settings screen to request that
 * right. Both jobs walk ordered lists of checker and applyer objects, and the first one whose
 * canHandle accepts the context does the work. A lazily created singleton holds the context and
 * both lists. Static helpers add a view to a WindowManager with an overlay window type, and
 * estimate a screen notch height from vendor-specific ROM properties, resources, reflection and
 * system features.
 */
package com.zenverex.gwlibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.permission.apply.ApplyerALL;
import com.zenverex.gwlibrary.permission.apply.ApplyerFlyme;
import com.zenverex.gwlibrary.permission.apply.ApplyerHuawei;
import com.zenverex.gwlibrary.permission.apply.ApplyerMIUI5;
import com.zenverex.gwlibrary.permission.apply.ApplyerMIUI6_10;
import com.zenverex.gwlibrary.permission.apply.ApplyerMIUIX;
import com.zenverex.gwlibrary.permission.apply.ApplyerQiku;
import com.zenverex.gwlibrary.permission.apply.ApplyerV23;
import com.zenverex.gwlibrary.permission.apply.ApplyerV23Below;
import com.zenverex.gwlibrary.permission.apply.ApplyerVIVO_V23;
import com.zenverex.gwlibrary.permission.apply.IapplyInterceptor;
import com.zenverex.gwlibrary.permission.check.CheckerALL;
import com.zenverex.gwlibrary.permission.check.CheckerV19Below;
import com.zenverex.gwlibrary.permission.check.CheckerV19_V23;
import com.zenverex.gwlibrary.permission.check.CheckerV23;
import com.zenverex.gwlibrary.permission.check.ICheckInterceptor;
import com.zenverex.gwlibrary.permission.check.MIUICheckerV19Below;
import com.zenverex.gwlibrary.permission.check.VIVOCheckerV23;
import com.zenverex.gwlibrary.utils.RomUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class FwPermissionManager {

    private static final String TAG = "FwPermissionManager";
    /**
     * Set once by the first getInstance call; contexts passed on later calls are ignored.
     */
    private Context context;
    /**
     * Order matters because the first checker that can handle the context wins, so narrower ROM
     * and version checkers come before broader ones, with CheckerALL last.
     */
    private ArrayList<ICheckInterceptor> checkInterceptors;
    private ArrayList<IapplyInterceptor> applyInterceptors;
    private static FwPermissionManager manager;

    /**
     * Mutates and returns the same params object. If addView throws a RuntimeException, one retry
     * is made with the type picked again by SDK level; a Throwable from the retry is swallowed.
     * The caller therefore gets the params back whether or not the view was added.
     */
    public static WindowManager.LayoutParams fwAddtoWindow(WindowManager mWm, final View view, WindowManager.LayoutParams wmParams) {
        wmParams.type = getDialogType();

        try {
            try {
                mWm.addView(view, wmParams);
            } catch (RuntimeException e) {
                // first attempt failed: remember it and retry once with the overlay type
                canUseTypeToastwith26 = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 2038 is the value of WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    // the overlay type for API 26 and above.
                    wmParams.type = 2038;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                mWm.addView(view, wmParams);
            }
        } catch (Throwable e) {
            return wmParams;
        }
        return wmParams;
    }

    public static int getDialogType() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = 2038;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return type;
    }

    private static boolean canUseTypeToastwith26 = true;

    public static boolean canUseTypeToast() {
        return false;
    }

    /**
     * Creates the instance only on the first call, inside a class-level lock, and returns that one
     * instance afterwards.
     */
    public static FwPermissionManager getInstance(Context mContext){
        if (manager ==null){
            synchronized (FwPermissionManager.class){
                if (manager == null){
                    manager = new FwPermissionManager(mContext);
                }
            }
        }
        return manager;
    }

    private FwPermissionManager(Context mContext) {
        this.context = mContext;
        checkInterceptors = new ArrayList<>();
        applyInterceptors = new ArrayList<>();
        // Both lists are filled at construction. The clear calls keep a repeated fill from
        // duplicating entries.
        defaultCheckers();
        defaultApplyers();
    }

    private void defaultApplyers() {
        applyInterceptors.clear();
        applyInterceptors.add(new ApplyerMIUI5());
        applyInterceptors.add(new ApplyerMIUI6_10());
        applyInterceptors.add(new ApplyerMIUIX());
        applyInterceptors.add(new ApplyerVIVO_V23());
        applyInterceptors.add(new ApplyerFlyme());
        applyInterceptors.add(new ApplyerHuawei());
        applyInterceptors.add(new ApplyerQiku());
        applyInterceptors.add(new ApplyerV23Below());
        applyInterceptors.add(new ApplyerV23());
        applyInterceptors.add(new ApplyerALL());
    }

    private void defaultCheckers() {
        checkInterceptors.clear();
        checkInterceptors.add(new MIUICheckerV19Below());
        checkInterceptors.add(new VIVOCheckerV23());
        checkInterceptors.add(new CheckerV23());
        checkInterceptors.add(new CheckerV19_V23());
        checkInterceptors.add(new CheckerV19Below());
        checkInterceptors.add(new CheckerALL());
    }

    /**
     * 检测是否有悬浮窗权限，由第一个能处理当前系统的检测器判断
     *
     * @return
     */
    public boolean check() {
        // Returns the verdict of the first checker whose canHandle is true. The log line records
        // which checker decided.
        for (ICheckInterceptor checkInterceptor : checkInterceptors) {
            if (checkInterceptor.canHandle(context)) {
                LogUtil.i(TAG, "check: " + checkInterceptor.getClass().getSimpleName());
                return checkInterceptor.hasAllowed(context);
            }
        }
        // When no checker claims the device, permission is treated as granted.
        return true;
    }

    /**
     * 申请权限：跳转到第一个能处理当前系统的设置页
     */
    public void apply() {
        // An applyer that can handle the context but whose gotoSettings returns false lets the
        // loop try later matching applyers. If none succeed, the method ends without any signal to
        // the caller.
        for (IapplyInterceptor applyInterceptor : applyInterceptors) {
            if (applyInterceptor.canHandle(context)) {
                boolean is = applyInterceptor.gotoSettings(context);
                if (is) {
                    LogUtil.i(TAG, "apply: " + applyInterceptor.getClass().getSimpleName());
                    break;
                }
            }
        }
    }

    public static int getNotchHeight(Context context){
        // Applies only on MIUI with the ro.miui.notch property equal to "1"; any other value falls
        // through to the later vendor checks.
        if (RomUtils.isMIUI() && "1".equals(RomUtils.getSystemPropertyStr("ro.miui.notch"))) {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                return  context.getResources().getDimensionPixelSize(resourceId);
            }
            // Used when the system has no notch_height dimen, since getIdentifier returns 0 for a
            // missing resource.
            return 89;
        }

        if (RomUtils.isvivoRom()){
            boolean fefi = false;

            try {
                // Finds the first declared method named isFeatureSupport, case-insensitively, and
                // calls it with the Class object as receiver and 0x00000020 as argument. Any
                // exception leaves fefi false, so the code moves on to the OPPO feature check.
                ClassLoader cl = context.getClassLoader();
                Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
                Method method[] = ftFeature.getDeclaredMethods();
                if (method != null){
                    for (int i = 0; i < method.length; i++){
                        Method m = method[i];
                        if( m != null && m.getName().equalsIgnoreCase("isFeatureSupport")){
                            fefi = (Boolean) m.invoke(ftFeature, 0x00000020);

                            break;
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // On vivo without the feature, control falls through to the OPPO check rather than
            // returning 0 here.
            if (fefi){
                return 80;
            }
        }

        // Reached by non-vivo devices, by vivo devices without the feature, and by MIUI devices
        // without the notch property. A device with no matching vendor signal gets 0.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return 80;
        }

        return 0;
    }
}
