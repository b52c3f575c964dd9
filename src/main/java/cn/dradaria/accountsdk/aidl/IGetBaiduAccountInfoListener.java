/*
 * Reports the outcome of an account info request as one of three callbacks: account info as three
 * strings, a cancel with no arguments, or an error string. The stub on the receiving side maps
 * codes 1, 2 and 3 to onAccountInfo, onError and onCancel. The proxy on the sending side writes
 * the matching code and arguments and calls transact on the remote binder. When transact returns
 * false and a static default implementation is set, the proxy replays the call on it. The codes do
 * not follow declaration order, since onCancel is declared second but uses code 3.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetBaiduAccountInfoListener extends IInterface {
    void onAccountInfo(String ncid, String token, String eamilId) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(String errorMsg) throws RemoteException;

    /**
     * Subclass to receive the three callbacks; the constructor attaches this object under the
     * descriptor so asInterface can find it in the same process.
     */
    abstract class GetBaiduAccountInfoListenerStub extends Binder implements IGetBaiduAccountInfoListener {
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener";
        /**
         * onError takes 2 and onCancel 3; the literals in onTransact and the proxy must stay in
         * step with these.
         */
        static final int TRANSACTION_onAccountInfo = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onCancel = 3;

        public GetBaiduAccountInfoListenerStub()
        {
            this.attachInterface(this, "cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
        }
        /**
         * Returns null for a null binder, the local stub cast to this interface when one was
         * attached in this process, and otherwise a new proxy around the binder.
         */
        public static IGetBaiduAccountInfoListener asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
            if (iInterface != null && iInterface instanceof IGetBaiduAccountInfoListener)
            {
                return (IGetBaiduAccountInfoListener)iInterface;
            }
            return new cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener.GetBaiduAccountInfoListenerStub.GetBaiduAccountInfoListenerProxy(binder);
        }
        public static IGetBaiduAccountInfoListener getDefaultImpl() {
            return GetBaiduAccountInfoListenerProxy.sDefaultImpl;
        }
        /**
         * Stores the argument only if it is non-null and nothing was stored yet; the result tells
         * which.
         */
        public static boolean setDefaultImpl(IGetBaiduAccountInfoListener defaultImpl) {
            if (GetBaiduAccountInfoListenerProxy.sDefaultImpl == null &&
                    defaultImpl != null) {
                GetBaiduAccountInfoListenerProxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                // The three strings are read in the order the proxy wrote them: ncid, token,
                // eamilId. A call onAccountInfo("a", "b", "c") writes "a", "b", "c" and is read
                // back into the same positions; swapping a write or a read swaps the values with
                // no error.
                onAccountInfo(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                onError(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                onCancel();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Wraps a binder with no local listener; mRemote is assigned only in the constructor, and
         * asBinder returns it.
         */
        private static class GetBaiduAccountInfoListenerProxy implements IGetBaiduAccountInfoListener {
            /**
             * Static, so every proxy of this interface shares the one fallback.
             */
            public static IGetBaiduAccountInfoListener sDefaultImpl;
            private IBinder mRemote;

            GetBaiduAccountInfoListenerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener";
            }

            @Override // cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener
            public void onAccountInfo(String ncid, String token, String eamilId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                    data.writeString(ncid);
                    data.writeString(token);
                    data.writeString(eamilId);
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    // transact returns false when the remote binder did not handle code 1; only
                    // then, with a default set, are the three strings passed to it directly. In
                    // every other case readException rethrows an exception the receiver recorded,
                    // or returns.
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onAccountInfo(ncid, token, eamilId);
                    }
                } finally {
                    // Recycled in finally, so the pooled parcels are returned even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener
            public void onCancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                    // Code 3, not 2: onCancel uses the third code, matching the stub.
                    boolean status = this.mRemote.transact(3, data, reply, 0);
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onCancel();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener
            public void onError(String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener");
                    data.writeString(errorMsg);
                    boolean status = this.mRemote.transact(2, data, reply, 0);
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onError(errorMsg);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Listener whose callbacks do nothing; asBinder returns null, so it stays in this process.
     */
    class EmptyGetBaiduAccountInfoListener implements IGetBaiduAccountInfoListener {
        @Override // cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener
        public void onAccountInfo(String ncid, String token, String eamilId) throws RemoteException {
        }

        @Override // cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener
        public void onCancel() throws RemoteException {
        }

        @Override // cn.dradaria.accountsdk.aidl.IGetBaiduAccountInfoListener
        public void onError(String errorMsg) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
