/*
 * A titled row of six RankIcons for ranks 0 to 5, all sharing one FilterState. Before each build,
 * and after each tap, applySelection checks that at least one usable rank is selected. If none is,
 * it selects every rank and rebuilds the row. getSelectedRanks reads the current choice back out
 * of the shared state.
 */
package ui.rank;

import app.filters.FilterState;
import app.popup.PopupBackground;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import theme.ColorPalette;

/**
 * Horizontal rank-selection row.
 */
public class RankPanel extends BindableGroup {

    private final FilterState selection;
    /**
     * The icon scale and lock flag only affect icons made in the next build, so setIconScale and
     * setRankLocked belong before attach.
     */
    private float scale = 1f;
    private boolean rankLocked;

    public RankPanel(float width, float height, FilterState selection) {
        this.selection = selection;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /** Ensure at least one rank is selected; otherwise selects all ranks and rebuilds the row. */
    private void applySelection() {
        UserProfile up = styleBinding.getPrefs().getProfile();
        for (int i = 0; i <= 5; i++) {
            // When ranks are locked, ranks above the player's level do not count. For example,
            // with level 2 and only rank 4 selected, nothing usable is found and all six ranks get
            // selected.
            if (rankLocked && !(up.getLevel() >= i)) continue;
            if (selection.isRankSelected(i)) return;
        }
        for (int i = 0; i <= 5; i++) selection.setRankSelected(i, true);
        // Resetting attached lets attach build the row again, now with every rank selected. When
        // this was reached from onContextAttached, that outer build then continues.
        clear();
        attached = false;
        attach(context);
    }

    @Override
    protected void onContextAttached() {
        applySelection();
        // This clear wipes anything a nested rebuild inside applySelection has already added, so
        // only one set of children remains.
        clear();
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Label header = new Label(Localization.getText("game-rank"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        header.setAlignment(Align.left);
        header.setFontScale(0.55f);
        header.setSize(250f, 50f);
        // The header is placed 5 units above the panel's top edge, outside the background.
        header.setPosition(10f, getHeight() + 5f, Align.left);
        header.setTouchable(Touchable.disabled);
        addActor(header);

        BindableTable grid = new BindableTable();
        grid.align(Align.center);
        grid.setSize(getWidth() - 50f, getHeight());
        grid.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(grid);

        // Six icons share the grid width minus 25. For example, a 650-wide panel has a 600-wide
        // grid, so each icon is about 95.8 wide before padding.
        float iw = (grid.getWidth() - 25f) / 6f;
        float ih = grid.getHeight() * 0.75f;
        for (int i = 0; i <= 5; i++) {
            grid.add(new RankIcon(iw, ih, scale, selection, i, rankLocked) {
                @Override protected void onTap() { applySelection(); }
            }).pad(5f);
        }
    }

    public int[] getSelectedRanks() {
        Array<Integer> ranks = new Array<>();
        // Ranks come out in ascending order, for example [1, 3]. A rank selected in the
        // FilterState is included even if it is locked.
        for (int i = 0; i <= 5; i++) if (selection.isRankSelected(i)) ranks.add(i);
        int[] array = new int[ranks.size];
        for (int i = 0; i < ranks.size; i++) array[i] = ranks.get(i);
        return array;
    }

    public void setIconScale(float value) { scale = value; }
    public void setRankLocked(boolean locked) { rankLocked = locked; }

}
