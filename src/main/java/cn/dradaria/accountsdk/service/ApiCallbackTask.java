/*
 * Registers the listener given at construction with the AccountService through
 * registerTokenCallback when the task runs in the background.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener;

public class ApiCallbackTask extends ApiTask {
    private final IGetSettingAccountInfoListener callback;

    public ApiCallbackTask(IGetSettingAccountInfoListener mCallback) {
        callback = mCallback;
    }
    
    @Override
    public void runRequest(AccountService service) {
        // Failures show up only as a printed stack trace, and nothing is passed back to the
        // listener.
        try {
            service.registerTokenCallback(callback);
        }catch (RemoteException e ) {
            e.printStackTrace();
        }
    }
}
