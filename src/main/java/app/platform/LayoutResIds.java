/*
 * Holds the layout id R.layout.run in a static field that is not final.
 */
package app.platform;

import com.melbeno.pockettarneeb.R;

public final class LayoutResIds {

    public static int layoutResId = R.layout.run;

}
