/*
 * Keeps one process-wide cached ID, seeded from RegionKeyStorage and refreshed through a
 * DeviceIdManager content-provider source. init stores a weak context, loads the stored value and
 * starts a Timer that calls doInit at once and then every second. doInit runs initDeviceId at most
 * twice per process. The first non-empty fetch saves the value, marks completion, stops the timer,
 * then runs and clears the callbacks. getVaid returns whatever is cached: "" before init, possibly
 * the stored value before a fetch succeeds.
 */
package com.peldetra.region.deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.peldetra.region.utils.RegionKeyStorage;
import com.peldetra.region.utils.RegionLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VaidManager {

    private static final String TAG = "g";
    //初始化次数
    private static volatile int initTimes = 0;
    private static final long INIT_INTERVAL_MS = 1000;
    private static volatile String cachedVaid = "";
    private static volatile VaidManager instance;
    /**
     * Weak, so the manager does not keep the context alive; initDeviceId returns early once it has
     * been cleared.
     */
    private WeakReference<Context> contextRef;
    private Timer initTimer;
    private TimerTask initTask;
    private DeviceIdManager idSource;
    

    /**
     * Guarded by its own monitor; holds callbacks registered before completion until
     * notifyInitComplete runs them once.
     */
    private List<InitCallback> callbacks = new ArrayList<>();

    private volatile boolean initComplete = false;
    
    public interface InitCallback {
        void onInitComplete();
    }

    private VaidManager() {
        idSource = new DeviceIdManager("content://cn.dradaria.provider.deviceid.dataid/grndid?mids&altoaid", 1);
    }

    /**
     * Runs on the Timer thread. For example, ticks at 0 and 1000 ms each fetch, and the tick at
     * 2000 ms sees 2 and cancels the timer.
     */
    private void doInit() {
        try {
            RegionLogger.info(TAG, "doInit init times: " + initTimes);
            if (initTimes >= 2) {
                RegionLogger.info(TAG, "doInit init times max, return.");
                clearInitTask();
                return ;
            }

            initDeviceId();

            initTimes++;
        } catch (Exception e) {
            RegionLogger.error(TAG, "doInit meet exception: " + e.getMessage());
        }
    }

    public static VaidManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (VaidManager.class) {
                if (instance == null) {
                    instance = new VaidManager();
                }
            }
        }
        return instance;
    }

    private void initDeviceId() {
            if (contextRef == null || contextRef.get() == null) {
                RegionLogger.info(TAG, "initDeviceId with null context,return.");
                return;
            }

            RegionLogger.info(TAG, "initDeviceId start");
            try {
                idSource.refreshIds(contextRef.get(), false);
                String fetchedVaid = idSource.getGrndId();
                // Only non-empty values replace the cache and are written back to storage.
                if (!TextUtils.isEmpty(fetchedVaid)) {
                    cachedVaid = fetchedVaid;
                    RegionKeyStorage.saveValid(contextRef.get(), cachedVaid);
                }
                RegionLogger.debug(TAG, "device getVAID - " + cachedVaid);
                RegionLogger.info(TAG, "device getVAID success, vaid is empty=" + TextUtils.isEmpty(cachedVaid));

                RegionLogger.info(TAG, "initDeviceId finished.");
                // Completion needs a fresh non-empty fetch; a value loaded from storage in init
                // never sets initComplete.
                if (!TextUtils.isEmpty(fetchedVaid)) {
                    initComplete = true;
                    clearInitTask();
                    notifyInitComplete();
                }
            } catch (Exception e) {
                RegionLogger.warn(TAG, "init failed: " + e.getLocalizedMessage());
            }
    }

    private boolean hasVaid() {
        return !TextUtils.isEmpty(cachedVaid);
    }

    private void notifyInitComplete() {
        // Runs on the Timer thread while holding the lock. A failing callback does not stop the
        // rest, and clearing the list makes each callback run once.
        synchronized (callbacks) {
            RegionLogger.info(TAG, "notifyInitComplete, callback count: " + callbacks.size());
            for (InitCallback callback : callbacks) {
                try {
                    callback.onInitComplete();
                } catch (Exception e) {
                    RegionLogger.error(TAG, "callback onInitComplete exception: " + e.getMessage());
                }
            }
            callbacks.clear();
        }
    }

    private void startInitTask() {
        try {
            RegionLogger.info(TAG, "start init task: " + initTimes);
            // Any earlier task and timer are cancelled first, so repeated init calls do not leave
            // two timers polling.
            if (initTask != null) {
                initTask.cancel();
                initTask = null;
            }

            if (initTimer != null) {
                initTimer.purge();
                initTimer.cancel();
                initTimer = null;
            }

            initTask = new TimerTask() {
                @Override
                public void run() {
                    doInit();
                }
            };

            // Each Timer owns its own background thread.
            initTimer = new Timer();
            if (initTask != null) {
                initTimer.schedule(initTask, 0, INIT_INTERVAL_MS);
            }
        } catch (Exception e) {
            RegionLogger.error(TAG, "start init task meet exception: " + e.getMessage());
        }
    }

    /**
     * Public so callers can stop polling early; calling it again once the fields are null does
     * nothing.
     */
    public void clearInitTask() {
        try {
            RegionLogger.info(TAG, "clearInitTask");
            if (initTask != null) {
                initTask.cancel();
                initTask = null;
            }
            if (initTimer != null) {
                initTimer.cancel();
                initTimer.purge();
                initTimer = null;
            }
        } catch (Exception e) {
            RegionLogger.error(TAG, "clearInitTask meet exception: " + e.getMessage());
        }
    }

    public String getVaid() {
        RegionLogger.debug(TAG, String.format("getVAID called cache vaid:%s \n%s", cachedVaid, new Exception("getVAID called")));
        RegionLogger.info(TAG, "getVAID called, vaid is empty=" + TextUtils.isEmpty(cachedVaid));
        return cachedVaid;
    }

    public void init(Context context) {
        RegionLogger.info(TAG, "init");
        // The context is replaced on every call, and the cache is overwritten with the stored
        // value before polling restarts.
        contextRef = new WeakReference<>(context);
        cachedVaid = RegionKeyStorage.getValid(context);

        startInitTask();
    }

    public boolean isInitComplete() {
        return initComplete;
    }

    public void registerCallback(InitCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            // After completion the callback runs at once on the caller's thread and is not kept.
            // Otherwise it is queued once, with duplicates judged by equals.
            if (initComplete) {
                callback.onInitComplete();
            } else if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void unregisterCallback(InitCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}
