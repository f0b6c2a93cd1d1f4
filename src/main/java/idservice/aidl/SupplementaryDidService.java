/*
 * Defines a Binder contract for a service that reports whether it is supported and hands out four
 * string identifiers. The nested stub decodes incoming transactions on the service side, and its
 * nested proxy encodes the same calls on the client side; both rely on one shared descriptor
 * string and one set of transaction codes. asInterface decides whether a caller talks to a local
 * object directly or through a proxy. Each proxy call writes the interface token, sends the call
 * synchronously, rethrows any remote exception and then reads the typed result.
 */
package idservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a proxy implementation crosses a process boundary
 * and the transaction itself can fail.
 */
public interface SupplementaryDidService extends IInterface {

    String getDidA() throws RemoteException;

    String getDidB() throws RemoteException;

    String getDidC() throws RemoteException;

    String getDidD() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class SupplementaryDidStub extends Binder implements SupplementaryDidService {

        /**
         * Both sides must use this exact string: the proxy writes it as the interface token, and
         * enforceInterface in onTransact rejects parcels carrying a different token.
         */
        private static final String DESCRIPTOR =
                "com.asus.msa.SupplementaryDID.IDidAidlInterface";
        /**
         * These codes are the wire contract and must match the remote service exactly. isSupported
         * is code 1 even though it is declared last, so renumbering or reordering these constants
         * breaks compatibility.
         */
        public static final int TRANSACTION_isSupported = 1;

        public static final int TRANSACTION_getDidA = 2;

        public static final int TRANSACTION_getDidB = 3;

        public static final int TRANSACTION_getDidC = 4;

        public static final int TRANSACTION_getDidD = 5;

        /**
         * Construct the stub and attach it to the interface.
         */
        public SupplementaryDidStub() {
            // Registering this object under the descriptor lets queryLocalInterface on this same
            // binder return it, so same-process callers skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a SupplementaryDidService interface,
         * generating a proxy if needed.
         */
        public static SupplementaryDidService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SupplementaryDidService))) {
                return ((SupplementaryDidService) iin);
            }
            // Any other binder, typically one from another process, gets a fresh proxy on each
            // call.
            return new SupplementaryDidProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches incoming transactions to the local implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without enforceInterface, because callers send
                // it to discover which interface the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isSupported: {
                    // Checks that the caller wrote the matching token, so a parcel built for
                    // another interface is not misread.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSupported();
                    // The no-exception header must precede the result, because the proxy consumes
                    // it with readException before reading the value.
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0; the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getDidA: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDidA();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDidB: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDidB();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDidC: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDidC();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDidD: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDidD();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling rather than being
                    // processed here.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class SupplementaryDidProxy implements SupplementaryDidService {
            /**
             * Every call on this proxy is sent through this one remote binder.
             */
            private final IBinder mRemote;

            public SupplementaryDidProxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Calls isSupported() on the remote service.
             */
            @Override
            public boolean isSupported() throws RemoteException {
                // Parcels come from a shared pool; the finally block returns both even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_isSupported, data, reply, 0);
                    // Rethrows here any exception the service wrote in place of the no-exception
                    // header, so the caller sees it instead of a bad result.
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;

            }

            @Override
            public String getDidA() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDidA, data, reply, 0);
                    reply.readException();
                    // The service may have written a null string, in which case null is returned
                    // here.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getDidB() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDidB, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getDidC() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDidC, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getDidD() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDidD, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                // Returning the underlying remote binder lets this proxy be passed on as the
                // original service reference.
                return mRemote;
            }

            /**
             * Exposes the same descriptor the proxy sends as its interface token; this is not part
             * of the service interface.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
