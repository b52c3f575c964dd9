/*
 * Installs a downloaded package, either directly or after rebuilding it from a binary patch.
 * installDownloadedAsync runs on a PriorityThread and tries the patch file first. When that file
 * exists, verifyAndApplyPatch checks its MD5 against the task's expected value, and
 * applyBsdiffPatch writes a new APK by patching the APK currently installed for the same package.
 * launchInstallIntent then hands the file to the system installer through an ACTION_VIEW intent.
 * When no patch file exists, the full file at the install path is launched directly.
 */
package cn.dradaria;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.utils.thread.PriorityThread;
import cn.dradaria.neostore.ContextHolder;

import com.zupgrade.sdk.util.Bsdiff;

import java.io.File;

public class ApkInstaller {

    private static final String LOG_TAG = "Installer";

    /**
     * 安装纷发部单个任务
     *
     * @param installFilePath
     *            apk的路径
     */
    static void installApk(String installFilePath) {
        launchInstallIntent(installFilePath);
    }

    static void installPatchTask(InstallationPackage mTask) {
        verifyAndApplyPatch(mTask);
    }

    public static void installDownloadedAsync(final InstallationPackage task) {
        Thread thread = new PriorityThread(new Runnable() {

            @Override
            public void run() {
                // The patch file is checked first, so a task with both a patch and a full APK
                // takes the patch route, and a failed patch does not fall back to the full file.
                // If neither file exists, the thread ends without doing anything.
                boolean patchExist = new File(task.getPatchFilePath()).exists();
                if (patchExist) {
                    installPatchTask(task);
                } else {
                    boolean fileExist = new File(task.getInstallFilePath()).exists();
                    if (fileExist) {
                        installApk(task.getInstallFilePath());
                    }
                }
            }
        });
        thread.start();
    }

    private static void launchInstallIntent(String mInstallFilePath) {
        // An empty path or a missing file returns silently, so the caller gets no sign that
        // nothing was launched.
        if (TextUtils.isEmpty(mInstallFilePath)) {
            return;
        }
        boolean fileExist = new File(mInstallFilePath).exists();
        if (!fileExist) {
            return;
        }

        try {
            Uri uri = CommonUtils2.getFileUriFromPath(ContextHolder.getAppContext(), mInstallFilePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Read permission lets the installer open the content URI. NEW_TASK is needed because
            // the activity is started from the application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(
                uri,
                "application/vnd.android.package-archive");
            ContextHolder.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e(LOG_TAG, "common install tart system install activity meet ActivityNotFoundException " + ex.getMessage());
        } catch (Exception e) {
            Log.e(LOG_TAG, "common install tart system install activity meet other exception " + e.getMessage());
        }
    }



    private static void verifyAndApplyPatch(InstallationPackage mTask) {
        // The computed hash is stored on the task before the comparison, so it is recorded even
        // when verification fails. The comparison ignores case, which matters because fileMd5
        // returns uppercase hex. A null expected MD5, or a null hash from a missing or unreadable
        // patch file, takes the failure branch.
        String patchFileMd5String = Md5Utils.fileMd5(mTask.getPatchFilePath());
        mTask.setExtraParam(patchFileMd5String);
        if (mTask.getMd5() != null
                && mTask.getMd5().equalsIgnoreCase(patchFileMd5String)) {
            try {
                applyBsdiffPatch(mTask);
                // Install starts only after the patch call returns. A NameNotFoundException raised
                // while looking up the installed package skips both the patch and the install.
                launchInstallIntent(mTask.getInstallFilePath());
            } catch (PackageManager.NameNotFoundException e1) {
                Log.e(LOG_TAG, "installPatch error:" + e1.getMessage());
            }
        } else {
            Log.e(LOG_TAG, "apply patch failed ,patch file is wrong");
        }
    }

    private static void applyBsdiffPatch(InstallationPackage task) throws PackageManager.NameNotFoundException {
        Context mContext = ContextHolder.getAppContext();
        // sourceDir is the path of the installed APK for the task's package and is the base that
        // the patch is applied to. getApplicationInfo throws NameNotFoundException when that
        // package is not installed.
        ApplicationInfo infoAppInfo = mContext.getPackageManager().getApplicationInfo(
                task.getPackageName(), 0);
        String oldApkPath = infoAppInfo.sourceDir;
        String patchFilePath = task.getPatchFilePath();
        String newApkPath = task.getInstallFilePath();
        new Bsdiff().applyPatchToOldApk(oldApkPath, newApkPath, patchFilePath);
    }
}
