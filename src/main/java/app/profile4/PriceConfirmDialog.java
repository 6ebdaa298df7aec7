/*
 * Confirmation prompt for a paid username change. Cancel puts the username page back in its
 * dialog. Purchase closes the prompt and then either shows a not-enough-coins popup or goes ahead
 * with the change.
 */
package app.profile4;

import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.prompt.ConfirmDialog;
import app.GameApp;

class PriceConfirmDialog extends ConfirmDialog {

    final UsernameChangeCallback callback;
    final Integer price;

    PriceConfirmDialog(UsernameChangeCallback callback, String labelKey, int price, String submitLabel, Integer price2) {
        super(labelKey, price, submitLabel);
        this.callback = callback;
        this.price = price2;
    }

    @Override
    protected void onCancel() {
        callback.owner.dialog.showContent(callback.owner);
    }

    @Override
    protected void onPurchased() {
        close(true);
        UserProfile profile = GameApp.getSessionManager().getProfile();
        // Compares against the price2 value given to the constructor: price 50 with 40 coins shows
        // the coins popup, while exactly 50 coins goes ahead.
        if (price > profile.getCoins()) {
            callback.owner.dialog.showContent(callback.owner);
            ((app.menu2.MainMenu) viewModel).showPopup(new app.popup.NoCoinsPopup(530, "logo/caution", Localization.getText("not-enough-coins")));
        }else{
            callback.owner.changeUsername(callback.username);
        }
    }
}
