/*
 * Defines a Binder IPC interface with three calls, each taking an input params Bundle and an
 * output Bundle that the remote side fills. The stub runs in the service: it unpacks each
 * transaction, calls the implementation and writes the filled Bundle back. The proxy runs in the
 * client and does the reverse. The wire format is the interface token, an int flag (1 or 0)
 * telling whether params follow, then the Bundle. The reply is an exception header, the flag 1,
 * then the result Bundle. EmptyAccountService is a no-op implementation.
 */
package cn.dradaria.oauthsdk.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IOAuthAccountService extends IInterface {

    /**
     * accountInfo is an output parameter: the caller passes a Bundle, and the proxy fills it in
     * place from the reply.
     */
    void getAccountInfo(Bundle params, Bundle accountInfo) throws RemoteException;

    void getAccessToken(Bundle params, Bundle accessToken) throws RemoteException;

    void refreshToken(Bundle params, Bundle newToken) throws RemoteException;

    /**
     * Extends Binder so a subclass that implements the three calls can be handed out by a service.
     */
    abstract class AccountServiceStub extends Binder implements IOAuthAccountService {

        /**
         * The proxy and the stub must use the same codes. They are FIRST_CALL_TRANSACTION plus 0,
         * 1 and 2, one per method.
         */
        static final int TRANSACTION_getAccountInfo = (Binder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getAccessToken = (Binder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_refreshToken = (Binder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Used both for the same-process lookup in asInterface and for the token check on each
         * incoming call.
         */
        private static final String DESCRIPTOR = "cn.dradaria.oauthsdk.aidl.IOAuthAccountService";

        public AccountServiceStub() {
            // Registers this object so that queryLocalInterface in the same process returns it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in the same process yields the stub itself, so
         * calls skip parceling. Any other binder is wrapped in a proxy.
         */
        public static IOAuthAccountService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOAuthAccountService))) {
                return ((IOAuthAccountService) iin);
            }
            return new AccountServiceProxy(obj);
        }

        public static IOAuthAccountService getDefaultImpl() {
            return AccountServiceProxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept; later calls return false and leave it
         * unchanged.
         */
        public static boolean setDefaultImpl(IOAuthAccountService impl) {
            if (AccountServiceProxy.sDefaultImpl == null && impl != null) {
                AccountServiceProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
            // Answers the framework's descriptor query.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getAccountInfo: {
                // Parcel.enforceInterface throws SecurityException if the caller's interface token
                // does not match DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                Bundle params;
                // The proxy writes a presence flag before params; 0 means params is null.
                if ((0 != data.readInt())) {
                    params = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    params = null;
                }
                // The stub creates a fresh output Bundle, the implementation fills it, and it is
                // always returned with flag 1.
                Bundle accountInfo = new Bundle();
                this.getAccountInfo(params, accountInfo);
                // The exception header comes first because the proxy calls readException before
                // reading the flag and the Bundle.
                reply.writeNoException();
                reply.writeInt(1);
                accountInfo.writeToParcel(reply,
                        Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_getAccessToken: {
                data.enforceInterface(DESCRIPTOR);
                Bundle params;
                if ((0 != data.readInt())) {
                    params = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    params = null;
                }
                Bundle accessToken = new Bundle();
                this.getAccessToken(params, accessToken);
                reply.writeNoException();
                reply.writeInt(1);
                accessToken.writeToParcel(reply,
                        Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_refreshToken: {
                data.enforceInterface(DESCRIPTOR);
                Bundle params;
                if ((0 != data.readInt())) {
                    params = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    params = null;
                }
                Bundle newToken = new Bundle();
                this.refreshToken(params, newToken);
                reply.writeNoException();
                reply.writeInt(1);
                newToken.writeToParcel(reply,
                        Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            }
            // Codes not listed here get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class AccountServiceProxy implements
                IOAuthAccountService {
            /**
             * A static fallback, shared by all proxies, that is used when transact returns false.
             */
            public static IOAuthAccountService sDefaultImpl;

            private IBinder remote;

            AccountServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void getAccessToken(Bundle params, Bundle accessToken)
                    throws RemoteException {
                // Both parcels come from a pool, and the finally block recycles them even when the
                // call throws.
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if ((params != null)) {
                        request.writeInt(1);
                        params.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    boolean status = remote.transact(
                            TRANSACTION_getAccessToken, request, response, 0);
                    // A false status means the remote did not handle the code. The call then goes
                    // to the default implementation, if one is set.
                    if (!status && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().getAccessToken(params,
                                accessToken);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    response.readException();
                    if ((0 != response.readInt())) {
                        // Fills the caller's Bundle in place; this is how the output parameter is
                        // returned.
                        accessToken.readFromParcel(response);
                    }
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public void getAccountInfo(Bundle params, Bundle accountInfo)
                    throws RemoteException {
                // Same marshalling as getAccessToken, using the getAccountInfo code.
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if ((params != null)) {
                        request.writeInt(1);
                        params.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    boolean status = remote.transact(
                            TRANSACTION_getAccountInfo, request, response, 0);
                    if (!status && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().getAccountInfo(params,
                                accountInfo);
                        return;
                    }
                    response.readException();
                    if ((0 != response.readInt())) {
                        accountInfo.readFromParcel(response);
                    }
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }

            @Override
            public void refreshToken(Bundle params, Bundle newToken)
                    throws RemoteException {
                // Same marshalling as getAccessToken, using the refreshToken code.
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    if ((params != null)) {
                        request.writeInt(1);
                        params.writeToParcel(request, 0);
                    } else {
                        request.writeInt(0);
                    }
                    boolean status = remote.transact(
                            TRANSACTION_refreshToken, request, response, 0);
                    if (!status && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().refreshToken(params, newToken);
                        return;
                    }
                    response.readException();
                    if ((0 != response.readInt())) {
                        newToken.readFromParcel(response);
                    }
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }
        }
    }

    /**
     * Every call leaves the output Bundle untouched, and asBinder returns null, so this object has
     * no Binder behind it.
     */
    class EmptyAccountService implements IOAuthAccountService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void getAccountInfo(Bundle params, Bundle accountInfo)
                throws RemoteException {

        }

        @Override
        public void getAccessToken(Bundle params, Bundle accessToken)
                throws RemoteException {

        }

        @Override
        public void refreshToken(Bundle params, Bundle newToken)
                throws RemoteException {

        }

    }

}
