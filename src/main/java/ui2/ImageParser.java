/*
 * Builds an Image from an optional texture attribute, taken either from a standalone texture or
 * from a region inside an atlas.
 */
package ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import ui.builder.ActorFactory;

public class ImageParser implements ActorFactory<Image> {
    
    @Override
    public Image create(ObjectMap<String, String> attributes, AssetProvider assetProvider) {
        // Removing rather than reading leaves in the map only the attributes this factory did not
        // handle.
        String texture = attributes.remove("texture");
        
        if (texture != null) {
            // "atlas,region" form refers to a region inside an atlas
            if (texture.contains(",")) {
                // Limit 2 splits only at the first comma, e.g. "ui,button,big" gives atlas "ui"
                // and region "button,big".
                String[] strings = texture.split(",", 2);
                
                return new Image(assetProvider.loadSpriteDrawable(strings[0], strings[1]));
            } else {
                return new Image(assetProvider.loadTexture(texture));
            }
        } else {
            // Without a texture the Image is created with no drawable.
            return new Image();
        }
    }
    
}
