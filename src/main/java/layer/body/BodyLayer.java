/*
 * Builds the body part of an avatar from its config. The constructor reads the id and the number
 * of colour layers, and addLayers appends to the caller's list one colour option per layer, then
 * an uncoloured shade option. Subclasses override addLayers to emit only a shade or nothing.
 */
package layer.body;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;

public class BodyLayer extends AvatarItem {
    private int colorLayers;

    public BodyLayer(Preferences2 config) {
        setId(config.getIntOrZero("id"));
        // When the config has no color_layers entry, a single colour layer is assumed.
        setColorLayers(config.getInt("color_layers", 1));
    }

    public int getColorLayers() {
        return this.colorLayers;
    }

    public void setColorLayers(int n) {
        this.colorLayers = n;
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        // With color_layers 3 this appends key-color1, key-color2, key-color3 and then key-shade.
        // With 1 it appends key-color using getColor1. With 0 it appends only key-shade.
        int i = 1;
        if (this.colorLayers > 1) {
            while (i <= this.colorLayers) {
                AvatarOption as = new AvatarOption(this.getKey() + "-color" + i, this.getColorFor(i));
                layers.add(as);
                ++i;
            }
        } else if (this.colorLayers != 0) {
            AvatarOption as = new AvatarOption(this.getKey() + "-color", this.getColor1());
            layers.add(as);
        }
        // 创建一个新的层对象
        AvatarOption as = new AvatarOption(this.getKey() + "-shade");
        layers.add(as);
    }

    @Override
    public int getLayerPrice(int n) {
        // The layer index n is ignored: every layer costs the config's layer_price, or 150 when
        // that is absent.
        return this.getConfig().getInt("layer_price", 150);
    }

    @Override
    public String getCategory() {
        return "body";
    }
}
