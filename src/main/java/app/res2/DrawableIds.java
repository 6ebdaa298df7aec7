package app.res2;

/**
 * The field is not final, so it is no compile-time constant and can be reassigned.
 */
public final class DrawableIds {
    // drawable resource id
    public static int DRAWABLE_ID = 2131230951;
}
