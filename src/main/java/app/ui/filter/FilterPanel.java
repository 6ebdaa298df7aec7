/*
 * Builds a panel of three filter toggles over a translucent background. Each toggle starts from
 * the matching FilterState flag and writes its new value back through the matching setter when
 * clicked. Children are created only in onContextAttached, so the size given to the constructor
 * must be final before the panel is attached, because every layout value below comes from getWidth
 * and getHeight.
 */
package app.ui.filter;

import app.popup.PopupBackground;

import app.filters.FilterState;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.text.Localization;
import theme.ColorPalette;

public class FilterPanel extends ContextGroup {
    /**
     * Read to seed each toggle and written by each toggle's callback. The panel holds the caller's
     * instance rather than a copy.
     */
    private final FilterState settings;

    public FilterPanel(float width, float height, FilterState settings) {
        this.settings = settings;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Background.
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f, true, Align.left);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Title.
        Label title = new Label(Localization.getText("misc"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        title.setAlignment(Align.left);
        title.setFontScale(0.55f);
        title.setSize(250f, 50f);
        // Set 5 units above the panel's top edge, so the title sits outside the panel's bounds as
        // a header.
        title.setPosition(10f, getHeight() + 5f, Align.left);
        title.setTouchable(Touchable.disabled);
        addActor(title);

        // Table for checkboxes.
        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.setSize(getWidth() - 50f, getHeight());
        table.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(table);

        float checkWidth = table.getWidth() * 0.95f;
        // Three equal rows share the table height after 60 units are reserved for spacing. For a
        // 300-high panel each toggle is (300 - 10 - 50) / 3 = 80 high. checkWidth is 95% of the
        // table, and the table is 50 units narrower than the panel.
        float checkHeight = (table.getHeight() - 10f - 50f) / 3f;

        // Create three checkboxes.
        table.add(new FilterToggle(checkWidth, checkHeight, "filter-full-tables", settings.isHideFullSelected()) {
            @Override
            protected void onToggled(boolean checked) {
                // Each override only forwards the new state, because the toggle has already
                // flipped its own radio button.
                settings.setHideFullSelected(checked);
            }
        }).space(5f).row();

        table.add(new FilterToggle(checkWidth, checkHeight, "filter-chat-tables", settings.isHideChat()) {
            @Override
            protected void onToggled(boolean checked) {
                settings.setHideChat(checked);
            }
        }).space(5f).row();

        table.add(new FilterToggle(checkWidth, checkHeight, "filter-locked-tables", settings.isHideLockedSelected()) {
            @Override
            protected void onToggled(boolean checked) {
                settings.setHideLockedSelected(checked);
            }
        }).space(5f).row();
    }
}
