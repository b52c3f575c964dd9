/*
 * Delivers the result of a password check, as a boolean, or an error string from one process to
 * another over a binder. The stub on the receiving side decodes code 1 into onPasswordChecked and
 * code 2 into onError. The proxy on the sending side encodes the same arguments and calls transact
 * on the remote binder, falling back to a static default implementation when transact returns
 * false.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICheckPasswordListener extends IInterface {
    void onPasswordChecked(boolean ret) throws RemoteException;

    void onError(String errorMsg) throws RemoteException;

    /**
     * Receivers extend this; attachInterface in the constructor is what lets asInterface return
     * the stub itself when the binder is used in its own process.
     */
    abstract class CheckPasswordListenerStub extends Binder implements ICheckPasswordListener {
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.ICheckPasswordListener";
        static final int TRANSACTION_onPasswordChecked = 1;
        static final int TRANSACTION_onError = 2;
        public CheckPasswordListenerStub()
        {
            this.attachInterface(this, "cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
        }

        /**
         * A null binder gives null. A binder whose local interface is an ICheckPasswordListener is
         * returned cast; any other is wrapped in a proxy that goes through transact.
         */
        public static ICheckPasswordListener asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
            if (iInterface != null && iInterface instanceof ICheckPasswordListener)
            {
                return (ICheckPasswordListener)iInterface;
            }
            return new cn.dradaria.accountsdk.aidl.ICheckPasswordListener.CheckPasswordListenerStub.CheckPasswordListenerProxy(binder);
        }

        public static ICheckPasswordListener getDefaultImpl() {
            return CheckPasswordListenerProxy.sDefaultImpl;
        }

        /**
         * Set once: returns true only when no default was stored and the argument is non-null.
         */
        public static boolean setDefaultImpl(ICheckPasswordListener defaultImpl) {
            if (CheckPasswordListenerProxy.sDefaultImpl == null &&
                    defaultImpl != null) {
                CheckPasswordListenerProxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Throws if the parcel does not start with this descriptor's token, so a parcel
                // written for another interface never reaches a callback.
                data.enforceInterface("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
                // A boolean travels as an int: the proxy writes 1 for true and 0 for false, and
                // any non-zero int reads back as true, so onPasswordChecked(true) arrives as 1 and
                // becomes true again.
                onPasswordChecked(data.readInt() != 0);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
                onError(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Proxy for a binder without a local ICheckPasswordListener; mRemote is the target of
         * every transact.
         */
        private static class CheckPasswordListenerProxy implements ICheckPasswordListener {
            /**
             * One static value shared by all proxies of this interface, set only through
             * setDefaultImpl.
             */
            public static ICheckPasswordListener sDefaultImpl;
            private IBinder mRemote;
            CheckPasswordListenerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "cn.dradaria.accountsdk.aidl.ICheckPasswordListener";
            }

            @Override // cn.dradaria.accountsdk.aidl.ICheckPasswordListener
            public void onPasswordChecked(boolean ret) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
                    data.writeInt(ret ? 1 : 0);
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    // When the remote handled the code, or no default is set, readException throws
                    // any exception the receiver wrote, else returns; only an unhandled code with
                    // a default present replays the call there.
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onPasswordChecked(ret);
                    }
                } finally {
                    // Recycled in finally so the pooled parcels return even on exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.dradaria.accountsdk.aidl.ICheckPasswordListener
            public void onError(String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.ICheckPasswordListener");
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
     * No-op listener with a null binder; it can be called locally but not passed across processes.
     */
    class EmptyCheckPasswordListener implements ICheckPasswordListener {
        @Override // cn.dradaria.accountsdk.aidl.ICheckPasswordListener
        public void onPasswordChecked(boolean ret) throws RemoteException {
        }

        @Override // cn.dradaria.accountsdk.aidl.ICheckPasswordListener
        public void onError(String errorMsg) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
