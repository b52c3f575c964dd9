/*
 * Registers the listener given at construction with the AccountService through
 * registerAccountInfoListener when the task runs; GetAccountInfoTask makes the matching unregister
 * call.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;

public class GetAccountInfoCallbackTask extends ApiTask {
    private final IGetAccountInfoListener listener;

    public GetAccountInfoCallbackTask(IGetAccountInfoListener mCallback) {
        listener = mCallback;
    }

    @Override
    public void runRequest(AccountService service) {
        try {
            // A RemoteException is printed only, and the caller is not told.
            service.registerAccountInfoListener(listener);
        }
        catch (RemoteException e ) {
            e.printStackTrace();
        }
    }
}
