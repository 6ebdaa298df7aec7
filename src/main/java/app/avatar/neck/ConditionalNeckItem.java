/*
 * Neck item whose id is 3 when the flag is set, otherwise 1.
 */
package app.avatar.neck;

public class ConditionalNeckItem extends NeckItem {
    public ConditionalNeckItem(boolean exists) {
        super(exists ? 3 : 1);
    }
}
