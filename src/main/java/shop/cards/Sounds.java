package shop.cards;

import com.badlogic.gdx.Gdx;

import app.core.GameBase;

import asset.loading.LoadCallback;

import registry.StringBundle;

/**
 * Static access to the running game's asset queue and sound player, for panels that load their
 * own assets (sounds, textures, fonts) before building and unload them when they close.
 */
public final class Sounds
{
	private Sounds()
	{
	}

	private static GameBase game()
	{
		return (GameBase) Gdx.app.getApplicationListener();
	}

	/**
	 * Queues the bundle on the game's load queue. The callback, if any, hears the progress and the
	 * completion from the queue's updates.
	 */
	public static void load(StringBundle assets, LoadCallback callback)
	{
		game().getStage().loadAssets(assets, callback);
	}

	/**
	 * Queues the bundle for unloading on the game's load queue.
	 */
	public static void unload(StringBundle assets, LoadCallback callback)
	{
		game().getStage().unloadAssets(assets, callback);
	}

	/**
	 * Plays a loaded sound through the game's sound player, which stays silent while muted.
	 */
	public static void play(String sound)
	{
		game().getSettings2().play2(sound);
	}
}
