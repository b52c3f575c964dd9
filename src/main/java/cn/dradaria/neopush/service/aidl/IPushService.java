package cn.dradaria.neopush.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the app SDK to the push service: a message handed to the app, and the SDK's
 * version (as the AIDL compiler writes it).
 */
public interface IPushService extends IInterface {

    void getMessage(long messageId, int num, int notifyId, String title, int flag, String description,
            String content) throws RemoteException;

    int getSdkVersion() throws RemoteException;

    abstract class Stub extends Binder implements IPushService {
        private static final String DESCRIPTOR = "cn.dradaria.neopush.service.aidl.IPushService";
        static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSdkVersion = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPushService) {
                return (IPushService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMessage:
                    data.enforceInterface(DESCRIPTOR);
                    getMessage(data.readLong(), data.readInt(), data.readInt(), data.readString(), data.readInt(),
                            data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSdkVersion:
                    data.enforceInterface(DESCRIPTOR);
                    int version = getSdkVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPushService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getMessage(long messageId, int num, int notifyId, String title, int flag,
                    String description, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(messageId);
                    data.writeInt(num);
                    data.writeInt(notifyId);
                    data.writeString(title);
                    data.writeInt(flag);
                    data.writeString(description);
                    data.writeString(content);
                    remote.transact(TRANSACTION_getMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSdkVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSdkVersion, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
