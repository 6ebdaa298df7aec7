/*
 * Keeps one static table from alias names to real asset paths, which the aliasing manager and the
 * type lookup both read.
 */
package app.assets;

import com.badlogic.gdx.utils.ObjectMap;

public final class AssetAliases
{
	private static final ObjectMap<String, String> aliases;

	public static String resolve(String path)
	{
		// Follows a single step and falls back to the name itself.
		return aliases.get(path, path);
	}

	public static void register(String alias, String path)
	{
		aliases.put(alias, path);
	}

	static
	{
		aliases = new ObjectMap<>();
	}
}
