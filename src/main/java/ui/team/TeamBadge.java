/*
 * A button for one team, showing the team icon tinted in that team's color beside a "team-number"
 * caption. These sit in a box scaled to fit 90% of the button. Selection changes only the box's
 * opacity: full when selected, half when not.
 */
package ui.team;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;

import app.menu.SkinnedButton;

import app.text.Localization;

import app.ui.context.ContextGroup;

import app.ui.context.ContextTable;

import app.ui.widget.FitLabel;

import theme.ColorPalette;

import ui.common.ScaleHelper;
import assets.Assets;

public class TeamBadge extends SkinnedButton {

    private final int teamIndex;
    private boolean selected;

    private ContextGroup badgeBox;

    /**
     * teamIndex is used both for the color lookup and for the localized caption.
     */
    public TeamBadge(float width, float height, int teamIndex) {
        super(width, height, 18);
        this.teamIndex = teamIndex;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // The returned x and y become the box's size and z its scale, so the contents keep their
        // proportions.
        Vector3 dimensions = ScaleHelper.computeScaleVector(
                getWidth() * 0.9f, getHeight() * 0.9f, 600.0f);

        badgeBox = new ContextGroup();
        badgeBox.setSize(dimensions.x, dimensions.y);
        badgeBox.setOrigin(Align.center);
        badgeBox.setScale(dimensions.z);
        badgeBox.setTouchable(Touchable.disabled);
        badgeBox.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(badgeBox);

        badgeBox.clear();

        ContextTable box = new ContextTable();
        box.align(Align.center);
        box.setSize(badgeBox.getWidth(), badgeBox.getHeight());
        badgeBox.addActor(box);

        Color teamColor = GameBase.resolve("team-color", Color.class, teamIndex);

        Image teamIcon = new Image(Assets.getRegion("logo/team", "texture/menu/menu"));
        teamIcon.setColor(teamColor);
        // The icon cell is 1.8 times the region's size; the caption sits 25 px to its right with
        // 15 px of padding below.
        box.add(teamIcon)
                .size(teamIcon.getWidth() * 1.8f, teamIcon.getHeight() * 1.8f);

        FitLabel teamText = new FitLabel(Localization.getText("team-number", teamIndex),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        teamText.setFontScale(0.75f);
        box.add(teamText)
                .spaceLeft(25.0f)
                .padBottom(15.0f);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Must follow onContextAttached, because badgeBox is created there. Until the first call, the
     * box keeps its default full opacity even though selected is false.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;

        badgeBox.getColor().a = selected ? 1.0f : 0.5f;
    }
}
