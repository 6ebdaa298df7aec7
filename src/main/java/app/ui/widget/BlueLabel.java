/*
 * Builds a horizontal badge at the given size from a left corner sprite, a stretched body and a
 * second corner load at the right edge, then lays a fitted, centred text label over it. All
 * building happens in onContextAttached, so the constructor only stores the text and size.
 */
package app.ui.widget;

import app.text.Localization;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import theme.ColorPalette;
import assets.Assets;

public class BlueLabel extends ContextGroup {

    private final String text;

    public BlueLabel(float width, float height, String text) {
        this.text = text;
        setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        Image leftCorner = new Image(Assets.loadSpriteDrawable("blue-label-info/blue-label-corner", "texture/misc/misc"));
        leftCorner.setHeight(getHeight());
        // Alignment 8 (left) anchors the corner's left-middle point at x 0, vertically centred.
        leftCorner.setPosition(0, getHeight() / 2, 8);
        addActor(leftCorner);

        Image body = new Image(Assets.loadSpriteDrawable("blue-label-info/blue-label-body", "texture/misc/misc"));
        // The body fills the gap between the corners: for width 300 and 20-wide corners it is 260
        // wide, starting at x 20.
        body.setSize(getWidth() - leftCorner.getWidth() * 2, getHeight());
        body.setX(leftCorner.getWidth());
        addActor(body);

        Image rightCorner = new Image(Assets.loadSprite("blue-label-info/blue-label-corner", "texture/misc/misc", true, false));
        rightCorner.setHeight(getHeight());
        rightCorner.setPosition(getWidth(), getHeight() / 2, 16);
        addActor(rightCorner);

        // Null text gives the badge with no label.
        if (text != null) {
            // Text starting with "x" is shown verbatim; anything else is treated as a key and
            // looked up through Localization.
            String keyword = text.startsWith("x") ? text : Localization.getText(text);

            FitLabel label = new FitLabel(keyword, new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            // 30 is taken off the width so the text stays clear of the corners; FitLabel lowers
            // the scale below .65 when the text is wider than this.
            label.setSize(getWidth()-30, getHeight());

            label.setAlignment(1);
            label.setFontScale(.65f);

            // For language "arb" the label sits 6 above centre instead of 3.
            if (Localization.getLanguage().equals("arb")) {
                label.setPosition(getWidth() / 2, getHeight() / 2f + 6, 1);
            } else {
                label.setPosition(getWidth() / 2, getHeight() / 2f + 3, 1);
            }

            addActor(label);
        }
    }
}
