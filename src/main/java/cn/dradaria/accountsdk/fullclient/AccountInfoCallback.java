/*
 * Reports an account lookup's outcome: the combined account record, or an error code and message.
 */
package cn.dradaria.accountsdk.fullclient;

import android.os.RemoteException;

public interface AccountInfoCallback {

    void onComplete(SystemAccountInfoFuse paramSystemAccountInfoFuse) throws RemoteException;

    void onException(int paramInt, String paramString);

}
