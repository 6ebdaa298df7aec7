/*
 * A layout factory for PopupBackground tags. It takes width, height, an optional number used as
 * the style and an optional cornerScale out of the attribute map, then builds a background with
 * corners.
 */
package app.popup;

import app.assets.AssetProvider;
import ui.builder.ActorFactory;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

public class PopupBackgroundParser implements ActorFactory<PopupBackground> {

    @Override
    public PopupBackground create(ObjectMap<String, String> attributes, AssetProvider context) {

        // remove reads and drops each key, so later readers of the same map no longer see these
        // keys.
        final String width = attributes.remove("width");
        final String height = attributes.remove("height");
        final String style = attributes.remove("number");
        final String scale = attributes.remove("cornerScale");

        // A missing size fails the layout. Non-numeric values fail in the parse calls with
        // NumberFormatException.
        if (width == null || height == null) {
            throw new LayoutException("PopupBackground tag must contain width and height");
        }

        // Defaults are scale 1.0 and style 1; corners are always on.
        return new PopupBackground(Float.parseFloat(width), Float.parseFloat(height), (scale == null) ? 1.0F : Float.parseFloat(scale),
                true, (style == null) ? 1 : Integer.parseInt(style));
    }
}
