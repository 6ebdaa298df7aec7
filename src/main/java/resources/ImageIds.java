/*
 * Holds three mutable static int image identifiers.
 */
package resources;

public final class ImageIds
{
    public static int SPLASH_ICON = 2131230841;
    public static int BUTTON_ICON = 2131230909;
    public static int BANNER_ICON = 2131230952;
}
