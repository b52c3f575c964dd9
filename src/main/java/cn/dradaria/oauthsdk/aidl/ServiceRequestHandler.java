/*
 * Lazily binds to one fixed service component and runs ServiceAsyncRequests against it. submit
 * runs a request at once when connected; otherwise it queues the request and starts a bind on a
 * new thread. onServiceConnected stores the interface, links to the binder's death, starts the
 * idle timer and drains the queue. DisconnectTimer calls disconnect once the queue is empty.
 * Binder death, disconnection and release reset the connection state and drop queued requests. The
 * state is guarded by this object's monitor, except in release, isIdle and unbindQuietly.
 */
package cn.dradaria.oauthsdk.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.dradaria.binder.IBinderService;
import cn.dradaria.nbaccount.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ServiceRequestHandler implements ServiceConnection,
        IBinder.DeathRecipient, IdleDisconnector {
    /**
     * Held weakly so the handler does not keep the Context alive; once it is cleared, connect does
     * nothing.
     */
    private WeakReference<Context> contextRef;
    /**
     * Prevents a second bindService call while one is in flight. Connection, death and
     * disconnection reset it.
     */
    private boolean connecting = false;
    private IBinderService service;
    private IBinder binder;
    private DisconnectTimer disconnectTimer;

    private final ConcurrentLinkedQueue<ServiceAsyncRequest> pendingRequests;

    public ServiceRequestHandler(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.pendingRequests = new ConcurrentLinkedQueue<ServiceAsyncRequest>();
        this.disconnectTimer = new DisconnectTimer(this);
    }

    private synchronized void connect() {
        SdkLogger.debug("ServiceRequestHandler connect:");
        // No bind happens when already connected or when the Context is gone, so the request just
        // stays queued.
        if ((this.service == null) && (this.contextRef.get() != null)) {
            SdkLogger.debug("ServiceRequestHandler mIsConnecting:"
                    + this.connecting);
            if (!this.connecting) {
                this.connecting = true;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        SdkLogger.debug("ServiceRequestHandler bindService:");
                        contextRef.get().bindService(buildIntent(),
                                ServiceRequestHandler.this, Context.BIND_AUTO_CREATE);
                    }

                }).start();
            }
        }
    }

    /**
     * An explicit component makes the intent name exactly one package and class.
     */
    private Intent buildIntent() {
        ComponentName component = new ComponentName("cn.dradaria.accounts",
                "cn.dradaria.accounts.service.NBService");
        Intent serviceIntent = new Intent("android.intent.action.NBService");
        serviceIntent.setComponent(component);
        return serviceIntent;
    }

    /**
     * Drains the queue until poll returns null and hands each request the current service. It runs
     * under the lock held by onServiceConnected.
     */
    private void flushPending() {
        while (true) {
            ServiceAsyncRequest request = this.pendingRequests.poll();
            if (request == null)
                break;
            request.execute(new IBinderService[] { this.service });
        }
    }

    private boolean isConnected() {
        return this.service != null;
    }

    /**
     * Only queued requests count. A request that has already started executing has left the queue.
     */
    public boolean isIdle() {
        return this.pendingRequests.isEmpty();
    }

    /**
     * Called on a binder thread when the remote process dies. Clearing service makes the next
     * submit bind again.
     */
    public synchronized void binderDied() {
        SdkLogger.debug("ServiceRequestHandler binderDied:");
        this.connecting = false;
        this.service = null;
        this.pendingRequests.clear();
        this.disconnectTimer.cancelTask();
        unbindQuietly();
    }

    /**
     * Unbind failures are only logged; binder is cleared either way.
     */
    private void unbindQuietly() {
        if (this.binder != null && this.contextRef.get() != null) {
            try {
                this.contextRef.get().unbindService(this);
            } catch (Exception e) {
                Log.e("ServicRequestHandler", "unbindService err:");
            }
        }
        this.binder = null;
    }

    /**
     * Called by DisconnectTimer on its timer thread, and it acts only while connected.
     */
    public synchronized void disconnect() {
        Log.d("ServicRequestHandler", "disconnect");
        try {
            this.connecting = false;
            if (this.service != null) {
                this.binder.unlinkToDeath(this, 0);
                if (this.contextRef.get() != null) {
                    this.contextRef.get().unbindService(this);
                }
                this.service = null;
                this.pendingRequests.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike disconnect, each step has its own try, and the queue and timer are cleared even when
     * not connected.
     */
    public void release() {
        SdkLogger.debug("ServiceRequestHandler release:");
        this.connecting = false;
        if (this.service != null) {
            if (this.binder != null)
                try {
                    this.binder.unlinkToDeath(this, 0);
                } catch (Exception e) {
                    Log.e("ServicRequestHandler", "release unlinkToDeath err:");
                }
            if (this.contextRef.get() != null) {
                try {
                    this.contextRef.get().unbindService(this);
                } catch (Exception e) {
                    Log.e("ServicRequestHandler", "release unbindService err:");
                }
            }
            this.service = null;
        }
        this.pendingRequests.clear();
        this.disconnectTimer.cancelTask();
    }

    /**
     * Synchronized so the connection check and the queuing cannot interleave with the flush in
     * onServiceConnected. The request is queued before connect starts the bind.
     */
    public synchronized void submit(ServiceAsyncRequest request) {
        SdkLogger.debug("ServiceRequestHandler bindService isConnected():"
                + isConnected());
        if (isConnected()) {
            request.execute(new IBinderService[] { this.service });
        } else {
            this.pendingRequests.offer(request);
            connect();
        }
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        SdkLogger.debug("ServiceRequestHandler onServiceConnected:");
        synchronized (this) {
            SdkLogger.debug("ServiceRequestHandler onServiceConnected1:");
            this.binder = service;
            this.service = IBinderService.BinderStub.asInterface(service);
            this.connecting = false;
            try {
                // linkToDeath throws RemoteException if the remote is already dead. In that case
                // the timer start and the flush are skipped, and the handler is treated as if the
                // binder had died.
                this.binder.linkToDeath(this, 0);
                // The timer starts before the flush, so the first idle check comes 5 s later.
                this.disconnectTimer.startTimer();
                flushPending();
            } catch (RemoteException e) {
                binderDied();
            }
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        SdkLogger.debug("ServiceRequestHandler onServiceDisconnected:");
        this.connecting = false;
        this.service = null;
        this.pendingRequests.clear();
        unbindQuietly();
    }
}
