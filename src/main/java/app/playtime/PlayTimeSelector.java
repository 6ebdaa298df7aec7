/*
 * Shows three play-time tiles (5, 10 and 20 minutes) under a "time" title on one background, all
 * sharing one FilterState. selectAll keeps at least one time selected. It runs on attach and after
 * every tile toggle, and when none is selected it selects all three and rebuilds the view.
 * getSelectedTimes reads the selection back in option order.
 */
package app.playtime;

import app.popup.PopupBackground;

import app.filters.FilterState;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

import app.text.Localization;
import theme.ColorPalette;

public class PlayTimeSelector extends BindableGroup {
    /**
     * Sets both the order of the tiles and the order of the values returned by getSelectedTimes.
     */
    private static final int[] TIME_OPTIONS = {5, 10, 20};

    private final FilterState settings;

    public PlayTimeSelector(float width, float height, FilterState settings) {
        this.settings = settings;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Example: with only 10 selected, deselecting it leaves none, so all three are set true and
     * the view is rebuilt to show them lit.
     */
    private void selectAll() {
        // stop if any option is selected
        for (int time : TIME_OPTIONS) {
            if (settings.isTimeSelected(time)) {
                return;
            }
        }

        // otherwise select all
        for (int time : TIME_OPTIONS) {
            settings.setTimeSelected(time, true);
        }
        clear();
        // Resetting attached lets attach(context) run onContextAttached again on the emptied
        // group.
        attached = false;
        attach(context);
    }

    @Override
    protected void onContextAttached() {
        selectAll();
        // If selectAll rebuilt the view, that nested pass already added children. Clearing here
        // keeps only the one set built below.
        clear();
        // background
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, Align.left);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        // title bar
        Label playtime = new Label(Localization.getText("time"), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.whiteLabel
        ));
        playtime.setAlignment(Align.left);
        playtime.setFontScale(0.55f);
        playtime.setSize(250, 50);
        // Centered 5 above the top edge, so the title sits mostly outside the group's bounds.
        playtime.setPosition(10, getHeight() + 5, Align.left);
        playtime.setTouchable(Touchable.disabled);
        addActor(playtime);

        // padding
        int padding = 5;

        // options panel
        BindableTable optionsPanel = new BindableTable();
        optionsPanel.align(Align.center);
        // 150 narrower than the group and centered in it.
        optionsPanel.setSize(getWidth() - 150, getHeight());
        optionsPanel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(optionsPanel);

        // add options
        float width = (optionsPanel.getWidth() - padding * 2) / 3;
        // Each tile gets (panel width - 10) / 3 across. A 600-wide selector gives a 450 panel and
        // tiles about 146.7 wide, each padded 5 on every side.
        float height = optionsPanel.getHeight();
        for (int time : TIME_OPTIONS) {
            Actor option = new PlayTimeOption(width, height, settings, time) {
                @Override
                protected void onToggled() {
                    // Runs after each toggle, so deselecting the last selected time selects all
                    // three again.
                    selectAll();
                }
            };
            optionsPanel.add(option).pad(padding);
        }
    }

    public int[] getSelectedTimes() {
        Array<Integer> result = new Array<>();
        for (int time : TIME_OPTIONS) {
            if (settings.isTimeSelected(time)) {
                result.add(time);
            }
        }
        // The length is the number of selected times, 0 to 3, in TIME_OPTIONS order.
        int[] array = new int[result.size];
        for (int i = 0; i < result.size; i++) {
            array[i] = result.get(i);
        }
        return array;
    }
}
