/*
 * A fixed-size chat toggle widget that draws a button frame and a hidden alert badge once its
 * context attaches. When setAlertVisible turns the badge on, it shows it with a pop-in animation
 * and an optional sound.
 */
package app.chat;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ui.button.BaseWidget;

public class ChatAlertButton extends BaseWidget {
    private Image alertIcon;
    private boolean alertShown;

    public ChatAlertButton() {
        setSize(59, 134);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image frame = new Image(context.loadSpriteDrawable("chat/button", "texture/game/game"));
        frame.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(frame);

        alertIcon = new Image(context.loadSpriteDrawable("chat/alert", "texture/game/game"));
        alertIcon.setOrigin(Align.center);
        alertIcon.setPosition(31, 75);
        alertIcon.setVisible(false);
        addActor(alertIcon);
    }

    public void setAlertVisible(boolean visible) {
        // Repeated calls with the same value return early, so the animation and sound run once per
        // change.
        if (this.alertShown == visible) {
            return;
        }

        this.alertShown = visible;
        alertIcon.clearActions();
        alertIcon.setVisible(visible);
        if (visible) {
            alertIcon.addAction(
                    Actions.sequence(
                            Actions.parallel(Actions.alpha(0), Actions.scaleTo(10, 10)),
                            Actions.parallel(Actions.alpha(1, 0.25f), Actions.scaleTo(1, 1, 0.25f))
                    )
            );
        }

        if (visible && (game.getConfig().isDealer() || game.isPractice())) {
            layerContext.play2("audio/misc/alert");
        }
    }
}
