/*
 * Loads an XML asset in two phases for the libGDX AssetManager. loadAsync runs off the render
 * thread and parses either a remote stream, when AssetStreams reports the name as remote, or the
 * resolved file handle. It parks the result in a single field, which loadSync then returns on the
 * render thread. Because that one field carries the result between the phases, each loadAsync must
 * be followed by its own loadSync before the next file is parsed. On any failure the holder wraps
 * null and the error is logged.
 */
package elderix;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import asset.loading.AssetStreams;
import logging.Log2;

/**
 * Loader for the libGDX asset manager that parses XML files into {@link XmlElementHolder}s.
 *
 * The file is parsed asynchronously; if parsing fails, the holder wraps no element.
 */
public class XmlElementLoader extends AsynchronousAssetLoader<XmlElementHolder, XmlElementLoader.XmlLoaderParameters>
{
    private XmlElementHolder loadedHolder;
    protected XmlReader xmlReader = new XmlReader();

    public XmlElementLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, XmlLoaderParameters parameter)
    {
        try
        {
            Element e = AssetStreams.isRemote(fileName)?xmlReader.parse(AssetStreams.openStream(fileName)):
                    xmlReader.parse(file);
            loadedHolder = new XmlElementHolder(e);
        }
        catch (Throwable x)
        {
            loadedHolder = new XmlElementHolder(null);
            Log2.exception(x); // Failed to parse.
        }
    }

    @Override
    public XmlElementHolder loadSync(AssetManager manager, String fileName, FileHandle file, XmlLoaderParameters parameter)
    {
        XmlElementHolder e = loadedHolder;
        // Clearing the field drops the reference to the parsed tree, so a later loadSync cannot
        // hand back this holder a second time.
        loadedHolder = null;
        return e;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, XmlLoaderParameters parameter)
    {
        return null;
    }

    static public class XmlLoaderParameters extends AssetLoaderParameters<XmlElementHolder>
    {
    }
}
