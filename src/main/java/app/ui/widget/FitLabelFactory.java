/*
 * Lets the layout parser produce FitLabels: the base parser builds a plain Label from the tag
 * attributes, and only its text and style are copied into a new FitLabel.
 */
package app.ui.widget;

import app.assets.AssetProvider;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import ui2.LabelParser;

public class FitLabelFactory extends LabelParser {
    @Override
    public Label create(ObjectMap<String, String> map, AssetProvider assets) {
        Label prototype = super.create(map, assets);
        return new FitLabel(prototype.getText(), prototype.getStyle());
    }
}
