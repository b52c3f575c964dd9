/*
 * Defines a Binder interface whose calls travel between processes as numbered transactions. A
 * caller in another process gets an AuthServiceProxy from asInterface. The proxy writes the
 * interface token and the arguments into a data parcel, sends it under a fixed code, and reads an
 * exception marker and then the result from the reply. On the serving side a subclass of
 * AuthServiceStub receives each code in onTransact, reads the arguments back in the same order,
 * calls its own implementation and writes the reply. Both sides must agree on the descriptor, on
 * every code and on the order of every field, and a process-wide fallback set through
 * setDefaultImpl answers proxy calls the remote side reports as unhandled.
 */
package org.brimeza.AuthComp;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AuthService extends IInterface {

    /**
     * Base class for the serving side: a subclass supplies the method bodies, and the inherited
     * onTransact turns each incoming code into a call on them. Its static helpers also let any
     * caller turn an IBinder into an AuthService and install a process-wide fallback.
     */
    abstract class AuthServiceStub extends Binder implements AuthService {
        /**
         * Interface token written at the head of every request by the proxy methods and
         * callNoArgs, and checked by enforceInterface when a request arrives. onTransact repeats
         * the same text as literals, and the two must stay equal or every request is rejected with
         * a SecurityException. It is also the key under which the constructor registers the local
         * interface, which is what asInterface looks up.
         */
        private static final String DESCRIPTOR = "org.zx.AuthComp.IMyService";
        /**
         * Transaction codes, one per method, numbered densely from 1 to 49. The number, not the
         * name, is what crosses the process boundary, so a proxy and a stub only call the same
         * method when they use the same value; renumbering one entry changes which method the
         * other side runs.
         */
        static final int TRANSACTION_requestBundle1 = 1;
        static final int TRANSACTION_requestBundle2 = 2;
        static final int TRANSACTION_requestBundle3 = 3;
        static final int TRANSACTION_requestBundle4 = 4;
        /**
         * Code 5 sits in the numbered run like the others; only its name differs, and its wiring
         * matches the argument-free Bundle calls around it.
         */
        static final int TRANSACTION_getProfile = 5;
        static final int TRANSACTION_requestBundle6 = 6;
        static final int TRANSACTION_requestInt7 = 7;
        static final int TRANSACTION_requestString8 = 8;
        static final int TRANSACTION_requestString9 = 9;
        static final int TRANSACTION_requestString10 = 10;
        static final int TRANSACTION_requestInt11 = 11;
        static final int TRANSACTION_requestInt12 = 12;
        static final int TRANSACTION_requestBitmap13 = 13;
        static final int TRANSACTION_sendString14 = 14;
        static final int TRANSACTION_requestString15 = 15;
        static final int TRANSACTION_requestInt16 = 16;
        static final int TRANSACTION_requestInt17 = 17;
        static final int TRANSACTION_requestInt18 = 18;
        static final int TRANSACTION_requestInt19 = 19;
        static final int TRANSACTION_requestInt20 = 20;
        static final int TRANSACTION_requestInt21 = 21;
        static final int TRANSACTION_requestInt22 = 22;
        static final int TRANSACTION_requestInt23 = 23;
        static final int TRANSACTION_requestInt24 = 24;
        static final int TRANSACTION_requestBundle25 = 25;
        static final int TRANSACTION_requestBundle26 = 26;
        static final int TRANSACTION_requestBitmap27 = 27;
        static final int TRANSACTION_requestBundle28 = 28;
        static final int TRANSACTION_requestBundle29 = 29;
        static final int TRANSACTION_requestString30 = 30;
        static final int TRANSACTION_requestString31 = 31;
        static final int TRANSACTION_requestString32 = 32;
        static final int TRANSACTION_requestString33 = 33;
        /**
         * Last code in the table; the default methods further down use the numbers right after it.
         */
        static final int TRANSACTION_requestString34 = 34;
        static final int TRANSACTION_requestBundle35 = 35;
        static final int TRANSACTION_requestString36 = 36;
        static final int TRANSACTION_requestBundle37 = 37;
        static final int TRANSACTION_requestBundle38 = 38;
        static final int TRANSACTION_requestStringArray39 = 39;
        static final int TRANSACTION_requestBundle40 = 40;
        static final int TRANSACTION_requestString41 = 41;
        static final int TRANSACTION_requestString42 = 42;
        static final int TRANSACTION_requestString43 = 43;
        static final int TRANSACTION_requestBundle44 = 44;
        static final int TRANSACTION_requestString45 = 45;
        static final int TRANSACTION_requestBitmap46 = 46;
        static final int TRANSACTION_requestBundle47 = 47;
        static final int TRANSACTION_requestBundle48 = 48;
        static final int TRANSACTION_requestBundle49 = 49;

        /**
         * One call without arguments: a String result when creator is null, else a flagged
         * Parcelable, as the proxy methods read them. Null when there is no binder or the service
         * does not know the code.
         */
        static Object callNoArgs(IBinder binder, int code, android.os.Parcelable.Creator<?> creator) throws RemoteException {
            // This is the path every call through Default takes, because its asBinder returns
            // null.
            if (binder == null) {
                return null;
            }
            // Two pooled parcels: p carries the request, p1 receives the reply. The finally block
            // returns both to the pool on every exit, including a rethrown exception.
            Parcel p = Parcel.obtain();
            Parcel p1 = Parcel.obtain();
            try {
                // No arguments follow the token, so the request is just the token itself.
                p.writeInterfaceToken(DESCRIPTOR);
                // Unlike the proxy methods, this path never consults the fallback installed
                // through setDefaultImpl; an unhandled code always ends in null here.
                if (!binder.transact(code, p, p1, 0)) {
                    return null;
                }
                // Rethrows a failure the serving side wrote into the reply. It has to come before
                // the value is read, because the value sits after the exception marker.
                p1.readException();
                if (creator == null) {
                    // String replies carry no presence flag; writeString encodes a null string
                    // itself, so readString can hand back null here.
                    return p1.readString();
                }
                // The leading int is the presence flag the serving side writes: 1 followed by the
                // object, or 0 with nothing after it. For example, a Bundle reply reads 1, then
                // the Bundle through Bundle.CREATOR; a 0 yields null and nothing more is read.
                return p1.readInt() != 0 ? creator.createFromParcel(p1) : null;
            } finally {
                p1.recycle();
                p.recycle();
            }
        }
        private static class AuthServiceProxy implements AuthService {
            /**
             * Shared by every proxy in the process and read through getDefaultImpl. A proxy method
             * turns to it only when transact returns false, meaning the remote side did not handle
             * the code. setDefaultImpl writes it at most once.
             */
            public static AuthService sDefaultImpl;
            /**
             * The binder every call is sent through; asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            /**
             * Keeps the binder as given; asInterface has already returned null for a null binder,
             * so a proxy never wraps null.
             */
            AuthServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Sends six strings in argument order, which is the order the matching onTransact case
             * reads them back; swapping two writes would silently swap the values the service
             * sees. When the remote side does not handle code 31 and a fallback is set, the same
             * six arguments go to the fallback instead.
             */
            @Override
            public String requestString31(String str, String str2, String str3, String str4, String str5, String str6) throws RemoteException {
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                String result;
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    p.writeString(str5);
                    p.writeString(str6);
                    // The && short-circuits: the fallback is looked up only after a false
                    // transact. With no fallback set, control falls through and the reply is read
                    // as it stands.
                    if (!this.mRemote.transact(TRANSACTION_requestString31, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString31(str, str2, str3, str4, str5, str6);
                        return result;
                    }
                    // Rethrows an exception the serving side reported, before any value is read
                    // from the reply.
                    p1.readException();
                    // A null string from the service arrives as null, because writeString and
                    // readString both encode it.
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * No arguments: only the token is written. The reply holds an int flag and, when the
             * flag is nonzero, a Bundle built by Bundle.CREATOR from the rest of the reply; a zero
             * flag means the service returned null.
             */
            @Override
            public Bundle requestBundle44() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle44, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle44();
                        return result;
                    }
                    p1.readException();
                    // The flag must be read before the Bundle, because the serving side writes it
                    // first; reading the Bundle directly would consume the flag as Bundle data.
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Same wire shape as the other argument-free Bundle calls, under code 26. The service
             * writes flag 1 and the Bundle, or flag 0 for null, and this reads them back in that
             * order.
             */
            @Override
            public Bundle requestBundle26() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle26, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle26();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Seven values go out in the declared order: five strings, an int, then a string. The
             * matching case reads five strings, an int and a string in the same sequence, so the
             * int's position is fixed; moving it would make the service read string data as a
             * number. The reply holds one int after the exception marker.
             */
            @Override
            public int requestInt16(String str, String str2, String str3, String str4, String str5, int i, String str6) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    p.writeString(str5);
                    // The int must be written with writeInt here, in sixth place, because
                    // onTransact reads it with readInt at exactly that position.
                    p.writeInt(i);
                    p.writeString(str6);
                    if (!this.mRemote.transact(TRANSACTION_requestInt16, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt16(str, str2, str3, str4, str5, i, str6);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * The only call with no result: after the exception marker the reply is empty, so a
             * normal return just means the service method finished without reporting an error.
             */
            @Override
            public void sendString14(String str) throws RemoteException {
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    if (!this.mRemote.transact(TRANSACTION_sendString14, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        AuthServiceStub.getDefaultImpl().sendString14(str);
                        return;
                    }
                    // Even with nothing to return, readException still runs so a failure on the
                    // serving side reaches the caller as an exception instead of being lost.
                    p1.readException();
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Token only out, flag and Bundle back. Null comes back both when the service returned
             * null and when a fallback answers an unhandled code with null, so a caller cannot
             * tell those apart.
             */
            @Override
            public Bundle requestBundle4() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle4, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle4();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Argument-free Bundle request under code 40. The result is a new Bundle created from
             * the reply, not the service's own object, so changes made to it stay in the caller's
             * process.
             */
            @Override
            public Bundle requestBundle40() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle40, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle40();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Sent under code 5. Like the numbered Bundle calls it writes only the token and reads
             * a presence flag before the Bundle; the name does not change the wire format.
             */
            @Override
            public Bundle getProfile() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getProfile, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().getProfile();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * One string out, one int back under code 19. A null str is sent as a null string and
             * arrives on the service side as null.
             */
            @Override
            public int requestInt19(String str) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    if (!this.mRemote.transact(TRANSACTION_requestInt19, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt19(str);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Two ints go out, i first and then i2, and the service reads them in that order. The
             * Bitmap comes back behind a presence flag and is rebuilt by Bitmap.CREATOR from the
             * reply.
             */
            @Override
            public Bitmap requestBitmap13(int i, int i2) throws RemoteException {
                Bitmap result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeInt(i);
                    p.writeInt(i2);
                    if (!this.mRemote.transact(TRANSACTION_requestBitmap13, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBitmap13(i, i2);
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bitmap.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 29; token only out, flagged Bundle back, as in requestBundle28 just before it
             * in the table.
             */
            @Override
            public Bundle requestBundle29() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle29, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle29();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Same shape as requestInt19, requestInt21 and requestInt22: one string out, one int
             * back. On the wire only the code, 18, tells them apart.
             */
            @Override
            public int requestInt18(String str) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    if (!this.mRemote.transact(TRANSACTION_requestInt18, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt18(str);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Sends an int, four strings and a second int, in that order. Ints carry no presence
             * flag, so zero is sent as a plain zero; the service case reads int, four strings, int
             * to match.
             */
            @Override
            public int requestInt20(int i, String str, String str2, String str3, String str4, int i2) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeInt(i);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    p.writeInt(i2);
                    if (!this.mRemote.transact(TRANSACTION_requestInt20, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt20(i, str, str2, str3, str4, i2);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Same argument layout as requestString31, six strings, but under code 41, so the
             * service runs requestString41; the code alone tells the two calls apart.
             */
            @Override
            public String requestString41(String str, String str2, String str3, String str4, String str5, String str6) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    p.writeString(str5);
                    p.writeString(str6);
                    if (!this.mRemote.transact(TRANSACTION_requestString41, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString41(str, str2, str3, str4, str5, str6);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Three strings out, one int back, under code 23. requestInt11 and requestInt12 share
             * this layout and differ only in code.
             */
            @Override
            public int requestInt23(String str, String str2, String str3) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    if (!this.mRemote.transact(TRANSACTION_requestInt23, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt23(str, str2, str3);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 47; token only out, flag then Bundle back.
             */
            @Override
            public Bundle requestBundle47() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle47, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle47();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Five strings out in order, one string back under code 30. The reply string may be
             * null when the service returns null.
             */
            @Override
            public String requestString30(String str, String str2, String str3, String str4, String str5) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    p.writeString(str5);
                    if (!this.mRemote.transact(TRANSACTION_requestString30, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString30(str, str2, str3, str4, str5);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Same five-string layout as requestString30 but under code 43, so the two reach
             * different service methods.
             */
            @Override
            public String requestString43(String str, String str2, String str3, String str4, String str5) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    p.writeString(str5);
                    if (!this.mRemote.transact(TRANSACTION_requestString43, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString43(str, str2, str3, str4, str5);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 1, the first in the table. Token only out, flag then Bundle back.
             */
            @Override
            public Bundle requestBundle1() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle1, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle1();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 35; the same argument-free Bundle exchange, decoded flag first.
             */
            @Override
            public Bundle requestBundle35() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle35, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle35();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 6; token only, and the reply flag decides between a new Bundle and null.
             */
            @Override
            public Bundle requestBundle6() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle6, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle6();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Three strings, an int, then a string. The int in fourth place must be written with
             * writeInt and read with readInt at that position, since strings and ints are laid out
             * differently in the parcel.
             */
            @Override
            public String requestString36(String str, String str2, String str3, int i, String str4) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeInt(i);
                    p.writeString(str4);
                    if (!this.mRemote.transact(TRANSACTION_requestString36, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString36(str, str2, str3, i, str4);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 28; token only out, flag then Bundle back.
             */
            @Override
            public Bundle requestBundle28() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle28, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle28();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Four strings out, one string back under code 45. requestString32 and requestString42
             * use the same layout with their own codes.
             */
            @Override
            public String requestString45(String str, String str2, String str3, String str4) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    if (!this.mRemote.transact(TRANSACTION_requestString45, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString45(str, str2, str3, str4);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 32; four strings in argument order, one string back.
             */
            @Override
            public String requestString32(String str, String str2, String str3, String str4) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    if (!this.mRemote.transact(TRANSACTION_requestString32, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString32(str, str2, str3, str4);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Returns the remote binder itself, so the proxy can be passed on as a binder. The
             * default methods such as getToken send through this, so on a proxy they reach the
             * same remote object as the numbered calls.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Three strings out, one string back under code 15. The service reads them with three
             * readString calls in argument-list order.
             */
            @Override
            public String requestString15(String str, String str2, String str3) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    if (!this.mRemote.transact(TRANSACTION_requestString15, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString15(str, str2, str3);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Argument-free Bitmap request under code 46; the reply holds the flag and then the
             * Bitmap.
             */
            @Override
            public Bitmap requestBitmap46() throws RemoteException {
                Bitmap result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBitmap46, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBitmap46();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bitmap.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 49, the last in the table. Token only out, flag then Bundle back.
             */
            @Override
            public Bundle requestBundle49() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle49, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle49();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 37; same exchange as the other argument-free Bundle calls.
             */
            @Override
            public Bundle requestBundle37() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle37, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle37();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * The boolean travels as an int between the two strings: 1 for true, 0 for false. The
             * service side turns it back with != 0, so any nonzero int on the wire reads as true.
             */
            @Override
            public int requestInt24(String str, boolean z, String str2) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    // Encodes z as 1 or 0, the form the matching case decodes with readInt() != 0.
                    p.writeInt(z?1:0);
                    p.writeString(str2);
                    if (!this.mRemote.transact(TRANSACTION_requestInt24, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt24(str, z, str2);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Three strings out, one int back under code 11.
             */
            @Override
            public int requestInt11(String str, String str2, String str3) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    if (!this.mRemote.transact(TRANSACTION_requestInt11, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt11(str, str2, str3);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Argument-free Bitmap request under code 27; flag first, then Bitmap.CREATOR rebuilds
             * the image from the reply.
             */
            @Override
            public Bitmap requestBitmap27() throws RemoteException {
                Bitmap result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBitmap27, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBitmap27();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bitmap.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * One string out, one int back under code 22.
             */
            @Override
            public int requestInt22(String str) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    if (!this.mRemote.transact(TRANSACTION_requestInt22, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt22(str);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 48; token only out, flagged Bundle back.
             */
            @Override
            public Bundle requestBundle48() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle48, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle48();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 3; token only out, flagged Bundle back.
             */
            @Override
            public Bundle requestBundle3() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle3, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle3();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * An int and four strings go out. The reply array is read with createStringArray,
             * which builds a new array sized from the length the service wrote ahead of the
             * elements.
             */
            @Override
            public String[] requestStringArray39(int i, String str, String str2, String str3, String str4) throws RemoteException {
                String[] result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeInt(i);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    if (!this.mRemote.transact(TRANSACTION_requestStringArray39, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestStringArray39(i, str, str2, str3, str4);
                        return result;
                    }
                    p1.readException();
                    // A null array written by the service comes back as null here, not as an empty
                    // array.
                    result = p1.createStringArray();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Three strings out, one int back under code 12; same layout as requestInt11.
             */
            @Override
            public int requestInt12(String str, String str2, String str3) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    if (!this.mRemote.transact(TRANSACTION_requestInt12, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt12(str, str2, str3);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * An int, then two strings. Here the int comes first, unlike requestInt16 where it
             * sits between strings, and the service case reads it first to match.
             */
            @Override
            public int requestInt17(int i, String str, String str2) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeInt(i);
                    p.writeString(str);
                    p.writeString(str2);
                    if (!this.mRemote.transact(TRANSACTION_requestInt17, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt17(i, str, str2);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Three strings out, one string back under code 34.
             */
            @Override
            public String requestString34(String str, String str2, String str3) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    if (!this.mRemote.transact(TRANSACTION_requestString34, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString34(str, str2, str3);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 2; token only out, flag then Bundle back.
             */
            @Override
            public Bundle requestBundle2() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle2, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle2();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * No arguments, one int back under code 7. A result of 0 looks the same as the value
             * Default returns.
             */
            @Override
            public int requestInt7() throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestInt7, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt7();
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Four strings out, one string back under code 42; the layout is shared with
             * requestString32 and requestString45.
             */
            @Override
            public String requestString42(String str, String str2, String str3, String str4) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    p.writeString(str3);
                    p.writeString(str4);
                    if (!this.mRemote.transact(TRANSACTION_requestString42, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString42(str, str2, str3, str4);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * One string out, one int back under code 21.
             */
            @Override
            public int requestInt21(String str) throws RemoteException {
                int result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    if (!this.mRemote.transact(TRANSACTION_requestInt21, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestInt21(str);
                        return result;
                    }
                    p1.readException();
                    result = p1.readInt();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * No arguments, one string back under code 9; requestString8 has the same shape under
             * its own code.
             */
            @Override
            public String requestString9() throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestString9, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString9();
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 38; token only out, flagged Bundle back.
             */
            @Override
            public Bundle requestBundle38() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle38, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle38();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Two strings out, one string back under code 33.
             */
            @Override
            public String requestString33(String str, String str2) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    p.writeString(str2);
                    if (!this.mRemote.transact(TRANSACTION_requestString33, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString33(str, str2);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Gives the same token the proxy writes at the head of each request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * No arguments, one string back under code 8.
             */
            @Override
            public String requestString8() throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestString8, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString8();
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * A single string out, a string back under code 10.
             */
            @Override
            public String requestString10(String str) throws RemoteException {
                String result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    p.writeString(str);
                    if (!this.mRemote.transact(TRANSACTION_requestString10, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestString10(str);
                        return result;
                    }
                    p1.readException();
                    result = p1.readString();
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }

            /**
             * Code 25; token only out, flag then Bundle back.
             */
            @Override
            public Bundle requestBundle25() throws RemoteException {
                Bundle result;
                Parcel p = Parcel.obtain();
                Parcel p1 = Parcel.obtain();
                try {
                    p.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_requestBundle25, p, p1, 0) && AuthServiceStub.getDefaultImpl() != null) {
                        result = AuthServiceStub.getDefaultImpl().requestBundle25();
                        return result;
                    }
                    p1.readException();
                    if (p1.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(p1);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    p1.recycle();
                    p.recycle();
                }
            }
        }

        /**
         * Registers this object as the local AuthService under DESCRIPTOR. Because of this,
         * asInterface on this binder in the same process returns the stub itself and calls skip
         * parceling.
         */
        public AuthServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder into an AuthService. Null in gives null out; a binder with a local
         * AuthService under DESCRIPTOR is returned as is; any other binder, including one from
         * another process, is wrapped in a new proxy each time this is called.
         */
        public static AuthService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object registered by this class's constructor, but
            // only in the process that created it.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface is null for a binder from another process. The instanceof check
            // also sends a local interface of some other type to the proxy instead of a failed
            // cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AuthService)) {
                return new AuthServiceProxy(iBinder);
            }
            return (AuthService) queryLocalInterface;
        }

        /**
         * Null until setDefaultImpl succeeds. The proxy methods look here only after a transact
         * returns false.
         */
        public static AuthService getDefaultImpl() {
            return AuthServiceProxy.sDefaultImpl;
        }

        /**
         * Installs the fallback at most once. It returns false and changes nothing when one is
         * already set or the argument is null, and true otherwise. For example, a first call with
         * an implementation returns true; a second call returns false and leaves the first in
         * place.
         */
        public static boolean setDefaultImpl(AuthService authService) {
            if (AuthServiceProxy.sDefaultImpl != null || authService == null) {
                return false;
            }
            AuthServiceProxy.sDefaultImpl = authService;
            return true;
        }

        /**
         * The stub is its own binder, so passing it to another process exposes its onTransact to
         * that process.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Receives each request: i is the code, p the request with the token first, p1 the reply,
         * and i2 the flags, passed on to the base class for unknown codes. Each case checks the
         * token, reads the arguments in the proxy's write order, calls the subclass's method, then
         * writes the exception marker and the result. Returning true tells the binder layer the
         * code was handled.
         */
        @Override
        public boolean onTransact(int i, Parcel p, Parcel p1, int i2) throws RemoteException {
            switch (i) {
                case TRANSACTION_requestBundle1: {
                    // enforceInterface reads the token the proxy wrote and rejects the call when
                    // it differs. The literal must match DESCRIPTOR, since that is what the proxy
                    // and callNoArgs write.
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle1();
                    // writeNoException is written only after requestBundle1 returns. If the method
                    // throws, neither this marker nor a result is written by this case.
                    p1.writeNoException();
                    if (result != null) {
                        // Presence flag 1 comes first because the proxy reads the flag before the
                        // Bundle. The second argument to writeToParcel, 1, is the platform's
                        // write-return-value flag.
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        // Flag 0 with nothing after it stands for a null Bundle; the proxy then
                        // returns null without reading further.
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle2: {
                    // Same token check as every case; it consumes the token so the next read
                    // starts at the first argument.
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle2();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle3: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // The result comes from the subclass's requestBundle3; this case only moves it
                    // into the reply.
                    Bundle result = requestBundle3();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle4: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Null results are legal for every Bundle method; the flag tells the proxy
                    // which of the two forms follows.
                    Bundle result = requestBundle4();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getProfile: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // getProfile runs under code 5 and writes its Bundle behind the same flag as
                    // the numbered Bundle calls.
                    Bundle result = getProfile();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle6: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Bundle.writeToParcel serialises every entry in the Bundle, so entries have
                    // to be types a Parcel can carry.
                    Bundle result = requestBundle6();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestInt7: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // The method's result is only known once it returns, which is why the
                    // exception marker is written after the call and before the value.
                    int result = requestInt7();
                    p1.writeNoException();
                    // An int result is written bare, with no presence flag, because an int cannot
                    // be null.
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestString8: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    String result = requestString8();
                    p1.writeNoException();
                    // String results go out bare too; writeString encodes null itself, so no flag
                    // is needed.
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString9: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Same bare string reply as code 8; the proxy's requestString9 reads exactly
                    // one string back.
                    String result = requestString9();
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString10: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Arguments are read inside the call expression. Java evaluates them left to
                    // right, so the reads happen in the order the proxy wrote them.
                    String result = requestString10(p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestInt11: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Three readString calls, evaluated left to right, fill str, str2 and str3 in
                    // that order.
                    int result = requestInt11(p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt12: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Identical read sequence to code 11; only the called method differs.
                    int result = requestInt12(p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestBitmap13: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // The first readInt becomes i and the second i2, matching the proxy's write
                    // order.
                    Bitmap result = requestBitmap13(p.readInt(), p.readInt());
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        // A Bitmap result uses the same flag-then-object form as a Bundle, with
                        // the same write-return-value flag.
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                // No result to write: the reply holds only the exception marker, which is all the
                // proxy's sendString14 reads.
                case TRANSACTION_sendString14:
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    sendString14(p.readString());
                    p1.writeNoException();
                    return true;
                case TRANSACTION_requestString15: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    String result = requestString15(p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestInt16: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Reads five strings, an int and a string, the exact sequence the proxy's
                    // requestInt16 writes.
                    int result = requestInt16(p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readInt(),
                            p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt17: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Int first, then two strings, matching requestInt17's write order.
                    int result = requestInt17(p.readInt(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt18: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // One string in, one int out; codes 19, 21 and 22 below have the same body
                    // with a different method.
                    int result = requestInt18(p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt19: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    int result = requestInt19(p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt20: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Reads an int, four strings and a second int; the two ints are the first and
                    // last arguments.
                    int result = requestInt20(p.readInt(), p.readString(), p.readString(), p.readString(), p.readString(),
                            p.readInt());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt21: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    int result = requestInt21(p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt22: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    int result = requestInt22(p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt23: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Three strings in, one int out, for code 23.
                    int result = requestInt23(p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestInt24: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // The boolean is rebuilt from an int with != 0; the proxy sends 1 or 0.
                    int result = requestInt24(p.readString(), p.readInt() != 0, p.readString());
                    p1.writeNoException();
                    p1.writeInt(result);
                    return true;
                }
                case TRANSACTION_requestBundle25: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Code 25 starts a second run of argument-free Bundle calls in the table.
                    Bundle result = requestBundle25();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle26: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle26();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBitmap27: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Bitmap result under code 27, written behind a presence flag.
                    Bitmap result = requestBitmap27();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle28: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle28();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle29: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle29();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestString30: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Five strings in, evaluated left to right, one string out.
                    String result = requestString30(p.readString(), p.readString(), p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString31: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Six strings in, read in the order requestString31's proxy writes them.
                    String result = requestString31(p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                            p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString32: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Four strings in, one string out, for code 32.
                    String result = requestString32(p.readString(), p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString33: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Two strings in, one string out, for code 33.
                    String result = requestString33(p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString34: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Three strings in, one string out, for code 34.
                    String result = requestString34(p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestBundle35: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle35();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestString36: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // The readInt sits fourth, between the third and fourth string reads, matching
                    // requestString36's write order.
                    String result = requestString36(p.readString(), p.readString(), p.readString(), p.readInt(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestBundle37: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle37();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle38: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle38();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestStringArray39: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // An int then four strings in, read in the proxy's write order.
                    String[] result = requestStringArray39(p.readInt(), p.readString(), p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    // writeStringArray records the length ahead of the elements, which lets
                    // createStringArray on the proxy side size its copy.
                    p1.writeStringArray(result);
                    return true;
                }
                case TRANSACTION_requestBundle40: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle40();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestString41: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Six strings in for code 41; the same read sequence as code 31 but a
                    // different method.
                    String result = requestString41(p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                            p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString42: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Four strings in, one string out, for code 42.
                    String result = requestString42(p.readString(), p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestString43: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Five strings in, one string out, for code 43.
                    String result = requestString43(p.readString(), p.readString(), p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestBundle44: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle44();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestString45: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Four strings in, one string out, for code 45.
                    String result = requestString45(p.readString(), p.readString(), p.readString(), p.readString());
                    p1.writeNoException();
                    p1.writeString(result);
                    return true;
                }
                case TRANSACTION_requestBitmap46: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Bitmap result under code 46, flag first.
                    Bitmap result = requestBitmap46();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle47: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle47();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle48: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    Bundle result = requestBundle48();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestBundle49: {
                    p.enforceInterface("org.zx.AuthComp.IMyService");
                    // Code 49, the highest in the table; codes above it reach the default branch.
                    Bundle result = requestBundle49();
                    p1.writeNoException();
                    if (result != null) {
                        p1.writeInt(1);
                        result.writeToParcel(p1, 1);
                    } else {
                        p1.writeInt(0);
                    }
                    return true;
                }
                // A code outside the table that answers with the descriptor string alone. It
                // neither checks a token nor writes an exception marker, so a caller can learn
                // which interface this binder serves before sending any other request.
                case 1598968902:
                    p1.writeString("org.zx.AuthComp.IMyService");
                    return true;
                // Hands every remaining code, including the ones the default methods send, to
                // Binder.onTransact; its answer becomes the return value of the caller's transact.
                default:
                    return super.onTransact(i, p, p1, i2);
            }
        }
    }

    /**
     * Code 31: six strings in, a string out.
     */
    String requestString31(String str, String str2, String str3, String str4, String str5, String str6) throws RemoteException;

    /**
     * Code 44: no arguments, a Bundle or null out.
     */
    Bundle requestBundle44() throws RemoteException;

    /**
     * Code 26: no arguments, a Bundle or null out.
     */
    Bundle requestBundle26() throws RemoteException;

    /**
     * Code 16: five strings, an int and a string in, an int out.
     */
    int requestInt16(String str, String str2, String str3, String str4, String str5, int i, String str6) throws RemoteException;

    /**
     * Code 14: one string in, nothing out; the only method with no result.
     */
    void sendString14(String str) throws RemoteException;

    /**
     * Code 4: no arguments, a Bundle or null out.
     */
    Bundle requestBundle4() throws RemoteException;

    /**
     * Code 40: no arguments, a Bundle or null out.
     */
    Bundle requestBundle40() throws RemoteException;

    /**
     * Code 5: no arguments, a Bundle or null out.
     */
    Bundle getProfile() throws RemoteException;

    /**
     * Code 19: one string in, an int out.
     */
    int requestInt19(String str) throws RemoteException;

    /**
     * Code 13: two ints in, a Bitmap or null out.
     */
    Bitmap requestBitmap13(int i, int i2) throws RemoteException;

    /**
     * Code 29: no arguments, a Bundle or null out.
     */
    Bundle requestBundle29() throws RemoteException;

    /**
     * Code 18: one string in, an int out.
     */
    int requestInt18(String str) throws RemoteException;

    /**
     * Code 20: an int, four strings and an int in, an int out.
     */
    int requestInt20(int i, String str, String str2, String str3, String str4, int i2) throws RemoteException;

    /**
     * Code 41: six strings in, a string out.
     */
    String requestString41(String str, String str2, String str3, String str4, String str5, String str6) throws RemoteException;

    /**
     * Code 23: three strings in, an int out.
     */
    int requestInt23(String str, String str2, String str3) throws RemoteException;

    /**
     * Code 47: no arguments, a Bundle or null out.
     */
    Bundle requestBundle47() throws RemoteException;

    /**
     * Code 30: five strings in, a string out.
     */
    String requestString30(String str, String str2, String str3, String str4, String str5) throws RemoteException;

    /**
     * Code 43: five strings in, a string out.
     */
    String requestString43(String str, String str2, String str3, String str4, String str5) throws RemoteException;

    /**
     * Code 1: no arguments, a Bundle or null out.
     */
    Bundle requestBundle1() throws RemoteException;

    /**
     * Code 35: no arguments, a Bundle or null out.
     */
    Bundle requestBundle35() throws RemoteException;

    /**
     * Code 6: no arguments, a Bundle or null out.
     */
    Bundle requestBundle6() throws RemoteException;

    /**
     * Code 36: three strings, an int and a string in, a string out.
     */
    String requestString36(String str, String str2, String str3, int i, String str4) throws RemoteException;

    /**
     * Code 28: no arguments, a Bundle or null out.
     */
    Bundle requestBundle28() throws RemoteException;

    /**
     * Code 45: four strings in, a string out.
     */
    String requestString45(String str, String str2, String str3, String str4) throws RemoteException;

    /**
     * Code 32: four strings in, a string out.
     */
    String requestString32(String str, String str2, String str3, String str4) throws RemoteException;

    /**
     * Code 15: three strings in, a string out.
     */
    String requestString15(String str, String str2, String str3) throws RemoteException;

    /**
     * Code 46: no arguments, a Bitmap or null out.
     */
    Bitmap requestBitmap46() throws RemoteException;

    /**
     * Code 49: no arguments, a Bundle or null out.
     */
    Bundle requestBundle49() throws RemoteException;

    /**
     * Code 37: no arguments, a Bundle or null out.
     */
    Bundle requestBundle37() throws RemoteException;

    /**
     * Code 24: a string, a boolean sent as 1 or 0, and a string in, an int out.
     */
    int requestInt24(String str, boolean z, String str2) throws RemoteException;

    /**
     * Code 11: three strings in, an int out.
     */
    int requestInt11(String str, String str2, String str3) throws RemoteException;

    /**
     * Code 27: no arguments, a Bitmap or null out.
     */
    Bitmap requestBitmap27() throws RemoteException;

    /**
     * Code 22: one string in, an int out.
     */
    int requestInt22(String str) throws RemoteException;

    /**
     * Code 48: no arguments, a Bundle or null out.
     */
    Bundle requestBundle48() throws RemoteException;

    /**
     * Code 3: no arguments, a Bundle or null out.
     */
    Bundle requestBundle3() throws RemoteException;

    /**
     * Code 39: an int and four strings in, a string array or null out.
     */
    String[] requestStringArray39(int i, String str, String str2, String str3, String str4) throws RemoteException;

    /**
     * Code 12: three strings in, an int out.
     */
    int requestInt12(String str, String str2, String str3) throws RemoteException;

    /**
     * Code 17: an int and two strings in, an int out.
     */
    int requestInt17(int i, String str, String str2) throws RemoteException;

    /**
     * Code 34: three strings in, a string out.
     */
    String requestString34(String str, String str2, String str3) throws RemoteException;

    /**
     * Code 2: no arguments, a Bundle or null out.
     */
    Bundle requestBundle2() throws RemoteException;

    /**
     * Code 7: no arguments, an int out.
     */
    int requestInt7() throws RemoteException;

    /**
     * Code 42: four strings in, a string out.
     */
    String requestString42(String str, String str2, String str3, String str4) throws RemoteException;

    /**
     * Code 21: one string in, an int out.
     */
    int requestInt21(String str) throws RemoteException;

    /**
     * Code 9: no arguments, a string out.
     */
    String requestString9() throws RemoteException;

    /**
     * Code 38: no arguments, a Bundle or null out.
     */
    Bundle requestBundle38() throws RemoteException;

    /**
     * Code 33: two strings in, a string out.
     */
    String requestString33(String str, String str2) throws RemoteException;

    /**
     * Code 8: no arguments, a string out.
     */
    String requestString8() throws RemoteException;

    /**
     * Code 10: one string in, a string out.
     */
    String requestString10(String str) throws RemoteException;

    /**
     * Code 25: no arguments, a Bundle or null out.
     */
    Bundle requestBundle25() throws RemoteException;

    /*
     * The account SDK's tasks call these four by name. The table above gives no code a name that
     * matches them, so they take the codes after it (50 to 53). A service that does not know a code
     * answers false to transact, and the call then gives null, as Default does.
     */
    default Bundle getStartupState() throws RemoteException {
        // On a stub in the same process asBinder is the stub itself, so the call runs through its
        // own onTransact; on a proxy it goes to the remote binder; on Default it is null.
        return (Bundle) AuthServiceStub.callNoArgs(asBinder(), 50, Bundle.CREATOR);
    }

    default Bundle getAccountInfo() throws RemoteException {
        // The cast holds because Bundle.CREATOR builds the object; a different creator here would
        // make the cast fail at run time.
        return (Bundle) AuthServiceStub.callNoArgs(asBinder(), 51, Bundle.CREATOR);
    }

    default String getToken() throws RemoteException {
        // A null creator makes callNoArgs read a plain string with no presence flag in front of
        // it.
        return (String) AuthServiceStub.callNoArgs(asBinder(), 52, null);
    }

    default Bitmap getAvatar() throws RemoteException {
        // Bitmap.CREATOR makes callNoArgs read a presence flag and then the Bitmap.
        return (Bitmap) AuthServiceStub.callNoArgs(asBinder(), 53, Bitmap.CREATOR);
    }

    /**
     * Implementation that does no work: every object result is null, every int result is 0, and
     * sendString14 does nothing. Its asBinder returns null, so the four default methods also
     * return null through callNoArgs. It can be installed through setDefaultImpl as the fallback.
     */
    class Default implements AuthService {
        @Override
        public String requestString31(String str, String str2, String str3, String str4, String str5, String str6) throws RemoteException {
            // Null is also what a proxy returns when the service itself returns null, so a caller
            // cannot tell the two apart.
            return null;
        }

        @Override
        public Bundle requestBundle44() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle26() throws RemoteException {
            return null;
        }

        @Override
        public int requestInt16(String str, String str2, String str3, String str4, String str5, int i, String str6) throws RemoteException {
            // Zero here, and in every int method of this class.
            return 0;
        }

        @Override
        public void sendString14(String str) throws RemoteException {}

        @Override
        public Bundle requestBundle4() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle40() throws RemoteException {
            return null;
        }

        @Override
        public Bundle getProfile() throws RemoteException {
            // Null, the same value the proxy's getProfile yields on flag 0.
            return null;
        }

        @Override
        public int requestInt19(String str) throws RemoteException {
            return 0;
        }

        @Override
        public Bitmap requestBitmap13(int i, int i2) throws RemoteException {
            // Null, matching the proxy's result when the Bitmap flag is 0.
            return null;
        }

        @Override
        public Bundle requestBundle29() throws RemoteException {
            return null;
        }

        @Override
        public int requestInt18(String str) throws RemoteException {
            return 0;
        }

        @Override
        public int requestInt20(int i, String str, String str2, String str3, String str4, int i2) throws RemoteException {
            return 0;
        }

        @Override
        public String requestString41(String str, String str2, String str3, String str4, String str5, String str6) throws RemoteException {
            return null;
        }

        @Override
        public int requestInt23(String str, String str2, String str3) throws RemoteException {
            return 0;
        }

        @Override
        public Bundle requestBundle47() throws RemoteException {
            return null;
        }

        @Override
        public String requestString30(String str, String str2, String str3, String str4, String str5) throws RemoteException {
            return null;
        }

        @Override
        public String requestString43(String str, String str2, String str3, String str4, String str5) throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle1() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle35() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle6() throws RemoteException {
            return null;
        }

        @Override
        public String requestString36(String str, String str2, String str3, int i, String str4) throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle28() throws RemoteException {
            return null;
        }

        @Override
        public String requestString45(String str, String str2, String str3, String str4) throws RemoteException {
            return null;
        }

        @Override
        public String requestString32(String str, String str2, String str3, String str4) throws RemoteException {
            return null;
        }

        @Override
        public String requestString15(String str, String str2, String str3) throws RemoteException {
            return null;
        }

        @Override
        public Bitmap requestBitmap46() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle49() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle37() throws RemoteException {
            return null;
        }

        @Override
        public int requestInt24(String str, boolean z, String str2) throws RemoteException {
            // The boolean argument is ignored along with the rest; the result is 0 for either
            // value.
            return 0;
        }

        @Override
        public int requestInt11(String str, String str2, String str3) throws RemoteException {
            return 0;
        }

        @Override
        public Bitmap requestBitmap27() throws RemoteException {
            return null;
        }

        @Override
        public int requestInt22(String str) throws RemoteException {
            return 0;
        }

        @Override
        public Bundle requestBundle48() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle3() throws RemoteException {
            return null;
        }

        @Override
        public String[] requestStringArray39(int i, String str, String str2, String str3, String str4) throws RemoteException {
            // Null rather than an empty array, like createStringArray on a null reply.
            return null;
        }

        @Override
        public int requestInt12(String str, String str2, String str3) throws RemoteException {
            return 0;
        }

        @Override
        public int requestInt17(int i, String str, String str2) throws RemoteException {
            return 0;
        }

        @Override
        public String requestString34(String str, String str2, String str3) throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle2() throws RemoteException {
            return null;
        }

        @Override
        public int requestInt7() throws RemoteException {
            // Zero, which the proxy's requestInt7 can also return as a real result.
            return 0;
        }

        @Override
        public String requestString42(String str, String str2, String str3, String str4) throws RemoteException {
            return null;
        }

        @Override
        public int requestInt21(String str) throws RemoteException {
            return 0;
        }

        @Override
        public String requestString9() throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle38() throws RemoteException {
            return null;
        }

        @Override
        public String requestString33(String str, String str2) throws RemoteException {
            return null;
        }

        @Override
        public String requestString8() throws RemoteException {
            return null;
        }

        @Override
        public String requestString10(String str) throws RemoteException {
            return null;
        }

        @Override
        public Bundle requestBundle25() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            // No binder: callNoArgs stops at its first check, so getStartupState, getAccountInfo,
            // getToken and getAvatar all return null for this class.
            return null;
        }
    }
}
