/*
 * Reacts to network changes by telling DownloadFacade, on a pool thread, which situation now
 * applies: Wi-Fi or Ethernet, mobile, or no network. Checks arrive from the CONNECTIVITY_ACTION
 * receiver, or as a main-looper handler message that scheduleImmediateNetCheck sends at once and
 * scheduleDelayedNetCheck sends five minutes later. Both paths end in handleNetChanged through the
 * thread pool. currentNetType keeps the previous type so the Wi-Fi broadcast can say whether the
 * switch came from mobile. netReceiverRegistered pairs each unregister with an earlier register.
 */
package cn.dradaria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.NetWorkType;
import cn.dradaria.downloadlib.utils.thread.DownloadThreadPool;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.NetworkUtils;

public class DownloadScheduler {

    private static final int MSG_HANDLE_NET_CHANGE = 10001;
    /**
     * 5 * 60 * 1000 = 300000 ms, the wait before a delayed check.
     */
    private static final long DELAY_MILLIS = 5 * 60 * 1000L;

    private static DownloadScheduler instance;

    /**
     * The whole null check runs under the class lock, so every call synchronizes, not just the
     * first.
     */
    public static DownloadScheduler getInstance() {
        synchronized (DownloadScheduler.class) {
            if (instance == null) {
                instance = new DownloadScheduler();
            }
        }
        return instance;
    }

    private Handler handler;

    private boolean netReceiverRegistered;

    /**
     * Network type from the previous check, first set in the constructor; handleNetChanged reads
     * it as the old type before overwriting it.
     */
    NetWorkType currentNetType;

    private DownloadScheduler() {
        // Bound to the main looper so pending checks can be queued and removed by what;
        // handleMessage only hands the work to the thread pool.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == MSG_HANDLE_NET_CHANGE) {
                    checkNetInBackground();
                }
            }
        };
        currentNetType = CommonUtils2.getNetWorkType(ContextHolder.getAppContext());
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NeoLog.infoWithTag("DownloadScheduler.onReceive action=%s", action);
            // This literal is the same action as ConnectivityManager.CONNECTIVITY_ACTION, which
            // registerNetReceiver adds to its filter.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                checkNetInBackground();
            }
        }
    };

    /**
     * The type read into currentNetType is saved first, before the active NetworkInfo is
     * classified. A missing ConnectivityManager or an unavailable network falls through to the
     * no-network case.
     */
    private void handleNetChanged() {
        Context context = ContextHolder.getAppContext();
        NetWorkType oldNetType = currentNetType;
        currentNetType = CommonUtils2.getNetWorkType(ContextHolder.getAppContext());
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        if ((networkInfo != null) && networkInfo.isAvailable()) {
            NeoLog.debugWithTag("DownloadScheduler.handleNetChanged:current net: %s", networkInfo.toString());
            int netType = networkInfo.getType();
            if(NetworkUtils.isWifiOrEthernetType(netType)) {
                // Short-circuit: hasDownloadingPackage is only evaluated when checkPackages returns
                // false.
                if (DownloadFacade.getInstance().checkPackages(false) || DownloadFacade.getInstance().hasDownloadingPackage()) {
                    Bundle bundle = new Bundle();
                    // True only when the previous type was mobile: mobile to Wi-Fi sends true,
                    // Wi-Fi to Ethernet sends false.
                    bundle.putBoolean("extra_trans_from_mobile",
                            oldNetType == NetWorkType.TYPE_MOBILE);
                    DownloadFacade.getInstance().sendActionWithExtras("action_net_change_wifi", bundle);
                }
            } else if (NetworkUtils.isMobileNetworkType(netType)) {
                // On mobile the broadcast goes out when checkPackages(true) holds or a package is
                // waiting.
                if (DownloadFacade.getInstance().checkPackages(true) || DownloadFacade.getInstance().hasWaitingPackage()) {
                    DownloadFacade.sendActionWithExtras("action_net_change_mobile", null);
                }
            } else {
                NeoLog.error("DownloadScheduler.handleNetChanged: unexpected net type " + netType);
            }
        } else {
            NeoLog.debug("DownloadScheduler.handleNetChanged: no net work");
            // With no network, the broadcast is sent only while a package is waiting or downloading.
            if(DownloadFacade.getInstance().hasWaitingPackage()) {
                DownloadFacade.sendActionWithExtras("action_net_change_no_net", null);
            }
        }
    }

    /**
     * Moves handleNetChanged off the caller's thread, which is the main thread for both the
     * receiver and the handler.
     */
    private void checkNetInBackground() {
        DownloadThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                handleNetChanged();
            }
        });
    }

    public void unregisterNetReceiver(Context context) {
        // The receiver is registered some seconds after start-up, so a destroy before that has
        // nothing to unregister.
        if (netReceiverRegistered) {
            context.unregisterReceiver(connectivityReceiver);
            netReceiverRegistered = false;
        }
    }

    /**
     * A null context is ignored and leaves netReceiverRegistered unchanged.
     */
    public void registerNetReceiver(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
            netReceiverRegistered = true;
        }
    }

    /**
     * 立即检查网络条件
     * @param newInstallationPackage 下载包
     */
    public void scheduleImmediateNetCheck(InstallationPackage newInstallationPackage) {
        // Removing first replaces any pending check, including a delayed one, with a single
        // immediate check. Nothing happens unless checkPackages(false) holds.
        if (newInstallationPackage != null && DownloadFacade.getInstance().checkPackages(false)) {
            handler.removeMessages(MSG_HANDLE_NET_CHANGE);
            handler.sendEmptyMessage(MSG_HANDLE_NET_CHANGE);
        }
    }

    /**
     * 延迟检查网络条件
     * @param newInstallationPackage 下载包
     */
    public void scheduleDelayedNetCheck(InstallationPackage newInstallationPackage) {
        // 10001 is MSG_HANDLE_NET_CHANGE. With a check already queued, nothing is added, so calls
        // at 0 and 2 minutes give one check at 5 minutes, not one at 7.
        if (newInstallationPackage != null && !handler.hasMessages(10001)) {
            handler.sendEmptyMessageDelayed(MSG_HANDLE_NET_CHANGE, DELAY_MILLIS);
        }
    }
}
