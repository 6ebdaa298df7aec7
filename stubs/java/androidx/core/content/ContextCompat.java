// Stand-in for androidx.core.content.ContextCompat (androidx.core, an AAR that plain Maven cannot
// use). Delegates to the Android framework.
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
