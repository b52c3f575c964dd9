/*
 * Keeps a download-manager screen in step with the download store. A content observer, EventBus
 * status events and explicit refreshes each queue a START message on a private HandlerThread,
 * whose handler splits the grouped packages into a sectioned row list and posts it, together with
 * the pending and installed lists. Main-thread subscribers cache those lists, recompute the
 * pause-all state and pass rows to the view, and user actions then work on the cached lists
 * through DownloadFacade. register must run before any refresh or status event, because it creates
 * the thread, handler and observer that clear later stops.
 */
package cn.dradaria.neostore.presenter.download;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import cn.dradaria.baseres.utils.PermissionCallback;
import cn.dradaria.baseres.utils.PermissionDialogHelper;
import cn.dradaria.device.R;
import cn.dradaria.downloadlib.data.DownloadResult;
import cn.dradaria.downloadlib.db.StoreContract;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.NetWorkType;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.model.DownloadEventData;
import cn.dradaria.neostore.presenter.BasePresenter;
import cn.dradaria.neostore.receiver.PackageReceiver;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Queries download task groups on a background HandlerThread, posts the results through EventBus,
 * and caches the lists on the main thread. Between register and clear, the query thread and the
 * content observer are live.
 */
public class DownloadPresenter extends BasePresenter implements DownloadContract {
    private static final String TAG = "PresenterDownload";

    protected HandlerThread queryThread;
    protected Handler queryHandler;
    protected ContentResolver resolver;

    protected DownloadObserver observer;

    private List<InstallationPackage> downloadingList;
    private List<InstallationPackage> downloadedList;

    /**
     * Records ids already handled by markIdOnce; a key that is absent reads back as -1.
     */
    private SparseIntArray idMarks = new SparseIntArray();
    private boolean wifiOnly;

    /**
     * Receives the loading, row and pause-state callbacks; it is given once in the constructor and
     * never replaced.
     */
    public DownloadListView view;

    /**
     * EventBus tags: the query handler posts rows under KEY_DOWNLOAD and raw lists under
     * KEY_DOWNLOADING and KEY_DOWNLOADED, and the matching subscribers below run on the main
     * thread.
     */
    public static final String KEY_DOWNLOAD = "getDownloadData";
    public static final String KEY_DOWNLOADED = "getDownloadedData";
    public static final String KEY_DOWNLOAD_AND_FAILURE = "getDownloadAndFailureData";
    public static final String KEY_DOWNLOADING = "getDownloadingData";
    public static final String KEY_FAILURE = "getDownloadFailureData";

    /**
     * Set only by the KEY_FAILURE subscriber, so removeFailed needs such an event to have arrived
     * first.
     */
    private ArrayList<InstallationPackage> failedList;


    public DownloadPresenter(DownloadListView view) {

        this.view = view;
    }

    /**
     * Returns true the first time an id is seen and false afterwards. An id of -1 is stored as -1,
     * which matches the absent sentinel, so that id returns true on every call.
     */
    private boolean markIdOnce(int id) {
        if (idMarks.get(id, -1) == -1) {
            idMarks.put(id, id);
            return true;
        }

        return false;
    }

    public void onPauseChanged(boolean pause) {

    }

    /**
     * Handles a removal event published under the receiver's ACTION_REMOVE_APK tag. Only the first
     * cached downloaded entry with that package name is examined: if its install file is still on
     * disk nothing changes, otherwise finishDownload is called on it.
     */
    @Subscriber(tag = PackageReceiver.ACTION_REMOVE_APK, mode = ThreadMode.MAIN)
    private void uninstallApp(String packageName) {
        if (downloadedList != null && downloadedList.size() > 0) {
            for (int i = 0; i < downloadedList.size(); i++) {
                if (packageName.equals(downloadedList.get(i).getPackageName())) {
                    File file = new File(downloadedList.get(i).getInstallFilePath());
                    if (file.exists()) {
                        return;
                    }
                    downloadedList.get(i).finishDownload();
                    return;
                }
            }
        }
    }

    /**
     * Decides whether a status event needs a full requery. Success and in-installation always
     * qualify, while waiting, appoint, pause and connect qualify only before any bytes arrive. For
     * example, a pause at currentSize 0 requeries, but a pause at 500 does not, and only the pause
     * state is refreshed.
     */
    private boolean shouldRefresh(InstallationPackage info) {
        return info.getStatus() == InstallationPackageStatus.STATUS_SUCCESS ||
                (info.getCurrentSize() == 0 && info.getStatus() == InstallationPackageStatus.STATUS_WAITING) ||
                info.getStatus() == InstallationPackageStatus.STATUS_IN_INSTALLTION ||
                (info.getCurrentSize() == 0 && info.getStatus() == InstallationPackageStatus.STATUS_APPOINT) ||
                (info.getCurrentSize() == 0 && info.getStatus() == InstallationPackageStatus.STATUS_PAUSE) ||
                (info.getCurrentSize() == 0 && info.getStatus() == InstallationPackageStatus.STATUS_CONNECT);
    }

