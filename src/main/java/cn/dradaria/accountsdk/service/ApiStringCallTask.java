/*
 * Issues one queryAccount call carrying the string argument and listener captured at construction;
 * any answer comes back through the listener, not through the task's result.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener;

public class ApiStringCallTask extends ApiTask {
    private final IAppWebSynLoginListener callback;
    private final String argument;

    public ApiStringCallTask(String paramArgs,  IAppWebSynLoginListener mCallback) {
        callback = mCallback;
        argument = paramArgs;
    }

    @Override
    public void runRequest(AccountService service) {
        // The argument is not checked before the call.
        try {
            service.queryAccount(argument, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
