/*
 * Base for one-shot AuthService calls run through AsyncTask: doInBackground skips the work if the
 * task was cancelled, otherwise passes the first argument to runRequest and prints any exception.
 */
package cn.dradaria.accountsdk.service;

import android.os.AsyncTask;

import org.brimeza.AuthComp.AuthService;

import cn.dradaria.accountsdk.common.Logger;

/**
 * java原生类AsyncTask的封装类，AsyncTask类要求必须在UI线程中调用。
 * * @hide
 */
public abstract class AuthCompTask  extends AsyncTask<AuthService, Void, Void> {

    AuthCompTask() {
    }

    /**
     * The task's result is always null, so subclasses report back through their own callbacks.
     */
    public void cancelTask() {
        super.cancel(true);
    }

    @Override
    protected Void doInBackground(AuthService... paramArgs) {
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
     * AuthService抽象方法，用于不同的实现定义不同的执行内容。
     */
    protected abstract void runRequest(AuthService service);
}
