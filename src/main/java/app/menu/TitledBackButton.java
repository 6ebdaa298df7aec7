/*
 * Builds a back control with the arrow on the right and a localized, right-aligned title ending
 * just left of it. A press plays a click sound when stateBinding is set, then calls onSelected,
 * which subclasses override.
 */
package app.menu;

import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;

/** Back button with a title, arrow on the right. */
public class TitledBackButton extends BindableGroup {
    private final String title;

    public TitledBackButton(float width, String title) {
        this.title = title;

        setSize(width, 100);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor arrow = new Image(context.loadSprite("logo/back", "texture/menu/menu", true,false));
        arrow.setPosition(getWidth(), getHeight() / 2, Align.right);
        arrow.setTouchable(Touchable.disabled);
        addActor(arrow);

        FitLabel label = new FitLabel(Localization.getText(title), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The label takes the width left after the arrow and a 12.5 gap, and its right edge sits
        // 12.5 left of the arrow.
        label.setSize(getWidth() - arrow.getWidth() - 12.5f, getHeight());
        label.setPosition(arrow.getX(Align.left) - 12.5f, getHeight() / 2 + 12, Align.right);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.right);
        label.setFontScale(0.75f);
        addActor(label);

        // The bounce base is scaleX as read at attach time.
        addListener(new ScalePressListener(this, getScaleX()) {
            @Override
            protected void onClicked() {
                if (stateBinding != null)
                    stateBinding.play2("audio/misc/button/click-1");
                
                TitledBackButton.this.onSelected();
            }
        });
    }

    /** Fired when title is tapped; subclasses must override it. */
    protected void onSelected() {
        // Throwing null raises a NullPointerException when this method is not overridden.
        throw null;
    }
}
