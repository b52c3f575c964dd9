package cn.dradaria.neostore.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.presenter.UpdateCheckResult;
import cn.dradaria.neostore.utils.AppUtils;

/**
 * Compares an offered version with the installed app on a 64-bit device: new install, older,
 * same or newer version, and the 32/64-bit ABI of each side. A remote bit flag of 1 means 64-bit
 * and 0 means 32-bit (as {@link AppUtils#getAbiFlag}); any other value means unknown.
 */
public class CheckUpdateManager {

    private static final CheckUpdateManager INSTANCE = new CheckUpdateManager();

    public static CheckUpdateManager getInstance() {
        return INSTANCE;
    }

    public UpdateCheckResult checkUpdateByBean(VersionBean versionBean) {
        if (versionBean == null) {
            return UpdateCheckResult.UNKNOWN;
        }
        return checkUpdateByRule(versionBean.getPackageName(), -1, versionBean.getVersionCode());
    }

    public UpdateCheckResult checkUpdateByDownloadInfo(InstallationPackage installationPackage) {
        if (installationPackage == null) {
            return UpdateCheckResult.UNKNOWN;
        }
        return checkUpdateByRule(installationPackage.getPackageName(), installationPackage.getUrlStatus(),
                installationPackage.getVersionCode());
    }

    public UpdateCheckResult checkUpdateByRule(String packageName, int remoteBit, int versionCode) {
        if (packageName == null || !AppUtils.is64BitDevice()) {
            return UpdateCheckResult.UNKNOWN;
        }
        PackageInfo info;
        try {
            info = AppUtils.getPackageInfo3(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        boolean remoteKnown = remoteBit == 0 || remoteBit == 1;
        boolean remote64 = remoteBit == 1;
        if (info == null) {
            if (!remoteKnown) {
                return UpdateCheckResult.UNKNOWN;
            }
            return remote64 ? UpdateCheckResult.NEW_64_FOR_64 : UpdateCheckResult.NEW_32_FOR_64;
        }
        int localCode = info.versionCode;
        if (!remoteKnown) {
            return localCode < versionCode ? UpdateCheckResult.UNKNOWN_UPDATE : UpdateCheckResult.UNKNOWN;
        }
        boolean local64 = AppUtils.isAbi64(packageName);
        if (localCode > versionCode) {
            return local64 ? (remote64 ? UpdateCheckResult.OLD_64_TO_64_FOR_64 : UpdateCheckResult.OLD_64_TO_32_FOR_64)
                    : (remote64 ? UpdateCheckResult.OLD_32_TO_64_FOR_64 : UpdateCheckResult.OLD_32_TO_32_FOR_64);
        }
        if (localCode == versionCode) {
            return local64 ? (remote64 ? UpdateCheckResult.SAME_64_TO_64_FOR_64 : UpdateCheckResult.SAME_64_TO_32_FOR_64)
                    : (remote64 ? UpdateCheckResult.SAME_32_TO_64_FOR_64 : UpdateCheckResult.SAME_32_TO_32_FOR_64);
        }
        return local64 ? (remote64 ? UpdateCheckResult.UPDATE_64_to_64_FOR_64 : UpdateCheckResult.UPDATE_64_to_32_FOR_64)
                : (remote64 ? UpdateCheckResult.UPDATE_32_to_64_FOR_64 : UpdateCheckResult.UPDATE_32_to_32_FOR_64);
    }
}
