/*
 * Declares a binder contract of eight account calls, each of which carries a listener binder so
 * the service can answer later, along with the stub and proxy pair that moves those calls between
 * processes. A caller turns an IBinder into an AccountService with AccountServiceStub.asInterface.
 * In the same process it gets the local stub object. Otherwise it gets an AccountServiceProxy,
 * which writes the interface token and the arguments into a Parcel and calls transact with a
 * per-method code. The service subclasses the stub, and onTransact checks the token, reads the
 * arguments back in the same order, dispatches to the abstract method and writes a success reply.
 * A process-wide default implementation, settable once, takes over when transact returns false.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every call passes a listener whose binder travels with the request; a null listener is sent as a
 * null binder, and the receiving side gets it back through the listener stub's asInterface.
 */
public interface AccountService extends IInterface
{
    void queryAccount(String nameOrEmailOrPhone, IAppWebSynLoginListener listener) throws
            RemoteException;

    void registerAccountInfoListener(IGetAccountInfoListener listener) throws RemoteException;

    /**
     * The boolean crosses the process boundary as an int, 1 for true and 0 for false, and the
     * receiver treats any nonzero int as true.
     */
    void setAccountFlag(boolean enabled, IGetBaiduAccountInfoListener listener) throws
            RemoteException;

    void registerCallback(IGetBaiduAccountInfoListener listener) throws RemoteException;

    void registerClient(IGetThirdBindInfoListener listener) throws RemoteException;

    void requestAccountData(String accessToken, ICheckPasswordListener listener) throws
            RemoteException;

    void unregisterAccountInfoListener(IGetAccountInfoListener listener) throws RemoteException;

    void registerTokenCallback(IGetSettingAccountInfoListener listener) throws RemoteException;

    /**
     * Service-side base: subclasses implement the eight methods, and onTransact turns each
     * incoming Parcel into one call on them.
     */
    public abstract class AccountServiceStub extends Binder implements AccountService {
        /**
         * Interface token. The proxy writes the same literal at the head of every request, and
         * enforceInterface on the receiving side rejects any Parcel whose token differs, so the
         * two strings must be changed together.
         */
        private static final String DESCRIPTOR = "cn.dradaria.accountsdk.aidl.INBAccountService";

        /**
         * These codes pair each proxy method with its onTransact case. Both ends of a connection
         * must use the same numbers, so renumbering one side breaks calls from a peer that still
         * sends the old codes.
         */
        static final int TRANSACTION_queryAccount = 7;
        static final int TRANSACTION_registerAccountInfoListener = 1;
        static final int TRANSACTION_setAccountFlag = 5;
        static final int TRANSACTION_registerCallback = 4;
        static final int TRANSACTION_registerClient = 2;
        static final int TRANSACTION_requestAccountData = 6;
        static final int TRANSACTION_unregisterAccountInfoListener = 3;
        static final int TRANSACTION_registerTokenCallback = 8;

