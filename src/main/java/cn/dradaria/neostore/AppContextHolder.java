package cn.dradaria.neostore;

import android.content.Context;
import android.content.res.Resources;

/** The Application context under the names the device code reads it by; ContextHolder holds the value. */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }

    static void init(Context app) {
        context = app;
    }

    public static Context getContext() {
        return ContextHolder.getAppContext();
    }

    public static Context getAppContext() {
        return ContextHolder.getAppContext();
    }

    public static Context get() {
        return ContextHolder.getAppContext();
    }

    public static Resources getResources() {
        return ContextHolder.getResources();
    }

    public static Resources getAppResources() {
        return ContextHolder.getResources();
    }

    public static Resources appResources() {
        return ContextHolder.getResources();
    }

    public static int getResourceValue(int valueId) {
        return ContextHolder.getResources().getInteger(valueId);
    }
}
