/*
 * Drives the installation of one downloaded package. install() marks it as installing and may
 * uninstall the existing app first; doInstall() then takes either the patch path or the full APK
 * path. A patch is MD5-checked and applied with Bsdiff against the installed app's APK on a
 * background AsyncTask. The patched or downloaded APK then has its package name compared with the
 * expected one before InstallUtil installs it. Status, files and the launcher DB entry all live in
 * the shared InstallationPackage, which these steps update as results come back on the main
 * thread; a failed patch falls back to a full-package download.
 */
package cn.dradaria.neostore.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.db.LauncherDbContract;
import cn.dradaria.neostore.network.NetType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.third.StatReporter;
import cn.dradaria.neostore.thread.BackgroundExecutor;
import cn.dradaria.neostore.thread.ThreadPools;
import cn.dradaria.neostore.utils.InstallCode;
import cn.dradaria.neostore.utils.InstallUtil;
import cn.dradaria.neostore.utils.FileChecksumUtils;
import cn.dradaria.neostore.utils.PermissionUtil;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.DownloadReporter;
import cn.dradaria.neostore.view.ToastUtil;

import com.zupgrade.sdk.util.Bsdiff;

import config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Installer {

    private static final String TAG = "Installer";

    /**
     * Result codes passed from the background step of checkPackageNameAndInstall to its
     * onPostExecute; only equality with these values matters.
     */
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_ERROR_HIJACK = 2;
    private static final int RESULT_ERROR_INVALID = 3;
    /**
     * Shared with the async tasks and callbacks below, which read and change its status, paths,
     * files and launcher DB entry.
     */
    private final InstallationPackage mInstallPackage;

    public Installer(InstallationPackage installationPackage) {
        mInstallPackage = installationPackage;
    }

    /**
     * Verifies on a background thread that the APK on disk is really the expected package, then
     * decides on the main thread whether to install it, reject it or fall back to a full download.
     */
    private void checkPackageNameAndInstall(final boolean silent, final boolean preKill) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Parses the archive without installing it; null means it could not be read as
                    // a package, which maps to RESULT_ERROR_INVALID.
                    PackageInfo packageArchiveInfo =
                            AppContext.getInstance().getPackageManager().getPackageArchiveInfo(mInstallPackage.buildApkPath(),
                                    PackageManager.GET_ACTIVITIES);
                    if (packageArchiveInfo != null) {
                        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                        // Both source paths point at the archive so that loadLabel below can read
                        // the label from its resources.
                        applicationInfo.sourceDir = mInstallPackage.buildApkPath();
                        applicationInfo.publicSourceDir = mInstallPackage.buildApkPath();
                        String packageName = applicationInfo.packageName;
                        String appName = applicationInfo.loadLabel(AppContext.getInstance().getPackageManager()).toString();
                        NeoLog.i(TAG, "download success appName = %s packageName =%s ", appName, packageName);
                        // A different package name means the file is not the app that was
                        // requested: the redirect is reported and the downloaded files are deleted
                        // before RESULT_ERROR_HIJACK is returned.
                        if (mInstallPackage.getPackageName().equals(packageName)) {
                            return RESULT_SUCCESS;
                        } else {
                            DownloadReporter.reportRedirect(mInstallPackage.getRedirectProgress(), mInstallPackage.getAppName(),
                                    mInstallPackage.getPackageName(), appName, packageName);
                            mInstallPackage.cleanupDownloadFiles(true);
                            return RESULT_ERROR_HIJACK;
                        }
                    } else {
                        return RESULT_ERROR_INVALID;
                    }
                } catch (Exception e) {
                    // A thrown exception is only logged, and control falls through to
                    // RESULT_SUCCESS, so installation still goes ahead.
                    NeoLog.e(TAG, e.getMessage());
                }
                return RESULT_SUCCESS;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Success installs. A hijack shows a warning and resets the status to
                // STATUS_APPOINT. An unreadable patched APK triggers the full-package fallback,
                // while an unreadable full APK is still passed to installApk.
                if (result == RESULT_SUCCESS) {
                    installApk(silent, preKill);
                } else if (result == RESULT_ERROR_HIJACK) {
                    ToastUtil.show(AppContext.getAppResources().getString(R.string.dangerous_download), 0);
                    mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_APPOINT);
                } else if (result == RESULT_ERROR_INVALID) {
                    if (mInstallPackage.getType() == PackageType.BSDIFF_PACKAGE) {
                        patchFailedAndDownloadFull();
                    } else {
                        installApk(silent, preKill);
                    }
                }
            }

        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    private void installApk(boolean silent, boolean dontKill) {
        NeoLog.d("install apk %s is silent %s, dontKill ? %s",
                mInstallPackage.getAppName(), silent, dontKill ? "yes" : "no");

        // The outcome arrives through onResult or onUnavailable below; each of them sets the
        // package's status, with the notify flag passed as false.
        InstallUtil.install(mInstallPackage.buildApkPath(), new InstallUtil.InstallCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(InstallCode code) {
                // On success the launcher DB entry is removed and the status becomes
                // STATUS_INSTALL_FINISH.
                if (code == InstallCode.INSTALL_SUCCESS) {
                    mInstallPackage.ensureLauncherDb().deleteLauncherDb();
                    mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_INSTALL_FINISH, false);
                    NeoLog.i(TAG, "install success, delete apk ? " + AppConfig.getInstance().isDeleteApk());
                    // Deleting the APK is optional, per AppConfig. After deletion the path is
                    // rescanned up to 5 times, 5 seconds apart.
                    if (AppConfig.getInstance().isDeleteApk()) {
                        mInstallPackage.cleanupDownloadFiles(true);
                        NeoLog.i(TAG, "install success, apk deleted");
                        notifyMediaScannerAsync(5);
                    }
                } else {
                    // A failure while the app is already at the newest version counts as finished.
                    // It takes the same cleanup as success, but the launcher DB entry is left in
                    // place.
                    if (mInstallPackage.getAppStatus() == AppStatus.STATUS_NEWEST) {
                        NeoLog.i(TAG, "install finish, has installed newest app");
                        mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_INSTALL_FINISH, false);
                        NeoLog.i(TAG, "install success, delete apk ? " + AppConfig.getInstance().isDeleteApk());
                        if (AppConfig.getInstance().isDeleteApk()) {
                            mInstallPackage.cleanupDownloadFiles(true);
                            NeoLog.i(TAG, "install success, apk deleted");
                            notifyMediaScannerAsync(5);
                        }
                        return;
                    }
                    mInstallPackage.ensureLauncherDb().deleteLauncherDb();
                    // Any other failure resets the status to STATUS_SUCCESS. For installs not
                    // marked auto-update, the error message is shown and commonInstall is called
                    // with the same APK.
                    mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_SUCCESS, false);
                    if (!mInstallPackage.isAutoUpdate()) {
                        ToastUtil.show(code.getErrorMsg(), 0);
                        InstallUtil.commonInstall(mInstallPackage.buildApkPath());
                    }
                    //静默安装失败上报
                    HashMap<String, String> map = new HashMap<>();
                    // The failure is reported through three channels: an event with the app name
                    // and code, the error code with the download source, and a StatReporter call.
                    map.put("silent_install_error", mInstallPackage.getAppName() + " result " + code);
                    EventReporter.reportEvent(AppContext.getInstance(), "event_download_error", map);

                    //上报错误代码
                    Map<String, String> attr = new HashMap<>();
                    attr.put("source", mInstallPackage.getSource());

                    DownloadReporter.reportError(mInstallPackage.getExtra(), mInstallPackage.getAppId(),
                            code.getErrorCode(), attr);
                    StatReporter.report(mInstallPackage.getRefer(), 3002,
                            mInstallPackage.getPackageName());
                }
            }

            @Override
            public void onUnavailable() {
                // If the package is still in the state set by install(), its DB entry is removed
                // and its status reset. commonInstall then runs only for non-auto-update installs
                // while LauncherDbContract reports the DB as not ready. In any other state, only
                // the auto-update check applies.
                if (mInstallPackage.getStatus() == InstallationPackageStatus.STATUS_IN_INSTALLTION) {
                    mInstallPackage.ensureLauncherDb().deleteLauncherDb();
                    mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_SUCCESS, false);
                    if (!mInstallPackage.isAutoUpdate() && !LauncherDbContract.isDbReady()) {
                        InstallUtil.commonInstall(mInstallPackage.buildApkPath());
                    }
                } else {
                    if (!mInstallPackage.isAutoUpdate()) {
                        InstallUtil.commonInstall(mInstallPackage.buildApkPath());
                    }
                }
            }
        }, dontKill);
    }

    /**
     * True only when an uninstall was requested, the package is flagged must-install, and the app
     * is not in STATUS_NO_INSTALLED; any other combination installs directly.
     */
    private boolean isUninstall(boolean isRequestUninstall, InstallationPackage installPackage) {
        if (isRequestUninstall && installPackage.isMustInstall() &&
                installPackage.getAppStatus() != AppStatus.STATUS_NO_INSTALLED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通知系统扫描文件
     *
     * @param retryCount 重试次数
     */
    private void notifyMediaScannerAsync(final int retryCount) {
        // Runs off the main thread because it sleeps between rescans.
        BackgroundExecutor.getInstance().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each round sleeps 5 seconds, rescans the path and stops early once
                            // the file is gone. With retryCount 5 this waits at most 25 seconds.
                            for (int i = 0; i < retryCount; ++i) {
                                Thread.sleep(5 * 1000);
                                CollectionUtils.scanMediaFile(mInstallPackage.buildApkPath());
                                NeoLog.i(TAG, "waiting delete " + mInstallPackage.buildApkPath() + "|file exist:" + new File(mInstallPackage.buildApkPath()).exists());
                                if (!new File(mInstallPackage.buildApkPath()).exists()) {
                                    return;
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Verifies and applies the patch in the background. On success the rebuilt APK goes through
     * the same package-name check as a full download; on failure a full download is requested.
     */
    private void installPatch(final boolean silent, final boolean dontKill) {
        NeoLog.i("apply patch %s", mInstallPackage.getAppName());
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // A null expected MD5, or one that differs (ignoring case) from the patch file's
                // MD5, skips patching and yields 2.
                if (mInstallPackage.getFileMd5() != null &&
                        mInstallPackage.getFileMd5().equalsIgnoreCase(
                                FileChecksumUtils.computeFileMd5(mInstallPackage.buildPatchPath()))) {
                    return patchApk();
                } else {
                    NeoLog.w("apply patch failed ,patch file is wrong");
                }
                return 2;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // 0 is the only success value. The patch file is deleted before the rebuilt APK is
                // checked and installed; any nonzero value, such as 1 or 2 from the steps above,
                // falls back.
                if (result == 0) {
                    NeoLog.i("apply patch success %s", mInstallPackage.getAppName());
                    mInstallPackage.deletePatchFile();
                    checkPackageNameAndInstall(silent, dontKill);
                } else {
                    NeoLog.i("apply patch failed %s", mInstallPackage.getAppName());
                    patchFailedAndDownloadFull();
                }
            }

        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    /**
     * Uses the installed app's sourceDir as the old APK and writes the result to the package's APK
     * path. Returns the Bsdiff result unchanged, or 1 if the package is not installed.
     */
    private int patchApk() {
        try {
            ApplicationInfo applicationInfo = AppContext.getInstance().getPackageManager()
                    .getApplicationInfo(mInstallPackage.getPackageName(), 0);

            String oldPath = applicationInfo.sourceDir;
            String patchPath = mInstallPackage.buildPatchPath();
            String apkPath = mInstallPackage.buildApkPath();

            Bsdiff bsdiff = new Bsdiff();
            int result = bsdiff.applyPatchToOldApk(oldPath, apkPath, patchPath);
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * Turns the package into a whole-package download after a patch could not be used. Expected
     * size and MD5 switch to the full package's values, and downloaded files are removed first.
     */
    private void patchFailedAndDownloadFull() {
        mInstallPackage.setFileSizeIgnore(mInstallPackage.getFullFileSize());
        mInstallPackage.setFileMd5(mInstallPackage.getTargetCheckSum());
        mInstallPackage.cleanupDownloadFiles(true);
        // The full download starts at once, in STATUS_WAITING, only on Wi-Fi. On other networks
        // the package is still converted to a whole package, but left in STATUS_APPOINT with a
        // toast.
        if (NetworkUtils.getNetType(AppContext.getInstance()) == NetType.NET_WIFI) {
            mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_WAITING);
            mInstallPackage.setFileUrl(mInstallPackage.getFileOriginalUrl());
            mInstallPackage.setType(PackageType.WHOLE_PACKAGE);
            mInstallPackage.buildStorePath();
            mInstallPackage.ensureController(mInstallPackage.getFileUrl()).start();
        } else {
            mInstallPackage.setFileUrl(mInstallPackage.getFileOriginalUrl());
            mInstallPackage.setType(PackageType.WHOLE_PACKAGE);
            mInstallPackage.buildStorePath();
            ToastUtil.show(AppContext.getAppResources().getString(R.string.patch_failed), 0);
            mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_APPOINT);
        }
    }

    /**
     * With DELETE_PACKAGES the uninstall runs through InstallUtil: success goes on to
     * doInstall(true, false), and failure keeps must-install set with status STATUS_SUCCESS.
     * Without the permission, the same flags are set before CollectionUtils is asked to uninstall.
     */
    private void unInstall() {

        if (PermissionUtil.hasPermission(
                "android.permission.DELETE_PACKAGES")) {
            InstallUtil.uninstall2(mInstallPackage.getPackageName(),
                    new InstallUtil.UninstallCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                doInstall(true, false);
                            } else {
                                mInstallPackage.setMustInstall(true);
                                mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_SUCCESS, false);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                        }

                    });
        } else {
            mInstallPackage.setMustInstall(true);
            mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_SUCCESS, false);
            CollectionUtils.uninstallPackage(mInstallPackage.getPackageName());
        }
    }

    /**
     * Public entry point. The status is set to STATUS_IN_INSTALLTION and the launcher DB entry
     * updated before any branch; onUnavailable later checks that status.
     */
    public void install(boolean silent, boolean requestUninstall, boolean dontKill) {
        NeoLog.i(TAG, "install app : %s and appStatus = %s, dontKill ? %s",
                mInstallPackage.getAppName(),
                mInstallPackage.getAppStatus(), dontKill ? "yes" : "no");
        mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_IN_INSTALLTION, false);
        mInstallPackage.ensureLauncherDb().updateLauncherDb();
        if (isUninstall(requestUninstall, mInstallPackage)) {
            unInstall();
        } else {
            doInstall(silent, dontKill);
        }
    }

    /**
     * A patch file takes precedence over a full APK. If neither file exists, the launcher DB entry
     * is removed and the status returns to STATUS_APPOINT.
     */
    private void doInstall(boolean silent, boolean dontKill) {
        if (new File(mInstallPackage.buildPatchPath()).exists()) {
            installPatch(silent, dontKill);
        } else if (new File(mInstallPackage.buildApkPath()).exists()) {
            checkPackageNameAndInstall(silent, dontKill);
        } else {
            mInstallPackage.ensureLauncherDb().deleteLauncherDb();
            mInstallPackage.setStatusNotify(InstallationPackageStatus.STATUS_APPOINT);
        }
    }
}
