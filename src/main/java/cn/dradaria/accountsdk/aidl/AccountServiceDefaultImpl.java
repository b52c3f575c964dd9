/*
 * Implements every AccountService call as a no-op that returns without calling its listener, so no
 * callback ever fires. It holds no state, and because it is an AccountService it can be passed to
 * AccountServiceStub.setDefaultImpl.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.IBinder;
import android.os.RemoteException;

public class AccountServiceDefaultImpl implements AccountService {
    @Override
    public void queryAccount(String nameOrEmailOrPhone, IAppWebSynLoginListener listener) throws
            RemoteException {

    }

    @Override
    public void registerAccountInfoListener(IGetAccountInfoListener listener) throws
            RemoteException {

    }

    @Override
    public void setAccountFlag(boolean configFlag, IGetBaiduAccountInfoListener listener) throws RemoteException {

    }

    @Override
    public void registerCallback(IGetBaiduAccountInfoListener listener) throws
            RemoteException {

    }

    @Override
    public void registerClient(IGetThirdBindInfoListener listener) throws RemoteException {

    }

    @Override
    public void requestAccountData(String id, ICheckPasswordListener listener) throws RemoteException {

    }

    @Override
    public void unregisterAccountInfoListener(IGetAccountInfoListener listener) throws RemoteException {

    }

    @Override
    public void registerTokenCallback(IGetSettingAccountInfoListener listener) throws
            RemoteException {

    }

    /**
     * No Binder backs this object, so it has no binder to return.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }
}
