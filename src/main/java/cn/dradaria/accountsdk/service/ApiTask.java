/*
 * Base class for one-shot AccountService calls run through AsyncTask: execute(service) moves the
 * work to a background thread, where doInBackground skips cancelled tasks and hands the first
 * argument to the subclass's runRequest.
 */
package cn.dradaria.accountsdk.service;

import android.os.AsyncTask;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.common.Logger;

/**
 * java原生类AsyncTask的封装类，AsyncTask类要求必须在UI线程中调用。
 * * @hide
 */
public abstract class ApiTask  extends AsyncTask<AccountService, Void, Void> {

    ApiTask() {
    }

    /**
     * cancel(true) may interrupt a running call, and a task cancelled before it starts never
     * reaches runRequest.
     */
    public void cancelTask() {
        super.cancel(true);
    }

    @Override
    protected Void doInBackground(AccountService... paramArgs) {
        if (!isCancelled()) {
            try {
                Logger.debug("service api processing now!");
                runRequest(paramArgs[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * AccountService抽象方法，用于不同的实现定义不同的执行内容。
     *
     * @param service AccountService
     */
    protected abstract void runRequest(AccountService service);
}
