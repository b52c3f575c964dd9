/*
 * Keeps the app's in-memory registry of installation packages and the queues that feed
 * DownloadService, filled from the download content provider. Every known package lives in mMapAll
 * under a version:package:source key. Packages attached as tasks also go into mMap and mTaskList.
 * Those waiting to start sit in mIdleTaskList. Attach methods re-insert a package into the task
 * collections, queue it and usually start the service, while detach methods take it out again.
 * init loads provider rows once, and queryDownloadingDb rebuilds the downloading and finished
 * lists and posts them on EventBus under the three tag constants.
 */
package cn.dradaria.neostore.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.data.DownloadItem;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.service.DownloadService;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.utils.NeoLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simple.eventbus.EventBus;

public class InstallationPackageMgr {
    /**
     * Tags passed to EventBus.post at the end of queryDownloadingDb; subscribers must use the same
     * strings to receive each list.
     */
    public static final String GET_DOWNLOAD_DATA = "getDownloadData";
    public static final String GET_DOWNLOADING_DATA = "getDownloadingData";
    public static final String GET_DOWNLOADED_DATA = "getDownloadedData";
    private static final String TAG = "InstallationPackageMgr";
    /**
     * Created lazily in getInstance under the class lock; the private constructor makes
     * getInstance the only way to get an instance.
     */
    private static InstallationPackageMgr sInstance;
    /**
     * Assigned in getInstance just before the instance is created, so every instance method that
     * queries the provider can rely on it being set.
     */
    private static ContentResolver sContentResolver;
    /**
     * Attached tasks by getKey, kept in step with mTaskList: each attach path puts into both, and
     * detachInstallPackage removes from both. Insertion order is kept by the LinkedHashMap.
     */
    private LinkedHashMap<String, InstallationPackage> mMap =
            new LinkedHashMap<String, InstallationPackage>();
    /**
     * A copy-on-write list, so callers iterating getInstallationPkgList see a snapshot and get no
     * ConcurrentModificationException while tasks are attached or detached.
     */
    private CopyOnWriteArrayList<InstallationPackage> mTaskList =
            new CopyOnWriteArrayList<InstallationPackage>();
    /**
     * Packages queued for DownloadService to start. isHasDownloadIdlTask and
     * startDownloadWhenStartUp only check whether it is empty.
     */
    private CopyOnWriteArrayList<InstallationPackage> mIdleTaskList =
            new CopyOnWriteArrayList<InstallationPackage>();
    /**
     * Every package seen, attached or not, keyed by getKey; getInstallPackage reads from here, so
     * lookups also find finished or detached packages.
     */
    private HashMap<String, InstallationPackage> mMapAll =
            new HashMap<>();
    /**
     * Makes startDownloadWhenStartUp act only on its first call for this instance.
     */
    private boolean mHasStartDownload;
    private InstallationPackage mScoreInstallationPackage;

    private InstallationPackageMgr() {
    }

