/*
 * Binds lazily to the remote AccountService and runs ApiTasks against it. execute runs a task
 * immediately when connected, or queues it and starts one bind. onServiceConnected links for death
 * notice, starts the ConnectionMonitor and drains the queue. The monitor then calls disconnect
 * once the queue is empty, and the next execute binds again; binderDied and disconnect both reset
 * state and discard queued tasks.
 */
package cn.dradaria.accountsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ConcurrentLinkedQueue;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.common.AccountVersions;
import cn.dradaria.accountsdk.common.Logger;

/**
 * 客户端进程与远程服务的连接对象的生命周期管理类。
 * 内容主要包括：
 * 1.封装客户端进程中获取AccountService的方法。
 * 2.管理客户端进程中获取AccountService任务。
 * 3.监听连接状态变化。
 * 4.封装连接对象中关于自动监测连接状态的功能。
 * * @hide
 */
public class NubiaAccountServiceConnection implements ServiceConnection,IBinder.DeathRecipient, NubiaConnectionState {

    private final ConcurrentLinkedQueue<ApiTask> pendingTasks;
    private IBinder binder;
    private AccountService service;
    /**
     * client servicecontext
     */ 
    private final Context context;
    private boolean binding = false;
    private ConnectionMonitor monitor;

    public NubiaAccountServiceConnection(Context context) {
        this.context = context;
        pendingTasks = new ConcurrentLinkedQueue<ApiTask>();
        // The monitor is created once here and reused across binds; start cancels its earlier
        // check before scheduling a new one.
        monitor = new ConnectionMonitor(this);
    }

    private synchronized void bindAccountService() {
        if (service == null && !binding) {
            binding = true;
            context.bindService(createBindIntent(), this, Context.BIND_AUTO_CREATE);
        }
    }

    private Intent createBindIntent() {
        ComponentName name = new ComponentName(
                "cn.dradaria.accounts",
                "cn.dradaria.accounts.nbaccountservice.NBAccountService");
        String action = "android.intent.action.NBAccountService";
        // When the account version check passes, the newer action string replaces the default one;
        // the component name stays the same, so the explicit target does not change.
        if(AccountVersions.isAccountVersionAtLeast526(context)){
            action = "cn.dradaria.accounts.NBACCOUNT_SERVICE";
        }
        Intent intent = new Intent(action);
        intent.setComponent(name);
        return intent;
    }

    private void drainQueue() {
        AsyncTask<AccountService, Void, Void> task;
        while ((task = pendingTasks.poll()) != null) {
            task.execute(service);
        }
    }

    private boolean isConnected() {
        return service != null;
    }

    @Override
    public boolean isQueueEmpty() {
        return pendingTasks.isEmpty();
    }

    @Override
    public void binderDied() {
        Logger.debug("binderDied");
        // Not synchronized. It runs on a binder thread, resets the state and unbinds, so that
        // the next execute binds again.
        service = null;
        binding = false;
        pendingTasks.clear();
        // Stopping the monitor here keeps it from calling disconnect on a connection that is
        // already torn down.
        monitor.cancelTask();
        try {
            context.unbindService(this);
        } catch (Exception e) {
            Logger.debug("unbindService err");
        }
    }

    @Override
    public synchronized void disconnect() {
        Logger.debug("disconnect");
        if (service != null) {
            // unlinkToDeath comes before the unbind so binderDied is not called for this binder
            // afterwards; the null check makes a second disconnect do nothing.
            binder.unlinkToDeath(this, 0);
            context.unbindService(this);
            service = null;
            binding = false;
            pendingTasks.clear();
        }
    }

    public synchronized boolean execute(ApiTask task) {
        if (isConnected()) {
            // Queued tasks start only after the bind completes, from onServiceConnected, in the
            // order they were offered.
            task.execute(service);
        } else {
            pendingTasks.offer(task);
            bindAccountService();
        }
        return false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this) {
            this.binder = service;
            this.service = AccountService.AccountServiceStub.asInterface(service);
            binding = false;
            try {
                // If linkToDeath throws, the remote side is already dead; binderDied resets the
                // state, unbinds and clears the queue, so queued tasks never run.
                this.binder.linkToDeath(this, 0);
                monitor.start();
                drainQueue();
            } catch (RemoteException e) {
                binderDied();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Ignore because we are monitoring the binder's death to clean up
    }
}
