/*
 * Factory that ignores its attributes and assets and always returns a new ContextTable as the
 * Table.
 */
package ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import app.ui.context.ContextTable;
import ui.builder.ActorFactory;

public class TableParser implements ActorFactory<Table> {
    
    @Override
    public Table create(ObjectMap<String, String> attributes, AssetProvider assetProvider) {
        return new ContextTable();
    }
    
}
