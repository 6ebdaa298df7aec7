package game.screen;

// implemented by actors that need the game screen they are added to
public interface GameAware
{
	/**
	 * Called by BaseGameScreen before the actor is added or pushed as a popup.
	 */
	void attachTo(BaseGameScreen screen);
}
