/*
 * Shows a gained or lost points value beside a points icon in a centred row, adding a small
 * multiplier badge when the multiplier is above 1. Points and multiplier are fixed at construction
 * and the widgets are built once when the group is attached to its context.
 */
package app.rewards2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.multiplier.MultiplierBadge;
import app.util2.NumberUtils;
import theme.ColorPalette;

/**
 * Displays points gained with optional multiplier badge.
 * 
 * This component shows:
 * - Points value (positive or negative)
 * - Optional multiplier badge if > 1x
 * - Rank points icon
 */
public class PointsBadge extends ContextGroup {

    /**
     * Points shown in the label; a "+" is added only when this is positive.
     */
    private final int points;
    /**
     * A badge is drawn only when this is above 1.
     */
    private final float multiplier;

    public PointsBadge(float width, float height, int points, float multiplier) {
        this.points = points;
        this.multiplier = multiplier;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Points icon
        Image pointsIcon = new Image(context.loadSpriteDrawable("logo/rp", "texture/game/game"));
        pointsIcon.setOrigin(Align.center);
        pointsIcon.setScale(0.85f);

        // Points label
        String prefix = points > 0 ? "+" : "";
        Label pointsLabel = new Label(
            prefix + NumberUtils.formatNumber(points),
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        pointsLabel.setFontScale(0.8f);

        // Layout
        ContextTable row = new ContextTable();
        // The row is 50 narrower than the group, half its height, and centred in it.
        row.setSize(getWidth() - 50, getHeight() / 2);
        row.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(row);

        // The icon cell is fixed at 44 wide, pushed down by 14 and kept 7 from the number.
        row.add(pointsIcon).width(44).padTop(14).padRight(7);
        row.add(pointsLabel);

        // Multiplier badge
        if (multiplier > 1f) {
            String multText = NumberUtils.formatMultiplier(multiplier);
            MultiplierBadge badge = new MultiplierBadge(multText);
            badge.setOrigin(Align.center);
            badge.setScale(0.25f);
            // Plain x/y position of the badge's bottom-left corner, which puts it 35 below the
            // group's bottom.
            badge.setPosition(68, -35);
            addActor(badge);
        }
    }
}
