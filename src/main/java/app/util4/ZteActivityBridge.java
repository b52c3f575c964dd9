package app.util4;

import android.content.Context;
import android.os.IBinder;

import cn.dradaria.neopush.commons.Logger;

import java.lang.reflect.Method;

public class ZteActivityBridge {

    private static boolean enabled = true;
    private static String className = "com.talletia.activityevent.ActivityEventsManager";

    private static final String logTag = "ActivityEventsManager";
    /**
     * Any failure sets the static flag to false, so every later call in this process returns false
     * at once without retrying. True only after addCallBack returned normally.
     */
    public static boolean registerObserver(com.talletia.activityevent.ActivityLifeObserver.Stub callback, Context context) {
        Logger.logDebug("Zte init "+enabled);
        if (!enabled) {
            return false;
        }
        try {
            Class ac = Class.forName(className);
            Method getInstanceMethod = ac.getDeclaredMethod("getInstance", Context.class);
            Logger.logDebugWithTag(logTag, " getInstance " + getInstanceMethod);
            getInstanceMethod.setAccessible(true);
            Object acObject = getInstanceMethod.invoke(ac, context);

            // A null parameter-type array and a null argument array both stand for a method with
            // no parameters.
            Method mGetVisiblePackageDates = ac.getDeclaredMethod("getVisiblePackageDates" , null);
            mGetVisiblePackageDates.setAccessible(true);
            mGetVisiblePackageDates.invoke(acObject ,null);


            Method addCallBackMethod = ac.getDeclaredMethod("addCallBack", String.class, IBinder.class, int.class);
            addCallBackMethod.setAccessible(true);
            addCallBackMethod.invoke(acObject, "ActivityLifeShowObserver", callback, 63);
            // Building this message invokes addCallBack a second time with the same arguments.
            Logger.logDebugWithTag(logTag, " addCallBack ok " + addCallBackMethod.invoke(acObject, "ActivityLifeShowObserver", callback, 63));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
            return false;
        }
    }

}
