/*
 * A store showcase that lists every registered card (type 5) or background (any other type) as
 * ItemCards, two to a row. A card is marked purchased when the profile owns its code, and equipped
 * when its code matches the profile's equipped code. populate clears and rebuilds the whole table;
 * it runs on attach and again when an ItemCard equips an item.
 */
package ui.shop3;

import app.backgrounds.BackgroundRegistry;
import app.card.CardRegistry;
import app.profile2.UserProfile;
import com.badlogic.gdx.utils.Array;
import store.StoreItem;
import store.cart.ItemShowcase;

public class ItemGrid extends ItemShowcase {

    private final int type;

    public ItemGrid(float width, float height, int type) {
        super(width, height);
        this.type = type;
    }

    private Array<ItemCard> buildItems() {
        UserProfile profile = styleBinding.getPrefs().getProfile();
        // Owned codes go into an Array so contains can test them; passing false makes it compare
        // with equals rather than identity.
        Array<String> purchased = new Array(type == 5 ? profile.getCards() : profile.getBackgrounds());

        Array<ItemCard> items = new Array();
        for (StoreItem storeItem : (type == 5 ? CardRegistry.getCards() : BackgroundRegistry.getBackgrounds())) {
            String code = storeItem.code();
            // Type 5 compares against the equipped card code; any other type compares against the
            // equipped background code.
            String equippedCode = type == 5 ? profile.getCardsEquipped() : profile.getBackgroundsEquipped();
            items.add(new ItemCard(storeItem, type, purchased.contains(code, false), code.equals(equippedCode)));
        }

        return items;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        populate();
    }

    protected void populate() {
        items.reset();
        items.padTop(60).padBottom(60);

        // two cards per row
        int i = 0;
        for (ItemCard item : buildItems()) {
            bindChildren(item);
            items.add(item).spaceRight(40);
            // The counter resets after every second card, so cards 1 and 2 fill the first row and
            // row() starts the next before card 3.
            if (++i == 2) {
                items.row();
                i = 0;
            }
        }
    }
}
