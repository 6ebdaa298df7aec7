/*
 * Loads text files as TextResource assets for libGDX's AssetManager in two steps. loadAsync reads
 * the file into the loaded field, then loadSync hands that object back and clears the field, so
 * the two calls must come in that order for each file. The field is the only place the result is
 * kept between them.
 */
package app.asset;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class TextResourceLoader
    extends AsynchronousAssetLoader<TextResource, TextResourceLoader.TextResourceParameters> {

  private TextResource loaded;

  public TextResourceLoader(FileHandleResolver resolver) {
    super(resolver);
  }

  @Override
  public void loadAsync(AssetManager assetManager, String fileName, FileHandle file,
      TextResourceParameters parameter) {
    loaded = new TextResource(file);
  }

  @Override
  public TextResource loadSync(AssetManager manager, String fileName, FileHandle file,
      TextResourceParameters parameter) {
    TextResource resource = this.loaded;
    // Clearing the field means the loader does not keep a reference to the text after handing it
    // over.
    loaded = null;
    return resource;
  }

  @Override
  public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
      TextResourceParameters parameter) {
    return null;
  }

  public static class TextResourceParameters extends AssetLoaderParameters<TextResource> {
  }
}
