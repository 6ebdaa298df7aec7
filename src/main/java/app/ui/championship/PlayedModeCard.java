/*
 * Shows the icon for a championship's game mode above a localized title, using the same bottom
 * title layout as the other championship cards. The icon is looked up in the modes atlas by the
 * decimal string of the mode number, so mode 3 loads region "3". Children are added once a context
 * is attached.
 */
package app.ui.championship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

import app.text.Localization;

import app.ui.widget.FitLabel;
import assets.Assets;

public class PlayedModeCard extends ContextGroup {

    private final int mode;

    public PlayedModeCard(float width, float height, int mode) {
        this.mode = mode;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // A mode number with no matching atlas region yields whatever Assets.getTextureRegion
        // returns for a missing name.
        Actor modeIcon = new Image(Assets.getTextureRegion(Integer.toString(mode), "texture/modes/modes"));
        modeIcon.setOrigin(Align.center);
        // Sits 20 units above center and is scaled to 0.75 around its center origin, leaving the
        // bottom strip free for the title.
        modeIcon.setPosition(getWidth() / 2, getHeight() / 2 + 20, Align.center);
        modeIcon.setScale(0.75f);
        addActor(modeIcon);

        FitLabel titleLabel = new FitLabel(
                Localization.getText("championship-played-mode"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY)
        );
        titleLabel.setFontScale(0.575f);
        titleLabel.setSize(getWidth(), 50);
        titleLabel.setPosition(getWidth() / 2, 5, Align.bottom);
        titleLabel.setAlignment(Align.center);
        addActor(titleLabel);
    }

}
