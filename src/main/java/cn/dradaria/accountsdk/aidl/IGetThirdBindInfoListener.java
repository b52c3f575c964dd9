/*
 * Carries a ThirdAccountBindInfo object, which may be null, or an error code with message from one
 * process to another over a binder. The stub decodes code 1 into onThirdBindInfo and code 2 into
 * onException. The proxy encodes calls with the same codes and calls transact. The object travels
 * behind an int presence flag. When transact returns false, the proxy passes the call to a static
 * default implementation if one is set.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetThirdBindInfoListener extends IInterface {
    void onException(int errCode, String errMsg) throws RemoteException;

    void onThirdBindInfo(ThirdAccountBindInfo thirdAccountBindInfo) throws RemoteException;

    /**
     * Receivers extend this stub; attachInterface in the constructor lets asInterface return it
     * directly in its own process.
     */
    abstract class GetThirdBindInfoListenerStub extends Binder implements IGetThirdBindInfoListener {
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener";
        /**
         * onThirdBindInfo is code 1 though onException is declared first; these numbers and the
         * literals in onTransact and the proxy must agree.
         */
        static final int TRANSACTION_onThirdBindInfo = 1;
        static final int TRANSACTION_onException = 2;
        public GetThirdBindInfoListenerStub()
        {
            this.attachInterface(this, "cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
        }
        /**
         * Null gives null, a local listener is cast and returned, and any other binder gets a new
         * proxy.
         */
        public static IGetThirdBindInfoListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
            if (iInterface != null && iInterface instanceof IGetThirdBindInfoListener) {
                return (IGetThirdBindInfoListener) iInterface;
            }
            return new GetThirdBindInfoListenerProxy(obj);
        }
        public static IGetThirdBindInfoListener getDefaultImpl() {
            return GetThirdBindInfoListenerProxy.sDefaultImpl;
        }
        /**
         * Keeps the first non-null default only; the return value reports whether this call stored
         * it.
         */
        public static boolean setDefaultImpl(IGetThirdBindInfoListener defaultImpl) {
            if (GetThirdBindInfoListenerProxy.sDefaultImpl == null &&
                    defaultImpl != null) {
                GetThirdBindInfoListenerProxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
                // An int flag comes first: 0 gives null without reading on, and any other value
                // lets ThirdAccountBindInfo.CREATOR read the object. For example, a proxy call
                // with null writes 0 and the callback receives null.
                onThirdBindInfo(data.readInt() != 0 ? ThirdAccountBindInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
                // errCode is read before errMsg, the same order the proxy writes them.
                onException(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Wraps a binder without a local listener; mRemote receives every transact.
         */
        private static class GetThirdBindInfoListenerProxy implements IGetThirdBindInfoListener {
            public static IGetThirdBindInfoListener sDefaultImpl;
            private IBinder mRemote;

            GetThirdBindInfoListenerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener";
            }

            @Override // cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener
            public void onException(int errCode, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
                    data.writeInt(errCode);
                    data.writeString(errMsg);
                    boolean status = this.mRemote.transact(2, data, reply, 0);
                    // readException runs when the remote handled code 2 or no default exists,
                    // rethrowing any recorded exception; only otherwise is the default called with
                    // errCode and errMsg.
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

            @Override // cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener
            public void onThirdBindInfo(ThirdAccountBindInfo thirdAccountBindInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener");
                    // Writes 1 and then the object's own fields, or just 0 for null, matching what
                    // onTransact reads.
                    if (thirdAccountBindInfo != null) {
                        data.writeInt(1);
                        thirdAccountBindInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onThirdBindInfo(thirdAccountBindInfo);
                    }
                } finally {
                    // Recycled in finally, even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Callbacks do nothing and asBinder returns null, so this listener cannot be sent to another
     * process.
     */
    class EmptyGetThirdBindInfoListener implements IGetThirdBindInfoListener {
        @Override // cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener
        public void onThirdBindInfo(ThirdAccountBindInfo thirdAccountBindInfo) throws RemoteException {
        }

        @Override // cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener
        public void onException(int errCode, String errMsg) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
