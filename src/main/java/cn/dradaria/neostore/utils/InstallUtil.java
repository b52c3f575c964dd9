/*
 * Installs and uninstalls APK files, silently where the device allows it and otherwise through the
 * system installer or the caller's callback. install and installForPackage choose silentInstall
 * when RootUtil reports root access and commonInstall otherwise. On Android P and later,
 * silentInstall runs a PackageInstaller session: it creates the session, streams the file in,
 * commits, then waits; older releases hand a pm install command line to
 * CollectionUtils.execCommand. A committed session reports back through a broadcast, which
 * InstallResultReceiver passes across the shared resultQueue to the thread blocked in
 * commitAndAwaitResult. Uninstall follows the same shape, chosen by the DELETE_PACKAGES
 * permission.
 */
package cn.dradaria.neostore.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.service.IntentSenderService;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.thread.ThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class InstallUtil {
    /**
     * onStart and onResult are called from the AsyncTask's pre- and post-execute steps, around the
     * background install. onSilentInstallUnavailable is called synchronously on the caller's
     * thread when root is missing, and it replaces the commonInstall fallback.
     */
    public interface InstallCallback {
        void onStart();

        void onSilentInstallUnavailable();

        void onResult(InstallCode installCode);
    }

    /**
     * onResult receives true only when the pm uninstall output contains "Success".
     * onSilentUninstallUnavailable receives the package name, so the caller can start its own
     * uninstall flow.
     */
    public interface UninstallCallback {
        void onStart();

        void onSilentUninstallUnavailable(String pkgName);

        void onResult(boolean isSucess);
    }

    /**
     * Passes the broadcast to whichever thread is polling resultQueue. The queue has no capacity,
     * so the hand-off succeeds only while a poll is waiting.
     */
    public static class InstallResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NeoLog.info(TAG, "InstallResultReceiver.onReceive " + intent.toString());
            if (INSTALL_RESULT_ACTION.equals(intent.getAction())) {
                try {
                    // Blocks the receiver for up to 5 seconds; if no thread takes the intent in
                    // that time, offer returns false and the result is dropped without notice.
                    resultQueue.offer(intent, 5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final String TAG = "InstallUtil";
    /**
     * The same string is set on the broadcast intent in commitAndAwaitResult and checked in the
     * receiver, so both must change together.
     */
    private static final String INSTALL_RESULT_ACTION = "cn.dradaria.externdevice.receiver.InstallResultReceiver";

    /**
     * Returns at once and reports no result. The background task opens the system installer screen
     * for the file, and an empty path or a missing file only logs a warning.
     */
    public static void commonInstall(final String path) {
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    NeoLog.warn(TAG, "install path but path is empty");
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    NeoLog.warn(TAG, "install path is empty");
                    return;
                }

                try {
                    Uri apkUri = CollectionUtils.getFileUri(AppContext.getInstance(), path);
                    NeoLog.warn(TAG, "commonInstall apkUri:" + apkUri);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read grant lets the installer app open the content URI that
                    // CollectionUtils.getFileUri returns.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The activity is started from the application context, not an Activity, so
                    // Android requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, "cn.dradaria.neostore");
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    AppContext.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    NeoLog.warn(TAG, "install update failed");
                    exception.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Copies the whole file into the session as the single entry "base.apk", declaring
     * file.length() as its size. It returns true only when the copy and the fsync both finish; any
     * exception gives false. The finally block closes the streams and the session handle, but it
     * does not abandon the session, so install28 can still commit or abandon it by id.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean streamApkToSession(PackageInstaller installer, int sessionId, String pkgPath) {
        PackageInstaller.Session session = null;
        OutputStream os = null;
        InputStream is = null;
        boolean result = false;
        try {
            session = installer.openSession(sessionId);
            File file = new File(pkgPath);
            os = session.openWrite("base.apk", 0, file.length());
            is = new FileInputStream(file);

            // 64 KiB per read; for example, a 200,000-byte file takes three full reads of 65,536
            // bytes and a final read of 3,392 bytes.
            byte[] buffer = new byte[65536];
            int n;
            int total = 0;
            // read from input stream then write to output
            while ((n = is.read(buffer)) != -1) {
                total += n;
                os.write(buffer, 0, n);
            }
            // Flushes the written bytes to storage before the stream is closed and the session is
            // committed.
            session.fsync(os);

            NeoLog.info(TAG, "copyInstallFile streamed " + total + " bytes");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeInputStream(is);
            CloseUtils.closeOutputStream(os);
            CloseUtils.closeSession(session);
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static int createInstallSession(PackageInstaller installer, PackageInstaller.SessionParams params) {
        try {
            return installer.createSession(params);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // -1 tells install28 that no session was created, so there is nothing to abandon.
        return -1;
    }

    /**
     * Commits the session and then blocks the calling thread for up to 60 seconds on resultQueue,
     * so it must not run on the main thread, where the receiver delivers the result. It returns
     * true only for STATUS_SUCCESS. A missing status extra defaults to STATUS_FAILURE, and any
     * other status, including a request for user action, counts as failure.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean commitAndAwaitResult(PackageInstaller installer, int sessionId) {
        boolean result = false;

        PackageInstaller.Session session = null;
        try {
            session = installer.openSession(sessionId);
            Intent intent = new Intent();
            intent.setAction(INSTALL_RESULT_ACTION);
            intent.setPackage(AppContext.getInstance().getPackageName());
            // From Android S on, a PendingIntent must declare whether it is mutable. It is mutable
            // here so that the installer can add the status extras to the broadcast.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.getInstance(),
                    1, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            session.commit(pendingIntent.getIntentSender());

            NeoLog.info(TAG, "execInstallCommand... blocked until received result");
            // If the result arrives after this timeout, no thread is polling, and the receiver's
            // 5-second offer drops it.
            Intent broadcastIntent = resultQueue.poll(60, TimeUnit.SECONDS);
            if (broadcastIntent != null) {
                int installResult = broadcastIntent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                        PackageInstaller.STATUS_FAILURE);
                if (installResult != PackageInstaller.STATUS_SUCCESS) {
                    String statusMsg = broadcastIntent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                    NeoLog.info(TAG, "execInstallCommand Failure [" + statusMsg + "]");
                } else {
                    NeoLog.info(TAG, "execInstallCommand success");
                    result = true;
                }
            } else {
                NeoLog.info(TAG, "execInstallCommand wait timeout");
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeSession(session);
        }

        return result;
    }

    /**
     * Shared by every install. Only one thread can be waiting here at a time for a hand-off to
     * pair it with a single broadcast.
     */
    private static SynchronousQueue<Intent> resultQueue = new SynchronousQueue<Intent>();

    /**
     * Installs under this store's own package name. Without root, a non-null callback decides what
     * happens next; a null callback falls back to the system installer screen.
     */
    public static void install(String path, InstallCallback callback, boolean needBackup) {
        if (canSilentInstall()) {
            NeoLog.info(TAG, " CanSilentInstall ");
            silentInstall(path, "cn.dradaria.neostore", callback, needBackup);
        } else {
            if (null != callback) {
                callback.onSilentInstallUnavailable();
            } else {
                NeoLog.info(TAG, " install commonInstall");
                commonInstall(path);
            }
        }
    }

    /**
     * Same choice as install, but the caller supplies the installer package name that pre-P
     * devices pass to pm with -i.
     */
    public static void installForPackage(String path, String pkg, InstallCallback callback, boolean needBackup) {
        if (canSilentInstall()) {
            silentInstall(path, pkg, callback, needBackup);
        } else {
            if (null != callback) {
                callback.onSilentInstallUnavailable();
            } else {
                commonInstall(path);
            }
        }
    }

    /**
     * Works in this order: check the size, create the session, stream the file, then commit and
     * wait. A missing or empty file has length 0 and fails before any session is created. Once a
     * session exists, any failure abandons it, so no staged install is left behind.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static InstallCode install28(String path) {
        NeoLog.info(TAG, "install28 " + path);
        try {
            File pkgFile = new File(path);

            PackageManager pm = AppContext.getInstance().getPackageManager();
            PackageInstaller packageInstaller = pm.getPackageInstaller();
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);

            long pkgSize = pkgFile.length();
            if (pkgSize <= 0) {
                return InstallCode.INSTALL_FAILED;
            }

            sessionParams.setSize(pkgSize);
            int sessionId = createInstallSession(packageInstaller, sessionParams);
            if (sessionId != -1) {
                if (streamApkToSession(packageInstaller, sessionId, path)
                        && commitAndAwaitResult(packageInstaller, sessionId)) {
                    return InstallCode.INSTALL_SUCCESS;
                }
                try {
                    packageInstaller.abandonSession(sessionId);
                } catch (Exception e) {
                    NeoLog.warn(TAG, "install28 abandonSession failed: " + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            NeoLog.warn(TAG, "install28 failed, exception: " + e.getLocalizedMessage());
        }

        return InstallCode.INSTALL_FAILED;
    }

    public static boolean canSilentInstall() {
        return RootUtil.hasRootAccess();
    }

    public static boolean hasDeletePermission() {
        return PermissionUtil.hasPermission(Manifest.permission.DELETE_PACKAGES);
    }

    /**
     * Runs the install on the ThreadPools executor. onStart fires before the background work and
     * onResult after it with the InstallCode. needbackup is not read here.
     */
    public static void silentInstall(final String path, final String apkPackage, final InstallCallback callback, boolean needbackup) {
        new AsyncTask<Void, Void, InstallCode>() {
            @Override
            protected InstallCode doInBackground(Void... voids) {
                int sdkVersion = Build.VERSION.SDK_INT;
                NeoLog.info(TAG, "silentInstall " + sdkVersion);
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    return InstallUtil.install28(path);
                } else {
                    // Makes the file world-readable so the pm process can read it; the chmod
                    // output is ignored.
                    String[] chmodArr = {"chmod", "666", path};
                    CollectionUtils.execCommand(chmodArr);

                    // --user 0 targets the primary user, -r replaces an existing install, and -i
                    // records apkPackage as the installer.
                    String[] cmd = {"pm", "install", "--user", "0", "-r", "-i", apkPackage, path};
                    String ret = CollectionUtils.execCommand(cmd);

                    NeoLog.warn(TAG, "doExec:" + ret);

                    // Success is detected by substring; any other output, including an empty one,
                    // goes to InstallCode.buildInstallCode.
                    if (!TextUtils.isEmpty(ret) && ret.contains("Success")) {
                        return InstallCode.INSTALL_SUCCESS;
                    }

                    return InstallCode.buildInstallCode(ret);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            protected void onPostExecute(InstallCode result) {
                super.onPostExecute(result);
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    /**
     * Returns true only when the pm output contains "Success". Empty output falls back to
     * CollectionUtils.requestUninstall, and so does a PackageInstaller error. Each call creates a
     * new cached thread pool.
     */
    public static void silentUninstall(final String pkName, UninstallCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                String[] cmd = new String[]{"pm", "uninstall", pkName};
                String ret = CollectionUtils.execCommand(cmd);
                NeoLog.log("doExec:" + ret);

                if (TextUtils.isEmpty(ret)) {
                    CollectionUtils.requestUninstall(pkName);
                    return false;
                } else if (ret.contains("Success")) {
                    return true;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // The PackageInstaller uninstall result goes to IntentSenderService with
                    // action DELETE_PACKAGE, not to the callback, which still receives false from
                    // the return below.
                    Intent pendIntent = new Intent(AppContext.getInstance(), IntentSenderService.class);
                    pendIntent.setAction("DELETE_PACKAGE");
                    PendingIntent pend = PendingIntent.getService(AppContext.getInstance(), 16, pendIntent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                    IntentSender sender = pend.getIntentSender();
                    try {
                        AppContext.getInstance().getPackageManager().getPackageInstaller().uninstall(pkName, sender);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CollectionUtils.requestUninstall(pkName);
                    }
                } else {
                    CollectionUtils.requestUninstall(pkName);
                }

                return false;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Uses the silent path only when DELETE_PACKAGES is granted; otherwise the callback decides,
     * or requestUninstall runs if the callback is null.
     */
    public static void uninstall2(String pakage, UninstallCallback callback) {
        boolean canSilentUninstall = hasDeletePermission();
        if (canSilentUninstall) {
            silentUninstall(pakage, callback);
        } else {
            if (null != callback) {
                callback.onSilentUninstallUnavailable(pakage);
            } else {
                CollectionUtils.requestUninstall(pakage);
            }
        }
    }
}
