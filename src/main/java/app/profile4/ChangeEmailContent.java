/*
 * Popup page for changing the account email. When the profile already has an email it shows a
 * password field and a new-email field, otherwise only an email field. Apply validates the visible
 * fields, swaps the dialog to its loading spinner and asks the session manager to change the
 * email. A failure puts this same page back with a localized error, and success closes the dialog
 * after firing the "email_change" message.
 */
package app.profile4;

import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import com.melbeno.pocket.profile.exception.InvalidLoginCredentialsException;
import theme.ColorPalette;
import ui.textfield.EmailConfig;
import ui.textfield.PasswordConfig;
import ui.textfield.TextInputPanel;
import assets.Assets;
import app.GameApp;

public class ChangeEmailContent extends PopupContent {

    private TextInputPanel passwordField;
    private TextInputPanel emailField;
    private Label errorLabel;

    public ChangeEmailContent(PopupDialog dialog) {
        super(965, dialog);
    }

    @Override
    protected void onBack() {
        dialog.close(true);
    }

    @Override
    protected void onContextAttached() {
        String message;
        boolean hasPassword = hasPassword();
        // When both fields are shown they sit 50 above and below the vertical center; without a
        // password both sit at the center, with the password field hidden.
        float offset = 50;

        message = Localization.getText(hasPassword ? "change-email-message" : "type-email");

        passwordField = new TextInputPanel(new PasswordConfig("enter-password", false), null);
        passwordField.setPosition(30, getHeight() / 2 + (hasPassword ? offset : 0), Align.left);
        passwordField.setVisible(hasPassword);
        addActor(passwordField);
        
        emailField = new TextInputPanel(new EmailConfig(hasPassword ? "type-new-email" : "type-email", false), null);
        emailField.setPosition(30, getHeight() / 2 - (hasPassword ? offset : 0), Align.left);
        addActor(emailField);

        PopupBackground bg= new PopupBackground(365,getHeight()-40, 0.25f, true, Align.top);
        bg.setPosition(getWidth()-20, getHeight()/2, Align.right);
        addActor(bg);

        FitLabel msgLabel = new FitLabel(message, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
        msgLabel.setSize(bg.getWidth()-20, 200);
        msgLabel.setAlignment(Align.center);
        msgLabel.setFontScale(0.85f);
        msgLabel.setPosition(bg.getX(Align.center), bg.getY(Align.center)+65, Align.center);
        addActor(msgLabel);

        // The error label starts empty and sits 35 units above the content's top edge, clear of
        // the fields.
        errorLabel = new Label(null, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-outline"), Color.RED));
        errorLabel.setWidth(getWidth());
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2, getHeight() + 35 , Align.center);
        addActor(errorLabel);

        NotificationButton saveButton = new NotificationButton(bg.getWidth()-70, 91, 5, "apply", "profile/sign-in-register-popup/apply", 1)
        {
            @Override
            protected void onPressed() {
                submitChange();
            }
        };
        saveButton.setPosition(bg.getX(Align.center), bg.getY(Align.bottom)+80, Align.center);
        addActor(saveButton);
    }

    private void submitChange() {
        boolean hasPassword = hasPassword();
        try {
            // Password is validated first, so only the first failing field's message is shown and
            // nothing is sent.
            if (hasPassword) {
                passwordField.validate();
            }
            emailField.validate();
        } catch (TextfieldValidationException e) {
            errorLabel.setText(e.getMessage());
            return;
        }
        // showLoading rebuilds the dialog without this content, so the failure callback has to
        // re-add it with showContent before writing the error.
        dialog.showLoading();
        // A null old password is passed when the profile has no email, matching the hidden field.
        String oldPass = hasPassword ? passwordField.getText() : null;
        String newEmail = emailField.getText();
        GameApp.getSessionManager().changeEmail(oldPass, newEmail, new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                dialog.showContent(ChangeEmailContent.this);
                if (e instanceof InvalidLoginCredentialsException) {
                    errorLabel.setText(Localization.getText("incorrect-password"));
                } else {
                    errorLabel.setText(Localization.getText("sorry-unknown-error"));
                }
            }

            @Override
            public void onSuccess() {
                dialog.dismissWithMessage(true, "email_change");
            }
        });
    }

    /**
     * True exactly when the current profile has a non-null email. Both layout and submission
     * decide from this, and it is read again on each submit.
     */
    private boolean hasPassword() {
        return GameApp.getSessionManager().getProfile().getEmail() != null;
    }
}
