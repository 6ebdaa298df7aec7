/*
 * Holds a numeric drawable resource id in a mutable static field.
 */
package res.drawable;

public final class DrawableIds {
	public static int imageResId = 2131558461;
}
