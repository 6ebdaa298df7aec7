/*
 * Lays out the filter editor: an apply button at the bottom right, a play-time selector beside it,
 * a rank panel above that row, and two panels side by side at the top. On attach it resolves a
 * saved FilterState through the prefs and a separate working copy filled from it. Every child
 * widget is given only the working copy. Pressing apply copies the working copy into the saved
 * state and opens the multiplayer screen. Resetting clears the working copy and rebuilds the
 * layout so the widgets show the cleared values.
 */
package app.filters;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import app.menu2.MainMenu;
import app.playtime.PlayTimeSelector;
import app.ui.binding.BindableGroup;
import ui.common.ScaleHelper;
import app.ui.context.ContextGroup;
import ui.rank.RankPanel;
import multiplayer.lobby.MultiplayerScreen;

public class FilterPanel extends BindableGroup {

    /**
     * This is the working copy that the child widgets edit.
     */
    private FilterState filters;
    /**
     * The saved state changes only when apply copies the working copy into it.
     */
    private FilterState savedFilters;

    public FilterPanel(float w, float h) {
        setSize(w, h);
        setOrigin(Align.center);
    }

    private void buildLayout() {
        // Old children are removed so that a rebuild does not stack a second set of widgets.
        clear();
        // For example, a width of 1920 gives (912 - 50) / 854 ≈ 1.009, so the apply button is
        // about 176.6 units tall.
        float sf = (getWidth() * .475f - 50) / 854f;

        Actor apply = new ApplyButton(getWidth() * .325f, sf * 175f) {
            @Override
            protected void onPressed() {
                // Edits take effect only here; leaving the screen by any other path leaves the
                // saved filters unchanged.
                savedFilters.set(filters);
                ((MainMenu)viewModel).openScreen(new MultiplayerScreen());
            }
        };
        apply.setPosition(getWidth() - 20, 20, Align.bottomRight);
        addActor(apply);

        // The time selector gets the width left after the apply button and 60 units of margins,
        // and a height 10 units less than the button's, against a design width of 1200.
        Vector3 scaleVector = ScaleHelper.computeScaleVector(
                getWidth() - apply.getWidth() - 60f,
                apply.getHeight() - 10f,
                1200f);
        Actor timeFilter = new PlayTimeSelector(scaleVector.x, scaleVector.y, filters);
        timeFilter.setOrigin(Align.left);
        timeFilter.setPosition(28f, apply.getY(Align.center), Align.left);
        timeFilter.setScale(scaleVector.z);
        addActor(timeFilter);

        // This is the height above the apply row minus 100 units of margins; for example, 1080 -
        // (176.6 + 100) = 803.4. The rank panel takes 45% of it and the top pair 55%, less 35
        // units.
        float secondRowAvailableHeight = getHeight() - (apply.getHeight() + 100f);

        Vector3 rankFilterScaleVector = ScaleHelper.computeScaleVector(
                getWidth() - 55f,
                secondRowAvailableHeight * .45f,
                1920f);
        Actor rankFilter = new RankPanel(rankFilterScaleVector.x, rankFilterScaleVector.y, filters);
        rankFilter.setOrigin(Align.bottom);
        // The rank panel's bottom sits at the button's height plus 50, which is 30 units above the
        // top of the button placed at y = 20.
        rankFilter.setPosition(getWidth() / 2f, apply.getHeight() + 50f, Align.bottom);
        rankFilter.setScale(rankFilterScaleVector.z);
        addActor(rankFilter);

        // The top row's width is split 55/45 between the left and right panels, with 47.5 units
        // taken from each for the margins.
        Vector3 colsPanelScaleVector = ScaleHelper.computeScaleVector(
                getWidth() * .55f + -47.5f,
                secondRowAvailableHeight * .55f + -35f,
                1056f);
        ContextGroup leftFilters = GameBase.resolve("filters-mode-panel",
                ContextGroup.class,
                colsPanelScaleVector.x,
                colsPanelScaleVector.y,
                filters);
        leftFilters.setOrigin(Align.topLeft);
        leftFilters.setPosition(30f, getHeight() - 50f, Align.topLeft);
        leftFilters.setScale(colsPanelScaleVector.z);
        addActor(leftFilters);

        Vector3 filtersScaleVector = ScaleHelper.computeScaleVector(
                getWidth() * .45f + -47.5f,
                secondRowAvailableHeight * .55f + -35f,
                864f);
        // The name is fully qualified because it matches this class's own simple name.
        app.ui.filter.FilterPanel rightPanel =
                new app.ui.filter.FilterPanel(filtersScaleVector.x, filtersScaleVector.y, filters);
        rightPanel.setOrigin(Align.topRight);
        rightPanel.setPosition(getWidth() - 30f, getHeight() - 50f, Align.topRight);
        rightPanel.setScale(filtersScaleVector.z);
        addActor(rightPanel);
    }

    @Override
    protected void onContextAttached() {
        // initial config
        savedFilters = GameBase.resolve("game-filters", FilterState.class, styleBinding.getPrefs());
        // This is the same key as above but resolved without the prefs, which gives a separate
        // instance that serves as the working copy.
        filters = GameBase.resolve("game-filters", FilterState.class);
        // The working copy starts equal to the saved state, so edits that were never applied do
        // not carry over into a new visit.
        filters.set(savedFilters);
        buildLayout();
    }

    public void resetFilters() {
        filters.reset();
        // The layout is rebuilt because the child widgets were built from the filter values as
        // they were before the reset.
        buildLayout();
    }
}
