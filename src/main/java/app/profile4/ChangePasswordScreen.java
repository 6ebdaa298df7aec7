/*
 * Completes a password reset. The user enters a PIN, a new password and its confirmation, and
 * these are sent together with the token given to the constructor. submitChange checks the
 * password rules first, then that the PIN is non-empty, then that the two passwords match; only
 * the PIN check fails silently. While the request runs the dialog shows its loading view. A
 * failure puts this same screen back with a localized reason, and success swaps in a SuccessDialog
 * that closes the dialog by itself. Back sends guest profiles to ForgotPasswordScreen and closes
 * the dialog for everyone else.
 */
package app.profile4;

import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import com.melbeno.pocket.profile.exception.ReasonedException;
import theme.ColorPalette;
import ui.textfield.PasswordConfig;
import ui.textfield.PinConfig;
import ui.textfield.TextInputPanel;
import assets.Assets;
import app.GameApp;

public class ChangePasswordScreen extends PopupContent{
    private TextInputPanel pinField;
    private TextInputPanel passwordField;
    private TextInputPanel confirmField;
    private Label statusLabel;
    /**
     * Passed unchanged as the first argument of submitPasswordReset. PasswordResetPendingDialog
     * builds this screen with the username in this slot.
     */
    private final String token;

    public ChangePasswordScreen(String token,PopupDialog dialog){
        super(965,dialog);
        this.token = token;
    }

    private void submitChange(){
        try{
            passwordField.validate();
        }catch (TextfieldValidationException exception){
            statusLabel.setText(exception.getMessage());
            return;
        }

        String pin = pinField.getText();
        // A null or empty PIN returns without writing a status message, unlike the other checks.
        // The PIN field is also never run through validate.
        if (pin == null || pin.isEmpty()) return;

        String password = passwordField.getText();
        // Exact comparison, as on the other password screens. A mismatch stops here, before any
        // loading view or request.
        if (!password.equals(confirmField.getText())){
            statusLabel.setText(Localization.getText("password-does-not-match-confirmation"));
            return;
        }

        // Loading is shown before the request. Each callback replaces the content, so the loading
        // view ends on either outcome.
        dialog.showLoading();

        GameApp.getSessionManager().submitPasswordReset(token, pin, password, new VoidCallback(){
            @Override
            public void onFailure(Throwable exception){
                // A ReasonedException supplies its own localization key through getReason. Any
                // other throwable falls back to the generic error text.
                String reason = exception instanceof ReasonedException
                        ?
                        Localization.getText(((ReasonedException) exception).getReason()) :
                        Localization.getText("sorry-unknown-error");

                // The screen is shown again before the text is set, so the message lands on the
                // status label this screen holds once it is back in place.
                dialog.showContent(ChangePasswordScreen.this);
                statusLabel.setText(reason);
            }

            @Override
            public void onSuccess(){
                SuccessDialog success = new SuccessDialog("logo/correct-popup-icon",
                        Localization.getText("password-reset-success-message"),dialog
                );
                // show() starts a 5-second timer that closes the dialog. The success message
                // therefore disappears on its own even if okay is never pressed.
                success.show();
                dialog.showContent(success);
            }
        });

    }

    @Override
    protected void onContextAttached(){
        pinField = new TextInputPanel(new PinConfig(), null);
        // The three fields sit at +100, 0 and -100 around the vertical centre: PIN on top,
        // confirmation at the bottom.
        pinField.setPosition(30,getHeight()/2+100, Align.left);
        addActor(pinField);

        passwordField = new TextInputPanel(new PasswordConfig("type-new-password"), null);
        passwordField.setPosition(30,getHeight()/2, Align.left);
        addActor(passwordField);

        confirmField = new TextInputPanel(new PasswordConfig("type-new-password-confirm"), null);
        confirmField.setPosition(30,getHeight()/2-100, Align.left);
        addActor(confirmField);

        Actor board = new PopupBackground(365,getHeight()-40,0.25f,true,2);
        board.setPosition(getWidth()-20,getHeight()/2,Align.right);
        addActor(board);

        FitLabel titleLabel = new FitLabel(Localization.getText("change-password-pin-message"),
                new Label.LabelStyle(Assets.font("font/menu/exo-medium-plane"),
                        ColorPalette.whiteLabel));
        titleLabel.setSize(board.getWidth()-20,200);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.85f);
        titleLabel.setPosition(board.getX(Align.center),
                board.getY(Align.center)+65,Align.center);
        addActor(titleLabel);

        statusLabel = new Label(null,
                new Label.LabelStyle(Assets.font("font/menu/exo-medium-outline"),
                        Color.RED));
        statusLabel.setWidth(getWidth());
        statusLabel.setAlignment(Align.center);
        statusLabel.setPosition(getWidth()/2,getHeight()+35,Align.center);
        addActor(statusLabel);

        NotificationButton apply = new NotificationButton(board.getWidth()-70,91,
                5,"apply",
                "profile/sign-in-register-popup/apply",1.f){
            @Override
            protected void onPressed(){
                submitChange();
            }
        };
        apply.setPosition(board.getX(Align.center),board.getY(Align.bottom)
                +80, Align.center);
        addActor(apply);
    }

    @Override
    protected void onBack(){
        // Guests return to the reset-request screen so they can ask again. Signed-in profiles
        // simply close the popup.
        if (GameApp.getSessionManager().getProfile().isGuest()){
            PopupDialog dialog = this.dialog;
            dialog.showContent(new ForgotPasswordScreen(dialog));
        }else dialog.close(true);
    }
}
