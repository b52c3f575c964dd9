/*
 * Keeps a lazily bound connection to the remote AuthService and runs AuthCompTasks against it.
 * execute runs a task at once while a service is held; otherwise it queues the task and starts a
 * bind, at most one at a time. onServiceConnected stores the service, links for death notice and
 * drains the queue. binderDied and disconnect reset the state and drop queued tasks; execute,
 * disconnect and onServiceConnected lock this object, binderDied does not.
 */
package cn.dradaria.accountsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import org.brimeza.AuthComp.AuthService;

import java.util.concurrent.ConcurrentLinkedQueue;

import cn.dradaria.accountsdk.common.Logger;

/**
 * 客户端进程与远程服务的连接对象的生命周期管理类。
 * 内容主要包括：
 * I.封装客户端进程中获取AccountService的方法。
 * 2.管理客户端进程中获取AccountService任务。
 * 3.监听连接状态变化。
 * 4.封装连接对象中关于自动监测连接状态的功能。
 * * @hide
 */
public class AuthCompServiceConnection implements ServiceConnection,IBinder.DeathRecipient, NubiaConnectionState {

    private final ConcurrentLinkedQueue<AuthCompTask> pendingTasks;
    private IBinder binder;
    private AuthService service;
    /**
     * client servicecontext
     */
    private final Context context;
    /**
     * True from bindService until onServiceConnected, so repeated execute calls made while a bind
     * is pending only queue their tasks.
     */
    private boolean binding = false;
    private ConnectionMonitor monitor;

    public AuthCompServiceConnection(Context context) {
        this.context = context;
        pendingTasks = new ConcurrentLinkedQueue<AuthCompTask>();
    }


    private synchronized void bindAuthCompService(){
            if (service == null  && !binding) {
                binding = true;
                context.bindService(createBindIntent(),this,Context.BIND_AUTO_CREATE);
            }
    }

    private Intent createBindIntent() {
        Intent intent =new Intent("org.zx.AuthComp.IMyService");
        intent.setPackage("org.zx.AuthComp");
        return  intent;
    }

    /**
     * Runs the queued tasks in the order they were offered, each with the same service proxy; it
     * is called only inside onServiceConnected's lock.
     */
    private void drainQueue(){
        AsyncTask<AuthService, Void, Void> task;
        while ((task = pendingTasks.poll()) != null) {
            task.execute(service);
        }
    }

    private boolean isConnected(){
         return service != null;
    }

    @Override
    public boolean isQueueEmpty() {
        return pendingTasks.isEmpty();
    }

    @Override
    public void binderDied() {
        Logger.debug("binderDied");
        service = null;
        binding = false;
        pendingTasks.clear();
        // no monitor is ever created for this connection
        if (monitor != null) {
            monitor.cancelTask();
        }
        // unbindService throws if this connection is no longer registered, so that error is only
        // logged.
        try {
            context.unbindService(this);
        } catch (Exception e) {
            Logger.debug("unbindService err");
        }
    }

    @Override
    public synchronized void disconnect() {
        Logger.debug("disconnect");
        if (service != null){
            binder.unlinkToDeath(this,0);
            context.unbindService(this);
            service=null;
            binding= false;
            pendingTasks.clear();
        }
    }

    public synchronized boolean execute(AuthCompTask task) {
        if (isConnected()) {
            // With a live service the task starts now; queued tasks start only once a bind
            // completes.
            task.execute(service);
        } else {
            pendingTasks.offer(task);
            bindAuthCompService();
        }
        return false;
    }

	@Override
	public void onServiceConnected(ComponentName name, IBinder pservice) {
        synchronized (this) {
            this.binder = pservice;
            this.service = AuthService.AuthServiceStub.asInterface(pservice);
            binding = false;
            try {
                // linkToDeath throws RemoteException if the remote process has already died;
                // binderDied then resets the state and unbinds, so queued tasks are dropped
                // instead of run.
                this.binder.linkToDeath(this, 0);
                Logger.debug("zte onServiceConnected");
                drainQueue();
            } catch (RemoteException e) {
                binderDied();
            }
        }
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
