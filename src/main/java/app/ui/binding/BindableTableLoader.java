/*
 * Parser whose create disregards its arguments and returns a new, empty BindableTable.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import ui2.TableParser;

public class BindableTableLoader extends TableParser
{
    @Override
    public Table create(ObjectMap<String, String> properties, AssetProvider app)
    {
        return new BindableTable();
    }
}
