/*
 * Factory that ignores its attributes and assets and always returns a new ContextGroup as the
 * Group.
 */
package ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import app.ui.context.ContextGroup;
import ui.builder.ActorFactory;

public class GroupParser implements ActorFactory<Group> {
    
    @Override
    public Group create(ObjectMap<String, String> attributes, AssetProvider assetProvider) {
        return new ContextGroup();
    }
    
}
