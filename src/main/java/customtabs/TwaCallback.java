package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface whose descriptor is built by replacing '$' with '.'. Stub.asInterface returns
 * null for a null binder. It returns the local object when the binder is in this process and
 * implements the interface. Otherwise it wraps the binder in a Proxy that only exposes the binder
 * through asBinder.
 */
public interface TwaCallback extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');
    abstract class Stub extends Binder implements TwaCallback {
        public static TwaCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof TwaCallback) {
                return (TwaCallback) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements TwaCallback {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
