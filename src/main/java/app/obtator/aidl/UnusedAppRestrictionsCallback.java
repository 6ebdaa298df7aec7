/*
 * Binder callback interface, plus the static conversion from a raw IBinder to it. asInterface
 * returns null for a null binder. It returns the local object when the binder lives in this
 * process. Otherwise it wraps the binder in a proxy.
 */
package app.obtator.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {
    public static abstract class CallbackStub extends Binder implements UnusedAppRestrictionsCallback {

        /**
         * The proxy only keeps the remote binder and hands it back from asBinder.
         */
        private static class CallbackProxy implements UnusedAppRestrictionsCallback {
            private IBinder remoteBinder;

            CallbackProxy(IBinder binder) {
                this.remoteBinder = binder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }
        }

        public static UnusedAppRestrictionsCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            // queryLocalInterface returns non-null only for a local Binder attached under this
            // descriptor. Same-process callers therefore get the object itself instead of a proxy.
            IInterface iInterface = binder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
            if (iInterface != null && iInterface instanceof UnusedAppRestrictionsCallback)
                return (UnusedAppRestrictionsCallback) iInterface;
            return new CallbackProxy(binder);
        }
    }
}
