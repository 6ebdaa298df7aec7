/*
 * Shows a 900 by 650 error popup, built when attached to its context: an optional error sound, the
 * named image, the given text as title, the localized "internet-connection-required" text as body
 * and an okay button that closes it with an animation. Unlike ConfirmDialog it can always be
 * dismissed and has no hooks for its result.
 */
package app.ui.prompt;

import app.menu.NotificationButton;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import assets.Assets;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class MessageDialog extends BindableGroup implements PopupView {

    private final String imageName;
    private final String messageText;

    public MessageDialog(String imageName, String messageText) {
        this.messageText = messageText;
        this.imageName = imageName;

        setSize(900, 650);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // stateBinding may be null, in which case no sound plays.
        if(stateBinding != null) {
            stateBinding.play2("audio/misc/error");
        }

        TiledBackground tiledBackground = new TiledBackground(getWidth(), getHeight(),  1);
        tiledBackground.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tiledBackground);

        Image logoImage = new Image(Assets.loadTexture(imageName, "texture/menu/menu"));
        logoImage.setPosition(getWidth() / 2, getHeight() - 120, Align.top);
        addActor(logoImage);

        // messageText is shown as given, not passed through Localization, unlike the body.
        FitLabel titleLabel = new FitLabel(messageText, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(getWidth() / 2, logoImage.getY(Align.bottom) - 25, Align.top);
        addActor(titleLabel);

        // The body text is the same for every message; it is 700 px wide, scaled to 0.85 and
        // placed right under the title.
        FitLabel bodyLabel = new FitLabel(Localization.getText("internet-connection-required"), new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-outline"), ColorPalette.redLabel));
        bodyLabel.setWidth(700);
        bodyLabel.setAlignment(Align.center);
        bodyLabel.setFontScale(.85f);
        bodyLabel.setPosition(getWidth() / 2, titleLabel.getY(Align.bottom), Align.top);
        addActor(bodyLabel);

        // The button spans 900 - 200 = 700 px and its bottom sits 95 px up, centred.
        Actor okayButton = new NotificationButton(getWidth() - 200, 91, 5, "okay", "", 1.1f) {
            @Override
            protected void onPressed() {
                MessageDialog.this.close(true);
            }
        };
        okayButton.setPosition(getWidth() / 2, 95, Align.bottom);
        addActor(okayButton);
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    /**
     * Same close as ConfirmDialog: immediate removal, or a 0.035 s grow-and-fade followed by
     * removeActor.
     */
    @Override
    public void close(boolean animated) {
        if(!animated) {
            remove();
        } else {
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1.1f, 1.1f, 0.035f),
                            Actions.alpha(0, 0.035f)
                    ), Actions.removeActor()
            ));
        }
    }

}
