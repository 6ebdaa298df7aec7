/*
 * Builds the table-background picker from the profile's owned backgrounds. The equipped background
 * is moved to the front, entries that fail the tier check against the profile tier are removed,
 * one card is added per remaining id, and a buy-more card for tables goes last. selectNearest then
 * selects the card at the current scroll, initially the equipped background.
 */
package app.picker;

import com.badlogic.gdx.utils.Array;
import app.backgrounds.BackgroundRegistry;
import app.profile2.UserProfile;
import app.text.Localization;
import store.StoreItem;

import java.util.Iterator;

public class ProfileTablePicker extends CarouselPicker {
    public ProfileTablePicker(float width, float height) {
        super(width, height, Localization.getText("profile-table"));
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        UserProfile profile = styleBinding.getPrefs().getProfile();
        Array<String> availableItems = new Array<>(profile.getBackgrounds());

        String selectedId = profile.getBackgroundsEquipped();
        // Removing and then inserting at 0 leaves one copy of the equipped id, in first place. For
        // example, [x, y] with y equipped becomes [y, x].
        availableItems.removeValue(selectedId, false);
        availableItems.insert(0, selectedId);

        Iterator<String> it = availableItems.iterator();
        while (it.hasNext()) {
            StoreItem item = BackgroundRegistry.findBackground(it.next());
            // Ids the background registry can't find return null and stay in the list.
            if (item != null && !item.isTierAtLeast(profile.getTier())) {
                it.remove();
            }
        }
        for (String item : availableItems) {
            addItem(item, "tables/" + item, "texture/store/store");
        }
        addBuyMoreItem(false, selectedId);
        selectNearest();
    }
}