    /**
     * Holds the hasDownloadingPackage result. When it is true, pauseOrContinueAll takes the pause
     * branch.
     */
    private void updateWifiFlag() {
        wifiOnly = DownloadFacade.getInstance().hasDownloadingPackage();
    }

    @Override
    public void register() {
        super.register();
        // The thread has to be started before getLooper, which otherwise returns null, and every
        // query then runs on that looper rather than on the UI thread.
        queryThread = new HandlerThread("queryDownload");
        queryThread.start();
        queryHandler = new QueryHandler(queryThread.getLooper());

        resolver = ContextHolder.getAppContext().getContentResolver();
        // A Handler built with no arguments binds to the calling thread's looper, so register must
        // be called on a looper thread, and onChange is delivered there.
        observer = new DownloadObserver(new Handler());

        String settings = StoreContract.downloadUri();

        Uri mUri = Uri.parse(settings);
        // With notifyForDescendants false, only changes reported for exactly this URI trigger a
        // requery.
        resolver.registerContentObserver(mUri, false, observer);
    }

    @Override
    public void clear() {
        super.clear();
        // Quitting discards queued START messages; any later sendEmptyMessage on queryHandler is
        // not delivered.
        queryThread.quit();
        resolver.unregisterContentObserver(observer);
    }

    @Override
    public void removeDownloading(InstallationPackage installationPackage) {

        // Requires a downloading list from an earlier query. The local copy is updated first so
        // the UI reflects the removal before the facade deletes the package.
        downloadingList.remove(installationPackage);
        EventBus.getDefault().post(downloadingList.size(), KEY_DOWNLOADING);
        // Called directly to recompute the pause-all state from the shortened list.
        getDownloadingData(downloadingList);
        DownloadFacade.getInstance().deletePackage(installationPackage);
    }

    @Override
    public void refresh() {
        // The loading indicator is hidden again in getDownloadData, once the query posts its
        // KEY_DOWNLOAD result.
        view.showLoading();
        queryHandler.sendEmptyMessage(QueryHandler.START);
    }

