/*
 * A Binder callback through which a remote side delivers either a SystemAccountInfo or an error
 * code and message. The Stub's binder is handed across processes, and the receiving side wraps it
 * with asInterface. That yields a Proxy, which writes the arguments into a Parcel and transacts.
 * The Stub's onTransact reads them back in the same order and calls onComplete or onException
 * locally. A process-wide default implementation can serve calls the remote does not handle, and
 * Default is a no-op implementation.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetAccountInfoListener extends IInterface {
    void onComplete(SystemAccountInfo accountInfo) throws RemoteException;

    void onException(int i, String str) throws RemoteException;

    public static abstract class Stub extends Binder implements IGetAccountInfoListener {
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IGetAccountInfoListener";
        /**
         * Transaction codes shared by Proxy and onTransact. The switch and the transact calls use
         * the literal values 1 and 2, so the constants and those literals must stay in step.
         */
        static final int TRANSACTION_onComplete = 1;
        static final int TRANSACTION_onException = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub itself when the binder lives in this process and implements the
         * interface; otherwise returns a Proxy that forwards calls over the binder. A null binder
         * gives null.
         */
        public static IGetAccountInfoListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IGetAccountInfoListener)) {
                return new Proxy(obj);
            }
            return (IGetAccountInfoListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence flag written by Proxy.onComplete. Nonzero
                    // means a SystemAccountInfo parcel follows; zero delivers null.
                    onComplete(data.readInt() != 0 ? (SystemAccountInfo) SystemAccountInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onException(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // This code only writes the descriptor string into the reply and checks no
                // interface token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

 
        private static class Proxy implements IGetAccountInfoListener {
            /**
             * Static and shared by all proxies in the process; it is set only through
             * Stub.setDefaultImpl.
             */
            public static IGetAccountInfoListener defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote2) {
                this.remote = remote2;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onComplete(SystemAccountInfo accountInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (accountInfo != null) {
                        _data.writeInt(1);
                        accountInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // When transact returns false and a default implementation is registered, that
                    // implementation serves the call locally. Otherwise readException rethrows any
                    // exception the remote side wrote into the reply.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onComplete(accountInfo);
                    }
                } finally {
                    // Both parcels come from the pool and are recycled on every path, including
                    // when readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onException(int errorCode, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(msg);
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onException(errorCode, msg);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is kept. Later calls and null arguments return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(IGetAccountInfoListener impl) {
            if (Proxy.defaultImpl != null || impl == null) {
                return false;
            }
            Proxy.defaultImpl = impl;
            return true;
        }

        public static IGetAccountInfoListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    /**
     * Member types of an interface are implicitly static, so this no-op implementation can be
     * created on its own. Its asBinder returns null.
     */
    class Default implements IGetAccountInfoListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onComplete(SystemAccountInfo accountInfo) throws RemoteException {

        }

        @Override
        public void onException(int errorCode, String msg) throws RemoteException {

        }
    }
}
