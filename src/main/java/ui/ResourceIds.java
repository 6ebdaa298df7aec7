package ui;

/**
 * Holds a static int used as the app icon resource id; because it is not final, it can be
 * reassigned.
 */
public final class ResourceIds {

    public static int appIconResId=2131230950;
}
