/*
 * Keeps one shared, lazily built registry of installation-package downloads, filled from the
 * download content provider and kept in step with the multi-thread download parts. Building the
 * singleton loads non-failed rows into the in-memory maps, turning queued work into appointments
 * depending on network type. It also restores saved download parts from preferences or the
 * database. Callers then attach, pause, resume, delete or look up packages, and every map uses the
 * key versionCode:packageName:source. classifyDownloads re-reads the provider and sorts the rows
 * into downloading, finished and failed lists, preferring objects already in memory.
 */
package cn.dradaria.downloadlib.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.dradaria.downloadlib.data.DownloadResult;
import cn.dradaria.downloadlib.db.DownloadedPart;
import cn.dradaria.downloadlib.db.DownloadedPartsDbUtil;
import cn.dradaria.downloadlib.db.StoreContract;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.utils.NetWorkType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.dradaria.downloadlib.volley.toolbox.DownloadPart;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstallationPackageManager {

    private static final String LOG_TAG = "InstallationPackageMgr";
    public static final String DOWNLOADING_DATA_KEY = "getDownloadingData";
    public static final String DOWNLOADED_DATA_KEY = "getDownloadedData";
    public static final String DOWNLOAD_DATA_KEY = "getDownloadData";
    public static final String DOWNLOAD_FAILURE_DATA_KEY = "getDownloadFailureData";
    public static final String DOWNLOAD_AND_FAILURE_DATA_KEY = "getDownloadAndFailureData";
    public static final int DEFAULT_MODE = 2;
    private static InstallationPackageManager instance;
    private static ContentResolver contentResolver;
    public static final String PERSISTENT_KEY = "MULTI_THREAD_DOWNLOAD_INFO_PERSISTENT";
    /**
     * Registered downloads by composite key, in insertion order; its keys decide whether
     * unregisterDownload removes anything from allDownloads and attachedDownloads.
     */
    private LinkedHashMap<String, InstallationPackage> downloadsByKey = new LinkedHashMap<>();

    /**
     * Copy-on-write list of every registered package; the lookups and status checks below iterate
     * it without locking.
     */
    private CopyOnWriteArrayList<InstallationPackage> allDownloads = new CopyOnWriteArrayList<>();

    /**
     * Packages handed over to start downloading; an entry is added only when the package is not
     * already queued or downloading.
     */
    private CopyOnWriteArrayList<InstallationPackage> attachedDownloads = new CopyOnWriteArrayList<>();

    /**
     * Key-to-package map used to reuse an in-memory object for a provider row; unregisterDownload
     * never removes from it, so findPending still finds packages after removal.
     */
    private HashMap<String, InstallationPackage> pendingByKey = new HashMap<>();

    /**
     * Downloaded parts per DownloadedPart.makeKey key, mirroring the parts database; compound
     * operations also synchronize on this map.
     */
    public final Map<String, ConcurrentLinkedQueue<DownloadPart>> multiThreadTasks = new ConcurrentHashMap<>();

    /**
     * Entries added by removeMultiThreadTask, at most once each.
     */
    public final List<String> canceledPackages = new ArrayList<>();
    private boolean autoUpdateStarted = false;

    /**
     * pendingByKey is always empty at this point, so the database load always runs; getInstance
     * sets contentResolver before calling this, which initFromDatabase needs.
     */
    private InstallationPackageManager() {
        if (pendingByKey.isEmpty()) {
            initFromDatabase();
        }

        initMultiThreadParts(DownloadFacade.getContext());
    }


    /**
     * Reads saved parts JSON from the multi_download preferences; when present it is moved into
     * the parts database and the preference entry removed, otherwise parts come from the database.
     */
    private void loadMultiThreadTasks(Context context, String key) {
        String json = getPreferences(context).getString(key, "");
        // Cleared first, so a parse failure below leaves the map empty instead of holding stale
        // parts.
        multiThreadTasks.clear();
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<Map<String, ConcurrentLinkedQueue<DownloadPart>>>() {
                }.getType();
                java.util.Map<String, ConcurrentLinkedQueue<DownloadPart>> dbTasks = new Gson().fromJson(json, type);
                multiThreadTasks.putAll(dbTasks);
                DownloadedPartsDbUtil.getInstance().saveAllParts(multiThreadTasks);
                // Removing the key after saving means later starts take the database branch.
                getPreferences(context).edit().remove(key).apply();
            } catch (Exception ignore) {
            }
        } else {
            Map<String, ConcurrentLinkedQueue<DownloadPart>> dbTasks = DownloadedPartsDbUtil.getInstance().loadAllParts();
            multiThreadTasks.putAll(dbTasks);
        }
        Logger.logInfoArgs(LOG_TAG, "loadParts: " + multiThreadTasks.size());
        if (multiThreadTasks.size() > 0) {
            for (Map.Entry<String, ConcurrentLinkedQueue<DownloadPart>> entry : multiThreadTasks.entrySet()) {
                Logger.logInfoArgs(LOG_TAG, "load " + entry.getKey() + ", size: " + (entry.getValue() == null ? "0" : entry.getValue().size()));
            }
        }

    }

    /**
     * Turns the parts map into JSON and only logs it; if serialization throws, the empty string is
     * logged.
     */
    private void persistMultiThreadTasks() {
        String json = "";
        try {
            json = new Gson().toJson(this.multiThreadTasks);
        } catch (Exception e) {
            Logger.logError(LOG_TAG, e.getMessage());
        }
        Logger.logInfoArgs(LOG_TAG, "persistentMultiThreadDownloadTasks: " + json);
    }

    /**
     * Returns one package per package name. Rows arrive newest update first, and a later row
     * replaces an earlier one only when its versionCode is higher. For example, rows A v3 then A
     * v5 leave only A v5, moved to the end of the list. With equal version codes the most recently
     * updated row wins.
     */
    private List<InstallationPackage> queryLatestDownloads() {
        List<InstallationPackage> packages = new ArrayList<>();
        Map<String, InstallationPackage> temp = new HashMap<>();
        String sortOrder = "update_time DESC";

        Cursor cursor = contentResolver.query(Uri.parse(StoreContract.downloadUri()), null, null, null, sortOrder);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                InstallationPackage info = InstallationPackage.buildFromCursor(cursor);
                if (info != null) {
                    String packageName = info.getPackageName();
                    if (temp.containsKey(packageName)) {
                        InstallationPackage pkg = temp.get(packageName);
                        if (pkg != null && info.getVersionCode() > pkg.getVersionCode()) {
                            packages.remove(pkg);
                            temp.put(packageName, info);
                            packages.add(info);
                        }
                    } else {
                        temp.put(packageName, info);
                        packages.add(info);
                    }
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return packages;
    }

    /**
     * For each STATUS_FAILURE row, adds the package to the downloading list passed in, preferring
     * the in-memory object for the same key; rows whose in-memory object is installing are
     * skipped.
     */
    private void reconcileFailedDownloads(List<InstallationPackage> items, List<InstallationPackage> downloading) {
        for (InstallationPackage pkg : items) {
            if (pkg == null) {
                continue;
            }

            if (pkg.getStatus() != InstallationPackageStatus.STATUS_FAILURE) {
                continue;
            }

            InstallationPackage runtime = findPending(pkg.getVersionCode(), pkg.getPackageName(),
                    pkg.getSourceOrDefault());
            // With no in-memory object, the row itself is registered and attached without a
            // broadcast.
            if (runtime == null && pkg.isFailed()) {
                registerPending(pkg);
                attachDownloadWithNotify(pkg, false);
                if (!downloading.contains(pkg)) {
                    downloading.add(pkg);
                }
            } else if (runtime != null && !downloading.contains(runtime)
                    && runtime.getStatus() != InstallationPackageStatus.STATUS_IN_INSTALLTION) {
                if (runtime.isFailed()) {
                    downloading.add(runtime);
                } else if (pkg.isFailed()) {
                    runtime.setStatus(pkg.getStatus());
                    runtime.setCurrentSize(pkg.getCurrentSize());
                    runtime.setFirstFailTime(pkg.getFirstFailTime());
                    downloading.add(runtime);
                }
            }
        }
    }

    /**
     * Sorts in ascending database id order; the comparator never returns 0.
     */
    private void sortByCreateTime(List<InstallationPackage> dPackages) {
        Collections.sort(dPackages, new Comparator<InstallationPackage>() {
            @Override
            public int compare(InstallationPackage pkg1, InstallationPackage pkg2) {
                return pkg1.getDbId() > pkg2.getDbId() ? 1 : -1;
            }
        });
    }

    private void sendStartBroadcast(boolean isAutoUpdate) {
        if (isAutoUpdate) {
            DownloadFacade.sendAction("action_auto_update_start_package");
        } else {
            DownloadFacade.sendAction("action_start_package");
        }
    }

    /**
     * True when the map holds the package's composite key, whatever object is stored there.
     */
    private boolean hasEntry(HashMap<String, InstallationPackage> map, InstallationPackage pkg) {
        return map.containsKey(buildKey(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault()));
    }

    /**
     * With isAutoUpdate, only appointments flagged isAutoUpdate count; otherwise any
     * STATUS_APPOINT package does.
     */
    public boolean hasAppointedTask(boolean isAutoUpdate) {

        List<InstallationPackage> downloads = getAllDownloads();
        for (InstallationPackage pkg : downloads) {
            if (pkg.getStatus() == InstallationPackageStatus.STATUS_APPOINT) {
                if (isAutoUpdate) {
                    if (pkg.isAutoUpdate()) {
                        return true;
                    }
                } else {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Attached means present in attachedDownloads, whatever its current status.
     */
    public boolean hasAttachedDownloads() {
        return !getAttachedDownloads().isEmpty();
    }

    /**
     * Also true for packages carrying the download error flag, unlike isAnyDownloading.
     */
    public boolean hasPendingDownload() {
        List<InstallationPackage> downloads = getAllDownloads();
        for (InstallationPackage pkg : downloads) {
            if (pkg.isQueuedOrDownloading() || pkg.isDownloadErrorFlag()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnyDownloading() {
        List<InstallationPackage> downloads = getAllDownloads();
        for (InstallationPackage pkg : downloads) {
            if (pkg.isQueuedOrDownloading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * From Android O (API 26), a package that is downloading or paused also counts as pending
     * install.
     */
    public boolean hasInstallPending() {
        List<InstallationPackage> downloads = getAllDownloads();
        for (InstallationPackage pkg : downloads) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pkg.isDownloadingOrPaused()) {
                return true;
            }
            if (pkg.isInstallingOrDownloading()) {
                return true;
            }

        }
        return false;
    }

    public boolean isCanceledPackage(String packageName) {
        return canceledPackages.contains(packageName);
    }

    /**
     * Only queued or downloading packages are touched; a null list is ignored.
     */
    public void pauseDownloads(List<InstallationPackage> packages) {
        if (packages != null) {
            for (InstallationPackage pkg : packages) {
                if (pkg.isQueuedOrDownloading()) {
                    pkg.pauseOrAppoint(true, true);
                }
            }
        }
    }

    public void pauseAllDownloads() {
        pauseActiveDownloads(getAllDownloads());
    }

    /**
     * Same as pauseDownloads but selects with isActive.
     */
    public void pauseActiveDownloads(List<InstallationPackage> packages) {
        if (packages != null) {
            for (InstallationPackage pkg : packages) {
                if (pkg.isActive()) {
                    pkg.pauseOrAppoint(true, true);
                }
            }
        }
    }

    /**
     * Re-registers the package under its key, then clears the auto-update flag before calling
     * pauseOrAppoint.
     */
    public void restartDownload(InstallationPackage pkg) {
        registerDownload(pkg);
        pkg.setAutoUpdate(false);
        pkg.pauseOrAppoint(true, true);
    }

    /**
     * Returns three lists in fixed order: index 0 downloading, 1 finished, 2 failed. It re-queries
     * the provider each time and may register or attach packages as a side effect.
     */
    public List<List<InstallationPackage>> classifyDownloads() {
        List<InstallationPackage> failedPkgs;
        List<InstallationPackage> downloadingPkgs = new ArrayList<>();
        List<InstallationPackage> successPkgs = new ArrayList<>();
        List<InstallationPackage> items = queryLatestDownloads();
        failedPkgs = new ArrayList<>();
        // Failed rows are handled first so their objects are registered before the in-progress
        // pass looks them up.
        reconcileFailedDownloads(items, failedPkgs);
        for (InstallationPackage pkg : items) {
            // Finished rows are left to the second pass.
            if (pkg == null || pkg.getStatus() == InstallationPackageStatus.STATUS_SUCCESS) {
                // pass complete packages
                continue;

            }
            InstallationPackage dPkg = findPending(pkg.getVersionCode(), pkg.getPackageName(),
                    pkg.getSourceOrDefault());
            // An in-progress row with no in-memory object becomes the in-memory object and is
            // attached without a broadcast.
            if (dPkg == null && pkg.isInProgress()) {
                registerPending(pkg);
                attachDownloadWithNotify(pkg, false);
                if (!downloadingPkgs.contains(pkg)) {
                    downloadingPkgs.add(pkg);
                }
            } else if (dPkg != null && !downloadingPkgs.contains(dPkg)
                    && dPkg.getStatus() != InstallationPackageStatus.STATUS_IN_INSTALLTION) {
                // 已在下载队列中，直接拿走则

                if (dPkg.isInProgress()) {
                    downloadingPkgs.add(dPkg);
                } else if (pkg.isInProgress()) {
                    dPkg.setStatus(pkg.getStatus());
                    dPkg.setCurrentSize(pkg.getCurrentSize());
                    dPkg.setFirstFailTime(pkg.getFirstFailTime());
                    downloadingPkgs.add(dPkg);
                }
            }
        }

        sortByCreateTime(downloadingPkgs);

        // 获取下载完成的
        for (InstallationPackage pkg : items) {
            if (pkg == null) {
                continue;

            }
            // Every non-null row, whatever its status, is registered here if its key is new;
            // otherwise the in-memory object takes the row's update time and replaces the row.
            InstallationPackage dPkg = findPending(pkg.getVersionCode(), pkg.getPackageName(),
                    pkg.getSourceOrDefault());
            if (dPkg == null) {
                registerPending(pkg);
            } else {
                dPkg.setUpdateTime(pkg.getUpdateTime());
                pkg = dPkg;
            }

            if (!successPkgs.contains(pkg)) {
                pkg.createAppStatus();
                File f = new File(pkg.getInstallFilePath());
                // Finished counts as success when the install file still exists or the app status
                // is anything other than not installed.
                if (pkg.isFinished() && (f.exists() || pkg.getAppStatus() != AppStatus.STATUS_NO_INSTALLED)) {
                    successPkgs.add(pkg);
                }
            }
        }
        ArrayList<DownloadResult> outList = new ArrayList<>();
        HashMap<String, Integer> indexMap = new HashMap<>();
        int total = downloadingPkgs.size() + failedPkgs.size();
        if (total > 0) {
            indexMap.put("进行中", 0);
            for (int i = 0; i < downloadingPkgs.size(); i++) {
                DownloadResult data = new DownloadResult();
                data.setModel(downloadingPkgs.get(i));
                data.setMessage("进行中");
                data.setCode(total);
                data.setExtra(0);
                outList.add(data);
            }
            for (int i = 0; i < failedPkgs.size(); i++) {
                DownloadResult data = new DownloadResult();
                data.setModel(failedPkgs.get(i));
                data.setMessage("进行中");
                data.setCode(total);
                data.setExtra(2);
                outList.add(data);
            }
        }

        List<List<InstallationPackage>> result = new ArrayList<>();
        result.add(downloadingPkgs);
        result.add(successPkgs);
        result.add(failedPkgs);
        return result;
    }

    /**
     * Creates the instance under the class lock. The resolver is assigned before construction
     * because the constructor queries the provider.
     */
    public static InstallationPackageManager getInstance() {
        synchronized (InstallationPackageManager.class) {
            if (instance == null) {
                contentResolver = DownloadFacade.getContext().getContentResolver();
                instance = new InstallationPackageManager();
            }
        }

        return instance;
    }

    /**
     * E.g. versionCode 12, package a.b, source s gives "12:a.b:s"; a null source becomes the text
     * "null".
     */
    private String buildKey(int versionCode, String packageName, String source) {
        return versionCode + ":" + packageName + ":" + source;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("multi_download", Context.MODE_PRIVATE);
    }

    /**
     * Checks memory first. On a miss it runs initFromDatabase, which does nothing if pendingByKey
     * already has entries. It then queries the provider for a row whose app_id or request_id
     * equals id. The first matching row is built, and the in-memory object with the same key is
     * returned in its place if there is one; null when no row matches.
     */
    public InstallationPackage findDownloadById(long id) {
        InstallationPackage pkg = getInstance().findById(id);
        if (pkg != null) {
            return pkg;
        } else {
            initFromDatabase();

        }

        Cursor cursor = null;

        try {
            String selection = "app_id =? OR request_id =?";
            String[] selectionArgs = new String[] { String.valueOf(id), String.valueOf(id) };

            cursor = contentResolver.query(Uri.parse(StoreContract.downloadUri()), null, selection, selectionArgs,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                pkg = InstallationPackage.buildFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (pkg == null) {
            return null;

        }
        InstallationPackage dPkg = findPending(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault());
        return dPkg != null ? dPkg : pkg;
    }

    /**
     * Adds the listener to the package itself; the manager keeps no listener state.
     */
    public void setListener(InstallationPackage pkg, StatusListener listener) {
        pkg.addStatusListener(listener);
    }

    public void removeCanceledPackageByName(String packageName) {
        Logger.logInfoArgs(LOG_TAG, "removeCanceledMultiThreadDownloadTaskByPackageName: " + packageName);
        if (canceledPackages.contains(packageName)) {
            canceledPackages.remove(packageName);
        }
    }

    /**
     * Drops the parts entry under the same makeKey key used by add and get, records the key in
     * canceledPackages, and starts an asynchronous delete of the saved parts.
     */
    public void removeMultiThreadTask(String packageName, long versionCode) {
        Logger.logDebugArgs(LOG_TAG, "removePartFromMultiThreadDownloadTaskByPackageName: " + packageName + ",versionCode: " + versionCode);
        String key = DownloadedPart.makeKey(packageName, versionCode);
        synchronized (multiThreadTasks) {
            if (multiThreadTasks.containsKey(key)) {
                multiThreadTasks.remove(key);
            }
        }
        if (!canceledPackages.contains(key)) {
            canceledPackages.add(key);
        }
        // Remove from DB
        DownloadedPartsDbUtil.getInstance().deletePartsAsync(packageName, versionCode);
        persistMultiThreadTasks();
    }


    public void enqueueDownload(InstallationPackage pkg) {
        attachDownload(pkg);
    }

    /**
     * Has an empty body; calling it changes nothing.
     */
    public void onDownloadUpdated(InstallationPackage pkg) {
    }

    /**
     * The flag is set before the check, so only the first call can broadcast even when nothing was
     * attached at that time.
     */
    public void startAutoUpdateOnce() {
        if (!autoUpdateStarted) {
            autoUpdateStarted = true;
            if (hasAttachedDownloads()) {
                sendStartBroadcast(true);
            }
        }
    }

    /**
     * Removes the listener from the package.
     */
    public void bindDownloadListener(InstallationPackage pkg, StatusListener listener) {
        pkg.removeStatusListener(listener);
    }

    /**
     * Keeps the first object registered for a key; registerDownload overwrites instead.
     */
    public void registerPending(InstallationPackage pkg) {
        if (!hasEntry(pendingByKey, pkg)) {
            pendingByKey.put(buildKey(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault()), pkg);
        }
    }

    /**
     * Replaces any earlier parts for the package and version in memory and asks the database to
     * replace them asynchronously; the context argument is not used.
     */
    public void addMultiThreadTask(Context context, String packageName, long versionCode, ConcurrentLinkedQueue<DownloadPart> downloadedParts) {
        Logger.logDebugArgs(LOG_TAG, "addMultiThreadDownloadTask: " + packageName);
        String key = DownloadedPart.makeKey(packageName, versionCode);
        synchronized (multiThreadTasks) {
            multiThreadTasks.put(key, downloadedParts);
        }
        // Save to DB
        DownloadedPartsDbUtil.getInstance().replacePartsAsync(packageName, versionCode, downloadedParts);
        persistMultiThreadTasks();
    }

    public void attachDownload(InstallationPackage pkg) {
        attachDownloadWithNotify(pkg, true);
    }

    /**
     * Always registers the package and clears its auto-update flag, even when it then returns
     * early because it is already queued or downloading. In that case nothing is attached and no
     * broadcast is sent.
     */
    public void attachDownloadWithNotify(InstallationPackage pkg, boolean sendBroadcast) {
        if (pkg != null) {
            registerDownload(pkg);
            pkg.setAutoUpdate(false);
            if (pkg.isQueuedOrDownloading()) {
                Logger.logInfoArgs(LOG_TAG, "pkg - " + pkg.getPackageName() + " is downloading, skip this attach operation - " + pkg.getStatus());
                return;
            }
            if (pkg.isFinished()) {
                pkg.setChecked(true);
            }
            // registerDownload first unregisters the key, which also removes this object from
            // attachedDownloads, so re-attaching the same object leaves a single entry.
            attachedDownloads.add(pkg);
            if (sendBroadcast) {
                sendStartBroadcast(false);
            }
        }
    }

    /**
     * Removing by key first keeps allDownloads and downloadsByKey in step; the new object then
     * overwrites the pendingByKey entry for that key.
     */
    void registerDownload(InstallationPackage pkg) {
        if (pkg != null) {
            unregisterDownload(pkg);
            downloadsByKey.put(buildKey(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault()), pkg);
            pendingByKey.put(buildKey(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault()), pkg);
            allDownloads.add(pkg);
        }
    }

    /**
     * Walks the list from last to first, so attachedDownloads receives them in reverse order; one
     * start broadcast is sent at the end, even for a null or empty list.
     */
    public void attachDownloads(List<InstallationPackage> packages) {
        if (packages != null) {
            for (int i = packages.size() - 1; i >= 0; i--) {
                InstallationPackage pkg = packages.get(i);
                attachDownloadWithNotify(pkg, false);
            }
        }
        sendStartBroadcast(false);
    }

    /**
     * Unregisters the package, finishes it, then cancels and deletes its saved parts; pendingByKey
     * still keeps the object.
     */
    public void deleteDownload(InstallationPackage pkg) {
        if (pkg != null) {
            removeDownload(pkg);
            pkg.finishDownload();
            removeMultiThreadTask(pkg.getPackageName(), pkg.getVersionCode());
        }
    }

    /**
     * Iterates a copy because deleteDownload removes from allDownloads. Only other objects with
     * the same package name and a status other than STATUS_DISCARD are deleted, whatever their
     * version or source.
     */
    public void deleteSamePackageDownloads(InstallationPackage pkg) {
        List<InstallationPackage> all = new ArrayList<>(allDownloads);
        for (InstallationPackage tmp : all) {
            if (tmp != pkg && tmp.getPackageName().equals(pkg.getPackageName())
                    && tmp.getStatus() != InstallationPackageStatus.STATUS_DISCARD) {
                Logger.logInfoArgs(LOG_TAG, "deleteInstallPackageIfSameByPackageName,"
                        + pkg.getPackageName() + ",current:" + pkg.getVersionCode() + "," + pkg.getSourceOrDefault()
                        + ",toDel:" + tmp.getVersionCode() + "," + tmp.getSourceOrDefault());
                deleteDownload(tmp);
            }
        }
    }

    /**
     * Does nothing unless the key is in downloadsByKey; the list removals use the given object.
     */
    public void unregisterDownload(InstallationPackage pkg) {
        if (downloadsByKey.containsKey(buildKey(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault()))) {
            this.downloadsByKey.remove(buildKey(pkg.getVersionCode(), pkg.getPackageName(), pkg.getSourceOrDefault()));
            this.allDownloads.remove(pkg);
            this.attachedDownloads.remove(pkg);
        }
    }

    public void removeDownload(InstallationPackage pkg) {
        unregisterDownload(pkg);
    }

    public InstallationPackage findPending(int versionCode, String packageName, String source) {
        return this.pendingByKey.get(buildKey(versionCode, packageName, source));
    }

    /**
     * Returns the first registered package whose app id or request id equals id.
     */
    public InstallationPackage findById(long id) {
        List<InstallationPackage> installationPackages = getAllDownloads();
        for (InstallationPackage pkg : installationPackages) {
            if (pkg.getAppId() == id || pkg.getRequestId() == id) {
                return pkg;
            }
        }
        return null;
    }

    public InstallationPackage findByPackageName(String packageName) {
        List<InstallationPackage> installationPackages = getAllDownloads();
        for (InstallationPackage pkg : installationPackages) {
            if (pkg.getPackageName().equals(packageName)) {
                return pkg;
            }
        }
        return null;
    }

    public List<InstallationPackage> getAttachedDownloads() {
        return attachedDownloads;
    }

    public List<InstallationPackage> getAllDownloads() {
        return allDownloads;
    }

    /**
     * Rejects a null name explicitly; returns null when no parts are stored for the package and
     * version.
     */
    public ConcurrentLinkedQueue<DownloadPart> getMultiThreadTask(String packageName, long versionCode) throws NullPointerException {
        if (packageName == null) {
            throw new NullPointerException("packageName can not be null");
        }
        return this.multiThreadTasks.get(DownloadedPart.makeKey(packageName, versionCode));
    }

    /**
     * With no statuses, or a null array, returns a copy of all downloads. Otherwise each package
     * is added at most once, because the inner loop breaks on the first matching status.
     */
    public List<InstallationPackage> getDownloadsByStatus(InstallationPackageStatus... status) {
        List<InstallationPackage> result = new ArrayList<>();

        if (status == null || status.length == 0) {
            result.addAll(getAllDownloads());
        } else {
            List<InstallationPackage> installationPackages = getAllDownloads();
            for (InstallationPackage pkg : installationPackages) {
                for (int index = 0; index < status.length; index++) {

                    if (pkg.getStatus() == status[index]) {
                        result.add(pkg);
                        break;

                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs under the instance lock and only while pendingByKey is empty. It loads every provider
     * row whose status is not STATUS_FAILURE.
     */
    public void initFromDatabase() {
        synchronized (this) {
            Logger.logInfoArgs(LOG_TAG, "install package manager init()");
            if (this.pendingByKey.size() > 0) {
                return;
            }

            String selection = "status !=?";
            String[] selectionArgs = { InstallationPackageStatus.STATUS_FAILURE.name() };

            Cursor cursor = contentResolver.query(Uri.parse(StoreContract.downloadUri()), null, selection, selectionArgs,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InstallationPackage info = InstallationPackage.buildFromCursor(cursor);

                    if (info != null) {
                        long size = info.getCurrentSize();
                        // A row with in-progress status and bytes written updates a matching
                        // in-memory object that is not in progress.
                        if (info.isInProgress() && size > 0) {
                            InstallationPackage pkg = findPending(info.getVersionCode(), info.getPackageName(),
                                    info.getSourceOrDefault());
                            if (pkg != null && !pkg.isInProgress()) {
                                pkg.setStatus(info.getStatus());
                                pkg.setCurrentSize(size);
                                pkg.setFirstFailTime(info.getFirstFailTime());
                            }
                        }
                        registerPending(info);
                        // Rows already in allDownloads by app id are only registered as pending,
                        // and their status is left alone.
                        if (findById(info.getAppId()) != null) {
                            // In memory, do not register downloads

                        } else {

                            if (!hasEntry(downloadsByKey, info)) {
                                this.downloadsByKey.put(buildKey(info.getVersionCode(), info.getPackageName(), info.getSourceOrDefault()), info);
                                this.allDownloads.add(info);
                            }

                            // Queued or running auto-updates are always restored as appointments.
                            if (info.isAutoUpdate() && info.isQueuedOrDownloading()) {
                                info.setStatus(InstallationPackageStatus.STATUS_APPOINT);
                            }

                            // On Wi-Fi, active manual downloads become appointments and are
                            // attached without a broadcast. On any other network, queued or
                            // downloading packages only become appointments.
                            if (CommonUtils2.getNetWorkType(DownloadFacade.getContext()) == NetWorkType.TYPE_WIFI && info.isActive()
                                    && !info.isAutoUpdate()) {
                                info.setStatus(InstallationPackageStatus.STATUS_APPOINT);
                                attachDownloadWithNotify(info, false);
                            } else if (CommonUtils2.getNetWorkType(DownloadFacade.getContext()) != NetWorkType.TYPE_WIFI && info.isQueuedOrDownloading()) {
                                // 非Wifi网络，所有的下载转换为预约任务
                                info.setStatus(InstallationPackageStatus.STATUS_APPOINT);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }

        }
    }



    /**
     * Locks the parts map so a reload cannot interleave with add or remove.
     */
    public void initMultiThreadParts(Context context) {
        Logger.logInfoArgs(LOG_TAG, "initMultiThreadDownloadPart");
        synchronized (multiThreadTasks) {
            loadMultiThreadTasks(context, InstallationPackageManager.PERSISTENT_KEY);
        }
    }


    public void resumeDownload(InstallationPackage pkg) {
        resumeDownloadWith(pkg, false);
    }

    /**
     * With a local file the package restarts itself and enforceRefresh decides the refresh flag.
     * Without one, it is attached and a start broadcast is sent.
     */
    public void resumeDownloadWith(InstallationPackage pkg, boolean enforceRefresh) {
        pkg.setAutoUpdate(false); // reset the update type.
        if (pkg.hasLocalFile()) {
            pkg.setRequireRefresh(enforceRefresh);
            pkg.prepareStart(true);

        } else {
            attachDownload(pkg);
        }
    }

    /**
     * Returns true for an empty registry.
     */
    public boolean isAllAppointed() {
        for (InstallationPackage pkg : this.getAllDownloads()) {
            if (pkg.getStatus() != InstallationPackageStatus.STATUS_APPOINT) {
                return false;
            }
        }
        return true;
    }


    /**
     * Inner (non-static) holder for a result list and a name-to-index map, so creating one needs a
     * manager instance.
     */
    public class DownloadSnapshot {
        private ArrayList<DownloadResult> list;
        private HashMap<String, Integer> indexMap;

        public DownloadSnapshot(ArrayList<DownloadResult> list, HashMap<String, Integer> indexMap) {
            this.list = list;
            this.indexMap = indexMap;
        }

        public ArrayList<DownloadResult> getList() {
            return list;
        }

        public HashMap<String, Integer> getIndexMap() {
            return indexMap;
        }

        public void setList(ArrayList<DownloadResult> list) {
            this.list = list;
        }

        public void setIndexMap(HashMap<String, Integer> indexMap) {
            this.indexMap = indexMap;
        }
    }

}