    /**
     * True when the map already holds the getKey key built from this package's version code,
     * package name and source.
     */
    private boolean containInstallPackage(HashMap<String, InstallationPackage> map,
                                          InstallationPackage installationPackage) {
        String key = getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                installationPackage.getSource());
        return map.containsKey(key);
    }

    /**
     * The resolver is stored before the instance exists, so a newly created instance can already
     * use it.
     */
    public static InstallationPackageMgr getInstance() {
        synchronized (InstallationPackageMgr.class) {
            if (sInstance == null) {
                sContentResolver = AppContext.getInstance().getContentResolver();
                sInstance = new InstallationPackageMgr();
            }
        }
        return sInstance;
    }

    /**
     * Example: version 12, package "com.x.y" and source "ad_source" give "12:com.x.y:nubia", the
     * same key as a store download of that version. Any other source is used as is, and a null
     * source becomes "12:com.x.y:null" through string concatenation.
     */
    private String getKey(int versionCode, String packageName, String downloadSource) {
        // 广告来源与商店来源共用同一个key
        String source = "ad_source";
        if (TextUtils.equals(downloadSource, source)) {
            source = "nubia";
        } else {
            source = downloadSource;
        }
        return versionCode + ":" + packageName + ":" + source;
    }

    private void startDownloadService() {
        DownloadService.startDownloadService(AppContext.getInstance(),
                "action_start_package");
    }

    /**
     * Keeps the first object registered for a key; a later package with the same key is ignored,
     * so holders of the earlier object keep seeing updates to it.
     */
    public void addInstallPackage(InstallationPackage installationPackage) {
        if (!(containInstallPackage(mMapAll, installationPackage))){
            String key = getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                    installationPackage.getSource());
            mMapAll.put(key, installationPackage);
        }
    }

    /**
     * Unlike addInstallPackage, this swaps in the given object for its key; a null package is
     * ignored.
     */
    void addReplaceInstallPackage(InstallationPackage installationPackage) {
        if (installationPackage != null) {
            detachInstallPackage(mMapAll, installationPackage);
            String key = getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                    installationPackage.getSource());
            mMapAll.put(key, installationPackage);
        }
    }

    public void attachInstallPackage(InstallationPackage installationPackage) {
        attachInstallPackage(installationPackage, true);
    }

    /*package*/synchronized void attachReplaceInstallPackage(InstallationPackage installationPackage) {
        if (installationPackage != null) {
            detachInstallPackage(installationPackage);
            String key = getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                    installationPackage.getSource());
            mMap.put(key, installationPackage);
            mTaskList.add(installationPackage);
        }
    }

    /**
     * Clears the auto-update flag because this is the user path, then stops if already downloading
     * so a running task is not queued twice. Finished downloads are flagged and still queued.
     * Passing false lets bulk callers start the service once at the end.
     */
    public void attachInstallPackage(InstallationPackage installationPackage, boolean autoStartService) {
        if (installationPackage != null) {
            attachReplaceInstallPackage(installationPackage);
            installationPackage.setAutoUpdate(false);
            if (installationPackage.isDownloading()) {
                return;
            }
            if (installationPackage.isDownloadSuccess()) {
                installationPackage.setHasDownloaded(true);
            }
            mIdleTaskList.add(installationPackage);
            if (autoStartService) {
                startDownloadService();
            }
        }
    }

    /**
     * Starts the service even when the package was null or already downloading, because the start
     * is not conditional on what attachInstallPackage did.
     */
    public void attachStartInstallPackage(InstallationPackage installationPackage) {
        attachInstallPackage(installationPackage, false);
        DownloadService.startDownloadService(AppContext.getInstance(), "action_start_package");
    }

    /**
     * Auto-update path. Unlike attachInstallPackage, it leaves an existing task for the same key
     * in place instead of replacing it. A finished download whose file is still present is
     * installed at once rather than queued.
     */
    public void autoAttachInstallPackage(InstallationPackage installationPackage) {
        if ((installationPackage.isDownloading())
                || installationPackage.getStatus()
                == InstallationPackageStatus.STATUS_IN_INSTALLTION
                || installationPackage.getAppStatus() == AppStatus.STATUS_ILLEGAL_APPLICATION){
            // 下载中、安装中或非法应用
            return;
        }

        // Set before installing or queuing so autoPauseInstallPackage can later find and pause
        // this package.
        installationPackage.setAutoUpdate(true);
        if (installationPackage.getStatus() == InstallationPackageStatus.STATUS_SUCCESS
                && installationPackage.isFileExists()) {
            // 下载完成
            installationPackage.install(true);
            return;
        }

        synchronized (this) {
            if (!(containInstallPackage(mMap, installationPackage))) {
                String key = getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                        installationPackage.getSource());
                mMap.put(key, installationPackage);
                mTaskList.add(installationPackage);
            }
        }

        // Queued and the service started whether or not the key was already in mMap.
        mIdleTaskList.add(installationPackage);
        startDownloadService();
    }

    /**
     * An empty list returns without starting the service. Each autoAttachInstallPackage call may
     * start the service itself, and it is started once more after the loop.
     */
    public void autoAttachInstallPackageVersion(List<Version> versionList) {
        if (versionList.isEmpty()) {
            return;
        }

        for (Version version : versionList) {
            InstallationPackage installationPackage = version.createInstallationPackage();
            autoAttachInstallPackage(installationPackage);
        }
        startDownloadService();
    }

    /**
     * Pauses only packages marked auto-update that are downloading; user-started downloads keep
     * running.
     */
    public void autoPauseInstallPackage() {
        List<InstallationPackage> list = getInstallationPkgList();
        if (list != null) {
            for (InstallationPackage item : list) {
                if (item.isAutoUpdate() && item.isDownloading()) {
                    item.pause(false, true);
                }
            }
        }
    }

    /**
     * Packages being installed are skipped, and finished downloads with an existing file are
     * installed instead of queued. A null list is allowed, and the service is still started at the
     * end.
     */
    public void bulkAttachInstallPackageVersion(List<Version> versionList) {
        if (versionList != null) {
            for (Version version : versionList) {
                InstallationPackage installationPackage = version.createInstallationPackage();
                if (installationPackage.getStatus()
                        == InstallationPackageStatus.STATUS_IN_INSTALLTION) {
                    continue;
                }

                if (installationPackage.getStatus() == InstallationPackageStatus.STATUS_SUCCESS
                        && installationPackage.isFileExists()) {
                    installationPackage.install(true);
                    continue;
                }
                attachInstallPackage(installationPackage, false);
            }
        }
        startDownloadService();
    }

    /**
     * Copies the caller's list first so the background task works on a fixed set even if the
     * caller changes its list later. Each item is detached before delete runs on the task's
     * thread.
     */
    public void bulkDeleteInstallPackage(List<InstallationPackage> itemList) {
        final List<InstallationPackage> items = new ArrayList<InstallationPackage>();
        items.addAll(itemList);
        BackgroundTask bgTask = new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                for (InstallationPackage item : items) {
                    detachInstallPackage(item);
                    item.delete();
                }
                items.clear();
            }
        });
        bgTask.start();
    }

    /**
     * Walks the list from last to first, and each attach appends to mTaskList, so input [A, B, C]
     * ends up as C, B, A at the tail of the task list.
     */
    public void continueAll(List<InstallationPackage> installationPackages) {
        if (installationPackages != null) {
            for (int i = installationPackages.size() - 1; i >= 0; i--) {
                attachInstallPackage(installationPackages.get(i), false);
            }
        }
        startDownloadService();
    }

    /**
     * Detaches first so the deleted package no longer appears in the task or idle lists.
     */
    public void deleteInstallPackage(InstallationPackage installationPackage) {
        detachInstallPackage(installationPackage);
        installationPackage.delete();
    }

    /**
     * Removes by key only; does nothing if the key is absent. Unlike the one-argument form it does
     * not lock the manager.
     */
    public void detachInstallPackage(Map<String, InstallationPackage> map,
                                     InstallationPackage installationPackage) {
        if (map.containsKey(getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                installationPackage.getSource()))) {
            map.remove(getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                    installationPackage.getSource()));
        }
    }

    /**
     * The map entry is removed by key, but the lists are cleared by equals on the given object. If
     * the key is absent, the lists are left untouched.
     */
    public synchronized void detachInstallPackage(InstallationPackage installationPackage) {
        if (mMap.containsKey(getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                installationPackage.getSource()))) {
            mMap.remove(getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                    installationPackage.getSource()));
            mTaskList.remove(installationPackage);
            mIdleTaskList.remove(installationPackage);
        }
    }

    /**
     * Reads mMapAll, not mMap, so it returns packages whether or not they are currently attached.
     */
    public InstallationPackage getInstallPackage(int versionCode, String packageName,
                                                 String downloadSource) {
        String key = getKey(versionCode, packageName, downloadSource);
        return mMapAll.get(key);
    }

    /**
     * Linear scan of attached tasks only; the id may match either the app id or the request id,
     * and the first match wins.
     */
    public InstallationPackage getInstallPackageById(long id) {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage pack : list) {
            if (pack.getAppId() == id || pack.getRequestId() == id) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; both list getters expose the manager's own collections.
     */
    public List<InstallationPackage> getInstallationPkgIdleList() {
        return mIdleTaskList;
    }

    public List<InstallationPackage> getInstallationPkgList() {
        return mTaskList;
    }

    /**
     * With null or no statuses every task is returned. Otherwise the inner break adds each task at
     * most once even if a status is repeated. The result is always a new list.
     */
    public List<InstallationPackage> getPackagesByStatus(InstallationPackageStatus... statuses) {
        List<InstallationPackage> list = new ArrayList<InstallationPackage>();
        if (statuses == null || statuses.length == 0) {
            list.addAll(getInstallationPkgList());
        } else {
            for (InstallationPackage item : getInstallationPkgList()) {
                for (InstallationPackageStatus status : statuses) {
                    if (item.getStatus() == status) {
                        list.add(item);
                        break;
                    }
                }
            }
        }
        return list;
    }

    public InstallationPackage getScoreInstallationPackage() {
        return mScoreInstallationPackage;
    }

    /**
     * Runs only while mMapAll is empty, so once any package has been added, from here or
     * elsewhere, later calls do nothing.
     */
    public synchronized void init() {
        if (mMapAll.size() > 0) {
            return;
        }
        Cursor cursor = sContentResolver.query(Uri.parse("content://cn.dradaria.externdevice/download"), null,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                InstallationPackage installationPackage = InstallationPackage.buildFromCursor(
                        cursor);
                NeoLog.logFormat(TAG, "init app %s status is %s ", installationPackage.getAppName(), installationPackage.getStatus());
                long fileSize = installationPackage.getFileSize();
                long currentSize = installationPackage.getCurrentSize();
                // Because mMapAll starts empty, memInstallationPackage can only come from an
                // earlier row with the same key. Its status and sizes are taken from this row when
                // this row is a download task with progress and the earlier one is not.
                if (installationPackage.isADownloadTask() && currentSize > 0 && fileSize > 0) {
                    InstallationPackage memInstallationPackage = getInstallPackage(
                            installationPackage.getVersionCode(),
                            installationPackage.getPackageName(),
                            installationPackage.getSource());
                    if (memInstallationPackage != null && !memInstallationPackage.isADownloadTask()) {
                        memInstallationPackage.setStatus(installationPackage.getStatus());
                        memInstallationPackage.setFileSizeIgnore(fileSize);
                        memInstallationPackage.setCurrentSize(currentSize);
                    }
                }
                // This row's object is stored only if its key is new; otherwise the earlier row's
                // object stays registered.
                addInstallPackage(installationPackage);
                // Looks up the task list by this row's app id, which matches either id field
                // there. Rows whose id is already attached are not attached again or given a new
                // status.
                InstallationPackage mem = getInstallPackageById(installationPackage.getAppId());
                if (mem == null) {
                    if (!(containInstallPackage(mMap, installationPackage))) {
                        String key = getKey(installationPackage.getVersionCode(), installationPackage.getPackageName(),
                                installationPackage.getSource());
                        mMap.put(key, installationPackage);
                        mTaskList.add(installationPackage);
                    }

                    // An auto-update download found still running at startup is set to paused.
                    if (installationPackage.isAutoUpdate() && installationPackage.isDownloading()) {
                        installationPackage.setStatus(InstallationPackageStatus.STATUS_PAUSE);
                    }

                    // On Wi-Fi, rows that isDownloadingAndAppoint accepts are set to
                    // waiting-for-Wi-Fi and attached without starting the service. Off Wi-Fi,
                    // downloading rows are set to waiting-for-Wi-Fi but not queued. The network
                    // type is refreshed separately for each test.
                    if ((AppContext.getInstance().refreshNetworkType() == NetWorkType.TYPE_WIFI) && installationPackage.isDownloadingAndAppoint()) {
                        installationPackage.setStatus(InstallationPackageStatus.STATUS_APPOINT);
                        attachInstallPackage(installationPackage, false);
                    } else if ((AppContext.getInstance().refreshNetworkType() != NetWorkType.TYPE_WIFI) && installationPackage.isDownloading()) {
                        installationPackage.setStatus(InstallationPackageStatus.STATUS_APPOINT);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Clears auto-update as a user action. It installs from the existing file, or otherwise queues
     * a download through attachInstallPackage, which also starts the service.
     */
    public void installPackage(InstallationPackage installationPackage) {
        installationPackage.setAutoUpdate(false);
        if (installationPackage.isFileExists()) {
            installationPackage.install(true);
        } else {
            attachInstallPackage(installationPackage);
        }
    }

    /**
     * Logs each task under the "WidgetService" tag until the first one that isADownloadTask
     * accepts, then returns true.
     */
    public boolean isHasADownloadingTask() {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage downloadTask : list) {
            InstallationPackageStatus status = downloadTask.getStatus();
            NeoLog.log("WidgetService", downloadTask.getAppName() + " isHasADownloadingTask status " + status);
            if (downloadTask.isADownloadTask()) {
                return true;
            }
        }
        return false;
    }

    /*
     * @param checkDataAllowed:为true时只统计允许使用流量的等待任务
     */
    public boolean isHasAppointTask(boolean checkDataAllowed) {
        // With checkDataAllowed false any waiting-for-Wi-Fi task counts; with true, only those
        // whose isDataAllowed is true.
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage downloadTask : list) {
            if (downloadTask.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                if (!checkDataAllowed || downloadTask.isDataAllowed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while any package is queued and not yet removed from the idle list.
     */
    public boolean isHasDownloadIdlTask() {
        return !getInstallationPkgIdleList().isEmpty();
    }

    public boolean isHasDownloadOrErrorTask() {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage item : list) {
            if (item.isDownloading() || item.isDownloadError()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only paused and waiting-for-Wi-Fi tasks, not active downloads.
     */
    public boolean isHasDownloadTask() {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage item : list) {
            if (item.getStatus() == InstallationPackageStatus.STATUS_PAUSE ||
                    item.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasDownloadingTask() {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage downloadTask : list) {
            if (downloadTask.isDownloading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On Android 8.0 (API 26) and later, a task counts if isForegroundWorking or isWorking is
     * true; on older releases only isWorking is checked.
     */
    public boolean isHasForegroundWorkingTask() {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage task : list) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && task.isForegroundWorking()) {
                return true;
            }
            if (task.isWorking()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasWorkingTask() {
        List<InstallationPackage> list = getInstallationPkgList();
        for (InstallationPackage downloadTask : list) {
            if (downloadTask.isWorking()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the given list, not the registry, and pauses only items that are downloading.
     */
    public void pauseAll(List<InstallationPackage> installationPackages) {
        if (installationPackages != null) {
            for (InstallationPackage item : installationPackages) {
                if (item.isDownloading()) {
                    item.pause(true, true);
                }
            }
        }
    }

    /**
     * Re-attaching first keeps the package registered and off the idle queue, so the service will
     * not restart it. Clearing auto-update marks the pause as user-driven.
     */
    public void pauseInstallPackage(InstallationPackage installationPackage) {
        attachReplaceInstallPackage(installationPackage);
        installationPackage.setAutoUpdate(false);
        installationPackage.pause(true, true);
    }

    public void queryDownloadingDb() {
        queryDownloadingDb(false);
    }

    /**
     * Checks attached tasks first. Otherwise it loads the registry if empty, then takes the first
     * provider row whose app_id or request_id equals the id. An mMapAll object with the same key
     * is preferred over the new one, so callers share the registered instance. Returns null when
     * no row matches.
     */
    public InstallationPackage queryInstallPackageByAppId(long appId) {
        InstallationPackage pack = getInstance().getInstallPackageById(appId);
        if (pack != null) {
            return pack;
        }
        init();
        Cursor cursor = null;
        InstallationPackage ip = null;
        try {
            cursor = sContentResolver.query(
                    Uri.parse("content://cn.dradaria.externdevice/download"),
                    null, "app_id =? OR request_id =?",
                    new String[]{String.valueOf(appId), String.valueOf(appId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                ip = InstallationPackage.buildFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (ip == null) {
            return null;
        }

        InstallationPackage result = getInstallPackage(ip.getVersionCode(), ip.getPackageName(),
                ip.getSource());
        if (result != null) {
            ip = result;
        }

        return ip;
    }

    /**
     * Observer management is delegated to the package itself; the manager keeps no observer list.
     */
    public void registerInstallPackageListener(InstallationPackage installationPackage,
                                               IApkDownloadObserver observer) {
        installationPackage.addObserver(observer);
    }

    /**
     * Same as attachInstallPackage, including the service start.
     */
    public void resumeInstallPackage(InstallationPackage installationPackage) {
        attachInstallPackage(installationPackage);
    }

    public void setScoreInstallationPackage(InstallationPackage scoreInstallationPackage) {
        mScoreInstallationPackage = scoreInstallationPackage;
    }

    /**
     * The flag is set before the idle check, so if nothing was queued on the first call, later
     * calls still will not start the service.
     */
    public void startDownloadWhenStartUp() {
        if (!mHasStartDownload) {
            mHasStartDownload = true;
            if (isHasDownloadIdlTask()) {
                startDownloadService();
            }
        }
    }

    public void unregisterInstallPackageListener(InstallationPackage installationPackage,
                                                 IApkDownloadObserver observer) {
        installationPackage.removeObserver(observer);
    }

    /**
     * First pass: rows not yet successful, newest _id first, build the downloading list. Second
     * pass: all rows, most recently updated first, build the finished list. Both lists are then
     * turned into grouped DownloadItems and posted.
     */
    public void queryDownloadingDb(boolean gameSpace) {
        List<InstallationPackage> apkDownloadingList = new ArrayList<>();
        List<InstallationPackage> apkFinishList = new ArrayList<>();
        Cursor cursor = sContentResolver.query(
                Uri.parse("content://cn.dradaria.externdevice/download"),
                null, "status !=?",
                new String[]{InstallationPackageStatus.STATUS_SUCCESS.name()}, "_id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                InstallationPackage installPkg = InstallationPackage.buildFromCursor(cursor);
                NeoLog.logFormat("queryDownloading appName = %s appStatus = %s",
                        installPkg.getAppName(), installPkg.getStatus());
                InstallationPackage packageItem = getInstallPackage(installPkg.getVersionCode(),
                        installPkg.getPackageName(), installPkg.getSource());
                // A download task unknown to the registry is registered, attached without starting
                // the service, and listed as downloading.
                if (packageItem == null && installPkg.isADownloadTask()) {
                    addInstallPackage(installPkg);
                    attachInstallPackage(installPkg, false);
                    if (!apkDownloadingList.contains(installPkg)) {
                        apkDownloadingList.add(installPkg);
                    }
                } else if (packageItem != null && !apkDownloadingList.contains(
                        packageItem) && packageItem.getStatus()
                        != InstallationPackageStatus.STATUS_IN_INSTALLTION) {
                    // A known package is listed if it is itself a download task. If only the row
                    // is a download task, the row's status and progress are copied into the
                    // registered object before it is listed.
                    if (packageItem.isADownloadTask()) {
                        apkDownloadingList.add(packageItem);
                    } else if (installPkg.isADownloadTask()) {
                        packageItem.setStatus(installPkg.getStatus());
                        long fileSize = installPkg.getFileSize();
                        long currentSize = installPkg.getCurrentSize();
                        // The file size is copied only when both sizes are positive; the current
                        // size is copied in every case.
                        if (currentSize > 0 && fileSize > 0) {
                            packageItem.setFileSizeIgnore(fileSize);
                        }
                        packageItem.setCurrentSize(currentSize);
                        apkDownloadingList.add(packageItem);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = sContentResolver.query(
                Uri.parse("content://cn.dradaria.externdevice/download"),
                null, null, null, "update_time DESC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                InstallationPackage installPkg = InstallationPackage.buildFromCursor(cursor);
                NeoLog.logFormat("queryDownloading success appName = %s appStatus = %s",
                        installPkg.getAppName(), installPkg.getStatus());
                InstallationPackage item = getInstallPackage(installPkg.getVersionCode(),
                        installPkg.getPackageName(), installPkg.getSource());
                // A known package keeps its registered object, so its observers see changes; only
                // the current time is taken from the row.
                if (item == null) {
                    addInstallPackage(installPkg);
                } else {
                    item.setCurrentTime(installPkg.getCurrentTime());
                    installPkg = item;
                }
                NeoLog.logFormat("queryDownloading success memory appName = %s appStatus = %s",
                        installPkg.getAppName(), installPkg.getStatus());
                if (!apkFinishList.contains(installPkg)) {
                    // Status is refreshed before the success check. A download counts as finished
                    // if its APK file exists or getAppStatus returns anything other than
                    // STATUS_NO_INSTALLED.
                    installPkg.updateStatus();
                    File file = new File(installPkg.buildApkPath());
                    if (installPkg.isDownloadSuccess() && (file.exists() || installPkg.getAppStatus() != AppStatus.STATUS_NO_INSTALLED)) {
                        apkFinishList.add(installPkg);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        DownloadEventData downloadEventData;
        ArrayList<DownloadItem> list = new ArrayList<>();
        // 记录每个title在列表中的位置
        HashMap<String, Integer> hashMap = new HashMap<>();
        // The hash map records where each group's title starts. Example: 2 downloading and 3
        // finished with gameSpace true gives {going_on: 0, has_finished: 2}, five items, and group
        // counts 2 and 3.
        int size1 = apkDownloadingList.size();
        if (size1 > 0) {
            // title是正在下载
            String going_on = AppContext.getAppResources().getString(R.string.going_on_1);
            int i;
            hashMap.put(going_on, 0);
            for (i = 0; i < size1; i++) {
                DownloadItem item = new DownloadItem();
                item.setInstallationPackage(apkDownloadingList.get(i));
                item.setTitle(going_on);
                item.setGroupCount(size1);
                item.setGroupType(0);
                list.add(item);
            }
        }
        // Finished items are added to the grouped list only when gameSpace is true, but the
        // finished list is posted under GET_DOWNLOADED_DATA in both cases.
        if (gameSpace) {
            // 已完成的条目排在正在下载之后
            int size2 = apkFinishList.size();
            if (size2 > 0) {
                // title已完成
                String has_finished_text = AppContext.getAppResources().getString(R.string.has_finished_1);
                int i;
                hashMap.put(has_finished_text, list.size());
                for (i = 0; i < size2; i++) {
                    DownloadItem item = new DownloadItem();
                    item.setInstallationPackage(apkFinishList.get(i));
                    item.setTitle(has_finished_text);
                    item.setGroupCount(size2);
                    item.setGroupType(1);

                    list.add(item);
                }
            }
        }
        // 将结果发出去
        downloadEventData = new DownloadEventData(list, hashMap);
        downloadEventData.setGameSpace(gameSpace);
        EventBus.getDefault().post(downloadEventData, GET_DOWNLOAD_DATA);
        EventBus.getDefault().post(apkDownloadingList, GET_DOWNLOADING_DATA);
        EventBus.getDefault().post(apkFinishList, GET_DOWNLOADED_DATA);
    }


    /**
     * Inner non-static class, so each instance is tied to a manager. It carries the flat item list
     * plus a map from group title to that group's first index.
     */
    public class DownloadEventData {
        private HashMap<String, Integer> mHashMap;
        private ArrayList<DownloadItem> mAll;
        public boolean isGameSpace = false;

        public void setGameSpace(boolean gameSpace) {
            isGameSpace = gameSpace;
        }

        /**
         * Stores the given list and map as they are, with no copy made.
         */
        public DownloadEventData(ArrayList<DownloadItem> list, HashMap<String, Integer> stringListHashMap) {
            this.mAll = list;
            this.mHashMap = stringListHashMap;
        }

        public void setAll(ArrayList<DownloadItem> all) {
            mAll = all;
        }

        public void setHashMap(HashMap<String, Integer> hashMap) {
            mHashMap = hashMap;
        }

        public ArrayList<DownloadItem> getAll() {
            return mAll;
        }

        public HashMap<String, Integer> getHashMap() {
            return mHashMap;
        }
    }
}
