/*
 * Headerless popup shown after a reset request has gone through. It displays an icon and a
 * localized message, and its single button opens ChangePasswordScreen. The username is kept only
 * to pass on as that screen's token.
 */
package app.profile4;

import app.menu.NotificationButton;
import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class PasswordResetPendingDialog extends PopupContent{
    private final String username;

    public PasswordResetPendingDialog(String username,PopupDialog dialog){
        super(965,dialog);
        this.username = username;
    }

    @Override
    protected void onContextAttached(){
        Image icon = new Image(
                Assets.region("logo/correct-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth()/2,getHeight()/2+120,Align.center);
        addActor(icon);

        FitLabel contentLabel = new FitLabel(
                Localization.getText("password-reset-pending-message"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        contentLabel.setWidth(getWidth()-100);
        contentLabel.setPosition(getWidth()/2,getHeight()/2-10,Align.center);
        contentLabel.setAlignment(Align.center);
        addActor(contentLabel);

        // The button is 160 narrower than the content and is centred 110 above the bottom.
        NotificationButton next = new NotificationButton(getWidth()-160,91,
                5, "password-pin-received", "", 1){
            @Override
            protected void onPressed(){
                // Passing the username in the token slot lets ChangePasswordScreen submit it along
                // with the PIN and the new password.
                dialog.showContent(new ChangePasswordScreen(username,dialog));
            }
        };
        next.setPosition(getWidth()/2,110,Align.center);
        addActor(next);
    }

    @Override
    protected boolean hasHeader(){
        return false;
    }
}
