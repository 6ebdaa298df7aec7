/*
 * Lays out a streak panel with goal rows on the left and a row of day slots on the right, built
 * from the progress tracker's streak data. rebuild() replaces all children and shows a spinner
 * while that data is null. It runs when the context attaches and again on each "home_load" event
 * while the panel has a parent. dispose() unregisters that handler under the same "StreakBar" key.
 */
package app.streak;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.events.Event;
import app.events.EventListener;
import app.progress.DayEntry;
import app.progress.GoalEntry;
import app.progress.ProgressData;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.LoadingSpinner;

public class StreakBarPanel extends BindableGroup {

	public StreakBarPanel(float width, float height) {
		setSize(width, height);
		setOrigin(Align.center);
	}

	private void rebuild() {
		clear();

		// Player Progress.
		ProgressData progress = styleBinding.getPrefs().getProgressTracker().getStreak();

		// Loading.
		if (progress == null) {
			Actor loading = new LoadingSpinner();
			loading.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			loading.setScale(0.6f);
			addActor(loading);
			return;
		}

		// Goal Cells.
		ContextTable cellTable = new ContextTable();
		cellTable.setSize(340, getHeight());
		cellTable.setPosition(0, getHeight() / 2, Align.left);
		addActor(cellTable);

		// Each goal gets a cell half the panel's height, with the reachability flag passed as its
		// preview argument.
		for (GoalEntry entry : progress.getGoals()) {
			// Reachability.
			boolean reachable = progress.isGoalReachable(entry);

			// Create cell.
			StreakDayCell cell = new StreakDayCell(cellTable.getWidth(), cellTable.getHeight() / 2, entry, reachable);
			cellTable.add(cell).row();
		}

		// Day slots.
		ContextTable table = new ContextTable();
		table.setSize(getWidth() - cellTable.getWidth(), getHeight());
		table.setPosition(cellTable.getWidth(), getHeight() / 2 + 15, Align.left);
		addActor(table);

		int size = progress.getDays().size;
		// The space left after the 52-wide slots is split into six gaps; for example, a 400-wide
		// table with 7 days gives (400 - 364) / 6 = 6 between slots.
		float padding = (table.getWidth() - size * 52) / 6;

		// Days Slots.
		for (int i = 0; i < size; ++i) {
			DayEntry today = progress.getDays().get(i);
			// The next day lets each slot draw its connecting bar; the last slot gets null.
			DayEntry tomorrow = i + 1 < size ? progress.getDays().get(i + 1) : null;

			StreakBarSlot slot = new StreakBarSlot(today, tomorrow);
			table.add(slot).space(padding);
		}
	}

	@Override
	protected void onContextAttached() {
		rebuild();

		// Add listener.
		styleBinding.getPrefs().addHandler("StreakBar", new EventListener() {

			@Override
			public void onEvent(Event data) {
				if (!hasParent()) return;
				rebuild();
			}
		}, "home_load");
	}


	@Override
	public void dispose() {
		super.dispose();
		if (styleBinding == null) return;

		// Remove listener.
		styleBinding.getPrefs().removeHandler("StreakBar");
	}
}
