/*
 * Draws a red-tinted three-part button with a centred kick icon and a localized label beneath it,
 * all built when the context attaches.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;

public class KickButton extends ContextGroup {
    /**
     * Only the size is set here; every child waits for onContextAttached, because the children
     * need the context to load sprites and fonts.
     */
    public KickButton(float width, float height) {
        setSize(width,height);
    }
    @Override
    protected void onContextAttached() {
        Image ledge = new Image(context.loadSprite("button/2/edge", "texture/game/game", true, false));
        // Each of the three background pieces gets the same red tint, so the button reads as one
        // shape.
        ledge.setColor(ColorPalette.redLabel);
        addActor(ledge);

        Image body = new Image(context.loadSpriteDrawable("button/2/body", "texture/game/game"));
        body.setX(ledge.getWidth());
        body.setWidth(getWidth() - (ledge.getWidth() * 2));
        body.setColor(ColorPalette.redLabel);
        addActor(body);

        Image redge = new Image(context.loadSpriteDrawable("button/2/edge", "texture/game/game"));
        redge.setX(getWidth(),Align.bottomRight);
        redge.setColor(ColorPalette.redLabel);
        addActor(redge);

        Image icon = new Image(context.loadSpriteDrawable("profile/kick", "texture/game/game"));
        // The icon sits 20 units above the centre and the label 20 below the icon's bottom edge,
        // both centred horizontally.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 20,Align.center);
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        Label kickLabel = new Label(Localization.getText("voting-kick-label"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        // Icon and label ignore touches, so hits land on the background images or the group.
        kickLabel.setTouchable(Touchable.disabled);
        kickLabel.setFontScale(0.5f);
        kickLabel.setAlignment(Align.center);
        kickLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 20,Align.center);
        addActor(kickLabel);
    }
}
