/*
 * Draws one day of the streak bar: a grey slot, a coloured overlay chosen by the day's status, the
 * day's name beneath it, and a bar leading to the next slot. Status 0 shows only the grey sprites,
 * while a positive status selects the sprite whose name ends in that number.
 */
package app.streak;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.progress.DayEntry;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class StreakBarSlot extends ContextGroup {

	private final DayEntry day, nextDay;

	public StreakBarSlot(DayEntry day, DayEntry nextDay) {
		this.day = day;
		this.nextDay = nextDay;
		setSize(52, 52);
		setOrigin(Align.center);
		setTouchable(Touchable.disabled);
	}

	/**
	 * The 75-wide bar starts at the slot's center and extends right toward the following slot. A
	 * coloured copy is laid over the grey one when the next day's status is positive.
	 */
	private void drawNextBody() {
		if (nextDay == null) return;

		// Base Body.
		Actor body = new Image(context.loadSpriteDrawable("streak/bar-body-0", "texture/menu/menu"));
		body.setWidth(75);
		body.setPosition(getWidth() / 2, getHeight() / 2, Align.left);
		addActor(body);

		// Colored Body.
		if (nextDay.getStatus() > 0) {
			Actor colored = new Image(context.loadSpriteDrawable("streak/bar-body-" + nextDay.getStatus(), "texture/menu/menu"));
			colored.setWidth(75);
			colored.setPosition(getWidth() / 2, getHeight() / 2, Align.left);
			addActor(colored);
		}
	}

	@Override
	protected void onContextAttached() {
		// Draw next body.
		if (nextDay != null) drawNextBody();

		// Inactive slot.
		Actor slot = new Image(context.loadSpriteDrawable("streak/bar-slot-0", "texture/menu/menu"));
		slot.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(slot);

		// Colored slot.
		if (day.getStatus() > 0) {
			Actor colored = new Image(context.loadSpriteDrawable("streak/bar-slot-" + day.getStatus(), "texture/menu/menu"));
			colored.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			addActor(colored);
		}

		// Day label.
		FitLabel dayLabel = new FitLabel(day.getName(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		dayLabel.setSize(getWidth() + 10, 30);
		// The label is 10 units wider than the slot, and its top sits 3 units above the slot's
		// bottom, so it hangs below the slot.
		dayLabel.setPosition(getWidth() / 2, 3, Align.top);
		dayLabel.setAlignment(Align.center);
		dayLabel.setFontScale(0.65f);
		addActor(dayLabel);
	}
}
