/*
 * Parser that ignores its properties and asset provider and always returns a fresh, empty
 * BindableGroup.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import ui2.GroupParser;

public class BindableGroupLoader extends GroupParser
{
    @Override
    public Group create(ObjectMap<String, String> properties, AssetProvider app)
    {
        return new BindableGroup();
    }
}
