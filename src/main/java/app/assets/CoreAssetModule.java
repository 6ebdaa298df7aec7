/*
 * Wires the asset system into the module lifecycle. init registers an asset service, a load queue
 * and an internal-file resolver under fixed names. start fetches them back by those names, gives
 * the service its resolver and custom loaders, and hands the service to the queue. It then
 * installs the service as the application's overlay and the queue as its stage. registerExtensions
 * adds the load, unload and reload commands.
 */
package app.assets;

import app.asset.TextResource;
import app.asset.TextResourceLoader;
import app.core2.BaseApplication;
import app.json2.JsonAssetLoader;
import app.json2.JsonWrapper;
import app.module.Module;
import elderix.XmlElementHolder;
import elderix.XmlElementLoader;
import asset.LoadTask;
import asset.ReloadTask;
import asset.UnloadTask;
import asset.loading.AssetLoadQueue;
import asset.loading.DefaultLoadQueue;
import command.CommandRegistrar;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import pixmap.PixmapLoader;

public final class CoreAssetModule extends Module
{
	public CoreAssetModule()
	{
		super("core_assets");
	}

	private void registerLoaders(AssetProvider manager, FileHandleResolver resolver)
	{
		// Each custom loader gets the same resolver as the manager, so text, JSON, XML and pixmap
		// assets find files the same way as built-in types.
		manager.setLoader(TextResource.class, new TextResourceLoader(resolver));
		manager.setLoader(JsonWrapper.class, new JsonAssetLoader(resolver));
		manager.setLoader(XmlElementHolder.class, new XmlElementLoader(resolver));
		manager.setLoader(Pixmap.class, new PixmapLoader(resolver));
	}

	@Override
	public void init(BaseApplication app)
	{
		// These names must match the getRegistry lookups in start.
		register("assets", new AssetServiceImpl());
		register("assets_loader", new DefaultLoadQueue());
		register("assets_resolver", new InternalFileHandleResolver());
	}

	@Override
	public void start(BaseApplication app)
	{
		AssetProvider manager = getRegistry("assets", AssetProvider.class);
		FileHandleResolver resolver = getRegistry("assets_resolver", FileHandleResolver.class);
		AssetLoadQueue queue = getRegistry("assets_loader", AssetLoadQueue.class);

		// Must come before registerLoaders, because setResolver creates the manager that setLoader
		// writes to, and any later setResolver call would lose these loaders.
		manager.setResolver(resolver);
		registerLoaders(manager, resolver);

		// The queue loads through this service, so it needs the resolver and loaders already in
		// place.
		queue.setLoader(manager);

		app.setOverlay(manager);
		app.setStage(queue);
	}

	@Override
	public int getPriority()
	{
		return 90;
	}

	@Override
	public void registerExtensions(BaseApplication app)
	{
		CommandRegistrar.registerAll(app, new LoadTask(app));
		CommandRegistrar.registerAll(app, new UnloadTask(app));
		CommandRegistrar.registerAll(app, new ReloadTask(app));
	}
}
