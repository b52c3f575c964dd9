/*
 * Names the outcomes of an update check and answers yes/no questions about them for update,
 * distribution and warning decisions. Every helper except shouldWarningUpdate(VersionBean) first
 * checks ContextHolder.isDebugMode(). When it is off, they return fixed answers (true, false, or a
 * plain version-code comparison) without asking CheckUpdateManager. In debug mode they get or
 * receive a result from CheckUpdateManager and test it against a fixed set of constants, and some
 * of them log the outcome.
 */
package cn.dradaria.neostore.presenter;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.service.CheckUpdateManager;
import cn.dradaria.neostore.utils.NeoLog;

public enum UpdateCheckResult {
    UNKNOWN,
    UNKNOWN_UPDATE,
    OLD_32_TO_32_FOR_64,
    OLD_32_TO_64_FOR_64,
    OLD_64_TO_32_FOR_64,
    OLD_64_TO_64_FOR_64,
    NEW_32_FOR_64,
    NEW_64_FOR_64,
    SAME_32_TO_32_FOR_64,
    SAME_32_TO_64_FOR_64,
    SAME_64_TO_32_FOR_64,
    SAME_64_TO_64_FOR_64,
    UPDATE_32_to_32_FOR_64,
    UPDATE_32_to_64_FOR_64,
    UPDATE_64_to_32_FOR_64,
    UPDATE_64_to_64_FOR_64;

    public static final boolean canAutoUpdate(VersionBean versionBean) {
        if (!ContextHolder.isDebugMode()) {
            return true;
        }

        // In debug mode only these four outcomes allow auto-update; UPDATE_64_to_32_FOR_64 is left
        // out here even though canUpdate accepts it.
        UpdateCheckResult result = CheckUpdateManager.getInstance().checkUpdateByBean(versionBean);

        return  (result == UNKNOWN_UPDATE)
                || (result == UPDATE_32_to_32_FOR_64)
                || (result == UPDATE_32_to_64_FOR_64)
                || (result == UPDATE_64_to_64_FOR_64);
    }


    /**
     * Only this check accepts UNKNOWN. NEW_64_FOR_64 and SAME_32_TO_64_FOR_64 also pass, while
     * NEW_32_FOR_64, every OLD_ outcome and a null result are refused in debug mode.
     */
    public static final boolean canDistribute(UpdateCheckResult checkResult) {
        if (!ContextHolder.isDebugMode()) {
            return true;
        }

        return (checkResult == UNKNOWN)
                || (checkResult == UNKNOWN_UPDATE)
                || (checkResult == NEW_64_FOR_64)
                || (checkResult == SAME_32_TO_64_FOR_64)
                || (checkResult == UPDATE_32_to_32_FOR_64)
                || (checkResult == UPDATE_32_to_64_FOR_64)
                || (checkResult == UPDATE_64_to_64_FOR_64);
    }

    public static final boolean canUpdate(int currentCode, int remoteCode, VersionBean versionBean) {
        if (!ContextHolder.isDebugMode()) {
            // Outside debug mode only the codes matter: current 5 with remote 6 gives true, and
            // equal codes give false.
            return currentCode < remoteCode;
        }

        // In debug mode the version codes are ignored and the bean's classification alone decides;
        // SAME_32_TO_64_FOR_64 counts as an update here.
        UpdateCheckResult result = CheckUpdateManager.getInstance().checkUpdateByBean(versionBean);

        return (result == UPDATE_32_to_32_FOR_64)
                || (result == UPDATE_32_to_64_FOR_64)
                || (result == UPDATE_64_to_32_FOR_64)
                || (result == UPDATE_64_to_64_FOR_64)
                || (result == UNKNOWN_UPDATE)
                || (result == SAME_32_TO_64_FOR_64);
    }

    public static boolean isSameVersionUpdate(String packageName, int remoteBit, int versionCode) {
        if(!ContextHolder.isDebugMode())
        {
            return false;
        }

        // Classifies by package name, remote bit value and version code instead of a VersionBean;
        // only SAME_32_TO_64_FOR_64 gives true.
        boolean isSameVersionUpdate = (SAME_32_TO_64_FOR_64 == CheckUpdateManager.getInstance().checkUpdateByRule(packageName, remoteBit, versionCode ));

        NeoLog.infoWithTag("UpdateCheckResult", "isSameVersionUpdate packageName " + packageName + " newVersionCode" + versionCode + "newBiteType" + remoteBit + "result" + isSameVersionUpdate);

        return isSameVersionUpdate;
    }

    public static final boolean shouldSuggestUpdate(UpdateCheckResult result) {
        if(!ContextHolder.isDebugMode())
        {
            return false;
        }

        // Accepts the same pair of outcomes as shouldShow64TipOnDownloadPage, but this one also
        // logs.
        boolean shouldSuggestUpdate = (result == SAME_32_TO_64_FOR_64) || (result == UPDATE_32_to_64_FOR_64);

        // In debug mode the result must be non-null, because toString is called on it for the log
        // line.
        NeoLog.debugWithTag("UpdateCheckResult", "result " + result.toString() + " shouldSuggestUpdate" + shouldSuggestUpdate);
        return shouldSuggestUpdate;
    }

    public static final boolean shouldWarningUpdate(UpdateCheckResult result) {
        if(!ContextHolder.isDebugMode())
        {
            return false;
        }

        // Only UPDATE_64_to_32_FOR_64 warns, and canUpdate accepts that outcome, so it is both
        // updatable and warned about.
        boolean shouldWarningUpdate = (result == UPDATE_64_to_32_FOR_64);
        NeoLog.debugWithTag("UpdateCheckResult", "result " + result.toString() + " shouldWarningUpdate" + shouldWarningUpdate);
        return shouldWarningUpdate;
    }

    public static final boolean shouldWarningInstall32(UpdateCheckResult result) {
        if(!ContextHolder.isDebugMode())
        {
            return false;
        }

        // Warns only for NEW_32_FOR_64, which canDistribute refuses in debug mode.
        boolean shouldWarningInstall32 = (result == NEW_32_FOR_64);

        NeoLog.debugWithTag("UpdateCheckResult", "result " + result.toString() + " shouldWarningInstall32" + shouldWarningInstall32);
        return shouldWarningInstall32;
    }

    public static final boolean shouldWarningOnekeyUpdate(VersionBean versionBean) {
        if(!ContextHolder.isDebugMode())
        {
            return false;
        }

        // Same test as shouldWarningUpdate(VersionBean), but it skips CheckUpdateManager outside
        // debug mode and does not log.
        boolean shouldWarning =  CheckUpdateManager.getInstance().checkUpdateByBean(versionBean) == UPDATE_64_to_32_FOR_64;

        return shouldWarning;
    }

    public static final boolean shouldWarningUpdate(VersionBean versionBean) {
        // CheckUpdateManager is called even outside debug mode, and the delegated overload then
        // returns false, so that classification is discarded.
        UpdateCheckResult result = CheckUpdateManager.getInstance().checkUpdateByBean(versionBean);

        return shouldWarningUpdate(result);
    }

    public static final boolean shouldShow64TipOnDownloadPage(UpdateCheckResult result) {
        if(!ContextHolder.isDebugMode())
        {
            return false;
        }

        // Same outcomes as shouldSuggestUpdate, without logging, so a null result just gives
        // false.
        boolean show64Tip = (result == SAME_32_TO_64_FOR_64)
                            || (result == UPDATE_32_to_64_FOR_64);

        return show64Tip;
    }
}
