package app.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.Array;

/**
 * AssetManager whose file-name entry points resolve aliases before delegating. Callers may pass an
 * alias or a real path, and the superclass sees only resolved paths.
 */
public class AliasingAssetManager extends AssetManager
{
	public AliasingAssetManager(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public synchronized Array<String> N(String fileName)
	{
		// Any new path-taking override needs the same resolve step, or aliases won't match stored
		// names.
		return super.N(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized <T> void O(String fileName, Class<T> type)
	{
		super.O(AssetAliases.resolve(fileName), type);
	}

	@Override
	public <T> AssetLoader P(Class<T> type, String fileName)
	{
		return super.P(type, AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized int V(String fileName)
	{
		return super.V(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized void j0(String fileName)
	{
		super.j0(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized boolean k(String fileName)
	{
		return super.k(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized boolean k0(String fileName, Class type)
	{
		return super.k0(AssetAliases.resolve(fileName), type);
	}

	@Override
	public synchronized boolean l(String fileName)
	{
		return super.l(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized boolean m(String fileName, Class type)
	{
		return super.m(AssetAliases.resolve(fileName), type);
	}

	@Override
	public synchronized <T> void o0(String fileName, Class<T> type, AssetLoaderParameters<T> parameter)
	{
		super.o0(AssetAliases.resolve(fileName), type, parameter);
	}

	@Override
	public synchronized <T> T w(String fileName)
	{
		return super.w(AssetAliases.resolve(fileName));
	}

	@Override
	public synchronized <T> T z(String fileName, Class<T> type)
	{
		return super.z(AssetAliases.resolve(fileName), type);
	}
}
