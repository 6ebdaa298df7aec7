/*
 * A store grid cell tied to one catalog item and the current profile. A click first removes the
 * "ProfilePage" handler. If the profile's tier is below the item's, it shows a premium toast and
 * stops. An owned item is equipped directly and the list refreshed. Otherwise a purchase popup
 * opens, a cards panel or a background popup by page mode, wired to a PurchaseStepListener that
 * carries this row.
 */
package app.store;

import app.cards2.CardsPanel;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import dialog.PremiumFeatureDialog;
import shop.item.BackgroundItemPopup;
import ui.shop3.PurchaseScreen;

class PurchaseRow extends StoreItem {
	final StoreInventoryPage outer;
	final ProfileSessionManager manager;
	final store.StoreItem data;
	final UserProfile profile;
	/**
	 * StoreInventoryPage.buildItems passes the same value here as the unlocked flag, and the same
	 * equipped value for equippedAtStart.
	 */
	final boolean owned;
	final String code;
	final boolean equippedAtStart;

	PurchaseRow(StoreInventoryPage outer, float width, String image, boolean equipped, boolean unlocked, String requiredTier, ProfileSessionManager manager, store.StoreItem data, UserProfile profile, boolean owned, String code, boolean equippedAtStart) {
		super(width, image, equipped, unlocked, requiredTier);
		this.outer = outer;
		this.manager = manager;
		this.data = data;
		this.profile = profile;
		this.owned = owned;
		this.code = code;
		this.equippedAtStart = equippedAtStart;
	}
	@Override
	protected void onClick() {
		manager.removeHandler("ProfilePage");
		// The tier check runs before the owned check, so an owned item above the profile's tier
		// still shows only the premium toast.
		if (!data.isTierAtLeast(profile.getTier())) {
			((MainMenu) outer.viewModel).showToast(new PremiumFeatureDialog("special-content"));
			return;
		}
		if (owned) {
			if (outer.cardsMode)
				manager.equipCard(code);
			else
				manager.equipBackground(code);
			outer.refreshList(false);
		} else {
			PurchaseScreen popup = outer.cardsMode ? new CardsPanel(data, false, equippedAtStart) :
				new BackgroundItemPopup(data, false, equippedAtStart);
			((MainMenu) outer.viewModel).showPopup(popup);
			// The listener is attached after the popup is shown; a buy or collection action routes
			// back through this row's manager, code and page.
			popup.setListener(new PurchaseStepListener(this, popup));
		}
	}
}
