package cn.dradaria.upgrade.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from the upgrade download service to the app (the interface an AIDL file would
 * generate): progress, state changes, errors and the finished file, plus the caller's pid.
 */
public interface IDownloadCallback extends IInterface {

    void onDownloadProgress(int progress) throws RemoteException;

    void onDownloadError(int error_code) throws RemoteException;

    void onDownloadComplete(String path, boolean cache) throws RemoteException;

    void onResumeDownload() throws RemoteException;

    void onDownloadPause() throws RemoteException;

    void onStartDownload() throws RemoteException;

    int onDownloadCallingPid() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        private static final String DESCRIPTOR = "cn.dradaria.upgrade.service.IDownloadCallback";
        static final int TRANSACTION_onDownloadProgress = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onDownloadError = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDownloadComplete = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onResumeDownload = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onDownloadPause = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onStartDownload = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onDownloadCallingPid = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy that transacts.
         */
        public static IDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadCallback) {
                return (IDownloadCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onDownloadProgress || code > TRANSACTION_onDownloadCallingPid) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onDownloadProgress:
                    onDownloadProgress(data.readInt());
                    break;
                case TRANSACTION_onDownloadError:
                    onDownloadError(data.readInt());
                    break;
                case TRANSACTION_onDownloadComplete:
                    onDownloadComplete(data.readString(), data.readInt() != 0);
                    break;
                case TRANSACTION_onResumeDownload:
                    onResumeDownload();
                    break;
                case TRANSACTION_onDownloadPause:
                    onDownloadPause();
                    break;
                case TRANSACTION_onStartDownload:
                    onStartDownload();
                    break;
                default:
                    int pid = onDownloadCallingPid();
                    reply.writeNoException();
                    reply.writeInt(pid);
                    return true;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IDownloadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else if (arg instanceof Boolean) {
                            data.writeInt((Boolean) arg ? 1 : 0);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onDownloadProgress(int progress) throws RemoteException {
                call(TRANSACTION_onDownloadProgress, progress).recycle();
            }

            @Override
            public void onDownloadError(int error_code) throws RemoteException {
                call(TRANSACTION_onDownloadError, error_code).recycle();
            }

            @Override
            public void onDownloadComplete(String path, boolean cache) throws RemoteException {
                call(TRANSACTION_onDownloadComplete, path, cache).recycle();
            }

            @Override
            public void onResumeDownload() throws RemoteException {
                call(TRANSACTION_onResumeDownload).recycle();
            }

            @Override
            public void onDownloadPause() throws RemoteException {
                call(TRANSACTION_onDownloadPause).recycle();
            }

            @Override
            public void onStartDownload() throws RemoteException {
                call(TRANSACTION_onStartDownload).recycle();
            }

            @Override
            public int onDownloadCallingPid() throws RemoteException {
                Parcel reply = call(TRANSACTION_onDownloadCallingPid);
                int pid = reply.readInt();
                reply.recycle();
                return pid;
            }
        }
    }
}
