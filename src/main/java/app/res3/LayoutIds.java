/*
 * Holds three integer layout resource ids as public static fields.
 */
package app.res3;

/**
 * Resource id constants.
 */
public final class LayoutIds {

    public static int layoutRoot = 0x7f03002a;

    public static int layoutRow = 0x7f0300ba;

    public static int layoutCell = 0x7f0300dc;

    public LayoutIds() {
    }
}
