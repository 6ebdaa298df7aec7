/*
 * Routes every asset name through the alias table before the libGDX AssetManager sees it. Each
 * overridden method resolves the given file name with AssetAliases.resolve and hands the result to
 * the superclass. A name with no alias passes through unchanged, so callers may use either an
 * alias or the real path to load, query, fetch or unload. The alias is looked up on every call, so
 * an alias registered later changes which entry later calls reach.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;

public class AliasingAssetManager extends AssetManager
{
	public AliasingAssetManager(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public synchronized Array<String> getDependencies(String fileName)
	{
		// Load stores assets under the resolved name, so the dependency lookup must use that name
		// too.
		return super.getDependencies(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized <T> void load(String fileName, Class<T> type)
	{
		super.load(AssetAliases.resolve(fileName), type);
	}

	@Override
	public <T> AssetLoader getLoader(Class<T> type, String fileName)
	{
		// The loader is matched against the resolved path, so an alias without the real file's
		// extension still gets the loader for that file.
		return super.getLoader(type, AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized int getReferenceCount(String fileName)
	{
		return super.getReferenceCount(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized void unload(String fileName)
	{
		// Unloading by an alias lowers the reference count of the same entry that a load by either
		// name raised.
		super.unload(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized boolean contains(String fileName)
	{
		return super.contains(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized boolean isLoaded(String fileName, Class type)
	{
		return super.isLoaded(AssetAliases.resolve(fileName), type);
	}

	@Override
	public synchronized boolean isLoaded(String fileName)
	{
		return super.isLoaded(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized boolean contains(String fileName, Class type)
	{
		return super.contains(AssetAliases.resolve(fileName), type);
	}

	@Override
	public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter)
	{
		super.load(AssetAliases.resolve(fileName), type, parameter);
	}

	@Override
	public synchronized <T> T get(String fileName)
	{
		return super.get(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized <T> T get(String fileName, Class<T> type)
	{
		return super.get(AssetAliases.resolve(fileName), type);
	}
}
