/*
 * Defines a Binder service interface with two calls: queryRegion sends a string key, an optional
 * Bundle and a RegionQueryCallback binder, and getVersion returns a string.
 * RegionServiceStub.asInterface returns the local stub when one is registered under DESCRIPTOR,
 * and otherwise a proxy that marshals each call into a Parcel and transacts it. On the receiving
 * side onTransact reads the arguments in the same order, turns the callback binder back into a
 * RegionQueryCallback and invokes the subclass. Code 1 means queryRegion and 2 means getVersion.
 */
package com.peldetra.region;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface RegionService extends IInterface {
    static final String DESCRIPTOR = "com.peldetra.region.IRegionService";
    String getVersion() throws RemoteException;
    /**
     * The callback is passed as a binder reference rather than a copy of its state, so calls made
     * on it from another process are transacted back to the object that created it.
     */
    void queryRegion(String key, Bundle params, RegionQueryCallback callback) throws RemoteException;

    class ServiceParcelUtils {
        static Object readFromParcel(Parcel parcel, Parcelable.Creator creator) {
            return readNullableFromParcel(parcel, creator);
        }

        static void writeToParcel(Parcel parcel, Parcelable parcelable, int flags) {
            writeNullableToParcel(parcel, parcelable, flags);
        }

        // A leading int marks whether a value follows (1) or it is null (0)
        private static Object readNullableFromParcel(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static void writeNullableToParcel(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * Placeholder with no Binder: queryRegion does nothing and getVersion returns null.
     */
    class RegionServiceDefault implements RegionService {
        public IBinder asBinder() {
            return null;
        }

        public void queryRegion(String key, Bundle extra, RegionQueryCallback callback) throws RemoteException {
        }

        public String getVersion() throws RemoteException {
            return null;
        }
    }

    abstract class RegionServiceStub extends Binder implements RegionService {
        static final int TRANSACTION_getVersion = 2;
        static final int TRANSACTION_queryRegion = 1;

        private static class RegionServiceProxy implements RegionService {
            private IBinder remote;
            RegionServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return RegionService.DESCRIPTOR;
            }

            /**
             * Sends code 2 with only the interface token. readException runs before readString, so
             * a remote failure is thrown here instead of a string being returned.
             */
            public String getVersion() throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(RegionService.DESCRIPTOR);
                    this.remote.transact(2, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            public void queryRegion(String key, Bundle params, RegionQueryCallback callback) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(RegionService.DESCRIPTOR);
                    request.writeString(key);
                    // The Bundle goes behind a presence flag, so a null params arrives as null on
                    // the other side.
                    ServiceParcelUtils.writeToParcel(request, params, 0);
                    // Sends the callback's binder; on the receiving side asInterface turns a null
                    // binder into a null callback.
                    request.writeStrongInterface(callback);
                    // Flags 0 makes this a synchronous call that waits for the remote queryRegion
                    // to return.
                    this.remote.transact(1, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }

        public RegionServiceStub() {
            // Registering under DESCRIPTOR makes asInterface in the same process return this
            // object without a proxy.
            attachInterface(this, RegionService.DESCRIPTOR);
        }

        public static RegionService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(RegionService.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof RegionService)) {
                return (RegionService) localInterface;
            }
            return new RegionServiceProxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must start with this interface's token, or enforceInterface
            // throws before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(RegionService.DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(RegionService.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // Reads in the proxy's write order: key, flagged Bundle, then the callback
                    // binder, which becomes either a local object or a proxy back to the caller.
                    queryRegion(data.readString(), (Bundle) ServiceParcelUtils.readFromParcel(data, Bundle.CREATOR), RegionQueryCallback.RegionQueryCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getVersion:
                    String version = getVersion();
                    // The no-exception marker must come before the string, because the proxy reads
                    // the exception status first and then the version.
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
