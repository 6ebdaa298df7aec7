/*
 * Provides the registration form, laid out like the sign-in form plus an email field. submitSignUp
 * validates username, password and email locally, then calls registerWithPassword. Success closes
 * the dialog and logs "sign_up", and failures show this screen again with a localized error. The
 * provider buttons run loginWithProvider and loginWithProviderToken the same way SignInScreen
 * does. The difference is that an unknown provider account opens EmailSignUpScreen with false, so
 * its back button returns here. Back from this screen opens a fresh SignInScreen.
 */
package app.profile4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import com.melbeno.pocket.profile.exception.InvalidLoginCredentialsException;
import com.melbeno.pocket.profile.exception.UsernameExistException;
import com.melbeno.pocket.profile.exception.UsernameInvalidException;
import app.auth2.AuthCallback;
import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.prefs2.BasePreferences;
import app.text.Localization;
import app.ui.binding.BindableTable;
import ui.textfield.EmailConfig;
import ui.textfield.PasswordConfig;
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import assets.Assets;

public class SignUpScreen extends PopupContent {

    /**
     * Created in onContextAttached. submitSignUp and the async callbacks depend on them existing.
     */
    private TextInputPanel usernameField, passwordField, emailField;
    private Label errorLabel;

    public SignUpScreen(PopupDialog dialog) {
        super(1300, dialog);
    }

    /**
     * A provider token that matches an account still logs "login", not "sign_up", because no
     * account is created here.
     */
    private void loginWithProviderToken(String provider, String authToken) {

        styleBinding.getPrefs().loginWithProvider(provider, authToken, new VoidCallback() {
            @Override
            public void onSuccess() {

                dialog.close(true);

                BasePreferences analyticsParams = new BasePreferences();
                analyticsParams.putString("method", provider);
                styleBinding.getAnalytics().logEvent("login", analyticsParams);
            }

            @Override
            public void onFailure(Throwable throwable) {

                // Unknown provider account: let the user pick a username first
                if (throwable instanceof InvalidLoginCredentialsException) {
                    // Passing false hides the sign-in explanation and makes back from the username
                    // screen return to this screen.
                    dialog.showContent(new EmailSignUpScreen(provider, authToken, false, dialog));
                } else {
                    dialog.showContent(SignUpScreen.this);
                    errorLabel.setText(Localization.getText("sorry-unknown-error"));
                }
            }
        });
    }

    /**
     * Fields are checked in the order username, password, email. The first failure shows its
     * message and stops, with no loading state or request.
     */
    private void submitSignUp() {

        try {
            usernameField.validate();
            passwordField.validate();
            emailField.validate();
        } catch (TextfieldValidationException e) {
            errorLabel.setText(e.getMessage());
            return;
        }

        dialog.showLoading();

        String username = usernameField.getText();
        String password = passwordField.getText();
        String email = emailField.getText();

        // On success the dialog closes and "sign_up" is logged with method "password".
        styleBinding.getPrefs().registerWithPassword(username, password, email, new VoidCallback() {
            @Override
            public void onSuccess() {

                dialog.close(true);

                BasePreferences analyticsParams = new BasePreferences();
                analyticsParams.putString("method", "password");
                styleBinding.getAnalytics().logEvent("sign_up", analyticsParams);
            }

            @Override
            public void onFailure(Throwable throwable) {

                // Only the two username exceptions get specific keys; any other throwable gets the
                // generic message.
                String error;
                if (throwable instanceof UsernameExistException) {
                    error = Localization.getText("username-already-exist");
                } else if (throwable instanceof UsernameInvalidException) {
                    error = Localization.getText("username-invalid-characters");
                } else {
                    error = Localization.getText("sorry-unknown-error");
                }

                dialog.showContent(SignUpScreen.this);
                errorLabel.setText(error);
            }
        });
    }

    @Override
    protected void onContextAttached() {

        // The left column matches SignInScreen: a vertical divider at x=435 and three centered
        // provider buttons.
        Actor verticalDivider = new ThinDivider(getHeight() - 30);
        verticalDivider.setPosition(435, getHeight() / 2f, Align.center);
        verticalDivider.setRotation(90);
        addActor(verticalDivider);

        BindableTable table = new BindableTable();
        table.align(1);
        table.setSize(420, getHeight());
        table.setPosition(10, getHeight() / 2f, Align.left);
        addActor(table);

        table.add(new AuthButton("facebook", false)).spaceBottom(18).row();
        table.add(new AuthButton("apple", false)).spaceBottom(18).row();
        table.add(new AuthButton("google", false)).row();

        // Fields are spaced 100 apart around verticalLineY = H/2+50: username at +50 (H/2+100),
        // password at -50 (H/2) and email at -150 (H/2-100).
        float verticalLineY = getHeight() / 2f + 50;

        usernameField = new TextInputPanel(new UsernameConfig("type-username"), null);
        usernameField.setPosition(465, verticalLineY + 50, Align.left);
        addActor(usernameField);

        PasswordConfig passwordConfig = new PasswordConfig("enter-password", true);
        passwordField = new TextInputPanel(passwordConfig, null);
        passwordField.setPosition(465, verticalLineY - 50, Align.left);
        addActor(passwordField);

        EmailConfig emailConfig = new EmailConfig("type-email-optional", true);
        emailField = new TextInputPanel(emailConfig, null);
        emailField.setPosition(465, verticalLineY - 150, Align.left);
        addActor(emailField);

        errorLabel = new Label(null, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Color.RED));
        errorLabel.setWidth(getWidth());
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2f, getHeight() + 35, Align.center);
        addActor(errorLabel);

        Actor registerButton = new NotificationButton(230, 125, 3, "register", "profile/sign-in-register-popup/registration", 0.85f) {
            @Override
            protected void onPressed() {
                submitSignUp();
            }
        };
        // The register button is centered at the password field's height at x=1125, so it lines up
        // with the middle field.
        registerButton.setPosition(1125, passwordField.getY(Align.center), Align.center);
        addActor(registerButton);

        // The connecting line uses the "-2" texture variant. Its right edge is anchored to the
        // button's left x, and it ignores input.
        Actor line1 = new Image(Assets.getTexture("profile/sign-in-register-popup/user-pass-connection-line-2", "texture/menu/menu"));
        line1.setPosition(registerButton.getX(), registerButton.getY(Align.center), Align.right | Align.center);
        line1.setTouchable(Touchable.disabled);
        addActor(line1);
    }

    @Override
    protected void onBack() {
        // Back opens a new SignInScreen, so values typed here are dropped.
        dialog.showContent(new SignInScreen(dialog));
    }

    /**
     * With no AuthCallback for the provider, the method returns without showing loading. Otherwise
     * the provider's token goes to loginWithProviderToken.
     */
    protected void loginWithProvider(final String provider) {

        AuthCallback callback = styleBinding.findScreen(provider);
        if (callback == null) {
            return;
        }

        dialog.showLoading();

        callback.authenticate(new AuthCallback.AuthResultListener() {
            @Override
            public void onSuccess(String result) {
                loginWithProviderToken(provider, result);
            }

            @Override
            public void onCancel() {
                // A cancel shows the form again with the error cleared; an error from the provider
                // shows the generic message instead.
                dialog.showContent(SignUpScreen.this);
                errorLabel.setText(null);
            }

            @Override
            public void onError(Throwable throwable) {
                dialog.showContent(SignUpScreen.this);
                errorLabel.setText(Localization.getText("sorry-unknown-error"));
            }
        });
    }
}
