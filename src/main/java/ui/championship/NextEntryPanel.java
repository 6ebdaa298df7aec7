/*
 * Shows when the next championship entry opens, alongside a "remind me" toggle. The left 63% holds
 * a heading, a green flag and the entry start time, and a rotated divider separates it from the
 * right 37%, which holds the toggle. The toggle changes only the in-memory reminderOn. act writes
 * it to the preferences through saveReminder every few seconds, and dispose writes any change
 * still pending. reminderSaved records the last stored value, so an unchanged state causes no
 * write.
 */
package ui.championship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.menu.LineDivider;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.RadioButton;
import app.text.Localization;
import championship.ChampionshipSchedule;
import theme.ColorPalette;

public class NextEntryPanel extends BindableGroup {
    /**
     * These are the seconds left until the next save check; starting at 0 makes the first act call
     * check at once.
     */
    private float timer;
    private final ChampionshipSchedule schedule;
    /**
     * This is the current toggle state, updated by the radio button's onChanged.
     */
    private boolean reminderOn;
    /**
     * This is the value last written to the preferences; like reminderOn, it starts from
     * schedule.isWaiting(), so nothing is written until the user toggles.
     */
    private boolean reminderSaved;

    public NextEntryPanel(float width, float height, ChampionshipSchedule schedule) {
        this.schedule = schedule;
        reminderOn = schedule.isWaiting();
        reminderSaved = schedule.isWaiting();

        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Builds the reminder column: an image whose sprite and alpha follow the on state, above a row
     * with a radio button and a localized caption. Clicking anywhere in the group flips the state.
     */
    private ContextGroup createReminder(float width, boolean on) {
        ContextGroup group = new ContextGroup();
        group.setSize(width, getHeight() - 40f);

        Image image = new Image(context.loadSpriteDrawable("championship/reminder-" + (on ? 1 : 0), "texture/menu/menu"));
        // The image's bottom edge and the table's top edge share the group's middle line, so the
        // image stacks directly above the caption row without overlap.
        image.setPosition(group.getWidth() / 2f, group.getHeight() / 2f + 0f, Align.bottom);
        image.getColor().a = on ? 1f : 0.4f;
        group.addActor(image);

        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.setSize(width - 10f, 70f);
        table.setPosition(group.getWidth() / 2f - 5f, group.getHeight() / 2f - 0f, Align.top);
        group.addActor(table);

        RadioButton radio = new RadioButton(null, on) {
            @Override
            protected void onChanged(boolean state) {
                image.setDrawable(context.loadSpriteDrawable("championship/reminder-" + (state ? 1 : 0), "texture/menu/menu"));
                // pack resizes the image to the new sprite before it is repositioned, so a sprite
                // of a different size stays anchored at its bottom centre.
                image.pack();
                image.setPosition(group.getWidth() / 2f, group.getHeight() / 2f + 0f, Align.bottom);
                image.getColor().a = state ? 1f : 0.4f;
                // Only the in-memory state changes here; storing it is left to saveReminder.
                reminderOn = state;
            }
        };
        // The radio ignores touches itself; the group's click listener toggles it, so one tap
        // anywhere in the column flips the state exactly once.
        radio.setTouchable(Touchable.disabled);
        radio.setSize(60f, 70f);
        table.add(radio);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
        Label label = new FitLabel(Localization.getText("championship-remind-me"), labelStyle);
        label.setFontScale(0.85f);
        table.add(label);

        group.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                radio.toggle();
            }
        });
        return group;
    }

    private void saveReminder() {
        // Skips the write when nothing has changed since the last save, so toggling on and back
        // off between checks stores nothing.
        if (reminderOn == reminderSaved) {
            return;
        }

        reminderSaved = reminderOn;
        // The choice is stored per schedule id.
        styleBinding.getPrefs().setChampionshipReminder(schedule.getId(), reminderOn);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Stores a changed reminder choice at most once every 3 seconds.
        if (timer <= 0f) {
            timer = 3f;
            // This runs on the first frame, while the timer is still 0, and then roughly every 3 s
            // plus one frame, because the reset happens on the frame that finds the timer at or
            // below 0.
            saveReminder();
        } else {
            timer -= delta;
        }
    }

    @Override
    protected void onContextAttached() {
        PopupBackground background = new PopupBackground(getWidth(), getHeight() - 30f,
                0.15f, true, Align.top);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);
        Actor divider = new LineDivider(background.getHeight() - 15f, 0.5f);
        divider.setRotation(90f);
        // The divider sits at 63% of the width, for example x = 630 on a 1000 px panel; the
        // reminder column starts there and spans the remaining 370 px.
        divider.setPosition(getWidth() * 0.63f, getHeight() / 2f, Align.center);
        addActor(divider);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY);
        Label label = new FitLabel(Localization.getText("championship-next-entry"), labelStyle);
        label.setSize(getWidth() * 0.63f - 50f, getHeight() / 2f - 30f);
        label.setPosition(25f, getHeight() / 2f, Align.bottomLeft);
        label.setAlignment(Align.left);
        label.setFontScale(0.8f);
        addActor(label);

        Actor image = new Image(context.loadSpriteDrawable("championship/green-flag", "texture/menu/menu"));
        image.setPosition(25f, 67.5f, Align.left);
        addActor(image);

        labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
        label = new FitLabel(schedule.getEntryStart().formatTime("d MMMM h:mm aaa"), labelStyle);
        label.setSize(getWidth() * 0.63f - 50f - 35f, getHeight() / 2f - 30f);
        // The time label starts 15 px to the right of the flag, whose left edge is at x = 25.
        label.setPosition(image.getWidth() + 25f + 15f, getHeight() / 2f, Align.topLeft);
        label.setAlignment(Align.left);
        label.setFontScale(0.85f);
        addActor(label);

        // The reminder group is built with the current reminderOn, so it reflects a toggle that
        // has not yet been saved.
        image = createReminder(getWidth() * 0.37f, reminderOn);
        image.setPosition(getWidth() * 0.63f, getHeight() / 2f, Align.left);
        addActor(image);
    }

    @Override
    public void dispose() {
        super.dispose();

        // Flushes a toggle made since the last timed save, which would otherwise never be written
        // once act stops running.
        saveReminder();
    }
}
