/*
 * Runs RequestTasks against a bound remote IDataTransfer service on a background HandlerThread.
 * sendRequest posts a task at once when the service is bound; otherwise it queues the task and
 * calls connect, which binds with a rate-limited retry. onServiceConnected stores the binder,
 * links to its death and drains the queue through handleWaitingQueue. binderDied and
 * onServiceDisconnected mark the service unavailable and call close, which stops the thread and
 * clears the queue. The next sendRequest then calls reconnect, which rebuilds the thread.
 */
package trafficcontrol.client;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import cn.dradaria.trafficcontrol.interfaces.IDataTransfer;
import cn.dradaria.trafficcontrol.interfaces.TrafficControl;
import cn.dradaria.trafficcontrol.service.RequestTask;
import cn.dradaria.trafficcontrol.service.UnbindScheduler;

import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.report.DeviceInfo2;
import app.report.SdkLog;

public class TrafficControlClient implements ServiceConnection, IBinder.DeathRecipient, TrafficControl {
    private static final String TAG = "a";
    /**
     * Null until onServiceConnected; non-null means requests can be posted directly.
     */
    private IDataTransfer service = null;
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    private Context context = null;
    /**
     * Tasks waiting for a connection; ensureHandlerThread replaces it each time the thread is
     * rebuilt.
     */
    private BlockingQueue<RequestTask> requestQueue;
    /**
     * Kept so disconnect can unlink the death recipient from the same binder.
     */
    private IBinder binder = null;
    /**
     * Starts true and turns false after binder death or disconnection, until reconnect sets it
     * again.
     */
    private boolean serviceAvailable = true;
    /**
     * Set by connect and cleared by onServiceConnected and reconnect; while set, connect retries
     * only under its time and count limits.
     */
    private boolean connecting = false;
    private boolean bindAsUser = false;
    private long lastConnectTime = 0L;
    private int connectAttempts = 0;

    public TrafficControlClient(Context context) {
        // Keeps the application context, which outlives any activity passed in.
        this.context = context.getApplicationContext();
        // The thread and handler exist before the first request, so sendRequest can post at once.
        this.ensureHandlerThread();
        SdkLog.infoTag(TAG, "getInstance() mIsServiceAvailable:" + this.serviceAvailable + ",mIsConnecting:" + this.connecting);
    }

    /**
     * Stops the worker thread, drops queued requests that have not run and unbinds. Because
     * handlerThread becomes null, ensureHandlerThread later builds a fresh queue.
     */
    private void close() {
        if (this.handlerThread != null) {
            // Drops tasks already posted but not yet run.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        try {
            // Unbinding a connection that is not bound throws, which is logged and ignored here.
            this.context.unbindService(this);
        } catch (Exception e) {
            SdkLog.errorTag(TAG, "close unbindService err");
        }

        // Waiting tasks are discarded, not run.
        this.requestQueue.clear();
        SdkLog.infoTag(TAG, "close() mIsServiceAvailable:" + this.serviceAvailable + ",mIsConnecting:" + this.connecting);
    }

