package elderix;

import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * Wrapper class to load a libGDX XML element with the AssetManager.
 */
public class XmlElementHolder
{
    /**
     * Null when the loader failed to parse the file, so toString then throws.
     */
    private final Element element;

    public XmlElementHolder(Element element)
    {
        this.element = element;
    }

    @Override
    public String toString()
    {
        return element.toString();
    }
}
