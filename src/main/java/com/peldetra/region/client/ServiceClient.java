/*
 * Binds to a region service in another package and queries it over Binder, handing answers back on
 * the main thread. bindService registers the connection. Until onServiceConnected runs,
 * autoBindAndQuery chains queries into pendingAction, which the connection runs once and then
 * clears. query needs bound and a non-null service; bound is set on connection and cleared by
 * disconnection or unbind. Failure codes: -1 means not bound or a local failure, -2 a
 * RemoteException, and -4 empty data or a throwing success callback.
 */
package com.peldetra.region.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.peldetra.region.RegionQueryCallback;
import com.peldetra.region.RegionService;
import com.peldetra.region.ServicePackages;
import com.peldetra.region.model.RegionData;
import com.peldetra.region.utils.RegionLogger;

import com.peldetra.region.RegionCallback2;

/**
 * 区域信息客户端.
 */
public class ServiceClient {

    private static final String TAG = "SvcClient";

    private final Context context;
    /**
     * Service answers may arrive on a Binder thread; they are re-posted here so RegionCallback2
     * runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The proxy from the last connection. query and getServiceVersion check bound as well before
     * using it.
     */
    private RegionService service = null;
    private boolean bound = false;
    /**
     * Holds the queued queries. A second autoBindAndQuery before connection is chained after the
     * first, so each queued query runs.
     */
    private PendingAction pendingAction = null;
    /** Set once bindService has registered the connection, until unbind releases it. */
    private boolean bindRequested = false;

    public ServiceClient(Context context) {
        this.context = context;
    }

    private interface PendingAction {
        void run();
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            RegionLogger.info(TAG, "Service connected");
            // asInterface turns the raw binder into the RegionService proxy.
            service = RegionService.RegionServiceStub.asInterface(binder);
            bound = true;

