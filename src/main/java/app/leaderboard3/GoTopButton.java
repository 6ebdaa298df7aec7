/*
 * Draws a fixed 93 by 41 button: a sprite background with a localized "go-top" label over it,
 * fitted to 20 pixels less than the button width at 45% font scale, with its origin at the top
 * edge.
 */
package app.leaderboard3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;

public class GoTopButton extends ContextGroup {

    public GoTopButton() {
        setSize(93, 41);
        setOrigin(Align.top);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        Actor image = new Image(context.loadSpriteDrawable("leaderboard/top-button", "texture/menu/menu"));
        addActor(image);

        LabelStyle labelStyle = new LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.whiteLabel);

        FitLabel text = new FitLabel(Localization.getText("go-top"), labelStyle);
        text.setAlignment(Align.center);
        text.setSize(getWidth() - 20, getHeight());
        // When the language code is "arb", the label sits 7 pixels above the bottom instead of 5.
        if (Localization.getLanguage().equals("arb")) {
            text.setPosition(getWidth() / 2, 7, Align.bottom);
        } else {
            text.setPosition(getWidth() / 2, 5, Align.bottom);
        }
        // The label ignores touches, so hits fall through to the group and any listeners added to
        // it.
        text.setTouchable(Touchable.disabled);
        text.setFontScale(0.45f);
        addActor(text);
    }
}
