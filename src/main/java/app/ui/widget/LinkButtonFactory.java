/*
 * Turns layout tag attributes into a LinkButton. Each recognised key is removed from the map, so
 * the caller is left with only the attributes this factory did not consume.
 */
package app.ui.widget;

import app.assets.AssetProvider;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;
import ui.builder.ActorFactory;

public class LinkButtonFactory implements ActorFactory<LinkButton> {

    @Override
    public LinkButton create(ObjectMap<String, String> map, AssetProvider assets) {
        String widthStr = map.remove("width");
        String heightStr = map.remove("height");
        String url = map.remove("url");
        String icon = map.remove("icon");
        String text = map.remove("text");
        String textScaleStr = map.remove("textScale");
        // A missing "dynamic" parses as false; only "true", in any case, enables in-app handling.
        boolean inApp = Boolean.parseBoolean(map.remove("dynamic"));

        // Width, height and url are required; a malformed number still fails later in
        // Float.parseFloat with NumberFormatException.
        if (widthStr == null || heightStr == null || url == null) {
            throw new LayoutException("LinkButton missing required arg");
        }

        // Absent icon and text become empty strings, and the text scale defaults to .85.
        return new LinkButton(
                Float.parseFloat(widthStr),
                Float.parseFloat(heightStr),
                url,
                icon == null ? "" : icon,
                text == null ? "" : text,
                textScaleStr == null ? .85f : Float.parseFloat(textScaleStr),
                inApp
        );
    }
}