            // Runs the queued queries once the proxy is ready; they see bound as true and call the
            // service directly. The slot is cleared after running, so the chain runs once.
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            RegionLogger.info(TAG, "Service disconnected");
            service = null;
            bound = false;
            // Drops any queries still queued. bindRequested stays set, so unbind still releases
            // the connection.
            pendingAction = null;
        }
    };

    /**
     * 已绑定则直接查询，否则绑定服务并在连接后自动查询.
     */
    public void autoBindAndQuery(final String deviceId,
                                 Bundle opt,
                                 RegionCallback2 callback,
                                 boolean autoUnbind) {
        // Fast path: with a live proxy the query runs now and autoUnbind has no effect, since the
        // callback is passed through unwrapped.
        if (bound && service != null) {
            RegionLogger.info(TAG, "Service already bound, querying directly");
            query(deviceId, opt, callback);
            return;
        }

        RegionLogger.info(TAG, "Service not bound, binding and queuing query");
        // Not yet connected: bindService is called on every such call, and the query is queued
        // only if it returns true.
        boolean bindSuccess = bindService();
        if (bindSuccess) {
            // Chains onto whatever is already queued so calls run in order. Example: calls A then
            // B before connection give pendingAction = {A's action; B's query}, so A's query is
            // sent first.
            final PendingAction previous = pendingAction;
            pendingAction = () -> {
                if (previous != null) {
                    previous.run();
                }
                executePendingQuery(deviceId, opt, callback, autoUnbind);
            };
        } else {
            RegionLogger.warn(TAG, "Failed to bind service for auto-query");
            // Reported at once on the calling thread, unlike service answers, which are posted.
            callback.onFailure(-1, "服务绑定失败");
        }
    }

    private void executePendingQuery(String deviceId, Bundle opt, RegionCallback2 callback, boolean autoUnbind) {
        RegionLogger.info(TAG, "Executing queued query after service connection");
        // Wrapped so the service can be unbound after this answer when autoUnbind is set.
        query(deviceId, opt, new AutoQueryCallback(this, callback, autoUnbind));
    }

    /**
     * 绑定服务
     */
    public boolean bindService() {
        try {
            // 依次尝试所有支持的包名，绑定成功即返回
            for (String packageName : ServicePackages.packages) {
                // Candidates are tried in ServicePackages.packages order. The first package whose
                // explicit component accepts the bind is used, and the rest are not tried.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, "com.peldetra.region.service.RegionService"));
                boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                RegionLogger.info(TAG, "bindService result for " + packageName + ": " + result);
                if (result) {
                    // Marks the connection as registered even before onServiceConnected, so unbind
                    // can release it.
                    bindRequested = true;
                    return true;
                }
            }
            RegionLogger.warn(TAG, "Failed to bind service from all packages - service may not be available");
            return false;
        } catch (SecurityException e) {
            // Any exception from binding, including a denied permission, becomes a false result
            // instead of propagating.
            RegionLogger.error(TAG, "bindService failed due to security exception", e);
            return false;
        } catch (IllegalArgumentException e) {
            RegionLogger.error(TAG, "bindService failed due to invalid argument", e);
            return false;
        } catch (Exception e) {
            RegionLogger.error(TAG, "bindService failed with unexpected exception", e);
            return false;
        }
    }

    /**
     * 获取服务版本
     */
    public String getServiceVersion() {
        // Returns "unknown" when not connected, when the service reports null, or on
        // RemoteException.
        if (!bound || service == null) {
            return "unknown";
        }
        try {
            return service.getVersion() != null ? service.getVersion() : "unknown";
        } catch (RemoteException e) {
            RegionLogger.error(TAG, "getVersion failed", e);
            return "unknown";
        }
    }

    public boolean isBound() {
        return bound;
    }

    /**
     * 查询归属地信息
     */
    public void query(final String deviceId, Bundle opt, final RegionCallback2 callback) {
        // Not connected: fails at once with -1 on the calling thread; no binding is attempted
        // here.
        if (!bound || service == null) {
            RegionLogger.warn(TAG, "Service not bound when querying region");
            callback.onFailure(-1, "服务未绑定");
            return;
        }

        try {
            RegionQueryCallback.RegionQueryCallbackStub cb = new RegionQueryCallback.RegionQueryCallbackStub() {
                @Override
                public void onSuccess(int code, String message, RegionData data) {
                    RegionLogger.info(TAG, "Query success: code=" + code + ", message=" + message);
                    mainHandler.post(() -> {
                        try {
                            // A success without data is turned into failure -4, so the caller's
                            // onSuccess only gets non-null data; a null message becomes an empty
                            // string.
                            if (data != null) {
                                callback.onSuccess(code, message != null ? message : "", data);
                            } else {
                                callback.onFailure(-4, "归属地信息为空");
                            }
                        } catch (Exception e) {
                            RegionLogger.error(TAG, "Error in success callback", e);
                            // If the caller's onSuccess throws, the same callback then also
                            // receives onFailure -4.
                            callback.onFailure(-4, "回调处理失败: " + e.getMessage());
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    RegionLogger.warn(TAG, "Query failed: code=" + errorCode + ", message=" + message);
                    mainHandler.post(() -> {
                        try {
                            // A null message is replaced by a default text; an exception from the
                            // caller is only logged.
                            callback.onFailure(errorCode, message != null ? message : "未知错误");
                        } catch (Exception e) {
                            RegionLogger.error(TAG, "Error in failure callback", e);
                        }
                    });
                }
            };

            // Exceptions thrown by this call itself are reported synchronously: -2 for
            // RemoteException, -1 for anything else.
            service.queryRegion(deviceId, opt, cb);
        } catch (RemoteException e) {
            RegionLogger.error(TAG, "queryRegion remote exception", e);
            callback.onFailure(-2, "远程调用失败: " + e.getMessage());
        } catch (NullPointerException e) {
            RegionLogger.error(TAG, "queryRegion null pointer exception", e);
            callback.onFailure(-1, "空指针异常: " + e.getMessage());
        } catch (Exception e) {
            RegionLogger.error(TAG, "queryRegion failed with unexpected exception", e);
            callback.onFailure(-1, "查询失败: " + e.getMessage());
        }
    }

    /**
     * 解绑服务
     */
    public void unbind() {
        // Runs when connected or when a bind was only requested, and clears both flags so later
        // queries fail with -1. service keeps its old proxy but is not used while bound is false.
        // If unbindService throws, the flags stay set.
        if (bound || bindRequested) {
            try {
                context.unbindService(connection);
                bound = false;
                bindRequested = false;
                RegionLogger.info(TAG, "Service unbound");
            } catch (Exception e) {
                RegionLogger.error(TAG, "unbindService failed", e);
            }
        }
    }
}
