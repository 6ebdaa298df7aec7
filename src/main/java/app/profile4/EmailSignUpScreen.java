/*
 * Builds the username step of a provider sign-up, where a provider token that matched no account
 * gets a chosen username. onContextAttached lays out the field, an optional explanation, a side
 * panel with a register button and an error label. Pressing register runs submitUsername, which
 * validates locally and then calls registerWithProvider with the stored provider and token. On
 * success the dialog closes and a "sign_up" event is logged. On failure this screen is shown again
 * with a localized error.
 */
package app.profile4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import com.melbeno.pocket.profile.exception.UsernameExistException;
import com.melbeno.pocket.profile.exception.UsernameInvalidException;
import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.prefs2.BasePreferences;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import theme.ColorPalette;
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import assets.Assets;

public class EmailSignUpScreen extends PopupContent {

    /**
     * provider and authToken come from a provider login that found no account. They are passed
     * unchanged to registerWithProvider, and provider also serves as the analytics method and the
     * name in the sign-in message.
     */
    private final String provider, authToken;
    /**
     * Controls two things: whether the explanation is shown above the field, and where onBack
     * goes. True returns to SignInScreen and false to SignUpScreen, matching the value each of
     * those screens passes in.
     */
    private final boolean showSignInMessage;

    private TextInputPanel usernameField;
    private Label errorLabel;

    public EmailSignUpScreen(String provider, String authToken, boolean showSignInMessage, PopupDialog dialog) {
        super(965, dialog);

        this.provider = provider;
        this.authToken = authToken;
        this.showSignInMessage = showSignInMessage;
    }

    /**
     * Needs onContextAttached to have run first, because usernameField and errorLabel are created
     * there. A local validation failure shows its message and returns before showLoading or any
     * request, so the form stays on screen.
     */
    private void submitUsername() {

        try {
            usernameField.validate();
        } catch (TextfieldValidationException e) {
            errorLabel.setText(e.getMessage());
            return;
        }

        dialog.showLoading();

        ProfileSessionManager sessionManager = styleBinding.getPrefs();
        String username = usernameField.getText();
        // On success the dialog closes and "sign_up" is logged with method set to the provider
        // name, for example "google".
        sessionManager.registerWithProvider(provider, authToken, username, new VoidCallback() {
            @Override
            public void onSuccess() {

                dialog.close(true);

                BasePreferences analyticsParams = new BasePreferences();
                analyticsParams.putString("method", provider);
                styleBinding.getAnalytics().logEvent("sign_up", analyticsParams);
            }

            @Override
            public void onFailure(Throwable throwable) {

                // Only the two username exceptions get specific localized keys; any other
                // throwable gets the generic message.
                String error;
                if (throwable instanceof UsernameExistException) {
                    error = Localization.getText("username-already-exist");
                } else if (throwable instanceof UsernameInvalidException) {
                    error = Localization.getText("username-invalid-characters");
                } else {
                    error = Localization.getText("sorry-unknown-error");
                }

                // showLoading replaced this content, so it is shown again before the error text is
                // set.
                dialog.showContent(EmailSignUpScreen.this);
                errorLabel.setText(error);
            }
        });
    }

    @Override
    protected void onContextAttached() {

        usernameField = new TextInputPanel(new UsernameConfig("type-username"), null);
        usernameField.setPosition(30, getHeight() / 2f, Align.left);
        addActor(usernameField);

        if (showSignInMessage) {

            String language = Localization.getLanguage();
            // Text scale is 0.75 when the language code is "arb" and 0.8 for every other language.
            float scale = language.equals("arb") ? 0.75f : 0.8f;
            // Provider name with its first letter capitalized
            String formattedName = provider.substring(0, 1).toUpperCase() + provider.substring(1);
            // The capitalized name fills the localized message, so "google" becomes "Google".
            // provider must be non-empty for substring(0, 1).
            Actor labelContainer = new WrappedText(Localization.getText("auth-link-username-sign-in-message", formattedName), scale, 4, true,
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
            labelContainer.setWidth(usernameField.getWidth());
            labelContainer.setTouchable(Touchable.disabled);
            addActor(labelContainer);

            // Moves the field down from the top edge by its own height plus the label height, then
            // puts the label's bottom 10 above the field's top. For example, with a field 100 high
            // and a label 60 high in content of height H, the field's top lands at H-160 and the
            // label spans H-150 to H-90.
            float heightToShift = usernameField.getHeight() + labelContainer.getHeight();

            usernameField.setY(getHeight() - heightToShift, Align.top);
            labelContainer.setPosition(usernameField.getX(Align.center), usernameField.getY(Align.top) + 10, Align.bottom);
        }

        // Panel anchored 20 in from the right edge and centered vertically. The message and
        // register button are placed relative to its center and bottom.
        Actor backgroundImage = new PopupBackground(365, getHeight() - 40, 0.25f, true, Align.top);
        backgroundImage.setPosition(getWidth() - 20, getHeight() / 2f, Align.right);
        addActor(backgroundImage);

        FitLabel messageLabel = new FitLabel(Localization.getText("auth-link-username-register-message"), new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
        messageLabel.setSize(backgroundImage.getWidth() - 20, 200);
        messageLabel.setAlignment(Align.center);
        messageLabel.setFontScale(0.85f);
        messageLabel.setPosition(backgroundImage.getX(Align.center), backgroundImage.getY(Align.center) + 65, Align.center);
        addActor(messageLabel);

        // Starts empty, spans the full width and is centered 35 above the content's top edge.
        errorLabel = new Label(null, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Color.RED));
        errorLabel.setWidth(getWidth());
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2f, getHeight() + 35, Align.center);
        addActor(errorLabel);

        Actor registerButton = new NotificationButton(backgroundImage.getWidth() - 70, 91, 5, "register", "profile/sign-in-register-popup/registration", 1.0f) {
            @Override
            protected void onPressed() {
                submitUsername();
            }
        };
        registerButton.setPosition(backgroundImage.getX(Align.center), backgroundImage.getY(Align.bottom) + 80, Align.center);
        addActor(registerButton);
    }

    @Override
    protected void onBack() {
        dialog.showContent(showSignInMessage ? new SignInScreen(dialog) : new SignUpScreen(dialog));
    }
}
