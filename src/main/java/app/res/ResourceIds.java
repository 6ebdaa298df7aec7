/*
 * Exposes one mutable static drawable resource id for the icon.
 */
package app.res;

import com.melbeno.pockettarneeb.R;

public final class ResourceIds {
    public static int iconResId = R.drawable.ic_99_ys;
}
