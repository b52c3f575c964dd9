/*
 * Gives callers one singleton entry point to the download library. Most instance methods pass
 * straight through to InstallationPackageManager.getInstance() or to the InstallationPackage
 * itself. The static send methods hand action strings and optional Bundle extras to
 * DownloadService. init stores the Context in a static field and replaces the settings;
 * sendAction, sendActionWithExtras and startPackage read that static Context, which stays null
 * until init runs. startPackage joins the two paths: it enqueues the package through the manager
 * without notification, then sends ACTION_START_PACKAGE to the service.
 */
package cn.dradaria.downloadlib.model;

import android.content.Context;
import android.os.Bundle;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.service.DownloadService;
import cn.dradaria.downloadlib.utils.DownloadSettings;
import cn.dradaria.downloadlib.volley.toolbox.DownloadPart;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadFacade {
    /**
     * Action and extra keys that callers hand to DownloadService through the static send methods;
     * only the string values are defined here.
     */
    public static final String ACTION_NET_CHANGE_WIFI = "action_net_change_wifi";
    public static final String EXTRA_TRANS_FROM_MOBILE = "extra_trans_from_mobile";
    public static final String ACTION_NET_CHANGE_MOBILE = "action_net_change_mobile";
    public static final String ACTION_NET_CHANGE_NO_NET = "action_net_change_no_net";
    public static final String ACTION_START_PACKAGE = "action_start_package";
    public static final String ACTION_AUTO_UPDATE_START_PACKAGE = "action_auto_update_start_package";
    public static final String ACTION_START_PACKAGE_CONDITION = "action_start_package_condition";
    public static final String ACTION_START_PACKAGE_APPOINT = "action_start_package_appoint";
    public static final String EXTRA_CLEAR_DATAALLOW="extra_clear_dataallow";
    public static final String ACTION_START_PACKAGE_CANCEL = "action_start_package_cancel";
    /**下载线程数的修改**/
    public static final String ACTION_ADJUST_DOWNLOAD_THREAD_NUM = "action_adjust_download_thread_num";
    public static final String ACTION_TEMPERATURE_CHANGE = "action_temperature_change";
    public static final String ACTION_GAME_MODE_SWITCH = "action_game_mode_switch";
    public static final String REFRESH_NOTIFICATION = "refresh_notification";

    /**
     * 恢复下载动作
     */
    public static final String ACTION_RESUME_DOWNLOAD = "cn.dradaria.neostore.RESUME_DOWNLOAD";
    /**
     * 暂停下载动作
     */
    public static final String ACTION_PAUSE_DOWNLOAD = "cn.dradaria.neostore.PAUSE_DOWNLOAD";
    /**
     * 删除下载动作
     */
    public static final String ACTION_DELETE_DOWNLOAD = "cn.dradaria.neostore.DELETE_DOWNLOAD";

    /**
     * Starts as a default DownloadSettings and is replaced by whatever init receives;
     * getDownloadConfig returns the current object.
     */
    private DownloadSettings downloadConfig = new DownloadSettings();

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DownloadFacade instance;
    /**
     * Static, so the Context stored by the instance method init is also visible to the static send
     * methods.
     */
    private static Context context;

    /**
     * Private so getInstance is the only way to obtain a DownloadFacade.
     */
    private DownloadFacade() {

    }

    public static void startDownloadService(Context context, String action) {
        DownloadService.startService(context, action);
    }

    public static void sendToService(Context context, String action, Bundle bundle) {
        DownloadService.startServiceWithExtras(context, action, bundle);
    }

    /**
     * Uses the Context stored by init rather than one passed in, unlike startDownloadService, so
     * it depends on init having run.
     */
    public static void sendAction(String action) {
        DownloadService.startService(DownloadFacade.getContext(), action);
    }


    public static void sendActionWithExtras(String action, Bundle extra) {
        DownloadService.startServiceWithExtras(DownloadFacade.getContext(), action, extra);
    }


    public static Context getContext() {
        return context;
    }


    /**
     * The null check and construction sit inside a lock on the class, so two threads cannot both
     * see null and build two facades.
     */
    public static DownloadFacade getInstance() {
        synchronized (DownloadFacade.class) {
            if (instance == null) {
                instance = new DownloadFacade();
            }
        }

        return instance;
    }


    public static boolean isSupported() {
        return false;
    }


    /**
     * 下载工具重置
     */
    public void reset() {
        // Resets by pausing all downloads in the manager.
        InstallationPackageManager.getInstance().pauseAllDownloads();
    }

    public void pausePackages(List<InstallationPackage> packages) {
        InstallationPackageManager.getInstance().pauseDownloads(packages);
    }

    /**
     * Wraps the one package in an immutable single-element list so the same manager call as
     * pausePackages serves both.
     */
    public void pausePackage(InstallationPackage installationPackage) {
        InstallationPackageManager.getInstance().pauseDownloads(java.util.Collections.singletonList(installationPackage));
    }

    public List<List<InstallationPackage>> getGroupedPackages() {
        return InstallationPackageManager.getInstance().classifyDownloads();
    }

    public InstallationPackage getPackageById(long id) {
        return InstallationPackageManager.getInstance().findDownloadById(id);
    }

    public void addStatusListener(InstallationPackage installationPackage, StatusListener listener) {
        InstallationPackageManager.getInstance().setListener(installationPackage, listener);
    }

    public void removePackage(String packageName) {
        InstallationPackageManager.getInstance().removeCanceledPackageByName(packageName);
    }

    /**
     * Counterpart of registerCallbacks: both key the manager's multi-thread task by package name
     * and version.
     */
    public void removePackageVersion(String packageName, long version) {
        InstallationPackageManager.getInstance().removeMultiThreadTask(packageName, version);
    }

    /**
     * Deletes packages one at a time, so an exception on one package stops the loop and leaves the
     * later packages untouched.
     */
    public void deletePackages(List<InstallationPackage> packages) {
        for (InstallationPackage installationPackage : packages) {
            InstallationPackageManager.getInstance().deleteDownload(installationPackage);
        }
    }

    public void deletePackage(InstallationPackage installationPackage) {
        InstallationPackageManager.getInstance().deleteDownload(installationPackage);
    }

    public void refreshAll() {
        InstallationPackageManager.getInstance().initFromDatabase();
    }

    public void removeStatusListener(InstallationPackage installationPackage, StatusListener listener) {
        InstallationPackageManager.getInstance().bindDownloadListener(installationPackage, listener);
    }

    public void updateVersion(InstallationPackage installationPackage, VersionBean versionBean) {
        installationPackage.updateInstallPackageInfo(versionBean);
    }

    public void updateStatus(InstallationPackage installationPackage, InstallationPackageStatus status, boolean notifyChange) {
        installationPackage.setStatusNotify(status, notifyChange);
    }

    /**
     * Goes through updateStatus with notifyChange passed as false.
     */
    public void markInstallFinished(InstallationPackage installationPackage) {
        updateStatus(installationPackage, InstallationPackageStatus.STATUS_INSTALL_FINISH, false);
    }

    public void addPackage(InstallationPackage installationPackage) {
        InstallationPackageManager.getInstance().registerDownload(installationPackage);
    }

    public void registerCallbacks(Context context, String packageName, long version, ConcurrentLinkedQueue<DownloadPart> callbacks) {
        InstallationPackageManager.getInstance().addMultiThreadTask(context, packageName, version, callbacks);
    }

    /**
     * The single-argument form passes true to attachDownloadWithNotify, while startPackage uses
     * the two-argument form with false.
     */
    public void enqueuePackage(InstallationPackage installationPackage) {
        InstallationPackageManager.getInstance().attachDownloadWithNotify(installationPackage, true);
    }

    public void enqueuePackage(InstallationPackage installationPackage, boolean flag) {
        InstallationPackageManager.getInstance().attachDownloadWithNotify(installationPackage, flag);
    }

    /**
     * 加入队列并通知服务开始下载
     */
    public void startPackage(InstallationPackage installationPackage) {
        // Enqueue first so the package is already attached to the manager when the service handles
        // ACTION_START_PACKAGE.
        enqueuePackage(installationPackage, false);
        sendAction(ACTION_START_PACKAGE);
    }

    public void destroy() {
    }

    public void cancelPackage(InstallationPackage installationPackage) {
        installationPackage.cancelDownload();
    }

    public DownloadSettings getDownloadConfig() {
        return downloadConfig;
    }

    public InstallationPackage getPackage(int type, String packageName, String versionName) {
        return InstallationPackageManager.getInstance().findPending(type, packageName, versionName);
    }

    public InstallationPackage getPackageByName(String packageName) {
        return InstallationPackageManager.getInstance().findByPackageName(packageName);
    }

    public List<InstallationPackage> getAllPackages() {
        return InstallationPackageManager.getInstance().getAllDownloads();
    }

    public List<InstallationPackage> getActivePackages() {
        return InstallationPackageManager.getInstance().getAttachedDownloads();
    }

    public ConcurrentLinkedQueue<DownloadPart> getCallbacks(String packageName, long version) throws NullPointerException {
        return InstallationPackageManager.getInstance().getMultiThreadTask(packageName, version);
    }

    public List<InstallationPackage> getPackagesByStatus(InstallationPackageStatus... statuses) {
        return InstallationPackageManager.getInstance().getDownloadsByStatus(statuses);
    }

    /**
     * Must run before sendAction, sendActionWithExtras or startPackage because they read the
     * static Context set here; calling it again replaces both the Context and the settings for
     * every caller.
     */
    public void init(Context context, DownloadSettings downloadConfig) {
        DownloadFacade.context = context;
        this.downloadConfig = downloadConfig;
    }

    public void updatePackage(InstallationPackage installationPackage, boolean flag) {
        InstallationPackageManager.getInstance().attachDownloadWithNotify(installationPackage, flag);
    }

    public boolean hasDownloadingPackage() {
        return InstallationPackageManager.getInstance().isAnyDownloading();
    }

    public boolean checkPackages(boolean flag) {
        return InstallationPackageManager.getInstance().hasAppointedTask(flag);
    }

    public boolean hasWaitingPackage() {
        return InstallationPackageManager.getInstance().hasPendingDownload();
    }

    /**
     * True when at least one package has STATUS_PAUSE; an empty result from the manager gives
     * false.
     */
    public boolean hasPausedPackage() {
        return !InstallationPackageManager.getInstance().getDownloadsByStatus(InstallationPackageStatus.STATUS_PAUSE).isEmpty();
    }

    /**
     * Same check as hasPausedPackage, but for STATUS_FAILURE.
     */
    public boolean hasFailedPackage() {
        return !InstallationPackageManager.getInstance().getDownloadsByStatus(InstallationPackageStatus.STATUS_FAILURE).isEmpty();
    }

    public boolean isDownloading(String packageName) {
        // The first lookup guards against null so the second lookup can safely call
        // isQueuedOrDownloading; a name with no package gives false.
        return InstallationPackageManager.getInstance().findByPackageName(packageName) != null
                && InstallationPackageManager.getInstance().findByPackageName(packageName).isQueuedOrDownloading();
    }

    /**
     * Attaches the whole list through the manager but, unlike startPackage, sends no action to the
     * service.
     */
    public void startPackages(List<InstallationPackage> packages) {
        InstallationPackageManager.getInstance().attachDownloads(packages);
    }

}
