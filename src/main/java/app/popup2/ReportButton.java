/*
 * Draws a red-tinted three-part button with a centred report icon and label, built when the
 * context attaches. dim fades the whole button to half opacity and stops it from taking touches.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;

public class ReportButton extends ContextGroup {
    public ReportButton(float width, float height) {
        setSize(width, height);
        // A centred origin makes scale actions on the button pivot on its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image ledge = new Image(context.loadSprite("button/2/edge", "texture/game/game", true, false));
        // Every child ignores touches, so input reaches only the group itself.
        ledge.setTouchable(Touchable.disabled);
        ledge.setColor(ColorPalette.redLabel);
        addActor(ledge);

        Image body = new Image(context.loadSpriteDrawable("button/2/body", "texture/game/game"));
        body.setTouchable(Touchable.disabled);
        body.setColor(ColorPalette.redLabel);
        body.setX(ledge.getWidth());
        body.setWidth(getWidth() - (ledge.getWidth() * 2));
        addActor(body);

        Image redge = new Image(context.loadSpriteDrawable("button/2/edge", "texture/game/game"));
        redge.setTouchable(Touchable.disabled);
        redge.setColor(ColorPalette.redLabel);
        redge.setX(getWidth(), Align.bottomRight);
        addActor(redge);

        // The icon sits 20 units above the centre, and the label sits 20 below the icon's bottom
        // edge.
        Image icon = new Image(context.loadSpriteDrawable("profile/report-icon", "texture/game/game"));
        icon.setTouchable(Touchable.disabled);
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 20, Align.center);

        Label reportLabel = new Label(Localization.getText("report"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        reportLabel.setTouchable(Touchable.disabled);
        reportLabel.setFontScale(0.5f);
        reportLabel.setAlignment(Align.center);
        reportLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 20, Align.center);

        addActor(icon);
        addActor(reportLabel);
    }

    /**
     * Disabling touch on the group blocks its own listeners as well as its children, and the alpha
     * halves the whole button; nothing in this class restores either.
     */
    public void dim() {
        setColor(1, 1, 1, 0.5f);
        setTouchable(Touchable.disabled);
    }
}
