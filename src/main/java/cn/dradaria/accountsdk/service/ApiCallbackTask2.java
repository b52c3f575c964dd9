/*
 * Passes the listener given at construction to the AccountService's registerClient method when the
 * task is executed with a service.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener;

public class ApiCallbackTask2 extends ApiTask {
    private final IGetThirdBindInfoListener callback;

    public ApiCallbackTask2(IGetThirdBindInfoListener mCallback) {
        callback = mCallback;
    }

    @Override
    public void runRequest(AccountService service) {
        // A RemoteException is printed and swallowed, so the task's result is null whether or not
        // the call succeeded.
        try {
            service.registerClient(callback);
        }catch (RemoteException e ) {
            e.printStackTrace();
        }
    }
}