    @TargetApi(17)
    private void connect() {
        SdkLog.infoTag(TAG, "connect mIsConnecting:" + this.connecting + ",mDataTransfe:" + this.service);
        long currentConnectTime = System.currentTimeMillis();
        // && binds tighter than ||, so a bind starts when no attempt is in flight, or when the
        // last one was over 10 s ago and fewer than 6 have been made. Example: connecting true,
        // last attempt 12 s ago and 3 attempts made starts attempt 4; 8 s ago does nothing.
        if (this.service == null && (!this.connecting || currentConnectTime - this.lastConnectTime > 10000L && this.connectAttempts < 6)) {
            SdkLog.infoTag(TAG, "connect");
            this.connecting = true;
            this.lastConnectTime = currentConnectTime;
            ++this.connectAttempts;
            Intent bindIntent = new Intent();
            bindIntent.setAction("cn.dradaria.trafficcontrol.service.TrafficControlService");
            // The ROM type picks the target package; a type matching no branch leaves the intent
            // with only its action.
            int iSendBy = DeviceInfo2.getRomType(context);
            SdkLog.infoTag(TAG, "connect iSendBy:" + iSendBy);
            if (DeviceInfo2.ROM_NEOPUSH == iSendBy) {
                bindIntent.setPackage("cn.dradaria.neopush");
            } else if (DeviceInfo2.ROM_TRAFFIC_CONTROL == iSendBy) {
                bindIntent.setPackage("cn.dradaria.trafficcontrol");
            } else if (DeviceInfo2.ROM_GENERIC == iSendBy) {
                bindIntent.setPackage("cn.dradaria.neopush");
            } else if (DeviceInfo2.ROM_LEGACY_NEOPUSH == iSendBy) {
                bindIntent.setPackage("com.talletia.neopush");
            } else if (DeviceInfo2.ROM_ALIVE_UPDATE == iSendBy) {
                bindIntent.setPackage("com.talletia.aliveupdate");
            } else if (DeviceInfo2.ROM_DB_NEOPUSH == iSendBy) {
                bindIntent.setPackage("com.talletia.dbneopush");
            }

            if (this.bindAsUser) {
                try {
                    Method bindServiceAsUser = ContextWrapper.class.getDeclaredMethod(
                            "bindServiceAsUser", new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE, UserHandle.class});
                    // Binds for the current process's user through reflection with the same
                    // BIND_AUTO_CREATE flag.
                    bindServiceAsUser.invoke(this.context, bindIntent, this, Context.BIND_AUTO_CREATE, android.os.Process.myUserHandle());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any reflection failure falls back to an ordinary bindService.
                    this.context.bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
                }
            } else {
                this.context.bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
            }

        }
    }

    private void handleWaitingQueue() {
        while (true) {
            // poll does not block and returns null once the queue is empty, which ends the loop.
            RequestTask requestTask = requestQueue.poll();
            if (requestTask == null) {
                SdkLog.infoTag(TAG, "handleWaitingQueue have no ServiceRequest");
                return;
            }

            SdkLog.infoTag(TAG, "handleWaitingQueue");
            UnbindScheduler.getInstance(this).scheduleUnbind(this.context);
            // Each task gets the service before it is posted, matching the direct path in
            // sendRequest.
            requestTask.setRemoteService(this.service);
            // handler is null after close, and a task is then dropped rather than run.
            if (this.handler != null) {
                this.handler.post(requestTask);
            }
        }
    }

    private void ensureHandlerThread() {
        if (this.handlerThread == null) {
            // A new queue comes with each new thread, so nothing from before a close carries over.
            this.requestQueue = new LinkedBlockingQueue<>();
            this.handlerThread = new HandlerThread("sdk-request-cache", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            this.handlerThread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
        }
    }

    private boolean isServiceConnected() {
        return this.service != null;
    }

    @Override
    public boolean isEnabled() {
        // True when no task is waiting for a connection; tasks already posted to the handler are
        // not counted.
        return this.requestQueue.isEmpty();
    }

    @Override
    public synchronized void disconnect(Context context) {
        SdkLog.infoTag(TAG, "disconnect");
        if (this.service != null) {
            SdkLog.infoTag(TAG, "disconnect unbindService");
            // Unlinks before unbinding, so binderDied no longer fires for this binder.
            this.binder.unlinkToDeath(this, 0);
            context.getApplicationContext().unbindService(this);
            this.service = null;
        }
    }

    @Override
    public synchronized void binderDied() {
        this.serviceAvailable = false;
        this.service = null;
        this.close();
        SdkLog.errorTag(TAG, "client receive binderDied");
    }

    /**
     * Binds the traffic-control service now rather than on the first request.
     */
    public synchronized void bind(Context context) {
        // The argument is not used; binding goes through the stored application context.
        connect();
    }

    public boolean isServiceAvailable() {
        SdkLog.infoTag(TAG, "getServiceAvailable:" + this.serviceAvailable);
        return this.serviceAvailable;
    }

    public void reconnect() {
        // Acts only after death or disconnection. Clearing connecting lets connect bind at once,
        // and ensureHandlerThread rebuilds what close tore down.
        if (!this.serviceAvailable) {
            SdkLog.infoTag(TAG, "reconnect After Upgrad or crash");
            this.serviceAvailable = true;
            this.connecting = false;
            this.ensureHandlerThread();
        }
    }

    public synchronized boolean sendRequest(RequestTask requestTask) {
        SdkLog.infoTag(TAG, "mIsServiceAvailable: " + this.serviceAvailable);
        boolean reconnect = false;
        if (this.serviceAvailable) {
            if (this.isServiceConnected()) {
                SdkLog.infoTag(TAG, "service is connected,post request to handler");
                UnbindScheduler.getInstance(this).scheduleUnbind(this.context);
                requestTask.setRemoteService(this.service);
                this.handler.post(requestTask);

            } else {
                SdkLog.infoTag(TAG, "service is not connected,put request to mWaitingQueue");
                this.requestQueue.offer(requestTask);
                this.connect();
            }
        } else {
            // After reconnect, serviceAvailable is true, so the recursive call takes the first
            // branch and recurses only once; the monitor is reentrant.
            this.reconnect();
            this.sendRequest(requestTask);
            reconnect = true;
        }
        // True only when this call had to reconnect first.
        return reconnect;
    }

    public void setBindAsUser(boolean bindAsUser) {
        this.bindAsUser = bindAsUser;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder iBinder) {
        SdkLog.errorTag(TAG, "onServiceConnected");
        // close may have removed the thread, and queued tasks need a handler to run on.
        this.ensureHandlerThread();
        this.binder = iBinder;
        this.service = IDataTransfer.Stub.asInterface(iBinder);
        this.connecting = false;
        this.serviceAvailable = true;

        try {
            // linkToDeath throws RemoteException if the binder is already dead, which is handled
            // as binder death below.
            this.binder.linkToDeath(this, 0);
            this.handleWaitingQueue();
        } catch (RemoteException e) {
            this.binderDied();
        }

    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // Same teardown as binderDied, so the next sendRequest reconnects.
        this.serviceAvailable = false;
        this.service = null;
        this.close();
        SdkLog.errorTag(TAG, "onServiceDisconnected");
    }
}
