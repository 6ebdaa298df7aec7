/*
 * Handles the username price quote: a zero or negative price changes the name at once, and a
 * positive one asks for confirmation first. Failures restore the username page with an error, or
 * swap in the limit page.
 */
package app.profile4;

import app.callback.ResultCallback;
import app.menu2.MainMenu;
import app.text.Localization;
import com.melbeno.pocket.profile.exception.ReasonedException;

class UsernameChangeCallback implements ResultCallback<Integer> {

    final ChangeUsernameContent owner;
    final String username;
    UsernameChangeCallback(ChangeUsernameContent owner, String username) {
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void onSuccess(Integer price) {
        if (price <= 0) {
            owner.changeUsername(username);
        } else {
            ((MainMenu) owner.viewModel).showPopup(
                new PriceConfirmDialog(this, "change-username-price-confirm", price, "apply", price));
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // The page is restored first so errors land on it; the recently-changed case then replaces
        // it again.
        owner.dialog.showContent(owner);
        String rs = e instanceof ReasonedException ? ((ReasonedException) e).getReason() : "";
        switch (rs) {
            case "username_invalid" -> owner.errorLabel.setText(Localization.getText("username-invalid-characters"));
            case "username_exist" -> owner.errorLabel.setText(Localization.getText("username-already-exist"));
            case "username_changed_recently" -> {
                // This cast holds because a non-empty reason only comes from a ReasonedException;
                // other errors map to an empty reason.
                var pref = ((ReasonedException) e).getData();
                owner.dialog.showContent(new UsernameLimitContent(pref.getIntOrZero("limit"),pref.getIntOrZero("remaining"), owner.dialog));
            }
            default -> owner.errorLabel.setText(Localization.getText("sorry-unknown-error"));
        }
    }
}
