/*
 * Defines a binder callback for OAuth results and the code that carries it between processes. A
 * caller implements the five methods on a Stub subclass. asInterface returns that same object when
 * it lives in the current process. Otherwise it returns a Proxy that writes each argument into a
 * Parcel and sends it with a transaction code. The Stub's onTransact reads the argument back in
 * the same order and calls the matching method. The Proxy falls back to a process-wide default
 * implementation, set once through setDefaultImpl, when a transaction goes unhandled, and
 * NoOpCallBack ignores every event.
 */
package cn.dradaria.oauthsdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method can throw RemoteException because a call through the Proxy crosses a process
 * boundary.
 */
public interface OAuthCallBack extends IInterface {

    void onError(OAuthError oauthError) throws RemoteException;

    void onSuccess(OAuthToken token) throws RemoteException;

    void onUserInfo(UserInfo userinfo) throws RemoteException;

    void onCode(Bundle code) throws RemoteException;

    void onToken(Bundle token) throws RemoteException;

    /**
     * Receiving side: a subclass implements the callback methods, and incoming transactions reach
     * onTransact, which decodes the argument and calls the matching method.
     */
    public static abstract class Stub extends Binder implements OAuthCallBack {
        /**
         * Interface token written by the Proxy and checked by enforceInterface on each call; both
         * sides must use this exact string or every call is rejected.
         */
        private static final String DESCRIPTOR = "cn.dradaria.oauthsdk.IOAuthCallBack";

        /**
         * Codes are positional offsets from FIRST_CALL_TRANSACTION, so onError is 1 + 0 and
         * onToken is 1 + 4; a Proxy and a Stub only match while both use the same numbering.
         */
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 1);
        
        static final int TRANSACTION_onUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_onCode = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_onToken = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // returns it, letting asInterface skip the Proxy inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder received from elsewhere into a callback; a null binder gives null.
         */
        public static OAuthCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only for a local object attached with DESCRIPTOR; calls on it then run
            // directly, without parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OAuthCallBack))) {
                return ((OAuthCallBack) iin);
            }
            // A remote binder is wrapped so that each method call becomes a transaction.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming transaction by code; returning true tells the binder the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Framework interface query: answering with the descriptor lets the caller check
                // which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onError: {
                    // Fails the call unless the Parcel starts with the interface token the Proxy
                    // wrote.
                    data.enforceInterface(DESCRIPTOR);
                    OAuthError _arg0;
                    // A leading int says whether an object follows: non-zero means it was written
                    // with writeToParcel, zero means the Proxy sent null and the callback receives
                    // null.
                    if ((0 != data.readInt())) {
                        _arg0 = OAuthError.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onError(_arg0);
                    // Marks a normal return so the Proxy's readException finds nothing to rethrow.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    OAuthToken _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = OAuthToken.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUserInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = UserInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onUserInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCode: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onCode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onToken: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onToken(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this class does not know fall through to the Binder base handling, which
            // reports them as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: each method serializes its argument and makes a synchronous transaction to
         * the remote Stub.
         */
        private static class Proxy implements OAuthCallBack {

            /**
             * Shared by all Proxy instances in the process; it is consulted only when the remote
             * side leaves a transaction unhandled, and it is set through Stub.setDefaultImpl.
             */
            public static OAuthCallBack sDefaultImpl;

            /**
             * Binder of the remote Stub; asBinder returns it, so passing a Proxy on hands over the
             * original remote binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onError(OAuthError oauthError) throws RemoteException {
                // Both Parcels come from the platform pool and go back in the finally block, even
                // on the fallback return or an exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the object, or 0 for null, matching the flag that
                    // onTransact reads first.
                    if ((oauthError != null)) {
                        _data.writeInt(1);
                        oauthError.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous, so this waits until the remote onError
                    // has run and the reply is filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; if a
                    // default is set, the call goes to it locally and the empty reply is never
                    // read.
                    if (!_status && OAuthCallBack.Stub.getDefaultImpl() != null) {
                        OAuthCallBack.Stub.getDefaultImpl().onError(oauthError);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply; after
                    // writeNoException it returns quietly.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same layout as onError under the onSuccess code; the token writes itself as a map.
             */
            @Override
            public void onSuccess(OAuthToken token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((token != null)) {
                        _data.writeInt(1);
                        token.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    if (!_status && OAuthCallBack.Stub.getDefaultImpl() != null) {
                        OAuthCallBack.Stub.getDefaultImpl().onSuccess(token);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        
            @Override
            public void onUserInfo(UserInfo userinfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((userinfo != null)) {
                        _data.writeInt(1);
                        userinfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onUserInfo, _data, _reply, 0);
                    if (!_status && OAuthCallBack.Stub.getDefaultImpl() != null) {
                        OAuthCallBack.Stub.getDefaultImpl().onUserInfo(userinfo);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Bundle arguments use the same presence flag, and the Bundle writes its own contents.
             */
            @Override
            public void onCode(Bundle code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((code != null)) {
                        _data.writeInt(1);
                        code.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCode, _data, _reply, 0);
                    if (!_status && OAuthCallBack.Stub.getDefaultImpl() != null) {
                        OAuthCallBack.Stub.getDefaultImpl().onCode(code);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onToken(Bundle token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((token != null)) {
                        _data.writeInt(1);
                        token.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onToken, _data, _reply, 0);
                    if (!_status && OAuthCallBack.Stub.getDefaultImpl() != null) {
                        OAuthCallBack.Stub.getDefaultImpl().onToken(token);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * Stores the fallback only once: the result is false if one is already set or the argument
         * is null. For example, set(a) returns true, then set(b) returns false and a stays.
         */
        public static boolean setDefaultImpl(OAuthCallBack defaultImpl) {
            if (Proxy.sDefaultImpl != null) {
                return false;
            }
            if (defaultImpl != null) {
                Proxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        /**
         * Returns the stored fallback, or null before a successful setDefaultImpl.
         */
        public static OAuthCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Callback that ignores every event, for callers that want no result.
     */
    class NoOpCallBack implements OAuthCallBack{
        @Override
        public void onError(OAuthError oauthError) throws RemoteException {}
        
        @Override
        public void onSuccess(OAuthToken token) throws RemoteException {}
        
        @Override
        public void onUserInfo(UserInfo userInfo) throws RemoteException {}

        @Override
        public void onCode(Bundle code) throws RemoteException {}

        @Override
        public void onToken(Bundle token) throws RemoteException {}

        /**
         * Returns null because this is a plain object with no binder behind it.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
