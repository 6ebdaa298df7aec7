/*
 * First step of deleting the current profile. A profile with the "password" auth provider gets a
 * password field; any other profile must retype its username. submitDelete checks the input and
 * then replaces the content with a DeleteProfileConfirmDialog, which carries this screen along.
 * statusLabel is package-visible so DeleteProfileCallback can write a failure reason after the
 * screen is restored.
 */
package app.profile4;

import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import ui.textfield.PasswordConfig;
import ui.textfield.TextInputPanel;
import ui.textfield.UsernameConfig;
import assets.Assets;
import app.GameApp;

public class DeleteProfileScreen extends PopupContent{
    private TextInputPanel textField;
    Label statusLabel;

    public DeleteProfileScreen(PopupDialog dialog){
        super(965,dialog);
    }

    private void submitDelete(){
        ProfileSessionManager session = GameApp.getSessionManager();
        UserProfile profile = session.getProfile();
        // Recomputed at submit time with the same provider check that onContextAttached used to
        // choose the field type.
        boolean isAemail = profile.hasAuthProvider("password");
        String typed = textField.getText();
        // Null or empty input is ignored without any message.
        if (typed == null || (typed.isEmpty())) return;
        // Username profiles are compared ignoring case, so "Alice" matches "alice". Password
        // profiles get no local check; their typed text is only passed on through the confirm
        // dialog.
        if ((!isAemail && !typed.equalsIgnoreCase(profile.getUsername()))){
            statusLabel.setText(Localization.getText("username-does-not-match"));
            return;
        }

        PopupDialog dialog = this.dialog;
        dialog.showContent(new DeleteProfileConfirmDialog(this,"logo/caution",
                Localization.getText("delete-profile-confirmation"),this.dialog,session,isAemail,typed));
    }

    @Override
    protected void onContextAttached(){
        boolean isAemail = GameApp.getSessionManager().getProfile().hasAuthProvider("password");

        textField = isAemail ? new TextInputPanel(new PasswordConfig("enter-password", false), null)
                : new TextInputPanel(new UsernameConfig("type-username"), null);
        textField.setPosition(30,getHeight()/2, Align.left);
        addActor(textField);


        Actor board = new PopupBackground(365,getHeight()-40,0.25f,true,2);
        board.setPosition(getWidth()-20,getHeight()/2,Align.right);
        addActor(board);

        // The prompt key gains a "-username" suffix for profiles without the password provider,
        // matching the field chosen above.
        FitLabel titleLabel = new FitLabel(Localization.getText("delete-profile-message"
                + (isAemail ? "" : "-username")),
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
                5 ,"delete",
                "profile/sign-in-register-popup/delete",1.f){
            @Override
            protected void onPressed(){
               submitDelete();
            }
        };
        submit.setPosition(board.getX(Align.center),board.getY(Align.bottom)+80
                ,Align.center);
        addActor(submit);
    }

    @Override
    protected void onBack(){
        dialog.close(true);
    }
}
