/*
 * Lays out a Poll's options as VoteOptionTiles, two per row, over a background, and keeps their
 * checked states in line with the poll's allowMultiple flag. Each tile gets a press listener that
 * walks every tile on each click. getSelectedKeys returns the option ids of the checked tiles in
 * layout order.
 */
package app.ui.vote;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.menu.ScalePressListener;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import poll.Poll;
import poll.PollOption;

public class VoteOptionList extends BindableGroup {

    private final Poll voteDataSource;

    /**
     * Filled in onContextAttached in the same order as the poll's options. It is empty before
     * attach, so getSelectedKeys returns nothing until then.
     */
    private final Array<VoteOptionTile> tiles;

    public VoteOptionList(float width, float height, Poll voteData) {
        this.tiles = new Array<>();

        this.voteDataSource = voteData;

        setSize(width, height);
        setOrigin(Align.center);
    }

    private ScalePressListener createToggleListener(final VoteOptionTile option) {
        final String key = option.getVoteKey();
        final boolean isMulti = voteDataSource.isAllowMultiple();

        return new ScalePressListener(option) {
            @Override
            protected void onClicked() {
                for (final VoteOptionTile o : tiles) {
                    // Tiles are matched by option id, so tiles sharing an id would change
                    // together.
                    boolean toggle = o.getVoteKey().equals(key);

                    if (toggle) {
                        // If multiple options allowed, toggle selection
                        final boolean checked = isMulti && o.isChecked() ? false : true;
                        o.setChecked(checked);

                        continue;
                    }

                    // If multiple options not allowed, then uncheck other options automatically
                    if (!isMulti) {
                        o.setChecked(false);
                    }
                }
            }
        };
    }

    @Override
    protected void onContextAttached() {
        final PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.2f, true, 2);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        final BindableTable layout = new BindableTable();
        layout.setSize(getWidth() - 30f, getHeight());
        layout.align(Align.center);
        layout.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(layout);

        // Clearing first means that if attach runs again, old tiles are not kept alongside the new
        // ones.
        this.tiles.clear();

        for (final PollOption option : voteDataSource.getOptions()) {
            // Each tile is half the layout width and 150 high.
            final VoteOptionTile optionTile = new VoteOptionTile(layout.getWidth() / 2f, 150f, option);

            // Column 1 is the second cell, so a new row starts after every pair of tiles.
            if (layout.add(optionTile).getColumn() == 1) {
                layout.row();
            }

            optionTile.addListener(createToggleListener(optionTile));

            tiles.add(optionTile);
        }
    }

    public String[] getSelectedKeys() {
        final Array<String> keys = new Array<>();
        for (VoteOptionTile option : tiles) {
            if (!option.isChecked()) {
                continue;
            }

            keys.add(option.getVoteKey());
        }

        // If nothing is checked, an empty array is returned; VotePanel treats that as "no choice
        // made".
        return keys.toArray(String.class);
    }
}
