/*
 * Inspects installed account apps to choose an account mode and to gate features by version.
 * getAccountType picks SDK mode when the account app is present and legacy mode when only the auth
 * component is, caching the answer in a static field. getPackageInfo feeds getVersionCode, whose
 * result the supports checks compare against fixed thresholds; a missing package reads as version
 * 0 and fails each check.
 */
package oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.dradaria.accountsdk.common.AccountVersions;
import cn.dradaria.nbaccount.SdkLogger;

public class AccountPackageUtils {

	public static final int MODE_SDK = 0;
	public static final int MODE_LEGACY = 1;

	public static final int VERSION_450 = 450;
	public static final int VERSION_509 = 509;
	private static final int VERSION_526 = 526;

	public static final String ACCOUNTS_PACKAGE = "cn.dradaria.accounts";

	/**
	 * -1 means undetermined; it is replaced only once a package is found, so with neither
	 * installed every call checks again.
	 */
	private static int cachedAccountType = -1;

	public static int getAccountType(Context context) {
		if (cachedAccountType != -1) {
			return cachedAccountType;
		}

		if (AccountVersions.isAccountInstalled(context)) {
			cachedAccountType = MODE_SDK;
		} else if (AccountVersions.isAuthCompInstalled(context)) {
			cachedAccountType = MODE_LEGACY;
		}

		return cachedAccountType;
	}

	/**
	 * Any failure, including a package that is not installed, is swallowed and yields null.
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		PackageInfo pInfo = null;
		try {
			PackageManager pm = context.getPackageManager();

			// Android 13 and later take the PackageInfoFlags overload; older releases use the
			// int-flag overload.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				pInfo = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA));
			} else {
				pInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			}
		} catch (Exception e) {
		}

		return pInfo;
	}

	public static int getVersionCode(Context context, String packageName) {
		int versionCode = 0;
		PackageInfo pInfo = getPackageInfo(context, packageName);
		if (null != pInfo) {
			versionCode = pInfo.versionCode;
		}

		return versionCode;
	}

	/**
	 * True when at least one com.ztemt account exists; exceptions such as a missing permission are
	 * printed and give false.
	 */
	public static boolean hasZtemtAccount(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		try {
			Account[] accounts = accountManager.getAccountsByType("com.ztemt");
			if (accounts != null && accounts.length > 0) {
				SdkLogger.debugWithTag("PackageUtils", accounts[0].toString());
				return true;
			}

			SdkLogger.debugWithTag("PackageUtils", "com.ztemt account is null");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@SuppressLint("InlinedApi")
	public static boolean isSupported(Context cxt) {
		return true;
	}

	public static boolean supportsCertification(Context cxt) {
		// The certification check needs version code 526 or higher on cn.dradaria.accounts.
		return getVersionCode(cxt, ACCOUNTS_PACKAGE) >= VERSION_526;
	}

	public static boolean supportsVersion450(Context cxt) {
		// For example, version code 450 passes, while 449 or a missing package (0) fails.
		return getVersionCode(cxt, ACCOUNTS_PACKAGE) >= VERSION_450;
	}

	public static boolean supportsVersion509(Context cxt) {
		return getVersionCode(cxt, ACCOUNTS_PACKAGE) >= VERSION_509;
	}
}
