/*
 * Exposes one cross-process call, getChildBinder(taskid), which returns an IBinder. Servers
 * subclass BinderStub: onTransact reads the token and the int, calls getChildBinder, and writes
 * the result. Clients call asInterface, which gives back the stub itself within the same process
 * and otherwise wraps the remote binder in a BinderProxy that marshals the call through transact.
 * A process-wide fallback kept in sDefaultImpl serves calls whose transact returns false.
 */
package cn.dradaria.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBinderService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class BinderStub extends Binder implements IBinderService {
        /**
         * Both sides must use this exact string. The proxy writes it as the token,
         * enforceInterface checks it, and queryLocalInterface looks the local object up by it.
         */
        private static final String DESCRIPTOR = "cn.dradaria.binder.IBinderService";
        /** Construct the stub at attach it to the interface. */
        public BinderStub() {
            // Registers this object under the descriptor, so that asInterface in the same process
            // finds it and skips the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cn.dradaria.binder.IBinderService interface,
         * generating a proxy if needed.
         */
        public static IBinderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            // A local hit means calls become plain Java calls with no parceling.
            if (iin != null && iin instanceof IBinderService) {
                return (IBinderService) iin;
            }
            return new BinderProxy(obj);
        }

        /**
         * Return the default implementation.
         */
        public static IBinderService getDefaultImpl() {
            return BinderStub.BinderProxy.sDefaultImpl;
        }

        /**
         * Sets the default implementation for a custom IBinderService.  Only one custom
         * implementation may be registered per process.
         */
        public static boolean setDefaultImpl(IBinderService impl) {
            // Only the first non-null implementation is stored. A later call, or a call with null,
            // returns false and leaves the stored value unchanged.
            if (BinderStub.BinderProxy.sDefaultImpl == null && impl != null) {
                BinderStub.BinderProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * This transaction code must be the same on the stub and the proxy. FIRST_CALL_TRANSACTION
         * is the first code available for user calls.
         */
        static final int TRANSACTION_GET = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's interface query with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_GET: {
                    // Reads are order-bound: the token first, then the int, matching
                    // writeInterfaceToken and writeInt in the proxy.
                    data.enforceInterface(descriptor);
                    int taskid = data.readInt();
                    IBinder _result = this.getChildBinder(taskid);
                    // The no-exception marker goes before the binder, matching the proxy's
                    // readException followed by readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class BinderProxy implements IBinderService {
            /**
             * This is static, so a single value is shared by every proxy in the process.
             */
            public static IBinderService sDefaultImpl;
            private IBinder mRemote;

            BinderProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IBinder getChildBinder(int taskid) throws RemoteException {
                //从传递数据到Binder驱动
                Parcel data = Parcel.obtain();
                //接收server获取的数据
                Parcel reply = Parcel.obtain();
                IBinder _result;
                // The finally block recycles both pooled parcels even when transact throws or the
                // fallback returns early.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskid);
                    //开始跨进程通信，通过代理调用mRemote的transact()方法，向Binder驱动发送数据
                    boolean status = mRemote.transact(BinderStub.TRANSACTION_GET, data, reply, 0);
                    //检查状态，可以使用getDefaultImpl()得到远程方法的执行结果，也可以直接通过reply读取返回值
                    if (!status && BinderStub.getDefaultImpl() != null) {
                        // A false status means the remote side did not handle the code. The call
                        // is then re-run on the default implementation, if one is set.
                        return BinderStub.getDefaultImpl().getChildBinder(taskid);
                    }

                    //读数据异常时抛出
                    reply.readException();

                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    IBinder getChildBinder(int taskid) throws RemoteException;

    /**
     * A do-nothing implementation: both calls return null.
     */
    class DefaultBinderService implements IBinderService {

        @Override
        public IBinder getChildBinder(int taskid) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
