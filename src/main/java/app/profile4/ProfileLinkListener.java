/*
 * Click handler for an unlinked provider row: a left click links a password provider at once,
 * while any other provider first opens a confirmation popup that holds this listener and calls
 * back into the screen on yes.
 */
package app.profile4;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.menu2.MainMenu;
import app.text.Localization;

class ProfileLinkListener extends ClickListener {
	final ProfileScreen screen;
	final boolean isPassword;
	final String provider;

	ProfileLinkListener(ProfileScreen s, boolean isPassword, String provider) {
		this.screen = s;
		this.isPassword = isPassword;
		this.provider = provider;
	}

	@Override public void clicked(InputEvent event, float x, float y) {
		// Other mouse buttons are ignored.
		if(event.getButton() != Input.Buttons.LEFT) return;

		if(isPassword) {
			screen.linkProvider(provider);
		} else {
			// Capitalises the first letter for the prompt, e.g. "google" gives "Google"; provider
			// must be non-empty.
			String providerName = provider.substring(0, 1).toUpperCase() + provider.substring(1);

			PopupDialog confirmPopup = new PopupDialog();
			confirmPopup.setPendingContent(new LinkConfirmPopup(ProfileLinkListener.this, "profile/button/" + provider + "-2", Localization.getText("auth-link-confirmation", providerName), confirmPopup));

			((MainMenu) screen.viewModel).showPopup(confirmPopup);
		}
	}
}
