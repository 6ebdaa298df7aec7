/*
 * Maps an asset path to the class it should load as. A per-path table is checked first. If that
 * gives nothing, the lower-cased extension of the alias-resolved path is looked up in a table
 * filled with defaults when the class initialises. registerType adds or replaces an extension
 * mapping. A path without a usable dot, or with an unknown extension, throws instead of returning
 * null.
 */
package app.assets;

import app.asset.TextResource;
import app.json2.JsonWrapper;
import elderix.XmlElementHolder;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.assets.exception.UnsupportedExtensionException;

public final class AssetTypes
{
	private static final ObjectMap<String, Class> typesByExtension;
	private static final ObjectMap<String, Class> typesByPath;

	private static String extensionOf(String path)
	{
		String resolved = AssetAliases.resolve(path);
		int i = resolved.lastIndexOf('.');

		// i > 0 rejects a missing dot (-1) and a leading one, so "png" and ".png" throw while
		// "a.png" yields "png". A path such as "a." yields an empty extension, which
		// classForExtension then rejects.
		if (i > 0)
		{
			// Lower-casing matches registerType, so "Logo.PNG" maps to Texture.
			return resolved.substring(i + 1).toLowerCase();
		}

		throw new IllegalArgumentException("Invalid assets path " + resolved);
	}

	private static Class classForExtension(String extension)
	{
		Class type = typesByExtension.get(extension);

		if (type == null)
		{
			throw new UnsupportedExtensionException(extension);
		}

		return type;
	}

	public static Class typeOf(String path)
	{
		Class type = typesByPath.get(AssetAliases.resolve(path), null);

		if (type != null)
		{
			return type;
		}

		final String extension = extensionOf(path);

		return classForExtension(extension);
	}

	public static void registerType(String extension, Class clazz)
	{
		// Registering an extension that is already present replaces its class.
		typesByExtension.put(extension.toLowerCase(), clazz);
	}

	static
	{
		typesByExtension = new ObjectMap<>();
		typesByPath = new ObjectMap<>();

		registerType("png", Texture.class);
		registerType("jpg", Texture.class);
		registerType("jpeg", Texture.class);

		registerType("atlas", TextureAtlas.class);
		registerType("pack", TextureAtlas.class);

		registerType("fnt", BitmapFont.class);

		registerType("cim", Pixmap.class);

		registerType("wav", Sound.class);
		registerType("ogg", Sound.class);
		registerType("mp3", Sound.class);

		registerType("txt", TextResource.class);

		registerType("ubj", JsonWrapper.class);
		registerType("json", JsonWrapper.class);

		registerType("xml", XmlElementHolder.class);
	}
}
