/*
 * Removes the listener given at construction from the AccountService through
 * unregisterAccountInfoListener, undoing GetAccountInfoCallbackTask's registration.
 */
package cn.dradaria.accountsdk.service;

import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.AccountService;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;

public class GetAccountInfoTask extends ApiTask {
    private final IGetAccountInfoListener listener;

    public GetAccountInfoTask(IGetAccountInfoListener mCallback) {
        listener = mCallback;
    }

    @Override
    public void runRequest(AccountService service) {
        try {
            // Any RemoteException is printed and dropped, so the task cannot tell whether removal
            // succeeded.
            service.unregisterAccountInfoListener(listener);
        }
        catch (RemoteException e ) {
            e.printStackTrace();
        }
    }
}
