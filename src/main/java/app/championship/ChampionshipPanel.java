/*
 * Builds a championship schedule view. Once a context is attached, it draws a background, a header
 * row with a clock icon and a local-time caption, and a table of stage slots. The stages are
 * copied out of the schedule, sorted by ascending start time and added to the table in order. Each
 * slot except the last is followed by a connector to the next stage. The constructor only stores
 * the schedule and size; all children are built in onContextAttached, which uses the inherited
 * context for sprites and fonts.
 */
package app.championship;

import championship.Championship;
import championship.GameStage;

import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

import theme.ColorPalette;

/**
 * Championship schedule panel. Stages are sorted by start time and laid out
 * as {@link ChampionshipSlotWidget}s joined by {@link SlotConnectorLine}s.
 */
public class ChampionshipPanel extends BindableGroup {

    private final Championship schedule;

    public ChampionshipPanel(float width, float height, Championship schedule) {
        this.schedule = schedule;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Background covering the panel.
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.6f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Header strip: clock icon and local-time caption.
        ContextTable headerRow = new ContextTable();
        headerRow.align(8);
        headerRow.setSize(500, 50);
        // The header's left-centre point sits 25 units in and 4 units above the panel's top edge,
        // so the row lies outside the panel's own bounds.
        headerRow.setPosition(25, getHeight() + 4f, Align.left);
        addActor(headerRow);

        headerRow.add(new Image(context.loadSpriteDrawable("championship/clock", "texture/menu/menu")))
                .padTop(7.5f);

        FitLabel localTimeLabel = new FitLabel(Localization.getText("championship-local-time"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        localTimeLabel.setFontScale(0.3f);
        headerRow.add(localTimeLabel)
                .space(7.5f);

        // Sort stages by start time before laying them out.
        Array<GameStage> stages = new Array<>();
        // Copying into a fresh Array means the sort below reorders only this local list, not
        // whatever collection getStages returned.
        stages.addAll(schedule.getStages());
        stages.sort(new Comparator<GameStage>() {
            @Override
            public int compare(GameStage a, GameStage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });

        BindableTable slotTable = new BindableTable();
        slotTable.align(1);
        slotTable.setSize(getWidth() - 25f, getHeight() - 30f);
        slotTable.setPosition(getWidth() / 2f, getHeight() / 2f - 20f, Align.center);
        addActor(slotTable);

        for (int i = 0; i < stages.size; i++) {
            GameStage stage = stages.get(i);

            // Frame kind: 0 for the first slot, 2 for the last, 1 in between.
            int frameKind = i == 0 ? 0 : (i == stages.size - 1 ? 2 : 1);

            slotTable.add(new ChampionshipSlotWidget(stage, frameKind));

            GameStage nextStage = i < stages.size - 1 ? stages.get(i + 1) : null;

            if (nextStage != null) {
                // Height left after the slots, split into five gaps.
                float connectorHeight = (slotTable.getHeight() - stages.size * 75f) / 5f;
                slotTable.add(new SlotConnectorLine(connectorHeight, stage, nextStage));
            }
        }
    }
}
