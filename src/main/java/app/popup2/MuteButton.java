/*
 * Shows a mute or unmute control whose icon and text follow a muted flag: while muted it offers
 * "unmute", otherwise "mute". onContextAttached builds the background and the current icon and
 * label. onClick flips the flag and swaps both in place, and isMuted reports the flag after any
 * toggles.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;

public class MuteButton extends ContextGroup {
    Image icon;
    Label label;
    private boolean muted;
    public MuteButton(float width, float height, boolean muted) {
        setSize(width, height);
        this.muted = muted;
    }
    /**
     * Uses icon and label, which onContextAttached creates, so this must not run before the
     * context attaches. The flag and the visuals change together: a button built muted shows
     * unmute-player, and one click switches it to mute-player with muted set to false.
     */
    private void toggleMute()
    {
        if(muted)
        {
            icon.setDrawable(context.loadSpriteDrawable("profile/mute-player", "texture/game/game"));
            label.setText(Localization.getText("mute"));
            muted = false;
        }
        else
        {
            icon.setDrawable(context.loadSpriteDrawable("profile/unmute-player", "texture/game/game"));
            label.setText(Localization.getText("unmute"));
            muted = true;
        }
    }
    public void onClick()
    {
        toggleMute();
    }
    public boolean isMuted()
    {
        return this.muted;
    }
    @Override
    protected void onContextAttached() {

        Image ledge = new Image(context.loadSprite("button/2/edge", "texture/game/game", true, false));
        addActor(ledge);

        Image body = new Image(context.loadSpriteDrawable("button/2/body", "texture/game/game"));
        body.setX(ledge.getWidth());
        body.setWidth(getWidth() - (ledge.getWidth() * 2));
        addActor(body);

        Image redge = new Image(context.loadSpriteDrawable("button/2/edge", "texture/game/game"));
        redge.setX(getWidth(),Align.bottomRight);
        addActor(redge);

        // The icon and text show the action a click would take, not the current state.
        if(muted)
        {
            icon = new Image(context.loadSpriteDrawable("profile/unmute-player", "texture/game/game"));
            label = new Label(Localization.getText("unmute"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }
        else
        {
            icon = new Image(context.loadSpriteDrawable("profile/mute-player", "texture/game/game"));
            label = new Label(Localization.getText("mute"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        }

        // Positioning uses whichever icon and label were chosen, so it runs after either branch.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 20,Align.center);
        icon.setTouchable(Touchable.disabled);

        label.setTouchable(Touchable.disabled);
        label.setFontScale(0.5f);
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 20,Align.center);

        addActor(icon);
        addActor(label);

    }
}
