/*
 * Builds a RemoteImage from the "width", "height" and "url" tag attributes, removing them from the
 * map and failing with LayoutException when any is absent. A width or height that is not a number
 * throws NumberFormatException from Float.parseFloat instead.
 */
package app.ui.widget;

import app.assets.AssetProvider;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;
import ui.builder.ActorFactory;

public class RemoteImageFactory implements ActorFactory<RemoteImage> {
    @Override
    public RemoteImage create(ObjectMap<String, String> map, AssetProvider assets) {
        String width = map.remove("width");
        String height = map.remove("height");
        String url = map.remove("url");

        if (width == null || height == null || url == null) {
            throw new LayoutException("RemoteImage tag must contain width, height and url");
        }

        return new RemoteImage(
                Float.parseFloat(width),
                Float.parseFloat(height),
                url
        );
    }
}
