/*
 * Reports whether two fixed packages are installed and whether the account package's version code
 * reaches one of several thresholds, using PackageUtils for every lookup. The 526, 506 and 509
 * checks share one static cached version code and fetch it only while it is 0. The 36 check always
 * refetches and overwrites that cache, and the 604 check bypasses it.
 */
package cn.dradaria.accountsdk.common;

import android.content.Context;

public class AccountVersions {
	private static final String AUTH_COMP_PACKAGE = "org.zx.AuthComp";
	private static final String ACCOUNT_PACKAGE = "cn.dradaria.accounts";
	private static final int MIN_VERSION_604 = 604;
	private static final int MIN_VERSION_526 = 526;
	private static final int MIN_VERSION_509 = 509;
	private static final int MIN_VERSION_506 = 506;
	private static final int MIN_VERSION_36 = 36;
	public static String sDefaultValue = "";
	private static int cachedVersion;

	public static boolean isAuthCompInstalled(Context context) {
		return PackageUtils.isPackageInstalled(context, AUTH_COMP_PACKAGE);
	}

	public static boolean isAccountInstalled(Context context) {
		return PackageUtils.isPackageInstalled(context, ACCOUNT_PACKAGE);
	}

	/**
	 * The value 0 means the code has not been fetched, but PackageUtils also returns 0 when the
	 * package is missing, so in that case every call queries again. For example, an installed
	 * version code of 520 gives false here and true for the 506 and 509 checks.
	 */
	public static boolean isAccountVersionAtLeast526(Context context) {
		if (cachedVersion == 0) {
			cachedVersion = PackageUtils.getVersionCode(context,
					ACCOUNT_PACKAGE);
		}
		return cachedVersion >= MIN_VERSION_526;
	}

	/**
	 * Always reads the current version code, and the value it stores is what the cached checks
	 * then use.
	 */
	public static boolean isAccountVersionAtLeast36(Context context) {
		cachedVersion = PackageUtils.getVersionCode(context, ACCOUNT_PACKAGE);
		return cachedVersion >= MIN_VERSION_36;
	}

	public static boolean isAccountVersionAtLeast506(Context context) {
		if (cachedVersion == 0) {
			cachedVersion = PackageUtils.getVersionCode(context,
					ACCOUNT_PACKAGE);
		}
		return cachedVersion >= MIN_VERSION_506;
	}

	/**
	 * Checks installation first and then reads the version code fresh on each call, leaving the
	 * cache untouched.
	 */
	public static boolean isAccountVersionAtLeast604(Context context) {
		return isAccountInstalled(context)
				&& PackageUtils.getVersionCode(context, ACCOUNT_PACKAGE) >= MIN_VERSION_604;
	}

	public static boolean isAccountVersionAtLeast509(Context context) {
		if (cachedVersion == 0) {
			cachedVersion = PackageUtils.getVersionCode(context,
					ACCOUNT_PACKAGE);
		}
		return cachedVersion >= MIN_VERSION_509;
	}
}
