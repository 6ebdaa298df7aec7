/*
 * Binder stub for a service whose one operation, registerCallback, is called from incoming
 * transactions. Transaction code 1 reads a strong binder from the parcel and converts it through
 * CallbackStub.asInterface. Subclasses implement registerCallback.
 */
package app.obtator.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppRestrictionsService extends IInterface {
    static abstract class ServiceStub extends Binder implements UnusedAppRestrictionsService {

        public ServiceStub() {
            attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must carry this descriptor. enforceInterface rejects
            // parcels that don't.
            if (code >= 1 && code <= 16777215)
                data.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            // Code 1598968902 is answered by writing the descriptor into reply. Codes other than
            // it and 1 go to Binder's default handling.
            if (code != 1598968902) {
                if (code == 1) {
                    registerCallback(UnusedAppRestrictionsCallback.CallbackStub.asInterface(data.readStrongBinder()));
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            return true;
        }
    }

    /**
     * Receives null when the parcel held a null binder, because asInterface maps null to null.
     */
    void registerCallback(UnusedAppRestrictionsCallback callback);
}
