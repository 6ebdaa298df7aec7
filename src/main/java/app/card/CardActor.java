/*
 * Draws one playing card as a scene2d group whose children are rebuilt from the integer value and
 * the theme's preferences. The value is stored until the context attaches; after that,
 * onContextAttached and later setValue calls both go through refresh. refresh clears every child,
 * then either lays a back image over the whole card for a negative value or adds a suit background
 * and two rank labels, the lower one turned 180 degrees. The theme string picks the texture paths
 * and the CardRegistry entry that supplies colours, font and offsets.
 */
package app.card;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.prefs2.BasePreferences;
import app.game.CardUtils;
import app.ui.context.ContextGroup;
import registry.BundleRegistry;
import registry.StringBundle;
import scene.markup.ColorParser;

public class CardActor extends ContextGroup {
    protected final String theme;
    protected int value;

    /**
     * Starts face down, since refresh treats any negative value as the back.
     */
    public CardActor(String theme) {
        this(theme, -1);
    }
    /**
     * Collects every bundle entry under the theme's card texture folder into a new StringBundle.
     */
    public static StringBundle loadCardTextures(String theme) {
        StringBundle bundle = new StringBundle();
        bundle.merge(BundleRegistry.getBundle("texture/cards/" + theme + "/*"));
        return bundle;
    }
    @Override
    protected void onContextAttached() {
        refresh();
    }
    public int getValue() { return value; }
    /**
     * Before attachment the value is only stored, because refresh needs the context to load
     * textures; the first attach then draws it.
     */
    public void setValue(int newValue) { value = newValue; if (this.attached) refresh(); }
    protected void refresh() {
        clearChildren();
        // A negative value shows the card face down
        if (value < 0) {
            Actor back = new Image(context.loadSpriteDrawable("card/back", "texture/game/game"));
            back.setSize(getWidth(), getHeight());
            back.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(back);
            return;
        }

        BasePreferences cardPrefs = CardRegistry.getCard(theme);
        String rankText;
        int rank = CardUtils.rankOf(value);
        // Ranks above 13, and any other value the earlier branches miss, fall through to "A".
        if (rank <= 10) rankText = Integer.toString(rank);
        else if (rank == 11) rankText = "J";
        else if (rank == 12) rankText = "Q";
        else if (rank == 13) rankText = "K";
        else rankText = "A";

        int suitValue = CardUtils.suitOf(value);
        // Suits 0 and 3 use the black colour and font; all other suits use red.
        boolean isBlack = suitValue == 3 || suitValue == 0;
        boolean multiColor = cardPrefs.getBoolean("multi_color_font", false);
        // A theme without the colour key falls back to "255,255,255".
        Color textColor = ColorParser.parseColor(cardPrefs.getString(isBlack ? "black_color" : "red_color", "255,255,255"));

        Actor background = new Image(context.loadTexture("texture/cards/" + theme + "/" + CardUtils.suitName(suitValue)));
        background.setSize(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        String fontName = multiColor ? (isBlack ? "black" : "red") : "font";
        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("texture/cards/" + theme + "/font/" + fontName), textColor);
        // digit is 2 only for "10", so a theme can set font_x_offset_2 to shift the two-character
        // rank; when that key is absent, the generic font_x_offset is used, then 0.
        int digit = rankText.length();
        float scale = cardPrefs.getFloat("font_scale", 1f);
        float offsetX = cardPrefs.getFloat("font_x_offset_" + digit, cardPrefs.getFloat("font_x_offset", 0f));
        float offsetY = cardPrefs.getFloat("font_y_offset_" + digit, cardPrefs.getFloat("font_y_offset", 0f));

        float margin = 12f;
        Label topLabel = new Label(rankText, labelStyle);
        topLabel.setSize(60, 50f);
        // With the default 153x206 size, the top label's lower-left corner sits at (14, 206 - 50 -
        // 12 = 144) before offsets are added.
        float topX = 14f, topY = getHeight() - topLabel.getHeight() - margin;
        topLabel.setPosition(topX + offsetX, topY + offsetY);
        topLabel.setAlignment(Align.center);
        topLabel.setFontScale((2f / 3f) * scale);
        addActor(topLabel);

        // The bottom corner label is drawn upside down
        Label bottomLabel = new Label(rankText, labelStyle);
        bottomLabel.setSize(60, 50);
        bottomLabel.setAlignment(Align.center);
        bottomLabel.setFontScale((2f / 3f) * scale);
        Group bottomGroup = new Group();
        bottomGroup.setSize(60, 50);
        // The offsets are subtracted here because the group is turned 180 degrees about its
        // centre, which mirrors the top label's shift; with the default width this gives x = 153 -
        // 60 - 14 = 79 and y = 12.
        bottomGroup.setPosition(getWidth() - bottomLabel.getWidth() - 14f - offsetX, margin - offsetY);
        bottomGroup.setOrigin(Align.center);
        bottomGroup.setRotation(180f);
        bottomGroup.addActor(bottomLabel);
        addActor(bottomGroup);
    }

    /**
     * Sets the card size and centres the origin so that scaling and rotating the whole card pivot
     * on its middle.
     */
    public CardActor(String theme, int value) {
        this.theme = theme;
        this.value = value;
        setSize(153, 206);
        setOrigin(Align.center);
    }
}
