/*
 * Factory that ignores every attribute and the asset provider and returns a plain, empty scene2d
 * Actor.
 */
package ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import ui.builder.ActorFactory;

public class ActorParser implements ActorFactory<Actor> {

    @Override
    public Actor create(ObjectMap<String, String> attributes, AssetProvider assetProvider) {
        return new Actor();
    }

}
