/*
 * Hands back either a SettingAccountInfo object or an error code with message across processes
 * over a binder. The receiving side subclasses the stub, which maps code 1 to onSettingAccountInfo
 * and code 2 to onException. The sending side gets a proxy from asInterface that writes the same
 * arguments and calls transact. A SettingAccountInfo may be null: the proxy writes a presence flag
 * before it, and the stub rebuilds null or an object from that flag. A static default
 * implementation takes the proxy's call when transact returns false.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetSettingAccountInfoListener extends IInterface {
    void onSettingAccountInfo(SettingAccountInfo settingAccountInfo) throws RemoteException;

    void onException(int errCode, String errMsg) throws RemoteException;

    /**
     * The constructor attaches this stub under the descriptor, which asInterface relies on to skip
     * parceling within one process.
     */
    abstract class GetSettingAccountInfoListenerStub extends Binder implements IGetSettingAccountInfoListener {
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener";
        static final int TRANSACTION_onSettingAccountInfo = 1;
        static final int TRANSACTION_onException = 2;
        public GetSettingAccountInfoListenerStub()
        {
            this.attachInterface(this, "cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
        }
        /**
         * Null in gives null out; a local listener found by descriptor is returned as is; anything
         * else gets a new proxy on each call.
         */
        public static IGetSettingAccountInfoListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iinterface = obj.queryLocalInterface("cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
            if (iinterface != null && iinterface instanceof IGetSettingAccountInfoListener) {
                return (IGetSettingAccountInfoListener) iinterface;
            }
            return new GetSettingAccountInfoListenerProxy(obj);
        }
        public static IGetSettingAccountInfoListener getDefaultImpl() {
            return GetSettingAccountInfoListenerProxy.sDefaultImpl;
        }

        /**
         * Returns false and keeps the old value when a default exists or the argument is null.
         */
        public static boolean setDefaultImpl(IGetSettingAccountInfoListener defaultImpl) {
            if (GetSettingAccountInfoListenerProxy.sDefaultImpl == null &&
                    defaultImpl != null) {
                GetSettingAccountInfoListenerProxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
                // A flag of 0 yields null without reading further; any other value makes
                // SettingAccountInfo.CREATOR read the object from the rest of the parcel. So
                // onSettingAccountInfo(null) from the proxy writes 0 and arrives as null, and a
                // non-null object writes 1 followed by its own fields.
                onSettingAccountInfo(data.readInt() != 0 ? SettingAccountInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
                // Reads the int before the string, the order in which the proxy wrote errCode and
                // errMsg.
                onException(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Proxy for a binder without a local listener; every call goes through mRemote.transact.
         */
        private static class GetSettingAccountInfoListenerProxy implements IGetSettingAccountInfoListener {
            public static IGetSettingAccountInfoListener sDefaultImpl;
            private IBinder mRemote;

            GetSettingAccountInfoListenerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener";
            }

            @Override // cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener
            public void onSettingAccountInfo(SettingAccountInfo settingAccountInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
                    // The flag must come before the object, since the stub reads it first to
                    // decide whether CREATOR runs; writeToParcel is passed flags 0.
                    if (settingAccountInfo != null) {
                        data.writeInt(1);
                        settingAccountInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    // A handled transaction, or no default, leads to readException, which throws
                    // any exception the receiver recorded; only an unhandled code with a default
                    // set passes the object straight to the default.
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onSettingAccountInfo(settingAccountInfo);
                    }
                } finally {
                    // Recycled in finally, also when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener
            public void onException(int errCode, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener");
                    data.writeInt(errCode);
                    data.writeString(errMsg);
                    boolean status = this.mRemote.transact(2, data, reply, 0);
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onException(errCode, errMsg);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Does nothing on either callback, and asBinder returns null.
     */
    class EmptyGetSettingAccountInfoListener implements IGetSettingAccountInfoListener {
        @Override // cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener
        public void onSettingAccountInfo(SettingAccountInfo settingAccountInfo) throws RemoteException {
        }

        @Override // cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener
        public void onException(int errCode, String errMsg) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
