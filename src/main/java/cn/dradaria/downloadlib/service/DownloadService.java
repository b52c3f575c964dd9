/*
 * Runs as a foreground service that turns intent actions and network changes into start, pause and
 * appointment operations on installation packages. onStartCommand promotes the service to the
 * foreground, dispatches on the intent's action, then stops itself if no package is waiting. Batch
 * actions read the facade's active list, and net-change actions scan all packages. The dbSynced
 * flag links the calls: it marks packages that may keep running or restart on mobile data.
 * EventBus state-change events also stop the service once nothing is waiting or everything is
 * appointed.
 */
package cn.dradaria.downloadlib.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageManager;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.utils.NetWorkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DownloadService extends Service {
    private final static String TAG = "DownloadService";

    private Handler handler;
    private Context context;
    /**
     * Filled by refreshWorkingTasks and read by resumeCollectedTasks, so refresh must run first;
     * resuming does not empty it.
     */
    private List<InstallationPackage> tasks = new ArrayList<>();

    public DownloadService() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * With dateAllow true, each active package is marked dbSynced, which later exempts it from
     * pausing on mobile data and lets startAppointTasks(true) restart it.
     */
    private synchronized void startPackagesByCondition(final boolean dateAllow) {
        List<InstallationPackage> list = DownloadFacade.getInstance().getActivePackages();
        for (InstallationPackage installationPackage : list) {
            if (dateAllow) {
                installationPackage.setDbSynced(true);
            }

            if (installationPackage.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                // An appointed task needs pendingStart set before start so that it actually
                // starts.
                installationPackage.setPendingStart(true);
            }

            if (!installationPackage.isInstallingOrDownloading()) {
                installationPackage.start();
            }

        }
        // The list from getActivePackages is emptied once the batch is handled, the same clear
        // that cancelAllTasks uses on its own.
        list.clear();
    }

    private synchronized void cancelAllTasks() {
        DownloadFacade.getInstance().getActivePackages().clear();
    }

    /**
     * A true flag resets dbSynced, so on mobile data these packages are paused again and are not
     * restarted by startAppointTasks(true).
     */
    private synchronized void startTasksByAppoint(boolean b) {
        List<InstallationPackage> list = DownloadFacade.getInstance().getActivePackages();
        for (InstallationPackage installationPackage : list) {
            if (b) {
                installationPackage.setDbSynced(false);
            }
            installationPackage.startAppoint();
            pauseTaskDelayed(installationPackage);
        }
        list.clear();
    }

    /**
     * With checkSynced true, only appointed packages marked dbSynced restart; e.g. an appointed
     * package that was never allowed mobile data stays appointed. Auto-update packages are always
     * left appointed.
     */
    private synchronized void startAppointTasks(final boolean checkSynced) {
        List<InstallationPackage> list = DownloadFacade.getInstance().getAllPackages();
        for (Iterator<InstallationPackage> iterator = list.iterator(); iterator.hasNext(); ) {
            InstallationPackage p = iterator.next();
            InstallationPackageStatus status = p.getStatus();

            if (status == InstallationPackageStatus.STATUS_APPOINT
                    && (!checkSynced || p.isDbSynced())) {
                if (!p.isAutoUpdate()) {
                    p.setPendingStart(true);
                    p.start();
                }
            }
        }
    }

    /**
     * Returns true if at least one queued or downloading package was moved to the appointed state;
     * packages that are not working just have their error flag cleared.
     */
    public synchronized boolean pauseAllTasks(final boolean isMobile) {
        boolean hasWorkingTasks = false;
        List<InstallationPackage> list = DownloadFacade.getInstance().getAllPackages();
        for (Iterator<InstallationPackage> iterator = list.iterator(); iterator.hasNext(); ) {
            InstallationPackage installationPackage = iterator.next();
            if (installationPackage.isQueuedOrDownloading()) {
                // on mobile data, tasks already allowed to use it keep running
                if (isMobile && installationPackage.isDbSynced()) {
                    continue;
                }
                // Pausing first and then calling startAppoint leaves the package appointed, so a
                // later network change can restart it.
                installationPackage.pauseOrAppoint(false,false);
                installationPackage.startAppoint();
                hasWorkingTasks = true;
            } else if (installationPackage.isDownloadErrorFlag()) {
                installationPackage.setDownloadErrorFlag(false);
            }
        }
        return hasWorkingTasks;
    }

    /**
     * Each connecting or downloading package is paused, appointed and then restarted, with
     * pendingStart set before start as for appointed tasks elsewhere.
     */
    private synchronized void pauseAllWorkingTasks() {
        List<InstallationPackage> list = DownloadFacade.getInstance().getAllPackages();
        for (InstallationPackage installationPackage : list) {
            InstallationPackageStatus status = installationPackage.getStatus();
            if (status == InstallationPackageStatus.STATUS_CONNECT
                    || status == InstallationPackageStatus.STATUS_DOWNLOADING) {
                installationPackage.pauseOrAppoint(false, false);
                installationPackage.startAppoint();
                installationPackage.setPendingStart(true);
                installationPackage.start();
            }
        }
    }

    public static void startService(final Context context, final String action) {
        startServiceWithExtras(context, action, null);
    }

    /**
     * A null or empty action returns before any intent is built. On Android O and later
     * startForegroundService is used, so onStartCommand must reach startForeground. Any exception
     * from starting is logged and not rethrown.
     */
    public static void startServiceWithExtras(Context context, String action, final Bundle bundle) {
        try {

            if (TextUtils.isEmpty(action)) {
                return;
            }
            Intent intent = new Intent(context,DownloadService.class);
            intent.setAction(action);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                context.startForegroundService(intent);
            }else {
                context.startService(intent);
            }

        } catch (Exception exception) {
            Logger.logInfoArgs(TAG, "startDownloadService failed: " + exception.toString());
        }
    }

    private void deleteTask(long appId) {
    }

    /**
     * The package lookup runs on a background thread; pausing happens in onPostExecute on the main
     * thread, and an id with no package is ignored.
     */
    private void pauseTask(long appId) {

       new AsyncTask<Long, Void, InstallationPackage>() {

            @Override
            protected InstallationPackage doInBackground(Long... longs) {
                return  DownloadFacade.getInstance().getPackageById(longs[0]);
            }

            @Override
            protected void onPostExecute(InstallationPackage aLong) {
                super.onPostExecute(aLong);
                if(aLong!=null){
                    DownloadFacade.getInstance().pausePackage(aLong);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(),appId);

    }

    /**
     * Same lookup pattern as pauseTask, but it starts the package found.
     */
    private void resumeTask(long appId) {
        new AsyncTask<Long, Void, InstallationPackage>() {
            @Override
            protected InstallationPackage doInBackground(Long... longs) {
                return DownloadFacade.getInstance().getPackageById(longs[0]);
            }

            @Override
            protected void onPostExecute(InstallationPackage aLong) {
                super.onPostExecute(aLong);
                if (aLong != null) {
                    DownloadFacade.getInstance().startPackage(aLong);
                }

            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), appId);
    }


    /**
     * On Q and later the data-sync foreground type is passed; from O up to P the two-argument form
     * is used; below O nothing is called. Both the notification and its id come from the
     * configured callback, and any failure is only logged.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void startForegroundNotification() {
        Logger.logDebugArgs(TAG, "download service setForeground");
        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                startForeground(
                        DownloadFacade.getInstance().getDownloadConfig().getCallback().getNotificationId(),
                        DownloadFacade.getInstance().getDownloadConfig().getCallback().getNotification(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                startForeground(
                        DownloadFacade.getInstance().getDownloadConfig().getCallback().getNotificationId(),
                        DownloadFacade.getInstance().getDownloadConfig().getCallback().getNotification());
            }
        } catch (Exception e) {
            Logger.logError(TAG, "startForeground error:" + e.getMessage());
        }
    }

    private void stopService() {
        Logger.logDebugArgs(TAG, "stopService");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Removes the foreground notification before stopping on versions where the service
            // was made foreground.
            stopForeground(true);
        }
        stopSelf();
    }

    private void onTemperatureChanged(Integer temperature) {
    }

    /**
     * Runs on an EventBus background thread for each "download_state_changed" event. The service
     * stops when no package is waiting, or when every package is appointed.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = "download_state_changed")
    void getDownloadCompleteData(InstallationPackage data) {
        boolean hasWorkingTasks = DownloadFacade.getInstance().hasWaitingPackage();

        DownloadFacade.getInstance().hasDownloadingPackage();
        if (!hasWorkingTasks) {
            Logger.logInfoArgs(TAG, "DOWNLOAD_STATUS_CHANGED !isHasWorkingTask stop service");
            stopService();
            return;
        }

        if (InstallationPackageManager.getInstance().isAllAppointed()) {
            Logger.logInfoArgs(TAG, "DOWNLOAD_STATUS_CHANGED is all appoint task stop service");
            stopService();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Registering here pairs with the unregister in onDestroy so state events reach the
        // service only while it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * On mobile data, the callback is told about the mobile network instead of starting downloads.
     */
    private void stopAutoDownload() {
        DownloadFacade.getInstance().getDownloadConfig().getCallback().notifyMobileNetwork();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        Logger.logInfoArgs(TAG, "onStartCommand, intent=" + intent + ", ret=" + ret);
        // A null intent makes the service stop at once; returning START_NOT_STICKY asks the system
        // not to recreate it with a null intent after it is killed.
        if (intent == null) {
            Logger.logInfoArgs(TAG, "download service intent is null, command " + ret);
            stopService();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();

        // Called before dispatch because a service started with startForegroundService must call
        // startForeground soon after starting.
        startForegroundNotification();

        if (action.equals("action_start_package_condition")) {
            startPackagesByCondition(true);
        } else if (action.equals("action_start_package")) {
            NetWorkType netWorkType = CommonUtils2.getNetWorkType(context);
            if (netWorkType == NetWorkType.TYPE_MOBILE) {
                stopAutoDownload();
            } else {
                startPackagesByCondition(false);
            }
        } else if (action.equals("action_start_package_appoint")) {
            startTasksByAppoint(intent.getBooleanExtra("extra_clear_dataallow", false));
        } else if (action.equals("action_start_package_cancel")) {
            cancelAllTasks();
        } else if (action.equals("action_net_change_wifi")) {
            // The extra is set when the change came from mobile data: working packages are paused,
            // appointed and restarted.
            if (intent.getBooleanExtra("extra_trans_from_mobile", false)) {
                pauseAllWorkingTasks();
            }
            // When DownloadFacade.isSupported() is false, appointed packages restart; on Wi-Fi the
            // dbSynced flag is not checked.
            if (!DownloadFacade.isSupported()) {
                startAppointTasks(false);
            }
        } else if (action.equals("action_net_change_mobile")) {
            // On mobile data, working packages without dbSynced are paused and appointed, then
            // those with dbSynced restart.
            pauseAllTasks(true);
            if (!DownloadFacade.isSupported()) {
                startAppointTasks(true);
            }
        } else if (action.equals("action_net_change_no_net")) {
            pauseAllTasks(false);
        } else if (action.equals("cn.dradaria.neostore.RESUME_DOWNLOAD")) {
            // app_id is read as an int with a default of 0 and widened to the long id used for the
            // lookup.
            resumeTask(intent.getIntExtra("app_id", 0));
        } else if (action.equals("cn.dradaria.neostore.PAUSE_DOWNLOAD")) {
            pauseTask(intent.getIntExtra("app_id", 0));
        } else if (action.equals("cn.dradaria.neostore.DELETE_DOWNLOAD")) {
            deleteTask(intent.getIntExtra("app_id", 0));
        } else if (action.equals("action_game_mode_switch")) {
            // If supported, every working package is paused. Otherwise appointed packages restart
            // by network type, and TYPE_NONE matches no case, so nothing happens.
            if (DownloadFacade.isSupported()) {
                pauseAllTasks(false);
            } else {
                final NetWorkType networkType2 = CommonUtils2.getNetWorkType(context);
                switch (networkType2) {
                    case TYPE_WIFI: {
                        startAppointTasks(false);
                        break;
                    }
                    case TYPE_MOBILE: {
                        startAppointTasks(true);
                        break;
                    }
                }
            }
        } else if (action.equals("action_adjust_download_thread_num")) {
            adjustDownloadThreadNum(intent.getIntExtra("download_thread_num", 1));
        } else if (action.equals("action_temperature_change")) {
            onTemperatureChanged(intent.getIntExtra("temperature", 30));
        } else if (action.equals("action_auto_update_start_package")) {
            NetWorkType netWorkType = CommonUtils2.getNetWorkType(context);
            if (netWorkType == NetWorkType.TYPE_MOBILE) {
                stopAutoDownload();
            } else {
                startPackagesByCondition(false);
            }
        }
        // Runs after every action, so a command that leaves no waiting package ends the service.
        stopIfIdle();

        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (!DownloadFacade.getInstance().hasWaitingPackage()) {
            Logger.logInfoArgs(TAG, "has no download task, stop self");
            stopService();
        }
    }

    /**
     * Waits one second on a background thread; the result is not used.
     *
     * @param task
     */
    private void pauseTaskDelayed(InstallationPackage task) {
        new AsyncTask<Long, Void, String>() {
            @Override
            protected String doInBackground(Long... longs) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Logger.logError(TAG, e.getMessage());
                }

                return "";
            }

            @Override
            protected void onPostExecute(String aLong) {
                super.onPostExecute(aLong);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void adjustDownloadThreadNum(int i) {
    }

    @Override
    public void onDestroy() {
        Logger.logInfoArgs(TAG, "download service onDestroy");
        EventBus.getDefault().unregister(this);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each queued or downloading package is recorded and then paused, so resumeCollectedTasks can
     * later start exactly this set.
     */
    public synchronized void refreshWorkingTasks() {
        tasks.clear();
        List<InstallationPackage> activeTasks = DownloadFacade.getInstance().getAllPackages();
        for (InstallationPackage task : activeTasks) {
            if (task.isQueuedOrDownloading()) {
                tasks.add(task);
                task.pauseOrAppoint(false, false);
            }
        }
    }

    /**
     * Starts every recorded package; calling it again without a refresh starts the same packages
     * again.
     */
    public synchronized void resumeCollectedTasks() {
        for (InstallationPackage task : tasks) {
            task.start();
        }
    }
}
