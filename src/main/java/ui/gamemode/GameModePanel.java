/*
 * Lays out seven GameModeButtons that share one filter set: four type buttons in a first row and
 * three length buttons below, over a background with a title label above it. Each button's toggle
 * calls refreshSelection, which keeps at least one length and one type selected by turning a whole
 * group back on when its last entry is cleared. When that happens the attached flag is reset and
 * the panel clears and reattaches itself so the buttons show the restored state. values() hands
 * out the filters' selected modes as a plain int array.
 */
package ui.gamemode;

import app.popup.PopupBackground;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.menu.multiplayer.filter.RalviniaGameFilters;
import theme.ColorPalette;
import source.IntListSource;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

public class GameModePanel extends BindableGroup implements IntListSource {
    private final RalviniaGameFilters filters;

    public GameModePanel(float width, float height, RalviniaGameFilters filters) {
        this.filters = filters;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void refreshSelection() {
        selectAllLengths();
        selectAllTypes();
        // attached is false here only when a select-all step reset a group; otherwise each button
        // has already updated its own look. clear() drops the old children so the rebuild does not
        // stack a second set.
        if (!attached) {
            clear();
            attach(context);
        }
    }

    private GameModeButton createModeButton(float width, float height, int mode, boolean byLength) {
        return new GameModeButton(width, height, filters, mode, byLength) {
            @Override
            protected void onToggled() {
                refreshSelection();
            }
        };
    }

    // Selects every length again when none is left selected
    private void selectAllLengths() {
        // If any of lengths 1 to 3 is still selected nothing changes; if the user just deselected
        // the last one, all three are set back to true.
        for (int length = 1; length <= 3; length++)
            if (filters.isLengthSelected(length))
                return;
        for (int length = 1; length <= 3; length++)
            filters.setLengthSelected(length, true);
        attached = false;
    }

    // Selects every type again when none is left selected
    private void selectAllTypes() {
        // Same rule as for lengths, over types 1 to 4.
        for (int type = 1; type <= 4; type++)
            if (filters.isTypeSelected(type))
                return;
        for (int type = 1; type <= 4; type++)
            filters.setTypeSelected(type, true);
        attached = false;
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65F, true, 8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Label label = new Label(Localization.getText("game-mode"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setAlignment(Align.left);
        label.setFontScale(0.55F);
        label.setSize(250, 50);
        // Puts the title 5 units above the panel's top edge, outside its own bounds.
        label.setPosition(10, getHeight() + 5, Align.left);
        label.setTouchable(Touchable.disabled);
        addActor(label);

        //table
        BindableTable table = new BindableTable();
        table.align(1);
        table.setSize(getWidth() - 50, getHeight());
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(table);
        float padding = 0F;
        // Four buttons share the table width and two rows share 75% of its height; a panel 450
        // wide gives a table of 400 and buttons 100 wide.
        float width = (table.getWidth() - padding) / 4;
        float height = table.getHeight() * 0.75F / 2;
        // The first row holds types in the order 2, 1, 3, 4, and row() after the fourth starts the
        // length row.
        table.add(createModeButton(width, height, 2, false)).space(padding);
        table.add(createModeButton(width, height, 1, false)).space(padding);
        table.add(createModeButton(width, height, 3, false)).space(padding);
        table.add(createModeButton(width, height, 4, false)).row();
        table.add(createModeButton(width, height, 1, true)).space(padding);
        table.add(createModeButton(width, height, 2, true)).space(padding);
        table.add(createModeButton(width, height, 3, true)).space(padding);
    }

    @Override
    public int[] values() {
        Array<Integer> selectedModes = filters.getSelectedModes();
        // Unboxes each Integer into the array; an empty selection yields an empty array.
        int[] modes = new int[selectedModes.size];
        for (int i = 0; i < selectedModes.size; i++)
            modes[i] = selectedModes.get(i);
        return modes;
    }
}
