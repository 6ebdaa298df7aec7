/*
 * Shows a championship's minimum level as a LevelBadge at half scale, 15 units above center, with
 * a localized title pinned along the bottom. The level is fixed at construction and the children
 * are added only once a context is attached.
 */
package app.ui.championship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

import app.text.Localization;

import app.ui.widget.FitLabel;

import level.LevelBadge;
import assets.Assets;

public class MinimumLevelCard extends ContextGroup {

    private final int level;

    public MinimumLevelCard(float width, float height, int level) {
        this.level = level;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Built here rather than in the constructor, like every child of this card, so nothing is
        // drawn until onContextAttached runs.
        Actor levelBadge = new LevelBadge(level, 0);
        levelBadge.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
        levelBadge.setScale(0.5f);
        addActor(levelBadge);

        FitLabel titleLabel = new FitLabel(
                Localization.getText("championship-minimum-level"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY)
        );
        titleLabel.setFontScale(0.575f);
        titleLabel.setSize(getWidth(), 50);
        titleLabel.setPosition(getWidth() / 2, 5, Align.bottom);
        titleLabel.setAlignment(Align.center);
        addActor(titleLabel);
    }

}
