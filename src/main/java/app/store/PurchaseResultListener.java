/*
 * Handles the outcome of a purchase started by PurchaseStepListener.onBuy. Both paths close the
 * popup first. On success it plays the buy sound, shows a success toast, equips the bought card or
 * background according to the page mode and refreshes the list without scrolling. On failure, a
 * ReasonedException reason picks the popup: not enough coins or an asset update. Anything else,
 * including errors without a reason, gets the generic error message.
 */
package app.store;

import app.callback.VoidCallback;
import app.menu2.MainMenu;
import app.popup.NoCoinsPopup;
import app.popup.UpdateDialog;
import app.text.Localization;
import app.ui.prompt.MessageDialog;
import com.melbeno.pocket.profile.exception.ReasonedException;
import dialog.PurchaseSuccessDialog;

class PurchaseResultListener implements VoidCallback {
	final PurchaseStepListener step;

	PurchaseResultListener(PurchaseStepListener step) {
		this.step = step;
	}

	@Override
	public void onSuccess() {
		step.popup.close(true);
		step.row.outer.stateBinding.play2("audio/misc/buy");
		((MainMenu) step.row.outer.viewModel).showToast(new PurchaseSuccessDialog());
		// A newly bought item is equipped straight away, using the same card-or-background choice
		// as PurchaseRow.onClick.
		if (step.row.outer.cardsMode)
			step.row.manager.equipCard(step.row.code);
		else
			step.row.manager.equipBackground(step.row.code);
		// Refreshing lets the grid show the new ownership, equipped state and owned count.
		step.row.outer.refreshList(false);
	}
	@Override
	public void onFailure(Throwable error) {
		step.popup.close(true);
		if (!(error instanceof ReasonedException)) {
			((MainMenu) step.row.outer.viewModel).showPopup(new MessageDialog("logo/wrong-popup-icon", Localization.getText("unknown-error")));
			return;
		}
		String reason = ((ReasonedException) error).getReason();
		if ("not_enough_coins".equals(reason))
			((MainMenu) step.row.outer.viewModel).showPopup(new NoCoinsPopup(530f, "logo/caution", Localization.getText("not-enough-coins")));
		else if ("assets_update_required".equals(reason))
			((MainMenu) step.row.outer.viewModel).showPopup(new UpdateDialog("/profile/items"));
		else
			((MainMenu) step.row.outer.viewModel).showPopup(new MessageDialog("logo/wrong-popup-icon", Localization.getText("unknown-error")));
	}
}
