/*
 * A row with a "pick-team" title on the left and two team badges on the right. Pressing a badge
 * selects that team and dims the other. The badges are created in onContextAttached, so selectTeam
 * and getSelectedTeam work only after it has run.
 */
package ui.team;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;

import app.ui.binding.BindableGroup;

import app.ui.binding.BindableTable;

import app.ui.widget.FitLabel;

import theme.ColorPalette;
import assets.Assets;

public class TeamPicker extends BindableGroup {

    private TeamBadge teamOneBadge;
    private TeamBadge teamTwoBadge;

    public TeamPicker(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Any index other than 1 or 2 deselects both badges.
     */
    private void selectTeam(int teamIndex) {
        teamOneBadge.setSelected(teamIndex == 1);
        teamTwoBadge.setSelected(teamIndex == 2);
    }

    @Override
    protected void onContextAttached() {
        FitLabel title = new FitLabel(Localization.getText("pick-team"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        title.setSize(300.0f, getHeight());
        title.setPosition(30.0f, getHeight() / 2.0f, Align.left);
        title.setAlignment(Align.center);
        title.setFontScale(0.35f);
        addActor(title);

        BindableTable optionsBox = new BindableTable();
        optionsBox.align(Align.center);
        // Subtracting 370 px leaves room for the 30 px left margin, the 300 px title and a 30 px
        // right margin, with 10 px to spare. The table is right-aligned 30 px from the edge.
        optionsBox.setSize(getWidth() - 370.0f, getHeight());
        optionsBox.setPosition(getWidth() - 30.0f, getHeight() / 2.0f, Align.right);
        addActor(optionsBox);

        // Each badge takes half the table's width and 20 px less than its height, so the two fill
        // the row side by side.
        final float optionWidth = optionsBox.getWidth() / 2.0f;
        final float optionHeight = optionsBox.getHeight() - 20.0f;

        teamOneBadge = new TeamBadge(optionWidth, optionHeight, 1) {
            @Override
            protected void onPressed() {
                selectTeam(1);
            }
        };
        optionsBox.add(teamOneBadge).padBottom(5.0f);

        teamTwoBadge = new TeamBadge(optionWidth, optionHeight, 2) {
            @Override
            protected void onPressed() {
                selectTeam(2);
            }
        };
        optionsBox.add(teamTwoBadge).padBottom(5.0f);
    }

    // Returns 0 while neither team is selected.
    public int getSelectedTeam() {
        boolean teamOneSelected = teamOneBadge.isSelected();
        boolean teamTwoSelected = teamTwoBadge.isSelected();

        if (!teamOneSelected && !teamTwoSelected) {
            return 0;
        }

        // If both badges were flagged, team one is returned.
        return teamOneBadge.isSelected() ? 1 : 2;
    }
}
