/*
 * Collects a new password twice inside a popup dialog and passes it on once both entries agree.
 * onContextAttached builds two password inputs on the left, a background board with a prompt on
 * the right, a red status line above the popup and an apply button. Pressing the button runs
 * submitPassword. It either writes the first problem into the status line and keeps the screen
 * open, or closes the dialog and then calls onPasswordSet with the typed text.
 */
package app.profile4;

import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;
import theme.ColorPalette;
import ui.textfield.PasswordConfig;
import ui.textfield.TextInputPanel;
import assets.Assets;

/**
 * Lets the user enter a new password and confirm it.
 */
public class AuthLinkPasswordScreen extends PopupContent{
    private TextInputPanel passwordField;
    private TextInputPanel confirmField;
    /**
     * Shared by both failure paths of submitPassword. It is created in onContextAttached, and
     * submitPassword is reachable only from the button built there, so the label always exists
     * when it is written.
     */
    private Label statusLabel;

    public AuthLinkPasswordScreen(PopupDialog dialog){
        super(965, dialog);
    }

    private void submitPassword(){
        try{
            // Only the first field runs its validation rules. The confirmation is checked solely
            // by the equality test below, and since it must equal the validated text it ends up
            // meeting the same rules.
            passwordField.validate();
        }catch (TextfieldValidationException exception){
            statusLabel.setText(exception.getMessage());
            // Returning here leaves the dialog open with the validation message showing, so the
            // user can correct the input and press apply again.
            return;
        }

        String password = passwordField.getText();
        // The comparison is exact and case-sensitive: "Secret1" against "secret1" fails and shows
        // the mismatch text.
        if (!password.equals(confirmField.getText())){
            statusLabel.setText(Localization.getText("password-does-not-match-confirmation"));
            return;
        }

        // The dialog is closed before onPasswordSet runs, so the handler always starts with the
        // popup already dismissed.
        dialog.close(true);
        onPasswordSet(password);
    }

    @Override
    protected void onContextAttached(){
        passwordField = new TextInputPanel(new PasswordConfig("type-new-password"), null);
        // The offsets of +50 and -50 around the vertical centre place the two fields 100 units
        // apart, with the new password above its confirmation.
        passwordField.setPosition(30,getHeight()/2+50, Align.left);
        addActor(passwordField);

        confirmField = new TextInputPanel(new PasswordConfig("type-new-password-confirm"), null);
        confirmField.setPosition(30,getHeight()/2-50, Align.left);
        addActor(confirmField);

        // The board is 365 wide and 40 shorter than the content. Centred vertically and
        // right-aligned 20 from the right edge, it leaves a 20-unit margin on three sides.
        Actor board = new PopupBackground(365,getHeight()-40,0.25f,true,2);
        board.setPosition(getWidth()-20,getHeight()/2,Align.right);
        addActor(board);

        FitLabel titleLabel = new FitLabel(Localization.getText("auth-link-password-message"),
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
        // The label is centred 35 above the top edge of this content and spans its full width, so
        // messages appear over the popup rather than inside it.
        statusLabel.setPosition(getWidth()/2,getHeight()+35,Align.center);
        addActor(statusLabel);

        NotificationButton apply = new NotificationButton(board.getWidth()-70,91,
                5,"apply",
                "profile/sign-in-register-popup/apply",1.f){
            @Override
            protected void onPressed(){
                submitPassword();
            }
        };
        apply.setPosition(board.getX(Align.center),board.getY(Align.bottom)
                +80, Align.center);
        addActor(apply);
    }

    @Override
    protected void onBack(){
        // Backing out closes the dialog without calling onPasswordSet.
        dialog.close(true);
    }

    /**
     * Called once the password has been validated and confirmed.
     */
    protected void onPasswordSet(String password){
        throw null;
    }
}
