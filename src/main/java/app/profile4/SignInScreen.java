/*
 * Provides the sign-in form with two routes. The left column holds three provider buttons;
 * loginWithProvider gets a token through the provider's AuthCallback and passes it to
 * loginWithProviderToken. The right side holds username and password fields; submitSignIn
 * validates them and calls loginWithPassword. A successful login closes the dialog and logs
 * "login". A provider token with no account moves to EmailSignUpScreen, and other failures show
 * this screen again with an error. The bottom buttons open fresh SignUpScreen or
 * ForgotPasswordScreen instances.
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
import app.auth2.AuthCallback;
import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.prefs2.BasePreferences;
import app.text.Localization;
import app.ui.binding.BindableTable;
import ui.textfield.PasswordConfig;
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import assets.Assets;

public class SignInScreen extends PopupContent {

    /**
     * Created in onContextAttached. submitSignIn and the async callbacks read them, so they must
     * not run before attach.
     */
    private TextInputPanel usernameField, passwordField;
    private Label errorLabel;

    public SignInScreen(PopupDialog dialog) {
        super(1300, dialog);
    }

    /**
     * Second stage of provider login: the token obtained by loginWithProvider is exchanged for a
     * session.
     */
    private void loginWithProviderToken(String provider, String authToken) {

        // On success the dialog closes and "login" is logged with the provider name as the method.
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
                    // Passing true makes the username screen show its sign-in explanation and
                    // return here on back.
                    dialog.showContent(new EmailSignUpScreen(provider, authToken, true, dialog));
                } else {
                    // Any failure other than invalid credentials shows this screen again with the
                    // generic error.
                    dialog.showContent(SignInScreen.this);
                    errorLabel.setText(Localization.getText("sorry-unknown-error"));
                }
            }
        });
    }

    /**
     * Validates username first, then password. The first failure stops the check, shows its
     * message and skips showLoading and the request.
     */
    private void submitSignIn() {

        try {
            usernameField.validate();
            passwordField.validate();
        } catch (TextfieldValidationException e) {
            errorLabel.setText(e.getMessage());
            return;
        }

        dialog.showLoading();

        String username = usernameField.getText();
        String password = passwordField.getText();

        styleBinding.getPrefs().loginWithPassword(username, password, new VoidCallback() {
            @Override
            public void onSuccess() {

                dialog.close(true);

                BasePreferences analyticsParams = new BasePreferences();
                analyticsParams.putString("method", "password");
                styleBinding.getAnalytics().logEvent("login", analyticsParams);
            }

            @Override
            public void onFailure(Throwable throwable) {

                String error;
                // Only InvalidLoginCredentialsException gets the specific message; every other
                // throwable gets the generic one.
                if (throwable instanceof InvalidLoginCredentialsException) {
                    error = Localization.getText("invalid-login-credentials");
                } else {
                    error = Localization.getText("sorry-unknown-error");
                }

                dialog.showContent(SignInScreen.this);
                errorLabel.setText(error);
            }
        });
    }

    @Override
    protected void onContextAttached() {

        // A divider of length H-30, rotated 90 degrees around x=435 so it stands vertically. It
        // separates the provider column (x 10 to 430) from the fields that start at x=465.
        Actor verticalDivider = new ThinDivider(getHeight() - 30);
        verticalDivider.setPosition(435, getHeight() / 2f, Align.center);
        verticalDivider.setRotation(90);
        addActor(verticalDivider);

        BindableTable table = new BindableTable();
        // The value 1 equals Align.center, so the three provider buttons are centered as a stack
        // with 18 between them.
        table.align(1);
        table.setSize(420, getHeight());
        table.setPosition(10, getHeight() / 2f, Align.left);
        addActor(table);

        table.add(new AuthButton("facebook", true)).spaceBottom(18).row();
        table.add(new AuthButton("apple", true)).spaceBottom(18).row();
        table.add(new AuthButton("google", true)).row();

        // verticalLineY is the shared row for the form: username sits 50 above it, password 50
        // below, and the sign-in button is centered on it at x=1125.
        float verticalLineY = getHeight() / 2f + 67;

        usernameField = new TextInputPanel(new UsernameConfig("type-username"), null);
        usernameField.setPosition(465, verticalLineY + 50, Align.left);
        addActor(usernameField);

        PasswordConfig passwordConfig = new PasswordConfig("enter-password", true);
        passwordField = new TextInputPanel(passwordConfig, null);
        passwordField.setPosition(465, verticalLineY - 50, Align.left);
        addActor(passwordField);

        errorLabel = new Label(null, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Color.RED));
        errorLabel.setWidth(getWidth());
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2f, getHeight() + 35, Align.center);
        addActor(errorLabel);

        Actor signInButton = new NotificationButton(230, 125, 3, "sign-in", "profile/sign-in-register-popup/sign-in", 0.85f) {
            @Override
            protected void onPressed() {
                submitSignIn();
            }
        };
        signInButton.setPosition(1125, verticalLineY, Align.center);
        addActor(signInButton);

        // The connecting line's right edge sits at the button's left x and its center at the
        // button's center, so it extends left toward the fields. It is not touchable, so it gets
        // no input events.
        Actor line2 = new Image(Assets.getTexture("profile/sign-in-register-popup/user-pass-connection-line", "texture/menu/menu"));
        line2.setPosition(signInButton.getX(), signInButton.getY(Align.center), Align.right | Align.center);
        line2.setTouchable(Touchable.disabled);
        addActor(line2);

        Actor registrationButton = new NotificationButton(385, 125, 3, "registration", "profile/sign-in-register-popup/registration", 0.85f) {
            @Override
            protected void onPressed() {
                // A new instance is created, so text typed here does not carry over.
                dialog.showContent(new SignUpScreen(dialog));
            }
        };
        // Both bottom buttons sit with their bottoms at y=30. Their centers are at width/2+15 and
        // width/2+415, 400 apart.
        registrationButton.setPosition(getWidth() / 2f - 200 + 215, 30, Align.bottom);
        addActor(registrationButton);

        Actor changePasswordButton = new NotificationButton(385, 125, 3, "forgot-password", "profile/sign-in-register-popup/change-password", 0.85f) {
            @Override
            protected void onPressed() {
                dialog.showContent(new ForgotPasswordScreen(dialog));
            }
        };
        changePasswordButton.setPosition(getWidth() / 2f + 200 + 215, 30, Align.bottom);
        addActor(changePasswordButton);
    }

    @Override
    protected void onBack() {
        // Back closes the dialog rather than moving to another screen.
        dialog.close(true);
    }

    /**
     * If findScreen returns no AuthCallback for the provider name, the method returns without
     * showing loading or an error. Otherwise it shows loading while the provider authenticates,
     * and hands the resulting token to loginWithProviderToken.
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
                // A cancel shows the form again with the error cleared, so no earlier message
                // stays visible.
                dialog.showContent(SignInScreen.this);
                errorLabel.setText(null);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error from the provider shows the form again with the generic message.
                dialog.showContent(SignInScreen.this);
                errorLabel.setText(Localization.getText("sorry-unknown-error"));
            }
        });
    }
}
