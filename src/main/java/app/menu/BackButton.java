/*
 * Builds a fixed 275 by 100 back control. On attach it places an arrow sprite at the left and a
 * localized "back" label beside it. It also adds a press listener that plays a click sound through
 * stateBinding when one is set, then calls onSelected. Subclasses supply the action by overriding
 * onSelected.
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

/** Big back button used for most dialogs. */
public class BackButton extends BindableGroup {
    public BackButton() {
        setSize(275, 100);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor arrow = new Image(context.loadSpriteDrawable("logo/back", "texture/menu/menu"));
        arrow.setPosition(0, getHeight() / 2, Align.left);
        arrow.setTouchable(Touchable.disabled);
        addActor(arrow);

        FitLabel label = new FitLabel(Localization.getText("back"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        // The label fills the width left after the arrow and a 12.5 gap; with the 275 width that
        // is 262.5 minus the arrow width.
        label.setSize(getWidth() - arrow.getWidth() - 12.5f, getHeight() / 2);
        
        
        // Only the label's y differs by language: under "arb" it sits 27 above the middle,
        // otherwise 12.
        if (Localization.getLanguage().equals("arb")) {
            label.setPosition(arrow.getWidth() + 12.5f, getHeight() / 2 + 27, Align.left);
        } else {
            label.setPosition(arrow.getWidth() + 12.5f, getHeight() / 2 + 12, Align.left);
        }
        
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.75f);
        addActor(label);

        // The base scale is read at attach time, so the release bounce returns to whatever scaleX
        // the button had then.
        addListener(new ScalePressListener(this, getScaleX()) {
            @Override
            protected void onClicked() {
                if (stateBinding != null)
                    stateBinding.play2("audio/misc/button/click-2");
                
                BackButton.this.onSelected();
            }
        });
    }

    /** Fired when back is selected; subclasses must override it. */
    protected void onSelected() {
        // Throwing null raises a NullPointerException, so a click on an instance that does not
        // override this fails.
        throw null;
    }
}
