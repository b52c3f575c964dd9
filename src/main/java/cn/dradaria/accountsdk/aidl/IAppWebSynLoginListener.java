/*
 * Carries two login outcome events, each with one string, between processes over a binder. A
 * receiver subclasses the stub, whose onTransact turns an incoming code and parcel back into a
 * call on itself. A sender wraps a binder with asInterface and gets either that local object or a
 * proxy that writes the descriptor token and the string, then calls transact. Both sides must
 * agree on code 1 for success and code 2 for failure. A static default implementation takes a
 * proxy's call when transact returns false.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppWebSynLoginListener extends IInterface {
    void onLoginSuccess(String userObject) throws RemoteException;

    void onLoginFailure(String errorMsg) throws RemoteException;

    abstract class AppWebSynLoginListenerStub extends Binder implements IAppWebSynLoginListener {
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener";
        /**
         * Must match the literals used in onTransact and in the proxy's transact calls; changing
         * one side alone routes a call to the wrong callback.
         */
        static final int TRANSACTION_onLoginSuccess = 1;
        static final int TRANSACTION_onLoginFailure = 2;
        public AppWebSynLoginListenerStub()
        {
            this.attachInterface(this, "cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
        }
        public static IAppWebSynLoginListener asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an object only when a stub in this process attached itself
            // under this descriptor, so a local receiver is called directly without parceling; any
            // other binder is wrapped in a new proxy.
            IInterface iInterface = binder.queryLocalInterface("cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
            if (iInterface != null && iInterface instanceof IAppWebSynLoginListener)
            {
                return (IAppWebSynLoginListener)iInterface;
            }
            return new IAppWebSynLoginListener.AppWebSynLoginListenerStub.AppWebSynLoginListenerProxy(binder);
        }
        public static IAppWebSynLoginListener getDefaultImpl() {
            return AppWebSynLoginListenerStub.AppWebSynLoginListenerProxy.sDefaultImpl;
        }
        /**
         * Only the first non-null implementation is stored; later calls, or a null argument, leave
         * the field as it is and return false.
         */
        public static boolean setDefaultImpl(IAppWebSynLoginListener defaultImpl) {
            if (AppWebSynLoginListenerStub.AppWebSynLoginListenerProxy.sDefaultImpl == null &&
                    defaultImpl != null) {
                AppWebSynLoginListenerStub.AppWebSynLoginListenerProxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        /**
         * Each branch checks the token the proxy wrote first, then reads the string it wrote. For
         * example, a proxy call onLoginFailure("timeout") arrives as code 2 and becomes
         * onLoginFailure("timeout") on this stub; unknown codes go to Binder's own handling.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
                onLoginSuccess(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
                onLoginFailure(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // For this one code the stub answers with its descriptor and calls no callback.
                reply.writeString("cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Wraps a binder with no local interface; each method is a transact with flags 0, so the
         * caller waits for the reply.
         */
        private static class AppWebSynLoginListenerProxy implements IAppWebSynLoginListener {
            public static IAppWebSynLoginListener sDefaultImpl;
            private IBinder mRemote;
            AppWebSynLoginListenerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener";
            }

            @Override // cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener
            public void onLoginSuccess(String userObject) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
                    data.writeString(userObject);
                    boolean status = this.mRemote.transact(1, data, reply, 0);
                    // A false result from transact means the remote binder did not handle the
                    // code; only then, and only with a default set, is the call replayed on the
                    // default. Otherwise readException rethrows any exception the receiver
                    // recorded in the reply.
                    if (!status && AppWebSynLoginListenerStub.getDefaultImpl() != null) {
                        AppWebSynLoginListenerStub.getDefaultImpl().onLoginSuccess(userObject);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both pooled parcels are returned in finally, also when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener
            public void onLoginFailure(String errorMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener");
                    data.writeString(errorMsg);
                    boolean status = this.mRemote.transact(2, data, reply, 0);
                    // Same decision as in onLoginSuccess, with the condition written the other way
                    // round.
                    if (status || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onLoginFailure(errorMsg);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Callbacks that do nothing; asBinder returns null, so there is no binder to send to another
     * process.
     */
    class EmptyAppWebSynLoginListener implements IAppWebSynLoginListener {
        @Override // cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener
        public void onLoginSuccess(String userObject) throws RemoteException {
        }

        @Override // cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener
        public void onLoginFailure(String errorMsg) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
