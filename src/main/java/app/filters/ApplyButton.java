/*
 * Builds an apply button whose content, a check image and the localized "apply" label, sits in a
 * table inside an inner group fitted to 90% of the button. When the context is attached, the
 * helper's vector gives the group's size in x and y and its scale in z, with 600 passed as the
 * design size. The group is then scaled and centred on the button.
 */
package app.filters;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import ui.common.ScaleHelper;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class ApplyButton extends SkinnedButton {

    public ApplyButton(float w, float h) {
        super(w, h, 17);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        Vector3 scale = ScaleHelper.computeScaleVector(
                getWidth() * .9f,
                getHeight() * .9f,
                600f
        );
        ContextGroup maxSize = new ContextGroup();
        maxSize.setSize(scale.x, scale.y);
        // The origin is centred so that scaling by scale.z shrinks or grows the group around the
        // centre point set below, keeping it centred on the button.
        maxSize.setOrigin(Align.center);
        maxSize.setScale(scale.z);
        // The content group takes no touches, so taps over the image or label reach the button
        // itself.
        maxSize.setTouchable(Touchable.disabled);
        maxSize.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(maxSize);
        ContextTable wrapper = new ContextTable();
        wrapper.align(Align.center);
        wrapper.setSize(maxSize.getWidth(), maxSize.getHeight());
        maxSize.addActor(wrapper);
        Actor img = new Image(
                context.loadSpriteDrawable("logo/correct", "texture/menu/menu"));
        // The image is 100 units square in the group's unscaled space, so its on-screen size
        // follows scale.z.
        wrapper.add(img).size(100f);
        FitLabel l = new FitLabel(
                Localization.getText("apply"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"),
                        ColorPalette.whiteLabel));
        l.setFontScale(.75f);
        // The label sits 25 units right of the image, and the 30-unit bottom pad raises it within
        // the centred row.
        wrapper.add(l).spaceLeft(25f).padBottom(30f);
    }

}
