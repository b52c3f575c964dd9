/*
 * Defines a Binder callback that carries a region query outcome between processes: a success
 * carries a status, a string and an optional RegionData, and a failure carries a status and a
 * message. RegionQueryCallbackStub.asInterface gives callers either the in-process object or a
 * proxy. The proxy writes its arguments into a Parcel after the interface token and transacts
 * them. The receiving stub's onTransact reads them back in the same order and calls the subclass's
 * methods. Code 1 means onSuccess and 2 means onFailure, so proxy and stub must agree on these
 * codes and on field order.
 */
package com.peldetra.region;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.peldetra.region.model.RegionData;

public interface RegionQueryCallback extends IInterface {
    /**
     * The proxy writes this token into every call and the stub checks it, so both sides must use
     * the same string or enforceInterface rejects the call.
     */
    static final String DESCRIPTOR = "com.peldetra.region.IRegionQueryCallback";

    class ParcelUtils {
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
     * No-op implementation with no Binder behind it: asBinder returns null and both callbacks
     * ignore their arguments.
     */
    class RegionQueryCallbackDefault implements RegionQueryCallback {
        public IBinder asBinder() {
            return null;
        }
        public void onSuccess(int status, String msg, RegionData data) throws RemoteException {
        }
        public void onFailure(int status, String err) throws RemoteException {
        }
    }

    /**
     * Receiving side: a subclass supplies onSuccess and onFailure, and onTransact dispatches
     * incoming calls to them.
     */
    abstract class RegionQueryCallbackStub extends Binder implements RegionQueryCallback {
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        private static class RegionQueryCallbackProxy implements RegionQueryCallback {
            private IBinder remote;
            RegionQueryCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return RegionQueryCallback.DESCRIPTOR;
            }

            /**
             * Writes status, then msg, then RegionData behind a presence flag. It sends code 1
             * synchronously (flags 0) and rethrows any exception the remote side recorded in the
             * reply.
             */
            public void onSuccess(int status, String msg, RegionData data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(RegionQueryCallback.DESCRIPTOR);
                    request.writeInt(status);
                    request.writeString(msg);
                    ParcelUtils.writeToParcel(request, data, 0);
                    this.remote.transact(1, request, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a shared pool, so both are recycled even when transact or
                    // readException throws.
                    reply.recycle();
                    request.recycle();
                }
            }

            public void onFailure(int status, String err) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(RegionQueryCallback.DESCRIPTOR);
                    request.writeInt(status);
                    request.writeString(err);
                    // Code 2 matches TRANSACTION_onFailure in onTransact, and a failure carries no
                    // RegionData.
                    this.remote.transact(2, request, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }

        public RegionQueryCallbackStub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so
            // same-process callers get it directly.
            attachInterface(this, RegionQueryCallback.DESCRIPTOR);
        }

        public static RegionQueryCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // When the binder lives in this process, the attached stub comes back and calls skip
            // marshalling; otherwise a proxy wraps the remote binder.
            IInterface localInterface = binder.queryLocalInterface(RegionQueryCallback.DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof RegionQueryCallback)) {
                return (RegionQueryCallback) localInterface;
            }
            return new RegionQueryCallbackProxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes 1 through 16777215 are checked for the interface token; enforceInterface
            // throws if the token differs from DESCRIPTOR.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(RegionQueryCallback.DESCRIPTOR);
            }
            // This special code is answered by writing the descriptor itself, with no token check,
            // so a client can ask which interface the binder implements.
            if (code == 1598968902) {
                reply.writeString(RegionQueryCallback.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    // Arguments are evaluated left to right, so they are read in the proxy's write
                    // order: int, string, then the flag and RegionData, which is null when the
                    // flag is 0.
                    onSuccess(data.readInt(), data.readString(), (RegionData) ParcelUtils.readFromParcel(data, RegionData.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    onFailure(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code goes to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onFailure(int errorCode, String msg) throws RemoteException;
    void onSuccess(int code, String region, RegionData data) throws RemoteException;

}
