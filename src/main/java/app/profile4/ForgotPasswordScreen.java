/*
 * Asks for a username and requests a password reset for it. Validation failures and request
 * failures appear in the red status line, with a loading view shown while the request runs. On
 * success the content moves to PasswordResetPendingDialog, which carries the username forward to
 * ChangePasswordScreen. Back returns to a new SignInScreen.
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
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import assets.Assets;
import app.GameApp;

public class ForgotPasswordScreen extends PopupContent{
    private TextInputPanel textField;
    private Label statusLabel;

    public ForgotPasswordScreen(PopupDialog dialog){
        super(965,dialog);
    }

    private void submitReset(){
        try{
            // Validation follows the rules of UsernameConfig. On failure its message is shown and
            // no request is sent.
            textField.validate();
        }catch (TextfieldValidationException exception){
            statusLabel.setText(exception.getMessage());
            return;
        }

        dialog.showLoading();

        // Read after the loading view is shown and held in a local so the success callback can
        // forward it.
        String username = textField.getText();

        GameApp.getSessionManager().requestPasswordReset(username, new VoidCallback(){
            @Override
            public void onFailure(Throwable exception){
                // A ReasonedException's reason is used as a localization key. Any other failure
                // shows the generic text.
                String reason = exception instanceof ReasonedException
                        ?
                        Localization.getText(((ReasonedException) exception).getReason()) :
                        Localization.getText("sorry-unknown-error");

                // This screen is shown again before its status label receives the reason.
                dialog.showContent(ForgotPasswordScreen.this);
                statusLabel.setText(reason);
            }

            @Override
            public void onSuccess(){
                // The username becomes the token that ChangePasswordScreen later sends with the
                // PIN.
                dialog.showContent(new PasswordResetPendingDialog(username,dialog));
            }
        });

    }

    @Override
    protected void onContextAttached(){
        textField = new TextInputPanel(new UsernameConfig("type-username"), null);
        textField.setPosition(30,getHeight()/2, Align.left);
        addActor(textField);

        Actor board = new PopupBackground(365,getHeight()-40,0.25f,true,2);
        board.setPosition(getWidth()-20,getHeight()/2,Align.right);
        addActor(board);

        FitLabel titleLabel = new FitLabel(Localization.getText("forgot-password-message"),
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

        NotificationButton submit = new NotificationButton(board.getWidth()-70,91,
                5,"apply",
                "profile/sign-in-register-popup/apply",1.f){
            @Override
            protected void onPressed(){
                submitReset();
            }
        };
        submit.setPosition(board.getX(Align.center),board.getY(Align.bottom)+80
                ,Align.center);
        addActor(submit);
    }

    @Override
    protected void onBack(){
        PopupDialog dialog = this.dialog;
        dialog.showContent(new SignInScreen(dialog));
    }
}
