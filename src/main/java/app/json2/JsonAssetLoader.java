/*
 * Loads JSON or UBJSON files into JsonWrapper objects for libgdx's AssetManager. loadAsync parses
 * the file and keeps the result in a field, and the following loadSync returns that result and
 * clears the field. The two calls therefore work as a pair for one asset at a time. A parse
 * failure is logged and yields a wrapper holding null.
 */
package app.json2;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BaseJsonReader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.UBJsonReader;

import asset.loading.AssetStreams;
import logging.Log2;

public class JsonAssetLoader
		extends AsynchronousAssetLoader<JsonWrapper, JsonAssetLoader.JsonLoaderParameters>{

	public static class JsonLoaderParameters extends AssetLoaderParameters<JsonWrapper>{

		public JsonLoaderParameters() {
		}
	}

	protected UBJsonReader ubjReader = new UBJsonReader();
	protected JsonReader jsonReader = new JsonReader();

	private JsonWrapper loaded;

	public JsonAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
												  FileHandle file,
												  JsonLoaderParameters parameter) {
		// No other assets need to be loaded before this one.
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager,
						  String fileName,
						  FileHandle file,
						  JsonLoaderParameters parameter) {

		try{
			BaseJsonReader reader;
			// A ubj extension, in any letter case, selects the binary reader; every other
			// extension is parsed as text JSON.
			if(file.extension().equalsIgnoreCase("ubj")){
				reader = ubjReader;
			}
			else{
				reader = jsonReader;
			}

			JsonValue value;
			// Remote names are read from a stream opened by AssetStreams instead of the resolved
			// file handle.
			if(AssetStreams.isRemote(fileName)){
				value = reader.parse(AssetStreams.openStream(fileName));
			}
			else{
				value = reader.parse(file);
			}
			loaded = new JsonWrapper(value);
		}
		catch(Throwable t){
			loaded = new JsonWrapper(null);
			Log2.exception(t);
		}
	}

	@Override
	public JsonWrapper loadSync(AssetManager manager,
								String fileName,
								FileHandle file,
								JsonLoaderParameters parameter) {
		JsonWrapper wrapper = loaded;
		loaded = null;
		return wrapper;
	}
}
