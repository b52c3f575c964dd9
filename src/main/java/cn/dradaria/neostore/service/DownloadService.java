/*
 * Runs package downloads held by InstallationPackageMgr: it starts, defers (appoints), pauses,
 * resumes or deletes them in response to action strings, network changes, game mode, temperature
 * and write permission. Callers go through startDownloadServiceWithBundle, which checks game-mode
 * support, necessary permissions and a non-empty action before starting the service (in the
 * foreground on API 26+). onStartCommand makes the service foreground, dispatches on the action,
 * and then stops the service once no foreground working task is left. A background
 * "download_state_changed" subscriber tracks idle/working transitions, drives the download
 * notification through a debounced refresh, and may show a floating notification. State shared
 * across calls includes the foreground flag, lastWorkingState under its lock, and pausedPackages,
 * which links a pause to the resume that follows it.
 */
package cn.dradaria.neostore.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.dradaria.baseres.utils.Logger;
import cn.dradaria.externdevice.util.ExternDeviceUtils;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.WifiLimitActivity;
import cn.dradaria.neostore.model.IApkDownloadObserver;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.model.InstallationPackageMgr;
import cn.dradaria.neostore.model.InstallationPackageStatus;
import cn.dradaria.neostore.model.LauncherDb;
import cn.dradaria.neostore.model.StoreApiClient;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.third.BreathingLampNotifier;
import cn.dradaria.neostore.ui.manage.ManageActivity;
import cn.dradaria.neostore.utils.AppStatusChecker;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.PermissionUtils;
import cn.dradaria.neostore.utils.permissions.Permissions;
import cn.dradaria.neostore.view.ToastUtil;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import notification.DownloadNotificationManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * Action strings and extra keys that onStartCommand dispatches on; other code passes them
     * through startDownloadService.
     */
    public static final String actionNetChangeWifi = "action_net_change_wifi";
    public static final String extraTransFromMobile = "extra_trans_from_mobile";
    public static final String actionNetChangeMobile = "action_net_change_mobile";
    public static final String actionNetChangeNoNet = "action_net_change_no_net";
    public static final String actionStartPackage = "action_start_package";
    public static final String actionStartPackageCondition = "action_start_package_condition";
    public static final String actionStartPackageAppoint = "action_start_package_appoint";
    public static final String extraClearDataAllow = "extra_clear_dataallow";
    public static final String actionStartPackageCancel = "action_start_package_cancel";
    public static final String actionAdjustDownloadThreadNum = "action_adjust_download_thread_num";
    public static final String actionTemperatureChange = "action_temperature_change";
    public static final String actionGameModeSwitch = "action_game_mode_switch";
    public static final String actionWritePermissionSwitch = "action_write_permission_switch";
    /**
     * Actions from the extern device module; each intent carries the target package id in the int
     * extra "app_id".
     */
    private static final String resumeDownloadAction = "cn.dradaria.externdevice.RESUME_DOWNLOAD";
    private static final String pauseDownloadAction = "cn.dradaria.externdevice.PAUSE_DOWNLOAD";
    private static final String deleteDownloadAction = "cn.dradaria.externdevice.DELETE_DOWNLOAD";
    /**
     * Values compared against lastWorkingState to detect a change between having any working task
     * and having none.
     */
    private static final int STATE_WORKING = 1;
    private static final int STATE_IDLE = 2;
    private Context serviceContext;
    /**
     * Starts at 0, which matches neither state, so the first state-change event always counts as a
     * transition and pushes an initial lamp and collection update.
     */
    private int lastWorkingState = 0;
    /**
     * Guards lastWorkingState, because the subscriber runs in ThreadMode.ASYNC and events can
     * arrive on several threads at once.
     */
    private final Object workingStateLock = new Object();
    /**
     * True only after startForeground on API 26+. It gates notification refreshes and the
     * onPackageStateChange call.
     */
    private boolean foreground = false;

    /**
     * Filled by pauseDownloadingPackages and replayed by resumePausedPackages. Each pause clears
     * it first, so only the latest pause batch is remembered.
     */
    private List<InstallationPackage> pausedPackages = new ArrayList<>();

    /**
     * Bound to the main looper, so notifyRunnable and the delayed cancel run on the UI thread
     * whatever thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Debounced refresh posted by onPackageStateChange. It checks foreground when it runs, because
     * the service may have left the foreground during the 100 ms delay.
     */
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (foreground) {
                DownloadNotificationManager.getInstance().refresh();
            }
        }
    };

    /**
     * One observer instance is shared by every downloading package, so the 500 ms throttle applies
     * to all progress callbacks together, not per package.
     */
    private IApkDownloadObserver progressObserver = new IApkDownloadObserver() {

        private long startTime = System.currentTimeMillis();

        @Override
        public void onPackageDownloadStatusChange(InstallationPackageStatus status) {
        }

        /**
         * The min refresh interval is 500 ms.
         */
        @Override
        public void onPackageDownloadProgressChange(int progress,
                long speed) {
            // Example: with refreshes due from startTime, ticks at 300 ms and 600 ms after it mean
            // only the 600 ms tick refreshes and moves startTime there; the next refresh is then
            // possible at 1100 ms.
            long now = System.currentTimeMillis();
            long diff = now - startTime;
            if (diff >= 500) {
                DownloadNotificationManager.getInstance().refresh();
                startTime = now;
            }
        }
    };

    /**
     * Does nothing when the dispatcher already has the requested count. Otherwise it pauses the
     * downloading packages, resizes the dispatcher while they are stopped, and restarts exactly
     * those packages. Example: 3 dispatchers and a request for 2 gives pause, ensureCapacity(2),
     * resume. The resume calls start directly, so no mobile-data prompt is shown.
     */
    private void adjustDownloadThreadNum(int newThreadNum) {
        int size = StoreApiClient.INSTANCE.getMApi().getDownloadManager().lenOfFileDownloadDispatcher();
        NeoLog.debug("corwin", "adjustDownloadThreadNum, from %d to %d", size, newThreadNum);
        if (size != newThreadNum) {
            //1. pause all tasks
            pauseDownloadingPackages();
            NeoLog.debug("corwin", "1.pauseAll all tasks");

            //2. resize the thread pool
            StoreApiClient.INSTANCE.getMApi().getDownloadManager().ensureCapacity(newThreadNum);
            NeoLog.debug("corwin", "2.resize download thread pool");

            //3. resume the tasks
            resumePausedPackages();
            NeoLog.debug("corwin", "3.resume all tasks, ignore wifi limit toast");
        }
    }

    /**
     * Drops queued idle packages without starting them. It synchronizes on the service instance,
     * like the other methods that walk the package lists.
     */
    private synchronized void clearIdlePackages() {
        InstallationPackageMgr.getInstance().getInstallationPkgIdleList().clear();
    }

    /**
     * Called at the end of every onStartCommand that has an intent. Background-only work does not
     * keep the service alive.
     */
    private void stopIfNoForegroundTask() {
        if (!InstallationPackageMgr.getInstance().isHasForegroundWorkingTask()) {
            stopDownloadService();
        }
    }

    /**
     * Removes the notification posted under id 48 after 50 ms, so the floating notification
     * appears only briefly.
     */
    private void cancelNotificationDelayed(final NotificationManagerCompat manager) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.cancel(48);
            }
        }, 50);
    }

    /**
     * The background step deletes the launcher database entry and then looks up the package. The
     * main-thread step reports the event and deletes the package through the manager. The database
     * deletion happens even when no package is found; in that case nothing is reported.
     */
    private void deleteDownloadTask(long appId) {
        new AsyncTask<Long, Void, InstallationPackage>() {

            @Override
            protected InstallationPackage doInBackground(Long... longs) {
                LauncherDb.deleteLauncherDb(longs[0]);
                return InstallationPackageMgr.getInstance().queryInstallPackageByAppId(longs[0]);
            }

            @Override
            protected void onPostExecute(InstallationPackage installationPackage) {
                super.onPostExecute(installationPackage);
                if (installationPackage != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("softItemId", installationPackage.getAppId());
                    params.put("softName", installationPackage.getAppName());
                    // Fixed action label sent with the report.
                    params.put("action", "桌面删除任务取消下载");
                    StatReporter analytics = StatReporter.Analytics;
                    // The package's own extra parameters are merged into the report before it is
                    // sent.
                    analytics.addExtraParams(params, installationPackage.getExtra());
                    analytics.report(params);
                    InstallationPackageMgr.getInstance().deleteInstallPackage(installationPackage);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), appId);
    }

    /**
     * The source value becomes the request code, so the same code returns the same PendingIntent
     * slot. FLAG_IMMUTABLE is required when targeting API 31+.
     */
    private PendingIntent buildManagePendingIntent(int source) {
        Intent intent = new Intent(AppContext.getInstance(), ManageActivity.class);
        PendingIntent manageIntent = PendingIntent.getActivity(AppContext.getInstance(), source,
                intent,
                PendingIntent.FLAG_IMMUTABLE);
        return manageIntent;
    }

    /**
     * 显示管理入口的浮窗(游戏模式打开)
     */
    private void showFloatingNotification(int count) {
        // Does nothing below API 25 or when the count is 0 or negative.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || count < 1) {
            return;
        }
        // When the app is not in the foreground, the count is reset without showing anything, so
        // that pending count is discarded.
        if (!AppStatusChecker.isForeground(this)) {
            AppContext.getInstance().resetResumeCount();
            return;
        }
        NeoLog.verbose("float notify count %s ", count);

        // Extras keyed "floating_*" carry the title with the count, the content text and the
        // manage-screen intent.
        Bundle bundle = new Bundle();
        bundle.putInt("floating_mode", 1);
        bundle.putInt("showNotification", 0);
        bundle.putCharSequence("floating_content", getString(R.string.floating_content));
        bundle.putParcelable("floating_intent", buildManagePendingIntent(0));
        bundle.putCharSequence("floating_title", getString(R.string.floating_title, count + ""));
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContext.getInstance());
        // The channel is created only if it does not already exist, so repeated calls reuse it.
        String channelId = "externdevicechannel";
        NotificationChannelCompat channel = notificationManager.getNotificationChannelCompat(channelId);
        if (channel == null) {
            channel = new NotificationChannelCompat.Builder(channelId, 1).h("null").build();
            notificationManager.createNotificationChannel(channel);
        }
        // Posted under id 48, the same id that cancelNotificationDelayed cancels.
        notificationManager.notify(48, new NotificationCompat.Builder(getApplicationContext(), channel.h())
                .t0(R.drawable.notification_icon)
                .P(getString(R.string.floating_title, count + ""))
                .O(getString(R.string.floating_content))
                .h0(count)
                .D(true).T(-1)
                .N(buildManagePendingIntent(0))
                .J(getResources().getColor(R.color.color_red_100))
                .Z("other")
                .V(bundle)
                .w0("10")
                .x0(null)
                .h());
        cancelNotificationDelayed(notificationManager);
        // Resetting after showing means the next floating notification counts finished installs
        // from zero.
        AppContext.getInstance().resetResumeCount();
    }

    /**
     * The temperature is only logged; the new thread count comes from AppConfig. It acts only
     * while a task is downloading.
     */
    private void onTemperatureChange(Integer temperature) {
        NeoLog.warn("corwin", "onTemperatureChange:" + temperature);

        if (InstallationPackageMgr.getInstance().isHasDownloadingTask()) {
            NeoLog.debug("corwin", "onTemperatureChange while downloading...");
            adjustDownloadThreadNum(AppConfig.getInstance().getDownloadThreadNumber());
        }
    }

    /**
     * Looks up the package off the main thread and pauses it on the main thread. An unknown id
     * does nothing.
     */
    private void pauseTask(long appId) {
        new AsyncTask<Long, Void, InstallationPackage>() {

            @Override
            protected InstallationPackage doInBackground(Long... longs) {
                return InstallationPackageMgr.getInstance().queryInstallPackageByAppId(longs[0]);
            }

            @Override
            protected void onPostExecute(InstallationPackage installationPackage) {
                super.onPostExecute(installationPackage);
                if (installationPackage != null) {
                    InstallationPackageMgr.getInstance().pauseInstallPackage(installationPackage);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), appId);
    }

    /**
     * Applied to each connecting or downloading package. The package is paused without the two
     * options, put into appointment, flagged to start from appointment, and started again. Called
     * when the network switches to wifi from mobile.
     */
    private synchronized void restartActivePackages() {
        List<InstallationPackage> installationPackages =
                InstallationPackageMgr.getInstance().getInstallationPkgList();
        for (InstallationPackage installationPackage : installationPackages) {
            InstallationPackageStatus status = installationPackage.getStatus();
            if (status == InstallationPackageStatus.STATUS_CONNECT
                    || status == InstallationPackageStatus.STATUS_DOWNLOADING) {
                installationPackage.pause(false, false);
                installationPackage.startAppoint();
                installationPackage.setStartInAppoint(true);
                installationPackage.start();
            }
        }
    }

    /**
     * Same lookup pattern as pauseTask. A found package is handed back to the manager through
     * attachInstallPackage; an unknown id is ignored.
     */
    private void resumeTask(long appId) {
        new AsyncTask<Long, Void, InstallationPackage>() {

            @Override
            protected InstallationPackage doInBackground(Long... longs) {
                return InstallationPackageMgr.getInstance().queryInstallPackageByAppId(longs[0]);
            }

            @Override
            protected void onPostExecute(InstallationPackage installationPackage) {
                super.onPostExecute(installationPackage);
                if (installationPackage != null) {
                    InstallationPackageMgr.getInstance().attachInstallPackage(installationPackage);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), appId);
    }

    /**
     * Sums the bytes still to download across idle packages. Example: one package of 100 MB with
     * 40 MB done and one of 50 MB with nothing done give 110 MB, passed formatted as "size". An
     * empty idle list shows nothing. FLAG_ACTIVITY_NEW_TASK is required to start an activity from
     * a Service context.
     */
    private void showWifiLimitActivity() {
        List<InstallationPackage> idleList =
                InstallationPackageMgr.getInstance().getInstallationPkgIdleList();
        if (idleList.isEmpty()) {
            return;
        }
        long totalDownloadSize = 0;
        for (InstallationPackage installationPackage : idleList) {
            totalDownloadSize += (installationPackage.getFileSize()
                    - installationPackage.getCurrentSize());
        }

        Intent intent = new Intent(serviceContext, WifiLimitActivity.class);
        intent.putExtra("size", CollectionUtils.formatSize(totalDownloadSize));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Starts every queued idle package. With true, each is also marked as allowed to use mobile
     * data. Packages in appointment are flagged to start from appointment. The list is cleared
     * afterwards, so each queued package is started once.
     */
    private synchronized void startIdlePackages(boolean isDataAllowed) {
        List<InstallationPackage> idleList =
                InstallationPackageMgr.getInstance().getInstallationPkgIdleList();
        for (InstallationPackage installationPackage : idleList) {
            if (isDataAllowed) {
                installationPackage.setDataAllowed(true);
            }
            if (installationPackage.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                installationPackage.setStartInAppoint(true);
            }
            installationPackage.start();
        }
        idleList.clear();
    }

    /**
     * The flag means "on mobile, start only packages with data allowed". With false, every
     * appointed package starts; with true, only those whose isDataAllowed is set start.
     */
    private synchronized void startAppointPackages(boolean isDataAllowed) {
        List<InstallationPackage> appointList =
                InstallationPackageMgr.getInstance().getInstallationPkgList();
        for (InstallationPackage installationPackage : appointList) {
            if (installationPackage.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                if (!isDataAllowed || installationPackage.isDataAllowed()) {
                    installationPackage.setStartInAppoint(true);
                    installationPackage.start();
                }
            }
        }
    }

    /**
     * @param context 上下文
     * @param action action
     */
    public static void startDownloadService(Context context, String action) {
        // Same as the bundle variant, with no extras.
        startDownloadServiceWithBundle(context, action, null);
    }

    public static void startDownloadServiceWithBundle(Context context,
            String action,
            Bundle bundle) {

        // Each guard returns silently, so a caller cannot tell that the service was not started.
        if (!ExternDeviceUtils.isGameModeSupported()) {
            Logger.info(TAG, "download service startDownloadService ,no support game mode .");
            return;
        }

        List<String> necessaryPermissions = PermissionUtils.getDeniedPermissions(context,
                Permissions.NECESSARY_PERMISSIONS);
        if (necessaryPermissions.size() != 0) {
            Logger.info(TAG, "download service startDownloadService ,no necessary permission");
            return;
        }

        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(action);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        NeoLog.info(TAG, "start download service");
        // On API 26+ a started service must use startForegroundService; onStartCommand then calls
        // startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Removes the foreground notification and clears the flag before stopSelf. Below API 26 only
     * stopSelf runs.
     */
    private void stopDownloadService() {
        NeoLog.debug(TAG, "stopService");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
            foreground = false;
        }
        stopSelf();
    }

    /**
     * Moves every idle package into appointment and then clears the idle list. Passing true clears
     * each package's data-allowed flag; false leaves it as it is.
     */
    private synchronized void appointIdlePackages(boolean dataAllowed) {
        List<InstallationPackage> idleList =
                InstallationPackageMgr.getInstance().getInstallationPkgIdleList();
        for (InstallationPackage installationPackage : idleList) {
            if (dataAllowed) {
                installationPackage.setDataAllowed(false);
            }
            installationPackage.startAppoint();
        }
        idleList.clear();
    }

    /**
     * Runs on a background thread for each package state change. isHasWorkingTask covers
     * foreground working tasks only, while isHasAnyWorkingTask below covers all of them.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "download_state_changed")
    void getDownloadCompleteData(InstallationPackage installationPackage) {
        boolean isHasWorkingTask = InstallationPackageMgr.getInstance().isHasForegroundWorkingTask();
        NeoLog.info(TAG, "DOWNLOAD_STATUS_CHANGED isHasWorkingTask:%s", isHasWorkingTask);

        synchronized (workingStateLock) {
            boolean isHasAnyWorkingTask = InstallationPackageMgr.getInstance().isHasWorkingTask();
            // Example: last state IDLE and a task now working means the lamp is updated with false
            // and CollectionUtils with true. A repeat of WORKING changes nothing.
            int currentState = isHasAnyWorkingTask ? STATE_WORKING : STATE_IDLE;
            if (lastWorkingState != currentState) {
                NeoLog.debug(TAG, "DOWNLOAD_STATUS_CHANGED "
                        + "isHasWorkingTask is not same as last %s ", isHasWorkingTask);
                BreathingLampNotifier.update(this, !isHasAnyWorkingTask);
                CollectionUtils.updateWorkingState(isHasAnyWorkingTask);
            }
            lastWorkingState = currentState;
        }

        // Notification tracking runs only while the service holds a foreground notification.
        if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            onPackageStateChange(installationPackage);
        }

        boolean isForeground = AppStatusChecker.isForeground(this);
        // Only while the app is in the foreground: a finished install raises the resume count, and
        // the floating notification shows that count.
        if (isForeground) {
            InstallationPackageStatus status = installationPackage.getStatus();
            if (status == InstallationPackageStatus.STATUS_INSTALL_FINISH) {
                AppContext.getInstance().incrementResumeCount();
            }

            //Don't show background notification when I have foreground task.
            if (InstallationPackageMgr.getInstance().isHasForegroundWorkingTask()) {
                // This return also skips the stop check below, which is correct here because a
                // foreground working task exists.
                return;
            }
            showFloatingNotification(AppContext.getInstance().getResumeCount());
        }
        // Uses the value read at the start of the event, not a fresh one.
        if (!isHasWorkingTask) {
            stopDownloadService();
        }
    }

    /**
     * Any pending refresh is removed first and a new one is posted 100 ms later, so a burst of
     * state changes gives one refresh. Downloading packages get the progress observer, and
     * finished or discarded ones lose it. If an exception is thrown before postDelayed, it is
     * printed and no refresh is scheduled.
     */
    public void onPackageStateChange(InstallationPackage pkg) {

        NeoLog.debug(TAG, "onStateChange " + pkg.getAppName() + " state: " + pkg.getStatus());
        mainHandler.removeCallbacks(notifyRunnable);

        InstallationPackageStatus status = pkg.getStatus();
        try {
            switch (status) {
                case STATUS_DOWNLOADING:
                    InstallationPackageMgr.getInstance()
                            .registerInstallPackageListener(pkg, progressObserver);
                    break;
                case STATUS_SUCCESS:
                case STATUS_DISCARD:
                    InstallationPackageMgr.getInstance()
                            .unregisterInstallPackageListener(pkg, progressObserver);
                    break;
                default:
                    break;
            }
            mainHandler.postDelayed(notifyRunnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses each downloading package and records it, so resumePausedPackages can restart exactly
     * that set.
     */
    public synchronized void pauseDownloadingPackages() {
        pausedPackages.clear();
        List<InstallationPackage> packages =
                InstallationPackageMgr.getInstance().getInstallationPkgList();
        for (InstallationPackage installationPackage : packages) {
            if (installationPackage.isDownloading()) {
                pausedPackages.add(installationPackage);
                installationPackage.pause(false, false);
            }
        }
    }

    /**
     * @return true if any task is paused
     */
    public synchronized boolean pauseDownloadingWithCondition(boolean isMobileNet) {
        boolean result = false;
        List<InstallationPackage> packages =
                InstallationPackageMgr.getInstance().getInstallationPkgList();
        for (InstallationPackage installationPackage : packages) {
            if (installationPackage.isDownloading()) {
                if (!isMobileNet || !installationPackage.isDataAllowed()) {
                    result = true;
                    installationPackage.pause(false, false);
                    installationPackage.startAppoint();
                }

            } else {
                if (installationPackage.isDownloadError()) {
                    installationPackage.setDownloadError(false);
                }
            }
        }
        return result;
    }

    /**
     * The list is not cleared, so a second call restarts the same packages again.
     */
    public synchronized void resumePausedPackages() {
        for (InstallationPackage installationPackage : pausedPackages) {
            installationPackage.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Used for network-type checks and for starting WifiLimitActivity.
        serviceContext = this;
        // Needed for the @Subscriber method to receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        NeoLog.info(TAG, "download service onCreate, foreground:" + foreground);
    }

    @Override
    public void onDestroy() {
        NeoLog.info(TAG, "download service onDestroy");
        EventBus.getDefault().unregister(this);
        // Sends the same lamp value as the no-working-task case.
        BreathingLampNotifier.update(this, true);
        // Drops a pending notifyRunnable and a pending delayed notification cancel.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int supportReturn = super.onStartCommand(intent, flags, startId);
        // Calls startForeground on every start on API 26+, which is what startForegroundService
        // requires of the service. The notification uses id 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = DownloadNotificationManager.getInstance().getNotification();
            Logger.info(TAG, "channel: " + notification.getChannelId());
            startForeground(16, notification);
            foreground = true;
        }

        // A null intent returns without the stop check.
        if (intent == null) {
            return supportReturn;
        }
        String action = intent.getAction();
        NeoLog.info("start download service action= %s", action);
        // startDownloadServiceWithBundle only sends non-empty actions.
        if (action.equals(actionStartPackageCondition)) {
            // Starts all queued idle packages and marks each as allowed on mobile data.
            startIdlePackages(true);
        } else if (action.equals(actionStartPackage)) {
            // On mobile, queued packages are not started; the size prompt is shown and the idle
            // list is kept for a later condition, appoint or cancel action.
            if (NetworkUtils.getNetworkType(serviceContext)
                    == NetWorkType.TYPE_MOBILE) {
                showWifiLimitActivity();
            } else {
                startIdlePackages(false);
            }
        } else if (action.equals(actionStartPackageAppoint)) {
            appointIdlePackages(intent.getBooleanExtra(extraClearDataAllow, false));
        } else if (action.equals(actionStartPackageCancel)) {
            clearIdlePackages();
        } else if (action.equals(actionNetChangeWifi)) {
            // When the previous network was mobile, active downloads are restarted. Appointed
            // packages start only while the app is not in the background.
            boolean fromMobile = intent.getBooleanExtra(extraTransFromMobile, false);
            if (fromMobile) {
                restartActivePackages();
            }
            if (!AppContext.getInstance().isBackground()) {
                startAppointPackages(false);
            }
        } else if (action.equals(actionNetChangeMobile)) {
            //make some toast about downloading paused
            if (pauseDownloadingWithCondition(true)) {
                ToastUtil.show(R.string.download_change_to_mobile, Toast.LENGTH_LONG);
            }
            if (!AppContext.getInstance().isBackground()) {
                startAppointPackages(true);
            }
        } else if (action.equals(actionNetChangeNoNet)) {
            // Pauses every download into appointment, with no toast.
            pauseDownloadingWithCondition(false);
        } else if (action.equals(resumeDownloadAction)) {
            // Read as an int extra with default 0 and widened to long, so a missing extra looks up
            // id 0.
            long appId = intent.getIntExtra("app_id", 0);
            resumeTask(appId);

        } else if (action.equals(pauseDownloadAction)) {
            long appId = intent.getIntExtra("app_id", 0);
            pauseTask(appId);

        } else if (action.equals(deleteDownloadAction)) {
            long appId = intent.getIntExtra("app_id", 0);
            deleteDownloadTask(appId);
            // Posted at once, before the background delete has finished.
            EventBus.getDefault().post("delete", "notify_download_manager");
        } else if (action.equals(actionGameModeSwitch)) {
            // In the background and not resumed, every download is paused. Otherwise appointed
            // packages start according to the network, and any other network type does nothing.
            if (AppContext.getInstance().isBackground()
                    && !AppContext.getInstance().isResumed()) {
                pauseDownloadingWithCondition(false);
            } else {
                NetWorkType netType = NetworkUtils.getNetworkType(serviceContext);
                switch (netType) {
                    case TYPE_WIFI:
                        startAppointPackages(false);
                        break;
                    case TYPE_MOBILE:
                        startAppointPackages(true);
                        break;
                    default:
                        break;
                }
            }
        } else if (action.equals(actionAdjustDownloadThreadNum)) {
            // Defaults to 1 when the extra is missing.
            int downloadThreadNum = intent.getIntExtra("download_thread_num", 1);
            adjustDownloadThreadNum(downloadThreadNum);
        } else if (action.equals(actionTemperatureChange)) {
            // Defaults to 30; the value is only logged.
            int temperature = intent.getIntExtra("temperature", 30);
            onTemperatureChange(temperature);
        } else if (action.equals(actionWritePermissionSwitch)) {
            boolean hasPermission = intent.getBooleanExtra("hasPermission", false);
            // Losing the permission pauses and records all downloads. Getting it back does nothing
            // here.
            if (!hasPermission) {
                pauseDownloadingPackages();
            }
        }

        // Every intent that has an action ends here, so the service stops right after, say, a
        // pause when no foreground working task is left.
        stopIfNoForegroundTask();
        return supportReturn;
    }
}
