/*
 * Base for an avatar item identified by a category and a numeric id. Its config is looked up
 * lazily in AvatarRegistry and supplies price, sort order, gender, tier and default colours. Up to
 * three layer colours can be set, and an unset one falls back to the config default. Subclasses
 * provide the category and the drawing layers, which getLayers rebuilds into one reused list on
 * each call.
 */
package app.avatar3;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;
import app.profile2.UserProfile;
import avatar.AvatarCodec;
import app.game.TierUtils;
import scene.markup.ColorParser;

import java.util.ArrayList;

abstract public class AvatarItem {

    private int index;
    private Color color1;
    private Color color2;
    private Color color3;
    /**
     * Reused by getLayers, so callers get the same list instance, which the next call clears and
     * refills.
     */
    private ArrayList<AvatarOption> layers;
    private Preferences2 config;

    abstract public void addLayers(ArrayList<AvatarOption> result, Gender gender);

    abstract public String getCategory();

    public void setColor2(Color color) {
        color2 = color;
    }

    public void setColor3(Color color) {
        this.color3 = color;
    }

    public boolean isVisible(UserProfile profile) {
        // An item flagged special is visible only when profile.isAvatarSpecial() is true; items
        // without the flag are always visible.
        return !getConfig().getBoolean("special", false) || profile.isAvatarSpecial();
    }

    // get color for layer by layer number
    public final Color getColorFor(int layer) {
        switch (layer) {
            case 3:
                return getColor3();
            case 2:
                return getColor2();
            case 1:
                return getColor1();
            default:
                return Color.WHITE;
        }
    }

    public int getLayerPrice(int layer) {
        // Every layer costs layer_price, or 100 if it is unset; the layer argument does not change
        // the result here.
        return getConfig().getInt("layer_price", 100);
    }

    public Preferences2 getConfig() {
        // A failed lookup leaves config null, so the registry is asked again on the next call.
        if (config == null) {
            config = AvatarRegistry.find(getCategory(), index);
        }

        // Without a registry entry a new BasePreferences is returned on each call, rather than
        // null.
        return config == null ? new BasePreferences() : config;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        AvatarItem that = (AvatarItem) obj;

        // Items of different classes are never equal. Otherwise equality and hash use only the
        // category-id key, so the colours play no part.
        return that.getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    protected Color getColorOrNull(String key) {
        return getColorOr(key, null);
    }

    protected Color getColorOr(String key, Color fallback) {
        String value = getConfig().getString(key, null);
        return value != null ? ColorParser.parseColor(value) : fallback;
    }

    final public Color getDefaultColorFor(int layer) {
        switch (layer) {
            case 3:
                return getDefaultColor3();
            case 2:
                return getDefaultColor2();
            case 1:
                return getDefaultColor1();
            default:
                return Color.WHITE;
        }
    }

    public Color getDefaultColor1() {
        // Layer 1 tries default_color_1, then default_color, and otherwise gives null.
        return getColorOr("default_color_1", getColorOrNull("default_color"));
    }

    public Color getDefaultColor2() {
        return getColorOrNull("default_color_2");
    }

    public Color getDefaultColor3() {
        return getColorOrNull("default_color_3");
    }

    public String getKey() {
        // Category hair with id 12 gives the key hair-12.
        return getCategory() + "-" + getId();
    }

    final public ArrayList<AvatarOption> getLayers(Gender playerGender) {
        if (layers == null) {
            layers = new ArrayList<>();
        }

        // important: cleanup list of layers before adding new ones
        layers.clear();
        addLayers(layers, playerGender);
        return layers;
    }

    public int getId() {
        return index;
    }

    public int getPrice() {
        return getConfig().getInt("price", 0);
    }

    public Color getColor1() {
        return color1 == null ? getDefaultColor1() : color1;
    }

    public Color getColor2() {
        return color2 == null ? getDefaultColor2() : color2;
    }

    public int getSortOrder() {
        // Without sort_order the id plus 100 is used, so id 3 gives 103.
        return getConfig().getInt("sort_order", index + 100);
    }

    public Gender getGender() {
        // Matching ignores case. Any value other than male or female, including a missing one,
        // gives ANY.
        String value = getConfig().getString("gender", "any").toLowerCase();

        switch (value) {
            case "male":
                return Gender.MALE;
            case "female":
                return Gender.FEMALE;
            default:
                return Gender.ANY;
        }
    }

    @Override
    final public String toString() {
        return getKey() + " (" + AvatarCodec.encodePart(this) + ")";
    }

    public Color getColor3() {
        return color3 == null ? getDefaultColor3() : color3;
    }

    public String getTier() {
        return getConfig().getString("tier", null);
    }

    public boolean meetsTier(String tier) {
        // True when the given tier's bonus is at least the bonus of the item's own tier.
        return TierUtils.getTierBonus(tier) >= TierUtils.getTierBonus(getTier());
    }

    /**
     * Layer numbers outside 1 to 3 are ignored.
     */
    final public void setColor(int layer, Color color) {
        switch (layer) {
            case 3:
                setColor3(color);
                break;
            case 2:
                setColor2(color);
                break;
            case 1:
                setColor1(color);
                break;
        }
    }

    public void setId(int index) {
        this.index = index;
    }

    public void setColor1(Color color) {
        this.color1 = color;
    }
}
