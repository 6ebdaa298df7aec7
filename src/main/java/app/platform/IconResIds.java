/*
 * Holds the drawable id R.drawable.ic_launcher in a static field that any code may reassign.
 */
package app.platform;

import com.melbeno.pockettarneeb.R;

public final class IconResIds {

    public static int iconResId = R.drawable.ic_launcher;

}
