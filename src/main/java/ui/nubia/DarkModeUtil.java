/*
 * Static night-mode helpers: one reads the current UI night mode from a Context, and the other
 * toggles force-dark on a view where the platform supports it.
 */
package ui.nubia;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

public class DarkModeUtil {

    public static final String TAG = "DarkModeUtil";

    public static boolean isDarkModeEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode, so the UI-type bits cannot affect the
        // comparison. UNDEFINED and NO both yield false.
        int flags = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return flags == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setForceDarkEnabled(View view, boolean isForceDarkEnable) {
        // setForceDarkAllowed exists only from API 29, so older devices return without calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setForceDarkAllowed(isForceDarkEnable);
    }
}
