/*
 * Builds the content of a skinned button: once attached to a context, it adds a centered, scaled
 * container holding an image and an upper-cased localized label side by side. The container
 * ignores touches, so presses reach the button itself. Users such as the activation dialog
 * override its onPressed.
 */
package ui.reward;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.common.ScaleHelper;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ActivatePromptPanel extends SkinnedButton {

    public ActivatePromptPanel(float width, float height) {
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Fits the content into 90% of the button's size; x and y become the container's size and
        // z becomes its scale.
        Vector3 scaleVector = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 500);

        ContextGroup artContainer = new ContextGroup();
        artContainer.setSize(scaleVector.x, scaleVector.y);
        artContainer.setOrigin(Align.center);
        artContainer.setScale(scaleVector.z);
        artContainer.setTouchable(Touchable.disabled);
        artContainer.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(artContainer);

        ContextTable contentTable = new ContextTable();
        contentTable.align(Align.center);
        contentTable.setSize(artContainer.getWidth(), artContainer.getHeight());
        artContainer.addActor(contentTable);

        Actor artImage = new Image(Assets.getDrawable("logo/correct", "texture/menu/menu"));
        contentTable.add(artImage).size(artImage.getWidth() * 1, artImage.getHeight() * 1);

        FitLabel mainLabel = new FitLabel(Localization.getText("rp-activate").toUpperCase(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The text scale is 0.65 × 0.675 = 0.43875 when the language code is "frn", and 0.75 ×
        // 0.675 = 0.50625 otherwise.
        mainLabel.setFontScale((Localization.getLanguage().equals("frn") ? 0.65f : 0.75f) * 0.675f);
        // spaceLeft keeps 25 units between the image and the label.
        contentTable.add(mainLabel).spaceLeft(25).padBottom(15);
    }

}
