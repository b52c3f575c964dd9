package cn.dradaria.neopush.service.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of the push service to the app SDK: the clicked message and the pending
 * pass-through messages of a package (as the AIDL compiler writes it).
 */
public interface IMessageService extends IInterface {

    Bundle getClickedMessage(long messageId, String packageName) throws RemoteException;

    Bundle getPassthroughMessageList(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IMessageService {
        private static final String DESCRIPTOR = "cn.dradaria.neopush.service.aidl.IMessageService";
        static final int TRANSACTION_getClickedMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPassthroughMessageList = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMessageService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageService) {
                return (IMessageService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getClickedMessage:
                    data.enforceInterface(DESCRIPTOR);
                    result = getClickedMessage(data.readLong(), data.readString());
                    break;
                case TRANSACTION_getPassthroughMessageList:
                    data.enforceInterface(DESCRIPTOR);
                    result = getPassthroughMessageList(data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            if (result != null) {
                reply.writeInt(1);
                result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        private static class Proxy implements IMessageService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle getClickedMessage(long messageId, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(messageId);
                data.writeString(packageName);
                return call(TRANSACTION_getClickedMessage, data);
            }

            @Override
            public Bundle getPassthroughMessageList(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(packageName);
                return call(TRANSACTION_getPassthroughMessageList, data);
            }

            private Bundle call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
