// Stand-in for androidx.appcompat.widget.k1_2, the R8-obfuscated name of appcompat's drawable
// resource manager (an AAR that plain Maven cannot use). h() is its get(), j(...) its getDrawable;
// drawables come from the Android framework.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class k1_2 {

    private static k1_2 instance;

    private k1_2() {
    }

    public static synchronized k1_2 h() {
        if (instance == null) {
            instance = new k1_2();
        }
        return instance;
    }

    public Drawable j(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