        /**
         * attachInterface makes queryLocalInterface on this object return the stub itself, which
         * is what lets asInterface hand back the local object instead of a proxy.
         */
        public AccountServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is an AccountService is cast
         * and returned directly. Any other binder gets a new proxy on each call, because nothing
         * is cached.
         */
        public static AccountService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof AccountService) {
                return (AccountService)queryLocalInterface;
            }
            return new AccountServiceProxy(binder);
        }

        /**
         * Returns null until setDefaultImpl has succeeded.
         */
        public static AccountService getDefaultImpl() {
            return AccountServiceProxy.defaultImpl;
        }

        /**
         * Succeeds only once. It returns false, and keeps the current value, when one is already
         * set or the argument is null. The value lives in a static field of the proxy class, so
         * every proxy in the process shares it.
         */
        public static boolean setDefaultImpl(final AccountService defaultImpl) {
            if (AccountServiceProxy.defaultImpl == null && defaultImpl != null) {
                AccountServiceProxy.defaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        /**
         * The stub is itself the Binder, so it returns this rather than a separate remote object.
         */
        @Override
        public IBinder asBinder() {
            return (IBinder)this;
        }

        /**
         * The first Parcel is the request and the second is the reply; returning true tells the
         * binder layer the code was handled.
         */
        @Override
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            // The one code kept outside the switch is answered with the descriptor string alone,
            // without checking a token or reading arguments.
            if (n != 1598968902) {
                switch (n) {
                    default: {
                        // Codes not listed here go to Binder's own handling, which returns its own
                        // result for them.
                        return super.onTransact(n, parcel, parcel2, n2);
                    }
                    case 8: {
                        // Checks the leading token before any argument is read, so a Parcel
                        // written for another interface never reaches registerTokenCallback.
                        parcel.enforceInterface(DESCRIPTOR);
                        this.registerTokenCallback(IGetSettingAccountInfoListener.GetSettingAccountInfoListenerStub.asInterface(parcel.readStrongBinder()));
                        // A success header that lets the proxy's readException return normally. If
                        // the called method throws, this line is skipped.
                        parcel2.writeNoException();
                        return true;
                    }
                    case 7: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Arguments are read in the order the proxy wrote them, the string first
                        // and then the listener binder; reversing either side would hand the
                        // string reader a binder.
                        this.queryAccount(parcel.readString(), IAppWebSynLoginListener.AppWebSynLoginListenerStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case TRANSACTION_requestAccountData: {
                        parcel.enforceInterface(DESCRIPTOR);
                        this.requestAccountData(parcel.readString(), ICheckPasswordListener.CheckPasswordListenerStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Reverses the proxy's 1/0 encoding; any nonzero int counts as true.
                        this.setAccountFlag(parcel.readInt() != 0, IGetBaiduAccountInfoListener.GetBaiduAccountInfoListenerStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface(DESCRIPTOR);
                        this.registerCallback(IGetBaiduAccountInfoListener.GetBaiduAccountInfoListenerStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unregisterAccountInfoListener: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The unregister case uses the same listener wrapper as the register case,
                        // so the service receives the listener in the same form for both.
                        this.unregisterAccountInfoListener(IGetAccountInfoListener.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case TRANSACTION_registerClient: {
                        parcel.enforceInterface(DESCRIPTOR);
                        this.registerClient(IGetThirdBindInfoListener.GetThirdBindInfoListenerStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case TRANSACTION_registerAccountInfoListener: {
                        parcel.enforceInterface(DESCRIPTOR);
                        this.registerAccountInfoListener(IGetAccountInfoListener.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                }
            }
            else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client-side AccountService that turns each call into a Parcel and sends it through the
         * wrapped IBinder. Apart from that binder, its only state is the shared default
         * implementation.
         */
        private static class AccountServiceProxy implements AccountService

        {
            /**
             * Process-wide fallback, written only by AccountServiceStub.setDefaultImpl and read
             * through getDefaultImpl.
             */
            public static AccountService defaultImpl;
            private IBinder remote;

            AccountServiceProxy(final IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder, so handing this proxy on to another call sends the
             * original binder and not a new object.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The request holds the token, the string and the listener binder, in that order, and
             * flag 0 makes transact wait for the reply.
             */
            @Override
            public void queryAccount(final String s, final IAppWebSynLoginListener appWebSynLoginListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    obtain.writeString(s);
                    IBinder asBinder;
                    if (appWebSynLoginListener != null) {
                        asBinder = appWebSynLoginListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // transact returning false means the code was not handled. In that case, if a
                    // default implementation is set, the same call is repeated on it and the reply
                    // is never read.
                    if (!this.remote.transact(TRANSACTION_queryAccount, obtain, obtain2, 0) && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().queryAccount(s, appWebSynLoginListener);
                        return;
                    }
                    // Rethrows an exception that the service side recorded in the reply; a success
                    // header passes silently.
                    obtain2.readException();
                }
                finally {
                    // Both Parcels come from a shared pool and are returned here on every path,
                    // including the early return and a thrown exception, and neither may be used
                    // afterwards.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerAccountInfoListener(IGetAccountInfoListener listener) throws
                    RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel obj2 = Parcel.obtain();
                IBinder iBinder = null;
                try {
                    obj.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    }
                    obj.writeStrongBinder(iBinder);
                    // Same fallback as queryAccount with the condition inverted: the reply is read
                    // when transact succeeds or when no default exists. Code 1 equals
                    // TRANSACTION_registerAccountInfoListener.
                    if (this.remote.transact(1, obj, obj2, 0) || AccountServiceStub.getDefaultImpl() == null) {
                        obj2.readException();
                    } else {
                        AccountServiceStub.getDefaultImpl().
                                registerAccountInfoListener(listener);
                    }
                } finally {
                    obj2.recycle();
                    obj.recycle();
                }
            }

            /**
             * The request holds the token, the flag as an int and the listener binder; onTransact
             * reads them in that order.
             */
            @Override
            public void setAccountFlag(final boolean b, final IGetBaiduAccountInfoListener getBaiduAccountInfoListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    int n;
                    // True becomes 1 and false becomes 0, matching the nonzero test on the
                    // receiving side.
                    if (b) {
                        n = 1;
                    }
                    else {
                        n = 0;
                    }
                    obtain.writeInt(n);
                    IBinder asBinder;
                    if (getBaiduAccountInfoListener != null) {
                        asBinder = getBaiduAccountInfoListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // When the remote side does not handle the code, the fallback receives the
                    // original boolean, not the encoded int.
                    if (!this.remote.transact(TRANSACTION_setAccountFlag, obtain, obtain2, 0) && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().setAccountFlag(b, getBaiduAccountInfoListener);
                        return;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The request holds the token and one listener binder, which onTransact passes
             * straight to registerCallback.
             */
            @Override
            public void registerCallback(final IGetBaiduAccountInfoListener getBaiduAccountInfoListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    IBinder asBinder;
                    if (getBaiduAccountInfoListener != null) {
                        asBinder = getBaiduAccountInfoListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // The fallback is used only when the remote side reports the code unhandled
                    // and a default has been set; otherwise the reply is checked for a remote
                    // exception.
                    if (!this.remote.transact(TRANSACTION_registerCallback, obtain, obtain2, 0) && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().registerCallback(getBaiduAccountInfoListener);
                        return;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same layout as registerCallback: the token followed by one listener binder, sent
             * under TRANSACTION_registerClient.
             */
            @Override
            public void registerClient(final IGetThirdBindInfoListener getThirdBindInfoListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    IBinder asBinder;
                    if (getThirdBindInfoListener != null) {
                        asBinder = getThirdBindInfoListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    if (!this.remote.transact(TRANSACTION_registerClient, obtain, obtain2, 0) && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().registerClient(getThirdBindInfoListener);
                        return;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The string goes in before the binder, which is the order the
             * TRANSACTION_requestAccountData case reads them.
             */
            @Override
            public void requestAccountData(final String s, final ICheckPasswordListener checkPasswordListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    obtain.writeString(s);
                    IBinder asBinder;
                    if (checkPasswordListener != null) {
                        asBinder = checkPasswordListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // A null string is written as such and reaches the fallback unchanged, because
                    // the original arguments are reused and not the Parcel.
                    if (!this.remote.transact(TRANSACTION_requestAccountData, obtain, obtain2, 0) && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().requestAccountData(s, checkPasswordListener);
                        return;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * The request is built exactly as in registerAccountInfoListener and differs only in
             * its transaction code.
             */
            @Override
            public void unregisterAccountInfoListener(IGetAccountInfoListener listener) throws
                    RemoteException {
                Parcel obj = Parcel.obtain();
                Parcel obj2 = Parcel.obtain();
                IBinder iBinder = null;
                try {
                    obj.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    }
                    obj.writeStrongBinder(iBinder);
                    if (this.remote.transact(TRANSACTION_unregisterAccountInfoListener, obj,
                            obj2, 0) || AccountServiceStub.getDefaultImpl() == null) {
                        obj2.readException();
                    } else {
                        AccountServiceStub.getDefaultImpl().
                                unregisterAccountInfoListener(listener);
                    }
                } finally {
                    obj2.recycle();
                    obj.recycle();
                }
            }

            /**
             * The request holds the token and the listener binder, which the receiving side wraps
             * through the setting-account listener stub.
             */
            @Override
            public void registerTokenCallback(final IGetSettingAccountInfoListener getSettingAccountInfoListener) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("cn.dradaria.accountsdk.aidl.INBAccountService");
                    IBinder asBinder;
                    if (getSettingAccountInfoListener != null) {
                        asBinder = getSettingAccountInfoListener.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    if (!this.remote.transact(TRANSACTION_registerTokenCallback, obtain, obtain2, 0) && AccountServiceStub.getDefaultImpl() != null) {
                        AccountServiceStub.getDefaultImpl().registerTokenCallback(getSettingAccountInfoListener);
                        return;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Returns the same literal as DESCRIPTOR. This method is not part of AccountService.
             */
            public String getInterfaceDescriptor() {
                return "cn.dradaria.accountsdk.aidl.INBAccountService";
            }
        }

    }
}
