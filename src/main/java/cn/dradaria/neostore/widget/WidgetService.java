/*
 * Runs as a foreground service that keeps the ForceTouchWidget informed about download tasks.
 * Status-change events and changes at the download content URI each request a database query on a
 * background handler thread. The resulting package list arrives as a "getDownloadingData" event
 * and is stored in downloadingPackages. The service then broadcasts the busy flag, the count and
 * up to three icon URLs to the widget. Start intents can ask for a reload, stop the service, or
 * toggle pause and continue for every task. The registrations made in the constructor are undone
 * in onDestroy.
 */
package cn.dradaria.neostore.widget;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.InstallationPackage;
import cn.dradaria.neostore.model.InstallationPackageMgr;
import cn.dradaria.neostore.model.InstallationPackageStatus;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WidgetService extends Service {

    private static final String TAG = "WidgetService";

    /**
     * Handled in onStartCommand: requests a coalesced database query.
     */
    public static final String ACTION_LOAD_DB_DOWNLOADING = "load_db_downloading";

    public static final String ACTION_EXIT_SERVICE = "exit_service";

    /**
     * Handled in onStartCommand: pauses every task if any is downloading, otherwise continues them
     * all.
     */
    public static final String ACTION_CLICK_BUTTON = "click_button";

    /**
     * Replaced wholesale on the main thread by getDownloadingData and read on the handler thread
     * by sendInfoBroadcast, so copy-on-write lets the read iterate without locking.
     */
    private final CopyOnWriteArrayList<InstallationPackage> downloadingPackages;

    private final HandlerThread handlerThread;

    private final QueryHandler queryHandler;

    private final ContentResolver contentResolver;

    private final DownloadObserver downloadObserver;

    /**
     * Cached from InstallationPackageMgr in refreshDownloadingState; it decides whether the button
     * pauses or continues, and is sent to the widget.
     */
    private boolean hasDownloadingTask;

    /**
     * Registration happens here rather than in onCreate, so bus events and observer callbacks can
     * arrive before onCreate runs.
     */
    public WidgetService() {
        NeoLog.log(TAG, "widget-service-WidgetService");
        EventBus.getDefault().register(this);
        downloadingPackages = new CopyOnWriteArrayList<>();
        // Database queries and widget broadcasts run on this thread, off the main thread;
        // onDestroy must quit it or the thread outlives the service.
        handlerThread = new HandlerThread("queryDownloadWidgetService");
        handlerThread.start();
        queryHandler = new QueryHandler(handlerThread.getLooper());
        contentResolver = AppContext.getInstance().getContentResolver();
        // A Handler built with no looper binds to the calling thread's looper, so onChange is
        // delivered on the thread that constructed the service.
        downloadObserver = new DownloadObserver(new Handler());
        Uri notificationUri = Uri.parse("content://cn.dradaria.externdevice/download");
        // Passing false for notifyForDescendants means only changes to this exact URI trigger
        // onChange, not changes to child URIs.
        contentResolver.registerContentObserver(notificationUri, false, downloadObserver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(AppContext.getInstance());
        String channelName = "externdevicechannel";
        NotificationChannelCompat notificationChannel = notificationManagerCompat.getNotificationChannelCompat(channelName);
        // The channel is created only when absent, so an existing channel's settings are left as
        // the user may have changed them.
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannelCompat.Builder(channelName, NotificationManager.IMPORTANCE_MIN)
                    .h("null").build();

            notificationManagerCompat.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getInstance(), notificationChannel.h());
        builder.D(false)
                .i0(false)
                .t0(R.drawable.ns_store);

        // Promotes the service to the foreground with notification id 16, using the
        // minimum-importance channel built above.
        startForeground(16, builder.h());

    }

    @Override
    public void onDestroy() {
        NeoLog.log(TAG, "widget-service-onDestroy");
        EventBus.getDefault().unregister(this);
        // Drops a pending query before quitting; quit() also discards every other queued message,
        // including a pending broadcast.
        queryHandler.removeMessages(0);
        handlerThread.quit();
        contentResolver.unregisterContentObserver(downloadObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // A null intent carries no action, so nothing is dispatched and only the default result is
        // returned.
        if (intent == null) {
            return result;
        }
        String action = intent.getAction();
        NeoLog.logFormat(TAG, "widget service onStartCommand action:%s", action);

        if (ACTION_LOAD_DB_DOWNLOADING.equals(action)) {
            requestDbQuery();
        } else if (ACTION_EXIT_SERVICE.equals(action)) {
            stopSelf();
        } else if (ACTION_CLICK_BUTTON.equals(action)) {
            pauseOrContinueAll();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends an explicit broadcast with action "info_back" to ForceTouchWidget. "data_icon_url" is
     * added only when the list is non-empty, while "size" is always sent, as 0 when empty.
     */
    private void sendInfoBroadcast() {
        Intent intent = new Intent();
        intent.setClass(this, ForceTouchWidget.class);
        intent.setAction("info_back");
        intent.putExtra("hasDownloadingTask", hasDownloadingTask);
        int size = 0;
        if (downloadingPackages != null) {
            size = downloadingPackages.size();
            if (size > 0) {
                // Icons of at most three packages: the last three, newest first
                ArrayList<String> imagerList = new ArrayList<>();
                try {
                    // Walks from the end of the list backwards. With size 5 it takes indices 4, 3
                    // and 2; with size 2 it takes indices 1 and 0.
                    if (size >= 3) {
                        for (int i = 0; i < 3; i++) {
                            imagerList.add(downloadingPackages.get(size - i - 1)
                                    .getIconUrl());

                        }
                    } else {
                        for (int k = 0; k < size; k++) {
                            imagerList.add(downloadingPackages.get(size - k - 1).getIconUrl());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("data_icon_url", imagerList);
            }
        }
        intent.putExtra("size", size);
        sendBroadcast(intent);
    }

    /**
     * True for success and installation statuses, and for waiting, appoint or pause only while
     * currentSize is 0. onStatusChanged uses it to decide whether a change needs a full database
     * reload.
     */
    private boolean isDownloading(InstallationPackage ip) {
        return ip.getStatus() == InstallationPackageStatus.STATUS_SUCCESS ||
                (ip.getCurrentSize() == 0 && ip.getStatus() == InstallationPackageStatus.STATUS_WAITING) ||
                ip.getStatus() == InstallationPackageStatus.STATUS_IN_INSTALLTION ||
                (ip.getCurrentSize() == 0 && ip.getStatus() == InstallationPackageStatus.STATUS_APPOINT) ||
                (ip.getCurrentSize() == 0 && ip.getStatus() == InstallationPackageStatus.STATUS_PAUSE);
    }

    private void refreshDownloadingState() {
        hasDownloadingTask = InstallationPackageMgr.getInstance().isHasDownloadingTask();
        // Removing before sending collapses a burst of refreshes into one pending broadcast, which
        // reads the latest list and flag when it runs.
        queryHandler.removeMessages(1);
        queryHandler.sendEmptyMessage(1);

    }

    private void requestDbQuery() {
        // Same coalescing for queries: however many requests arrive, at most one query message is
        // queued.
        queryHandler.removeMessages(0);
        queryHandler.sendEmptyMessage(0);
    }

    public void pauseOrContinueAll() {
        // Rapid repeated taps are ignored so one tap does not both pause and continue.
        if (CollectionUtils.isFastClick()) {
            return;
        }
        NeoLog.log(TAG, "widget-service-pauseOrContinueAll-mHasDownloadingTask:" + hasDownloadingTask);
        NeoLog.log(TAG, "widget-service-pauseOrContinueAll-mDownloadingInstallationPackages:" + downloadingPackages);
        if (hasDownloadingTask) {
            InstallationPackageMgr.getInstance().pauseAll(downloadingPackages);
        } else {

            // Continuing with no network is refused with a long toast; pausing needs no network
            // check.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
                ToastUtil.showToast(R.string.no_net_download, Toast.LENGTH_LONG);
                return;
            }
            InstallationPackageMgr.getInstance().continueAll(downloadingPackages);
        }
    }

    /**
     * Runs on the main thread for every status change. It always refreshes the widget, but only
     * reloads the list when isDownloading matches.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "download_state_changed")
    void onStatusChanged(InstallationPackage ip) {
        if (isDownloading(ip)) {
            queryHandler.removeMessages(0);
            queryHandler.sendEmptyMessage(0);
        }
        refreshDownloadingState();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "getDownloadingData")
    void getDownloadingData(ArrayList<InstallationPackage> p) {
        // Between clear and addAll a concurrent reader can see an empty list, which the broadcast
        // would report as size 0.
        downloadingPackages.clear();
        downloadingPackages.addAll(p);
        refreshDownloadingState();
    }

    // 0: query the downloading database, 1: broadcast the state to the widget
    private class QueryHandler extends Handler {
        public QueryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NeoLog.log(TAG, "widget-service-QueryDownloadHandler-handleMessage-msg:" + msg);
            switch (msg.what) {
                case 0:
                    // The query result is not used here; the list reaches this service through the
                    // getDownloadingData event.
                    InstallationPackageMgr.getInstance().queryDownloadingDb();
                    break;
                case 1:
                    sendInfoBroadcast();
                    break;
                default:
                    break;
            }
        }
    }

    private class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Any change at the observed URI triggers a coalesced reload, whatever the selfChange
            // flag or URI.
            requestDbQuery();
        }
    }
}
