package cn.dradaria.game.networkacceleration.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the accelerator reports to its listeners (kept in XunyouSdkHelper's RemoteCallbackList):
 * the NB account login result, an expired access token and the accelerator user's state.
 */
public interface AccelerationCallback extends IInterface {

    void onNBAccountLoginSuccess(String code, String accountId, String accountType) throws RemoteException;

    void onNBAccountLoginError(String errorType) throws RemoteException;

    void onAccessTokenExpired() throws RemoteException;

    void onXunyouUserState(int userState) throws RemoteException;

    /**
     * A listener in this process: each listener keeps one binder of its own, so registering and
     * unregistering it find the same entry.
     */
    interface AccelerationServiceListener extends AccelerationCallback {
        Map<AccelerationServiceListener, IBinder> BINDERS = new WeakHashMap<>();

        @Override
        default IBinder asBinder() {
            synchronized (BINDERS) {
                IBinder binder = BINDERS.get(this);
                if (binder == null) {
                    binder = new Binder();
                    BINDERS.put(this, binder);
                }
                return binder;
            }
        }
    }
}
