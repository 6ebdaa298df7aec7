/*
 * Builds an actor of type T from string attributes, with assets supplied for loading.
 */
package ui.builder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;

public interface ActorFactory<T extends Actor> {
    T create(ObjectMap<String, String> attributes, AssetProvider assets);
}
