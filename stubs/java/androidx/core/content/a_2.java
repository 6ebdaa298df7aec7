// Stand-in for androidx.core.content.a_2, the R8-obfuscated name of androidx.core's ContextCompat
// (an AAR that plain Maven cannot use). Delegates to the Android framework.
package androidx.core.content;

import android.content.Context;

public class a_2 {

    protected a_2() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
