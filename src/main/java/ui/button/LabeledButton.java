/*
 * A ButtonBase with a centred row holding an optional icon and a label. After the base frame is
 * built, a non-touchable table the size of the button is added. The label text is resolved from
 * its key, and the icon, if any, and the label go into that row with padding that depends on the
 * language.
 */
package ui.button;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.GameBase;
import app.text.Localization;
import app.ui.context.ContextTable;
import theme.ColorPalette;
import assets.Assets;

public class LabeledButton extends ButtonBase {

    private final String labelKey;
    private final float labelScale;
    private final String iconName;
    private final float labelSize;


    // 构造函数
    public LabeledButton(float width, float height, int id, String key, String tex, float LabelScale, float labelSize) {
        super(width, height, id);

        this.labelScale = LabelScale;
        this.labelSize = labelSize;

        this.labelKey = key;
        this.iconName = tex;


    }


    @Override
    protected void onContextAttached() {
        super.onContextAttached();


        // emptyKey covers both null and empty keys. Such a button shows empty text, and its icon
        // gets no right padding.
        final boolean emptyKey = this.labelKey == null || this.labelKey.isEmpty();

        ContextTable textTable = new ContextTable();
        textTable.setTouchable(Touchable.disabled);
        textTable.setSize(this.getWidth(), this.getHeight());
        addActor(textTable);


        // keys starting with "@" are shown literally instead of being localized
        String localizedText = "";
        // Example: key "@42" shows "42". replace removes every "@" in the key, not just the
        // leading one.
        if(labelKey != null && labelKey.startsWith("@")) {
            localizedText = labelKey.replace("@", "");
        } else if(!emptyKey) {
            localizedText = Localization.getText(labelKey);
        }

        Label fitLabel = new Label(
                localizedText,
                new Label.LabelStyle(Assets.getFont("font/game/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        // Alignment 1 centres the text, while origin 8 is libGDX Align.left.
        fitLabel.setAlignment(1);
        fitLabel.setOrigin(8);
        // 标签比例
        fitLabel.setFontScale(labelSize);
        fitLabel.setTouchable(Touchable.disabled);
        // With GameBase.isRalvinia() and no icon, the label is 20 narrower than the button.
        if (GameBase.isRalvinia() && iconName == null) {
            fitLabel.setWidth(getWidth() - 20.0f);
        }


        if (iconName != null) {
            Image iconImage = new Image(Assets.getRegion(iconName, "texture/game/game"));
            iconImage.setOrigin(1);
            // The icon is scaled by labelScale, while the label text uses labelSize as its font
            // scale.
            iconImage.setScale(labelScale);
            iconImage.setTouchable(Touchable.disabled);
            // The 12 gap between icon and label applies only when there is a label key.
            textTable.add(iconImage).padRight(emptyKey ? 0.0f : 12.0f);

        }


        // Arabic text gets 15 of bottom padding instead of 4.
        if(Localization.getLanguage().equals("arb")) {
            textTable.add(fitLabel).padBottom(15.0f);
        } else {
            textTable.add(fitLabel).padBottom(4.0f);
        }

    }


}
