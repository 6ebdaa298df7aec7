/*
 * Builds the quick join screen body: mode, rank and time filters plus background and card pickers,
 * arranged around a join button in the bottom right corner. The mode, rank and time panels edit a
 * shared working FilterState. Pressing join reads every control back by actor name, saves the
 * working state into the persisted one and starts a MelteLioTask. onContextAttached must run
 * before buildPanels, since the panels take activeFilters.
 */
package app.meltelio;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.filters.FilterState;
import source.IntListSource;
import app.picker.ProfileCardsPicker;
import app.picker.ProfileTablePicker;
import app.playtime.PlayTimeSelector;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.core.GameBase;
import ui.common.ScaleHelper;
import ui.rank.RankPanel;

/**
 * Main quick join panel with filter controls.
 */
public class MelteLioPanel extends BindableGroup
{

	/**
	 * Filter state bound to the preferences under quick_join; it changes only when a join is
	 * started.
	 */
	private FilterState savedFilters;
	/**
	 * Working copy handed to the filter panels and reset by refresh.
	 */
	private FilterState activeFilters;
	private long lastRefreshTime;
	

	
	public MelteLioPanel(float width, float height) {
		setSize(width, height);
		setOrigin(Align.center);
	}

	private void applyFilters()
	{
		// Presses within 650 ms of the last accepted one are ignored; lastRefreshTime starts at 0,
		// so the first press always passes.
		if (TimeUtils.timeSinceMillis(lastRefreshTime) <= 650)
		{
			return;
		}
		
		lastRefreshTime = TimeUtils.millis();
		
		/* Read selections */
		ContextGroup modePanel = findActor("modeFilterPanel");
		// These lookups rely on the names given in buildPanels, and the mode panel must also be an
		// IntListSource for this cast to work.
		int[] gameModes = ((IntListSource) modePanel).values();

		RankPanel rankPanel = findActor("rankFilterPanel");
		int[] maxRanks = rankPanel.getSelectedRanks();

		PlayTimeSelector timePanel = findActor("timeFilterPanel");
		int[] maxTimes = timePanel.getSelectedTimes();

		ProfileTablePicker bgPicker = findActor("backgroundPicker");
		String backgroundCardTable = bgPicker.getSelectedId();

		ProfileCardsPicker cardPicker = findActor("cardsPicker");
		String cardsHand = cardPicker.getSelectedId();

		/* Save filter state */
		savedFilters.set(activeFilters);

		/* Start join */
		MelteLioFilters filters = new MelteLioFilters(gameModes, maxRanks, maxTimes, cardsHand, backgroundCardTable);
		// run swaps to the loading screen at once, and the search itself continues from that
		// screen's frames.
		new MelteLioTask(styleBinding, filters).run();
	}

	private void buildPanels()
	{
		// Removes the old children so refresh can rebuild without leaving duplicates.
		clear();		

		/* Compute button size */
		float maxWidth  = (getWidth() * 0.475f) - 50;
		// For a 1920 by 1080 panel, maxWidth is 862 and the factor is about 1.009, so the button
		// is 624 by about 176.6.
		float scaleFactor = maxWidth / 854.0f;
		
		/* Join button */
		MelteLioButton joinButton = new MelteLioButton(getWidth() * 0.325f, scaleFactor * 175.0f)
		{
			@Override
			protected void onPressed()
			{
				applyFilters();
			}
		};
		joinButton.setPosition(getWidth() - 20, 20, Align.bottomRight);
		addActor(joinButton);

		/* Module sizes */
		float moduleWidth  = getWidth()  - joinButton.getWidth() - 60;
		// With that button, each module is 1236 wide and (1080 - 276.6 - 35) / 2, about 384, high.
		float moduleHeight = (getHeight() - (joinButton.getHeight() + 100) - 35) * 0.5f;

		/* Mode filters */
		Vector3 modeScale = ScaleHelper.computeScaleVector(moduleWidth, moduleHeight, 1200);
		ContextGroup modeFilterPanel = (ContextGroup) GameBase.resolve("filters-mode-panel", ContextGroup.class, modeScale.x, modeScale.y, activeFilters);
		modeFilterPanel.setName("modeFilterPanel");
		modeFilterPanel.setOrigin(Align.topLeft);
		modeFilterPanel.setPosition(28.0f, getHeight() - 50, Align.topLeft);
		modeFilterPanel.setScale(modeScale.z);
		addActor(modeFilterPanel);
		
		/* Rank filters */
		Vector3 rankScale = ScaleHelper.computeScaleVector(moduleWidth, moduleHeight, 1200);
		RankPanel rankPanel = new RankPanel(rankScale.x, rankScale.y, activeFilters);
		rankPanel.setName("rankFilterPanel");
		rankPanel.setOrigin(Align.bottomLeft);
		// The rank panel sits 50 above the top of the button, while the mode panel sits 50 below
		// the top of the panel.
		rankPanel.setPosition(28.0f, joinButton.getHeight() + 50, Align.bottomLeft);
		rankPanel.setIconScale(0.8f);
		rankPanel.setRankLocked(true);
		rankPanel.setScale(rankScale.z);
		addActor(rankPanel);

		/* Time filters */
		Vector3 timeScale = ScaleHelper.computeScaleVector(moduleWidth, (joinButton.getHeight() - 10.0f), 1200);
		PlayTimeSelector timePanel = new PlayTimeSelector(timeScale.x, timeScale.y, activeFilters);
		timePanel.setName("timeFilterPanel");
		timePanel.setOrigin(Align.left);
		// The time panel takes the button height less 10 and shares the button's vertical centre.
		timePanel.setPosition(28.0f, joinButton.getY(Align.center), Align.left);
		timePanel.setScale(timeScale.z);
		addActor(timePanel);

		/* Background picker */
		Vector3 skinScale = ScaleHelper.computeScaleVector(joinButton.getWidth() - 20, moduleHeight, 400);
		ProfileTablePicker backgroundPicker = new ProfileTablePicker(skinScale.x, skinScale.y);
		backgroundPicker.setName("backgroundPicker");
		backgroundPicker.setOrigin(Align.bottomRight);
		backgroundPicker.setPosition(getWidth() - 28.0f, joinButton.getHeight() + 50, Align.bottomRight);
		backgroundPicker.setScale(skinScale.z);
		addActor(backgroundPicker);

		/* Cards picker */
		ProfileCardsPicker cardsPicker = new ProfileCardsPicker(skinScale.x, skinScale.y);
		cardsPicker.setName("cardsPicker");
		cardsPicker.setOrigin(Align.topRight);
		cardsPicker.setPosition(getWidth() - 28.0f, getHeight() - 50, Align.topRight);
		cardsPicker.setScale(skinScale.z);
		addActor(cardsPicker);
	}


	@Override
	protected void onContextAttached()
	{
		savedFilters = GameBase.resolve("game-filters", FilterState.class, styleBinding.getPrefs(), "quick_join");
		activeFilters = GameBase.resolve("game-filters", FilterState.class);
		activeFilters.set(savedFilters);
		
		buildPanels();
	}

	public void refresh()
	{
		activeFilters.reset();
		buildPanels();
	}

}
