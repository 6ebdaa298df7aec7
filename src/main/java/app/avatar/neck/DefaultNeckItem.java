/*
 * Neck item with the fixed id 2, handed to the shared neck constructor.
 */
package app.avatar.neck;

public class DefaultNeckItem extends NeckItem {
    public DefaultNeckItem() {
        super(2);
    }
}
