/*
 * Confirmation popup whose yes answer links the provider held by the listener that opened it,
 * through that listener's screen.
 */
package app.profile4;

class LinkConfirmPopup extends ConfirmDialog {
	final ProfileLinkListener listener;

	LinkConfirmPopup(ProfileLinkListener listener, String authIcon, String confirmString, PopupDialog dialog) {
		super(authIcon, confirmString, dialog);
		this.listener = listener;
	}

	@Override protected void onYes() {
		listener.screen.linkProvider(listener.provider);
	}
}
