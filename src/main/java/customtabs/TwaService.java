package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder service interface with seven operations over Bundles. A subclass of Stub registers itself
 * under DESCRIPTOR when it is built, so same-process lookups get the object itself. onTransact
 * turns each incoming transaction code into a call on the matching abstract method. Arguments are
 * read and results written through ParcelHelper, which marks each nullable Bundle with a presence
 * flag.
 */
public interface TwaService extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

    int getVersion();

    Bundle getSettingsBundle();

    Bundle getLaunchInfo();

    Bundle runCustomCommand(Bundle command);

    void notifyCallback(Bundle callbackArgs);

    Bundle verifyOrigin(Bundle originVerificationParams);

    Bundle requestAction(String actionName, Bundle args, IBinder callback);

    abstract class Stub extends Binder implements TwaService {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Call codes in this range must start with the interface token; enforceInterface
            // rejects a parcel whose token differs from DESCRIPTOR.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                // This code lies outside the checked range, so it gets no token check; the reply
                // holds only the descriptor string, with no exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 2: {
                    Bundle arg0 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    Bundle result = this.verifyOrigin(arg0);
                    // The no-exception header is written before any result so the caller can read
                    // the reply in the same order.
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                case 3: {
                    Bundle arg0 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    this.notifyCallback(arg0);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    int result = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 5: {
                    Bundle result = this.getLaunchInfo();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                case 6: {
                    Bundle arg0 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    Bundle result = this.runCustomCommand(arg0);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                case 7: {
                    Bundle result = this.getSettingsBundle();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                case 9: {
                    // Arguments are read in the order the caller wrote them: action name, then
                    // Bundle, then callback binder.
                    String arg0 = data.readString();
                    Bundle arg1 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                    IBinder arg2 = data.readStrongBinder();
                    Bundle result = this.requestAction(arg0, arg1, arg2);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                // Codes with no case here, 1 and 8 among them, fall through to Binder's own
                // handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    class ParcelHelper {
        private static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
            // A leading int of 0 means null, and any other value means a Bundle follows. A null
            // written as 0 therefore reads back as null.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel out, T parcelable, int flags) {
            if (parcelable != null) {
                out.writeInt(1);
                parcelable.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }

        }
    }
}
