/*
 * Holds a numeric layout resource id in a mutable static field.
 */
package res.layout;

public final class LayoutIds {
    public static int layoutResId = 2131624098;
}
