/*
 * Builds the card-design picker from the profile's owned cards. The equipped design is moved to
 * the front, designs whose registry entry fails the tier check against the profile tier are
 * dropped, one card is added per remaining id, and a buy-more card goes last. selectNearest then
 * selects the card at the current scroll, at first index 0, the equipped design.
 */
package app.picker;

import com.badlogic.gdx.utils.Array;
import app.card.CardRegistry;
import app.profile2.UserProfile;
import app.text.Localization;
import store.StoreItem;

import java.util.Iterator;

public class ProfileCardsPicker extends CarouselPicker{
    public ProfileCardsPicker(float width, float height) {
        super(width, height, Localization.getText("profile-cards"));
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        UserProfile profile = styleBinding.getPrefs().getProfile();
        Array<String> availableItems = new Array<>(profile.getCards());

        String selectedId = profile.getCardsEquipped();
        // Removing and then inserting at 0 puts the equipped id exactly once and first. For
        // example, [a, b, c] with b equipped becomes [b, a, c].
        availableItems.removeValue(selectedId, false);
        availableItems.insert(0, selectedId);

        Iterator<String> it = availableItems.iterator();
        while (it.hasNext()) {
            StoreItem item = CardRegistry.getCard(it.next());
            // Ids the registry doesn't know return null and are kept.
            if (item != null && !item.isTierAtLeast(profile.getTier())) {
                it.remove();
            }
        }
        for (String item : availableItems) {
            addItem(item, "cards/" + item, "texture/store/store");
        }
        addBuyMoreItem(true, selectedId);
        selectNearest();
    }
}
