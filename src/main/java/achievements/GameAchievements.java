/*
 * Supplies AchievementManager with the game's achievement set. The constructor gives the base
 * class the app, the host's adapter and the name "achievements". defineAchievements is the hook in
 * which each achievement object is registered. getAchievements hands out the base class's
 * localAchievements list.
 */
package achievements;

import com.badlogic.gdx.utils.Array;

import achievement.*;
import app.core.GameBase;

/**
 * The game's achievements: the 33 local ones, checked against the profile and kept in the
 * "achievements" preferences, and unlocked on the host's game service too.
 */
public class GameAchievements extends AchievementManager
{
	public GameAchievements(GameBase app)
	{
		// The host's adapter is fetched once here, at construction, not on each later use.
		super(app, app.getHost().getAdapter(), "achievements");
	}

	@Override
	protected void defineAchievements()
	{
		// Entries are ordered alphabetically by class name, so the tiers of one series are not
		// adjacent (TierOne, TierThree, TierTwo). A new achievement needs one more register call
		// in this method.
		register(new AllBackgroundsAdvancedAchievement());
		register(new AllBackgroundsBasicAchievement());
		register(new AllCardsAdvancedAchievement());
		register(new AllCardsBasicAchievement());
		register(new AvatarLevelFiveAchievement());
		register(new AvatarLevelTwoAchievement());
		register(new DoubleTierOneAchievement());
		register(new DoubleTierThreeAchievement());
		register(new DoubleTierTwoAchievement());
		register(new GamesTierOneAchievement());
		register(new GamesTierThreeAchievement());
		register(new GamesTierTwoAchievement());
		register(new HighCallTierOneAchievement());
		register(new HighCallTierThreeAchievement());
		register(new HighCallTierTwoAchievement());
		register(new KabootWinnerAchievement());
		register(new Level10Achievement());
		register(new Level20Achievement());
		register(new Level30Achievement());
		register(new Level40Achievement());
		register(new Level50Achievement());
		register(new MadeWithTwoAchievement());
		register(new NegativeWinAchievement());
		register(new PerfectGameAchievement());
		register(new PosNegAchievement());
		register(new PositiveRatioAchievement());
		register(new RatingThreeThousandAchievement());
		register(new RedoubleTierOneAchievement());
		register(new RedoubleTierThreeAchievement());
		register(new RedoubleTierTwoAchievement());
		register(new WinnerTierOneAchievement());
		register(new WinnerTierThreeAchievement());
		register(new WinnerTierTwoAchievement());
	}

	@Override
	public Array<Achievement> getAchievements()
	{
		// Returns the inherited field itself, so every caller gets the same list object.
		return localAchievements;
	}
}
