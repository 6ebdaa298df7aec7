/*
 * Declares the asset service the program loads through. Assets are queued by path and type, and
 * the queue is then driven with update, isFinished or finishLoading. Finished assets are then
 * fetched as textures, fonts, sounds, atlases, drawables or JSON data. setLoader and setResolver
 * set up how files are found and parsed.
 */
package app.assets;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import app.json2.JsonWrapper;

public interface AssetProvider extends Disposable
{
	TextureRegionDrawable loadRegionDrawableFlipped(String assetPath, boolean flipX, boolean flipY);

	SpriteDrawable loadSpriteDrawable(String drawableName, String assetPath);

	void finishLoading();

	SpriteDrawable loadSprite(String region, String assetPath, boolean flipX, boolean flipY);

	TextureRegionDrawable loadRegionDrawable(String assetPath);

	void unload(String assetPath);

	/**
	 * In AssetServiceImpl each call runs a loading step, so polling this is what moves loading
	 * forward.
	 */
	boolean isFinished();

	Texture loadTexture(String resourcePath);

	Sound loadSound(String filePath);

	BitmapFont loadFont(String path);

	<T> void load(String assetPath, Class<T> type);

	void setLoader(Class type, AssetLoader loader);

	/**
	 * Runs loading for about the given number of milliseconds and returns true once nothing is
	 * left to load.
	 */
	boolean update(int millis);

	boolean isLoaded(String filePath);

	TextureAtlas loadAtlas(String resourcePath);

	Array<String> getAllAssetNames();

	float getProgress();

	JsonWrapper loadData(String path);

	/**
	 * In AssetServiceImpl this creates the underlying manager, so it must come before every other
	 * call.
	 */
	void setResolver(FileHandleResolver resolver);
}
