/*
 * Loads Pixmap assets for libGDX's AssetManager. The file is decoded in loadAsync and handed over
 * in loadSync through the pixmap field, so one loader instance carries one image between the two
 * calls.
 */
package pixmap;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.Array;

public class PixmapLoader extends AsynchronousAssetLoader<Pixmap, PixmapLoader.PixmapLoaderParameters> {

	private Pixmap pixmap;

	public PixmapLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PixmapLoaderParameters parameter) {
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, PixmapLoaderParameters parameter) {

		// An exact, case-sensitive match on "cim" reads libGDX's CIM format; every other extension
		// goes to the Pixmap file constructor.
		if(file.extension().equals("cim")) {
			pixmap = PixmapIO.readCIM(file);
		}
		else {
			pixmap = new Pixmap(file);
		}

	}

	@Override
	public Pixmap loadSync(AssetManager manager, String fileName, FileHandle file, PixmapLoaderParameters parameter) {

		Pixmap ret = pixmap;
		// Clearing the field drops the loader's reference once the asset manager has the pixmap.
		pixmap = null;
		return ret;

	}

	public static class PixmapLoaderParameters extends AssetLoaderParameters<Pixmap> {
	}

}
