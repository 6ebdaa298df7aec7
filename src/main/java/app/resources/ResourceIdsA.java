/*
 * Holds a single static int named id; it is not final, so code can reassign it.
 */
package app.resources;

public final class ResourceIdsA {
    public static int id = 2130903167;
}
