/*
 * Binder IPC contract with two Bundle calls: requestData, a two-way call whose result the service
 * fills into an output Bundle, and notifyData, a one-way call. Stub is the service side, unpacking
 * incoming transactions in onTransact and dispatching to the implementation; Proxy is the client
 * side, packing arguments into a Parcel and calling transact on the remote binder. Both sides
 * share DESCRIPTOR, the transaction codes and the Parcels helpers, which mark each Bundle with a
 * 1/0 presence flag, so these must agree on both ends. DefaultImpl does nothing.
 */
package cn.dradaria.trafficcontrol.interfaces;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 数据交互服务公共接口
 */

public interface IDataTransfer extends IInterface {
    public static final String DESCRIPTOR =
            "cn.dradaria.trafficcontrol.interfaces.IDataTransfer";

    public void notifyData(Bundle notifyParams) throws RemoteException;

    public void requestData(Bundle requestParams, Bundle resultData) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IDataTransfer {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, giving requestData +0 and notifyData +1;
         * the switch in onTransact and the transact calls in Proxy must use the same values.
         */
        static final int TRANSACTION_requestData = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_notifyData = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can
            // find it in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDataTransfer interface,
         * generating a proxy if needed.
         */
        public static IDataTransfer asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In-process the local object is returned directly and calls skip parceling; otherwise
            // a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDataTransfer))) {
                return (IDataTransfer) iin;
            }
            return new IDataTransfer.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                    code <= IBinder.LAST_CALL_TRANSACTION) {
                // Checks the interface token Proxy writes first, so a call meant for another
                // interface fails before any argument is read.
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_requestData: {
                    Bundle _arg0;
                    _arg0 = Parcels.readParcelable(data, Bundle.CREATOR);
                    Bundle _out;
                    // A fresh Bundle is always written back, so the reply carries presence flag 1
                    // and Proxy fills resultData.
                    _out = new Bundle();
                    this.requestData(_arg0, _out);
                    reply.writeNoException();
                    Parcels.writeParcelable(reply, _out, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_notifyData: {
                    Bundle _arg0;
                    _arg0 = Parcels.readParcelable(data, Bundle.CREATOR);
                    // Oneway call: no exception header or reply is written, and the caller does
                    // not wait for this to finish.
                    this.notifyData(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDataTransfer {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void requestData(Bundle requestParams, Bundle resultData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    Parcels.writeParcelable(_data, requestParams, 0);
                    remote.transact(Stub.TRANSACTION_requestData, _data, _reply, 0);
                    _reply.readException();
                    // resultData is filled in place rather than returned, so callers must pass a
                    // non-null Bundle to receive data.
                    if ((0 != _reply.readInt())) {
                        resultData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyData(Bundle notifyParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    Parcels.writeParcelable(_data, notifyParams, 0);
                    // FLAG_ONEWAY returns as soon as the data is sent, which is why no reply
                    // Parcel is obtained.
                    remote.transact(Stub.TRANSACTION_notifyData, _data, _reply, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }


    public static class Parcels {
        private static <T> T readParcelable(Parcel data, Parcelable.Creator<T> creator) {
            // A leading int 0 means null, any other value means an object follows.
            return 0 != data.readInt() ? creator.createFromParcel(data) : null;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel out, T val, int flags) {
            if (val != null) {
                out.writeInt(1);
                val.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }
        }
    }

    /**
     * Default implementation for IDataTransfer.
     */
    public static class DefaultImpl implements IDataTransfer {
        public void requestData(Bundle requestParams, Bundle resultData) throws RemoteException {
        }

        public void notifyData(Bundle notifyParams) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
