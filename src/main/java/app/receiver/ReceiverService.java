/*
 * Binder client stub for a single deliver call. asInterface returns a local implementation when
 * one exists in this process. Otherwise it returns a Proxy2 that parcels the Bundle, sends it as
 * TRANSACTION_deliver and reads an int reply.
 */
package app.receiver;

/**
 * Binder interface for handing a bundle to the remote receiver service.
 */
public interface ReceiverService extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements ReceiverService {
        /**
         * A null binder gives null; a local object registered under the same descriptor is
         * returned directly, with no parceling.
         */
        public static ReceiverService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ReceiverService))) {
                return ((ReceiverService) iin);
            }
            return new Proxy2(obj);
        }

        public static ReceiverService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements ReceiverService {

            /**
             * Fallback used when transact returns false; it stays null unless assigned from
             * outside this class.
             */
            public static ReceiverService sDefaultImpl;

            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int deliver(android.os.Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((data != null)) {
                        // A leading 1 or 0 tells the receiver whether a Bundle follows, so null is
                        // sent as the 0 flag alone.
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_deliver, _data, _reply, 0);
                    // A false status with a default implementation present sends the call there
                    // instead; without one, the reply is read as usual.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().deliver(data);
                    }
                    // readException rethrows any exception the remote side wrote, before the int
                    // result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool on every path, including exceptions and the
                    // early return.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_deliver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";
    }

    int deliver(android.os.Bundle data) throws android.os.RemoteException;
}
