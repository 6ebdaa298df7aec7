/*
 * Popup page for changing the password, with current, new and confirmation fields stacked 100
 * units apart, plus a forgot-password link. Apply validates the current and new fields, then
 * requires new to equal confirmation and differ from current. Only then does it show the loading
 * spinner and call the session manager. Success swaps in a SuccessDialog, and a failure restores
 * this page with a localized error. The forgot-password link requests a reset email for the
 * profile's username and, on success, shows a pending page for that username.
 */
package app.profile4;

import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.menu.TitledBackButton;
import app.popup.PopupBackground;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import com.melbeno.pocket.profile.exception.InvalidLoginCredentialsException;
import com.melbeno.pocket.profile.exception.ReasonedException;
import theme.ColorPalette;
import ui.textfield.PasswordConfig;
import ui.textfield.TextInputPanel;
import assets.Assets;
import app.GameApp;

public class ChangePasswordContent extends PopupContent {

    private TextInputPanel currentPasswordField;
    private TextInputPanel newPasswordField;
    private TextInputPanel confirmPasswordField;
    private Label errorLabel;

    public ChangePasswordContent(PopupDialog dialog) {
        super(965, dialog);
    }

    @Override
    protected void onBack() {
        dialog.close(true);
    }

    @Override
    protected void onContextAttached() {
        String message;
        float offset = 100;
        message = Localization.getText("change-password-message");

        // Only the current-password field passes the extra true flag to PasswordConfig; the two
        // new-password fields use the one-argument form.
        currentPasswordField = new TextInputPanel(new PasswordConfig("type-current-password", true), null);
        currentPasswordField.setPosition(30, getHeight() / 2 + offset, Align.left);
        addActor(currentPasswordField);

        newPasswordField = new TextInputPanel(new PasswordConfig("type-new-password"), null);
        newPasswordField.setPosition(30, getHeight() / 2, Align.left);
        addActor(newPasswordField);

        confirmPasswordField = new TextInputPanel(new PasswordConfig("type-new-password-confirm"), null);
        confirmPasswordField.setPosition(30, getHeight() / 2 - offset, Align.left);
        addActor(confirmPasswordField);

        PopupBackground bg= new PopupBackground(365,getHeight()-40, 0.25f, true, Align.top);
        bg.setPosition(getWidth()-20, getHeight()/2, Align.right);
        addActor(bg);

        FitLabel msgLabel = new FitLabel(message, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
        msgLabel.setSize(bg.getWidth()-20, 200);
        msgLabel.setAlignment(Align.center);
        msgLabel.setFontScale(0.85f);
        msgLabel.setPosition(bg.getX(Align.center), bg.getY(Align.center)+65, Align.center);
        addActor(msgLabel);

        // Starts empty and sits 35 units above the content's top; every failure path in this page
        // writes its message here.
        errorLabel = new Label(null, new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-outline"), Color.RED));

        errorLabel.setWidth(getWidth());
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2, getHeight() + 35 , Align.center);
        addActor(errorLabel);

        NotificationButton saveButton = new NotificationButton(bg.getWidth()-70, 91, 5, "apply", "profile/sign-in-register-popup/apply", 1)
        {
            @Override
            protected void onPressed() {
                submitPasswordChange();
            }
        };
        saveButton.setPosition(bg.getX(Align.center), bg.getY(Align.bottom)+80, Align.center);
        addActor(saveButton);
        // Selecting this button calls sendResetEmail rather than closing the page.
        TitledBackButton backButton = new TitledBackButton(600,"forgot-password") {
            @Override
            protected void onSelected() {
                sendResetEmail();
            }
        };
        backButton.setScale(0.7f);
        // Anchored by its top-right corner 70 units past the content's right edge, at scale 0.7.
        backButton.setPosition(getWidth() + 70, 6, Align.topRight);
        addActor(backButton);
    }

    private void submitPasswordChange() {
        try {
            // Only the current and new fields go through validate here; the first failure's
            // message is shown and nothing is sent.
            currentPasswordField.validate();
            newPasswordField.validate();
        } catch (TextfieldValidationException e) {
            errorLabel.setText(e.getMessage());
            return;
        }
        String oldPassword = currentPasswordField.getText();
        String newPassword = newPasswordField.getText();
        String confirmPassword = confirmPasswordField.getText();
        // Checks run in this order: with new "abc1" and confirmation "abc2", the mismatch message
        // wins even if "abc1" also equals the current password.
        if (!newPassword.equals(confirmPassword)) {
            errorLabel.setText(Localization.getText("password-does-not-match-confirmation"));
            return;
        }
        if (oldPassword.equals(newPassword)) {
            errorLabel.setText(Localization.getText("new-password-can-not-match-current"));
            return;
        }
        // The spinner replaces this content, which is why both callbacks finish by showing some
        // content again.
        dialog.showLoading();
        GameApp.getSessionManager().changePassword(oldPassword, newPassword, new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                dialog.showContent(ChangePasswordContent.this);
                if (e instanceof InvalidLoginCredentialsException) {
                    errorLabel.setText(Localization.getText("incorrect-password"));
                } else {
                    errorLabel.setText(Localization.getText("sorry-unknown-error"));
                }
            }

            @Override
            public void onSuccess() {
                // The success page is handed the dialog and shown before it replaces this page as
                // the dialog's content.
                SuccessDialog successDialog = new SuccessDialog(
                        "logo/correct-popup-icon",
                        Localization.getText("password-reset-success-message"),
                        dialog
                );
                successDialog.show();
                dialog.showContent(successDialog);
            }
        });
    }

    private void sendResetEmail() {
        dialog.showLoading();
        ProfileSessionManager session = GameApp.getSessionManager();
        // The username is read before the request and captured, so the pending page names the same
        // account the reset was sent for.
        String username = session.getProfile().getUsername();
        session.requestPasswordReset(username, new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                final String message;
                if (e instanceof ReasonedException) {
                    // The exception's reason string is used directly as a localization key.
                    message = Localization.getText(((ReasonedException) e).getReason());
                } else {
                    message = Localization.getText("sorry-unknown-error");
                }
                // The page is restored before the error is set, so the message lands on the
                // visible page.
                dialog.showContent(ChangePasswordContent.this);
                errorLabel.setText(message);
            }

            @Override
            public void onSuccess() {
                dialog.showContent(new PasswordResetPendingDialog(username, dialog));
            }
        });
    }
}
