/*
 * Puts the asset service on top of a libGDX AssetManager. The manager is null until setResolver
 * creates an AliasingAssetManager, so any other method called first throws NullPointerException.
 * Loading takes two phases: load only queues a path, and update, isFinished or finishLoading work
 * through the queue. The loadX methods then fetch the finished asset, setting linear filtering or
 * flips where they return textures, fonts or drawables.
 */
package app.assets;

import app.json2.JsonWrapper;
import app.logging2.LoggerProxy;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import logging.Log2;

public class AssetServiceImpl implements AssetProvider
{
	protected AssetManager assetManager;

	@Override
	public Texture loadTexture(String resourcePath)
	{
		// get throws if the asset has not finished loading, so this needs an earlier load plus
		// enough update calls.
		Texture texture = assetManager.get(resourcePath, Texture.class);

		// The filter is set on the shared Texture instance, so every holder of this asset sees
		// linear filtering.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		return texture;
	}

	@Override
	public SpriteDrawable loadSprite(String regionName, String path, boolean flipX, boolean flipY)
	{
		TextureAtlas atlas = assetManager.get(path, TextureAtlas.class);
		Sprite sprite = atlas.createSprite(regionName);

		// createSprite makes a new Sprite on each call, so this flip does not affect other sprites
		// of the same region.
		sprite.flip(flipX, flipY);

		SpriteDrawable sd = new SpriteDrawable(sprite);

		return sd;
	}

	@Override
	public void finishLoading()
	{
		assetManager.finishLoading();
	}

	@Override
	public SpriteDrawable loadSpriteDrawable(String drawableName, String assetPath)
	{
		return loadSprite(drawableName, assetPath, false, false);
	}

	@Override
	public <T> void load(String assetPath, Class<T> type)
	{
		// Skips the path when it is already queued or loaded with this type, so repeated calls
		// neither queue it again nor raise its reference count.
		if (!assetManager.contains(assetPath, type))
		{
			assetManager.load(assetPath, type);
		}
	}

	@Override
	public void setLoader(Class type, AssetLoader loader)
	{
		assetManager.setLoader(type, loader);
	}

	@Override
	public BitmapFont loadFont(String path)
	{
		BitmapFont font = assetManager.get(path, BitmapFont.class);
		// The font draws its glyphs from this texture, so filtering it smooths the drawn text.
		GLTexture texture = font.getRegion().getTexture();
		Texture.TextureFilter linear = Texture.TextureFilter.Linear;

		texture.setFilter(linear, linear);

		return font;
	}

	@Override
	public boolean isFinished()
	{
		// Each poll runs one loading step and returns true once the queue is empty.
		return assetManager.update();
	}

	@Override
	public void dispose()
	{
		assetManager.dispose();
	}

	@Override
	public Sound loadSound(String filePath)
	{
		return assetManager.get(filePath, Sound.class);
	}

	@Override
	public void unload(String assetPath)
	{
		// AssetManager.unload throws for an unknown name, so unknown paths become a no-op here.
		if (assetManager.contains(assetPath))
		{
			assetManager.unload(assetPath);
		}
	}

	@Override
	public boolean isLoaded(String filePath)
	{
		return assetManager.isLoaded(filePath);
	}

	@Override
	public TextureRegionDrawable loadRegionDrawable(String assetPath)
	{
		return loadRegionDrawableFlipped(assetPath, false, false);
	}

	@Override
	public TextureAtlas loadAtlas(String resourcePath)
	{
		return assetManager.get(resourcePath, TextureAtlas.class);
	}

	@Override
	public Array<String> getAllAssetNames()
	{
		// gathers the dependencies of every asset name
		Array<String> assets = new Array<>();
		Array<String> names = assetManager.getAssetNames();
		Array<String> dependencies;

		for (String name : names)
		{
			dependencies = assetManager.getDependencies(name);

			if (dependencies != null)
			{
				assets.addAll(dependencies);
			}
		}

		// Removes by equals, so any name another asset depends on drops out. For example, if
		// ui.atlas depends on ui.png, the names [ui.atlas, ui.png] give [ui.atlas].
		names.removeAll(assets, false);

		return names;
	}

	@Override
	public TextureRegionDrawable loadRegionDrawableFlipped(String assetPath, boolean flipX, boolean flipY)
	{
		TextureRegionDrawable drawable = null;
		Texture texture = loadTexture(assetPath);

		if (texture != null)
		{
			// A new region on each call, so flipping it leaves the texture and other regions
			// untouched.
			TextureRegion region = new TextureRegion(texture);

			region.flip(flipX, flipY);

			drawable = new TextureRegionDrawable(region);
		}

		return drawable;
	}

	@Override
	public boolean update(int millis)
	{
		return assetManager.update(millis);
	}

	@Override
	public JsonWrapper loadData(String path)
	{
		return assetManager.get(path, JsonWrapper.class);
	}

	@Override
	public void setResolver(FileHandleResolver resolver)
	{
		// Each call installs a new, empty manager, and later calls reach only what is queued
		// through it.
		assetManager = new AliasingAssetManager(resolver);

		assetManager.setLogger(new LoggerProxy(Log2.getLogger()));

		// Lets libGDX reload managed textures through this manager after the OpenGL context is
		// lost.
		Texture.setAssetManager(assetManager);
	}

	@Override
	public float getProgress()
	{
		return assetManager.getProgress();
	}
}
