/*
 * Holds a single static int named id; it is not final, so code can reassign it.
 */
package app.resources;

public final class ResourceIdsB {
    public static int id = 2131624311;
}
