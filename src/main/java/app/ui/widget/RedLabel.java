/*
 * Same badge construction as the blue label with red sprites: corner loads at each end around a
 * stretched body, and a FitLabel centred on top. The text is shown as given, without Localization
 * or a null check, and the label is named "textLabel" so it can be found with findActor.
 */
package app.ui.widget;

import app.text.Localization;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import theme.ColorPalette;
import assets.Assets;

public class RedLabel extends ContextGroup {

    private final String text;

    public RedLabel(float width, float height, String text) {
        this.text = text;
        setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        Image leftCorner = new Image(Assets.loadSpriteDrawable("red-label-info/red-label-corner", "texture/misc/misc"));
        leftCorner.setHeight(getHeight());
        leftCorner.setPosition(0, getHeight() / 2, 8);
        addActor(leftCorner);

        Image body = new Image(Assets.loadSpriteDrawable("red-label-info/red-label-body", "texture/misc/misc"));
        body.setSize(getWidth() - leftCorner.getWidth() * 2, getHeight());
        body.setX(leftCorner.getWidth());
        addActor(body);

        Image rightCorner = new Image(Assets.loadSprite("red-label-info/red-label-corner", "texture/misc/misc", true, false));
        rightCorner.setHeight(getHeight());
        rightCorner.setPosition(getWidth(), getHeight() / 2, 16);
        addActor(rightCorner);

        FitLabel label = new FitLabel(text, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setName("textLabel");
        // 30 narrower than the badge so the text stays clear of the corners; wider text is scaled
        // below .65 by FitLabel.
        label.setSize(getWidth() - 30, getHeight());

        label.setAlignment(1);
        label.setFontScale(.65f);

        // For language "arb" the label sits 6 above centre rather than 3.
        if (Localization.getLanguage().equals("arb")) {
            label.setPosition(getWidth() / 2, getHeight() / 2f + 6, 1);
        } else {
            label.setPosition(getWidth() / 2, getHeight() / 2f + 3, 1);
        }

        addActor(label);
    }
}
