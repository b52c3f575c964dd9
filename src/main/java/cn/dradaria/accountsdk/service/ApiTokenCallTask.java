/*
 * Calls requestAccountData on the AccountService with the string and listener given at
 * construction, once the task is executed.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.ICheckPasswordListener;

public class ApiTokenCallTask extends ApiTask {

    private final ICheckPasswordListener callback;
    private final String argument;
 
    public ApiTokenCallTask(String mToken,  ICheckPasswordListener mCallback) {
        callback = mCallback;
        argument = mToken;
    }

    @Override
    public void runRequest(cn.dradaria.accountsdk.aidl.AccountService service) {
        try { 
            // The outcome reaches the caller only through the listener, and a RemoteException is
            // printed and dropped.
            service.requestAccountData(argument,callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
