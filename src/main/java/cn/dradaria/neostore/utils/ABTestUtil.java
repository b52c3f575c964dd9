/*
 * Holds per-feature A/B test version strings in static fields and serves them through getters.
 * Most getters route through getFlag, which logs the feature's key and returns the cached value.
 * Each key combines a feature prefix with the lowercased build type name, so every build type has
 * its own key. NO_VERSION and DEFAULT_VERSION give callers fixed values meaning "no version": -1
 * as a number and null as a string.
 */
package cn.dradaria.neostore.utils;

import android.text.TextUtils;

import cn.dradaria.neostore.constants.BuildConfig;

public class ABTestUtil {

    private static final String TAG = "ABTestUtil";

    public static final String KEY_SEARCH = "search";
    public static final String KEY_INSTALL_AGAIN = "install_again";
    public static final String KEY_RELATED = "related";
    public static final String KEY_GUESS_YOU_LIKE = "guess_you_like";
    public static final String KEY_USER_RECOMMEND = "user_recommend";
    public static final String KEY_AUTO_MIXED_ARRANGEMENT = "auto_mixed_arrangement";

    private static String searchVersionCode;
    private static String installAgainVersion;
    private static String relatedVersion;
    private static String guessYouLikeVersion;
    private static String userRecommendVersion;
    private static String autoMixedArrangementVersion;

    private static final String SEARCH_FLAG = "search";

    /**
     * Example: a build type named RELEASE gives "neostore_search_version_code_release".
     */
    private static final String SEARCH_VERSION_CODE_KEY =
            "neostore_search_version_code_" + BuildConfig.buildType.name().toLowerCase();

    private static final String INSTALL_AGAIN_VERSION_KEY =
            "neostore_install_again_version_" + BuildConfig.buildType.name().toLowerCase();

    private static final String RELATED_VERSION_KEY =
            "neostore_related_version_" + BuildConfig.buildType.name().toLowerCase();

    private static final String GUESS_YOU_LIKE_VERSION_KEY =
            "neostore_guess_you_like_version_" + BuildConfig.buildType.name().toLowerCase();

    private static final String USER_RECOMMEND_VERSION_KEY =
            "neostore_user_recommend_version_" + BuildConfig.buildType.name().toLowerCase();

    private static final String AUTO_MIXED_ARRANGEMENT_VERSION_KEY =
            "neostore_auto_mixed_arrangement_version_" + BuildConfig.buildType.name().toLowerCase();

    private static final String SEARCH_CLICK_EVENT = "searchClick";

    private static final String INSTALL_CLICK_EVENT = "installClick";
    private static final String INSTALL_DIRECT_CLICK_EVENT = "installDirectClick";
    private static final String INSTALL_DETAIL_CLICK_EVENT = "installDetailClick";
    private static final String RECOMMEND_CLICK_EVENT = "recommendClick";
    private static final String RESOURCE_SHOW_EVENT = "resourceShow";

    private static final String ADHOC_ID = "ADHOC_APP_KEY_PLACEHOLDER";

    private static boolean initialized = false;

    public static final int NO_VERSION = -1;

    /**
     * Null rather than an empty string, so a missing version stays distinguishable from a blank
     * one.
     */
    public static final String DEFAULT_VERSION = null;

    public static String getAutoMixedArrangementVersion() {
        String flag = AUTO_MIXED_ARRANGEMENT_VERSION_KEY;
        String version = autoMixedArrangementVersion;
        String defaultValue = DEFAULT_VERSION;
        // getFlag runs once here only to log its result and again for the returned value; both
        // calls read the same static field.
        NeoLog.debugWithTag(TAG, "getAutoMixedArrangementVersion:" + getFlag(flag, version, defaultValue));
        return getFlag(flag, autoMixedArrangementVersion, defaultValue);
    }

    /**
     * Returns versionCode as it is, null or empty included; variable is used only in the log line,
     * and defaultValue is returned only if an exception is thrown.
     */
    private static String getFlag(String variable, String versionCode, String defaultValue) {
        try {
            if (!TextUtils.isEmpty(versionCode)) {
                NeoLog.debugWithTag(TAG, "getFlag : flag is %s value is %s", variable, versionCode);
                return versionCode;
            } else {
                NeoLog.debugWithTag(TAG, "getFlag : flag is %s value is %s", variable, versionCode);
                return versionCode;
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getGuessYouLikeVersion() {
        return getFlag(GUESS_YOU_LIKE_VERSION_KEY, guessYouLikeVersion, DEFAULT_VERSION);
    }

    public static String getInstallAgainVersion() {
        return getFlag(INSTALL_AGAIN_VERSION_KEY, installAgainVersion, DEFAULT_VERSION);
    }

    public static String getRelatedVersion() {
        return getFlag(RELATED_VERSION_KEY, relatedVersion, DEFAULT_VERSION);
    }

    /**
     * Reads searchVersionCode directly without getFlag; when the value is non-null it returns
     * early and skips the end log.
     */
    public static String getSearchVersionCode() {
        NeoLog.debugWithTag(TAG, ":getSearchVersionCode start  %s", SEARCH_VERSION_CODE_KEY);
        try {
            if(searchVersionCode != null) {
                return searchVersionCode;
            }
            NeoLog.debugWithTag(TAG, ":getSearchVersionCode end %s ", searchVersionCode);
            return searchVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUserRecommendVersion() {
        return getFlag(USER_RECOMMEND_VERSION_KEY, userRecommendVersion, DEFAULT_VERSION);
    }

    public static void reportResourceShow() {

    }

    public static void reportRecommendClick() {

    }

    public static void reportSearchClick(String versionCode) {

    }

    public static void reportInstallClick(String flag) {

    }

    public static void reportInstallDirectClick(String flag) {

    }

    public static void reportInstallDetailClick(String flag) {

    }

    public static void resetVersions() {
    }


    public static void reportAbTestEvent() {
    }
}
