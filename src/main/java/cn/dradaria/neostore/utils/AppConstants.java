package cn.dradaria.neostore.utils;

import android.util.Log;

import cn.dradaria.neostore.ContextHolder;

/**
 * Build and run switches of the store: logging levels, and the store's CDN hosts (the system
 * property "server.appstore.hosts", comma separated, so a run can point them elsewhere).
 */
public class AppConstants {

    public static final String[] APPSTORE_HOSTS =
            System.getProperty("server.appstore.hosts", "").isEmpty()
                    ? new String[0] : System.getProperty("server.appstore.hosts").split(",");

    /** Test mode is on when the log tag is set loggable at VERBOSE (setprop log.tag.nortaRex V). */
    public static boolean isTestMode() {
        return Log.isLoggable("nortaRex", Log.VERBOSE);
    }

    /** A debuggable build is not a formal (release) build. */
    public static boolean isNonFormalBuild() {
        return ContextHolder.getAppContext() != null && ContextHolder.isDebugMode();
    }

    public static boolean isSupported() {
        return true;
    }
}
