/*
 * Shows a popup with a trophy, a localized invitation to join a community group, and a button that
 * opens that group's web page through the platform's URI handler. All children are built in
 * onContextAttached and stacked on the vertical centre line: the trophy 135 above the centre, the
 * 160-high message 65 below it, and the button 200 below it.
 */
package ui.championship3;

import app.menu.NotificationButton;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.WrappedText;
import theme.ColorPalette;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ChampionshipFacebookDialog extends BindableGroup {

    public ChampionshipFacebookDialog(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        /* background */
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        /* trophy */
        Actor trophy = new Image(Assets.getTexture("championship/trophy-mini-3", "texture/menu/menu"));
        // The centre origin makes the 1.25 scale enlarge the trophy in place around its anchor
        // point.
        trophy.setOrigin(Align.center);
        trophy.setPosition(getWidth() / 2f, getHeight() / 2f + 135f, Align.center);
        trophy.setScale(1.25f);
        addActor(trophy);

        /* message */
        Actor message = new WrappedText(
            Localization.getText("championship-facebook-join-message"),
            0.75f,
            Align.center,
            false,
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        // The message is 10 narrower than the dialog on each side and wraps to that width.
        message.setSize(getWidth() - 20f, 160f);
        message.setPosition(getWidth() / 2f, getHeight() / 2f - 65f, Align.center);
        addActor(message);

        /* notification button */
        Actor notificationButton = new NotificationButton(350f, 90f, 5, "facebook-join", "logo/facebook", 1.1f) {
            @Override
            protected void onPressed() {
                // Pressing hands the fixed address to the platform, which opens it outside the
                // game.
                Gdx.net.openURI("https://social.example/groups/community-group");
            }
        };

        notificationButton.setPosition(getWidth() / 2f, getHeight() / 2f - 200f, Align.center);
        addActor(notificationButton);
    }
}
