/*
 * Callback that receives the GameSession an implementation reports as changed.
 */
package game.session;

public interface GameSessionListener
{
	void onSessionChanged(GameSession session);
}
