/*
 * Builds a fixed-size button with a compare logo at its right edge and a localized, fitted label
 * to the left of the logo. A click plays a sound when a state binding exists and then calls the
 * onSelect hook, which is empty here, so subclasses override it to act on the press.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class CompareButton extends BindableGroup {
    private final String textKey;
    public CompareButton(String textKey) {
        this.textKey = textKey;
        setSize(250.8f, 66f);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image logo = new Image(context.loadSprite("logo/compare","texture/game/game",true,false));
        logo.setPosition(getWidth(),getHeight() / 2 - 5,Align.right);
        logo.setTouchable(Touchable.disabled);
        addActor(logo);
        FitLabel label = new FitLabel(Localization.getText(this.textKey),new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"),ColorPalette.whiteLabel));
        // The label takes the width left over after the logo and an 8.25 gap, so the logo must be
        // added and measured first.
        label.setSize(getWidth() - logo.getWidth() - 8.250f,getHeight());
        label.setPosition(logo.getX(Align.left) - 8.250f,getHeight() / 2 + 4,Align.right);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.right);
        label.setFontScale(0.495f);

        addActor(label);

        // The button's current scale is handed to the listener as its base scale.
        addListener(new ScalePressListener(this, getScaleX()) {
            @Override
            protected void onClicked() {
                // With no binding the click sound is skipped, but onSelect still runs.
                if(CompareButton.this.stateBinding != null)
                {
                    CompareButton.this.stateBinding.play2("audio/misc/button/click-1");
                }
                CompareButton.this.onSelect();
            }
        });

    }
    protected void onSelect()
    {

    }
}
