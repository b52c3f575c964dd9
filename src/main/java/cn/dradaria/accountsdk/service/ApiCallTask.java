/*
 * Registers the listener given at construction with the AccountService through registerCallback
 * when the task runs on its background thread.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener;

public class ApiCallTask extends ApiTask {
    private final IGetBaiduAccountInfoListener callback;

    public ApiCallTask( IGetBaiduAccountInfoListener mCallback) {
        callback = mCallback;
    }

    @Override
    public void runRequest(AccountService service) {
        // A RemoteException is only printed, so the listener is not told that registration failed.
        try {
            service.registerCallback(callback);
        }catch (RemoteException e ) {
            e.printStackTrace();
        }
    }
}
