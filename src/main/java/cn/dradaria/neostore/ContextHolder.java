package cn.dradaria.neostore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Holds the Application context for code that has none at hand; set by the Application's onCreate. */
public final class ContextHolder {
    public static Context appContext;
    public static Context context;
    public static Resources resources;
    public static Resources contextResources;
    private static WeakReference<Activity> currentActivity;

    private ContextHolder() {
    }

    public static void init(Application app) {
        appContext = app;
        context = app;
        resources = app.getResources();
        contextResources = resources;
        AppContextHolder.init(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getCurrentActivity() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static Context appContext() {
        return appContext;
    }

    public static Resources getResources() {
        return resources;
    }

    public static Resources getContextResources() {
        return resources;
    }

    public static Resources appResources() {
        return resources;
    }

    public static int getColorById(int id) {
        return appContext.getColor(id);
    }

    public static boolean isDebugMode() {
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static int getStatusBarHeight() {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