    @Override
    public void pauseOrContinueAll() {
        NeoLog.debug("download manager child pauseOrContinueAll " + wifiOnly);
        // Notification permission is requested first; denial or cancellation leaves every download
        // as it is.
        PermissionDialogHelper.INSTANCE.requestNotificationPermission(ContextHolder.getCurrentActivity(), new PermissionCallback() {
            @Override
            public void onGranted() {
                // True when some package is still downloading, so the button pauses the whole
                // list; otherwise it resumes them all, provided a network is available.
                if (wifiOnly) {
                    DownloadFacade.getInstance().pausePackages(downloadingList);
                    onPauseChanged(true);
                } else {
                    if (CommonUtils2.getNetWorkType(ContextHolder.getAppContext()) == NetWorkType.TYPE_NONE) {
                        ToastUtil.showToast(R.string.no_net_download, 1);
                        return;
                    }
                    DownloadFacade.getInstance().startPackages(downloadingList);
                    onPauseChanged(false);
                }
            }

            @Override
            public void onDenied(@NonNull String[] permissions) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Subscriber(tag = KEY_DOWNLOAD, mode = ThreadMode.MAIN)
    public void getDownloadData(DownloadEventData eventData) {
        view.hideLoading();
        ArrayList<DownloadResult> list = eventData.getAll();
        // The hash map holds each section title and the index of its first row; when the list is
        // empty, null data tells the view to show its empty state.
        if (list != null && list.size() > 0) {
            HashMap<String, Integer> hashMap = eventData.getHashMap();
            view.showDownloadData(true, hashMap, list);
        } else {
            view.showDownloadData(false, null, null);
        }
    }

    @Subscriber(tag = KEY_FAILURE, mode = ThreadMode.MAIN)
    void getDownloadFailureData(ArrayList<InstallationPackage> list) {
        failedList = list;
    }

    @Subscriber(tag = KEY_DOWNLOADED, mode = ThreadMode.MAIN)
    void getDownloadedData(List<InstallationPackage> list) {
        setDownloadedList(list);
    }

    @Subscriber(tag = KEY_DOWNLOADING, mode = ThreadMode.MAIN)
    void getDownloadingData(List<InstallationPackage> list) {
        downloadingList = list;
        // An empty or null list leaves the previous pause state and view untouched.
        if (downloadingList != null && downloadingList.size() > 0) {
            updateWifiFlag();
            view.updatePauseState(wifiOnly);
        }
    }

    @Override
    public void deleteAllDownloaded() {
        // Requires a downloaded list from an earlier query; the cached list itself stays as it is
        // until the next KEY_DOWNLOADED result replaces it.
        for (InstallationPackage info : downloadedList) {
            DownloadFacade.getInstance().deletePackage(info);
        }
    }

    @Subscriber(tag = "notify_download_manager", mode = ThreadMode.MAIN)
    void notify(String message) {
        refresh();
    }

    @Override
    public void removeFailed(InstallationPackage failed) {
        failedList.remove(failed);
        DownloadFacade.getInstance().deletePackage(failed);
    }

    @Subscriber(tag = "download_state_changed", mode = ThreadMode.MAIN)
    void onStatusChanged(InstallationPackage info) {
        // Removing before sending collapses a burst of events into at most one queued query; the
        // pause state is refreshed for every event, whether or not a requery follows.
        if (shouldRefresh(info)) {
            queryHandler.removeMessages(QueryHandler.START);
            queryHandler.sendEmptyMessage(QueryHandler.START);
        }
        updateWifiFlag();
        view.updatePauseState(wifiOnly);
    }

    protected class DownloadObserver extends ContentObserver {
        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Only the single-argument super call is made. The query is coalesced the same way as
            // in onStatusChanged, so rapid store changes cause one requery.
            super.onChange(selfChange);
            NeoLog.debugWithTag(TAG, "onChange: " + uri);
            queryHandler.removeMessages(QueryHandler.START);
            queryHandler.sendEmptyMessage(QueryHandler.START);
        }
    }

    private class QueryHandler extends Handler {
        public static final int START = 0;

        public QueryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);


            // Index 0 holds the pending packages and index 1 the installed ones; nothing else in
            // the result is read.
            List<List<InstallationPackage>> allList = DownloadFacade.getInstance().getGroupedPackages();

            List<InstallationPackage> pendingList = allList.get(0);

            List<InstallationPackage> installedList = allList.get(1);

            List<InstallationPackage> failList = new ArrayList<>();

            ArrayList<DownloadResult> result =
                    new ArrayList<>();
            HashMap<String, Integer> hashMap = new HashMap<>();

            int pendingCount = pendingList.size();

            // Each pending row gets section marker 0 and carries the pending count as its code;
            // this section always starts at row 0.
            if (pendingCount > 0) {
                String title = ContextHolder.getContextResources().getString(R.string.going_on_1);
                hashMap.put(title, 0);

                for (int i = 0; i < pendingList.size(); i++) {
                    DownloadResult data = new DownloadResult();
                    data.setModel(pendingList.get(i));
                    data.setMessage(title);
                    data.setCode(pendingCount);
                    data.setExtra(0);
                    result.add(data);
                    InstallationPackage model = data.getModel();
                    NeoLog.debugWithTag("QueryDownloadingHandler \u4e0b\u8f7d\u4e2d appName=%s packageName=%s",
                            model.getAppName(), model.getPackageName());
                }
            }

            int installedCount = installedList.size();
            if (installedCount > 0) {
                String title = ContextHolder.getContextResources().getString(R.string.has_finished_1);
                // The installed section starts right after the pending rows. For example, with 3
                // pending and 2 installed, the titles map to 0 and 3, and result holds 5 rows.
                hashMap.put(title, result.size());
                for (int i = 0; i < installedList.size(); i++) {
                    DownloadResult data = new DownloadResult();
                    data.setModel(installedList.get(i));
                    data.setMessage(title);
                    data.setCode(installedCount);
                    data.setExtra(1);
                    result.add(data);
                }
            }

            NeoLog.debugFormat("QueryDownloadingHandler list.size()=%s", allList.size());

            DownloadEventData eventData  = new DownloadEventData(result, hashMap);
            eventData.setGameSpace(false);
            // Posted in this order, so the row list reaches the view before the cached downloading
            // and downloaded lists are replaced.
            EventBus.getDefault().post(eventData, KEY_DOWNLOAD);
            EventBus.getDefault().post(pendingList, KEY_DOWNLOADING);
            EventBus.getDefault().post(installedList, KEY_DOWNLOADED);

            List<InstallationPackage> pfList = new ArrayList<>();
            pfList.addAll(pendingList);
            pfList.addAll(failList);

        }
    }

    /**
     * Replaces the cache with the list posted by the query handler and does not copy it.
     */
    void setDownloadedList(List<InstallationPackage> downloadedList) {
        this.downloadedList = downloadedList;
    }
}
