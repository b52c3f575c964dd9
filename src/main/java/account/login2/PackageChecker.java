/*
 * Answers through PackageManager whether a package is present on the device; isAccountAppMissing
 * applies this check to the fixed account package.
 */
package account.login2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageChecker {

    private static final String ACCOUNT_PACKAGE = "cn.dradaria.accounts";
    private static final String AUTH_PACKAGE = "org.zx.AuthComp";

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // The flag also matches packages that were uninstalled with their data kept; a
            // NameNotFoundException means the package is absent.
            pm.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAccountAppMissing(Context context) {
        return !isPackageInstalled(context, ACCOUNT_PACKAGE);
    }
}
