/*
 * Detects whether the night UI mode is active, either from a given Context or from the application
 * context held by ContextHolder. It also sets a View's force-dark permission on API 29 and above.
 */
package cn.dradaria.baseres.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import cn.dradaria.neostore.ContextHolder;

public class DarkModeUtil {
    public static final String TAG = "DarkModeUtil";

    /**
     * 是否深色模式（系统层面的）
     */
    public static boolean isSystemDarkMode() {
        return isDarkMode(ContextHolder.getAppContext());
    }

    /**
     * 是否深色模式
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }

        // uiMode packs several fields into one int, and the mask keeps only the night bits. Only
        // UI_MODE_NIGHT_YES counts, so both NIGHT_NO and NIGHT_UNDEFINED lead to false.
        int maskNight = Configuration.UI_MODE_NIGHT_MASK & context.getResources().getConfiguration().uiMode;
        if (maskNight == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        }
        return false;
    }

    /**
     * 在安卓10及以上：标记View是否允许小部分不适配深色模式
     */
    public static void setForceDarkAllowed(View view, boolean allowed) {
        // View.setForceDarkAllowed exists only from Android 10 (API 29), so older versions return
        // without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (view == null) {
            return;
        }

        view.setForceDarkAllowed(allowed);
    }
}
