/*
 * Clickable tile for one tutorial step, drawn larger, fully opaque and with a title when
 * highlighted. A click on a tile that is not highlighted asks the current TutorialScreen to show
 * its step, which rebuilds the side bar with that tile highlighted.
 */
package app.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class TutorialStepButton extends BindableGroup {
    private final int stepIndex;
    private final boolean highlighted;

    public TutorialStepButton(int stepIndex, boolean highlighted) {
        super();

        this.stepIndex = stepIndex;
        this.highlighted = highlighted;

        setSize(188, highlighted ? 195 : 175);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        String key = TutorialSteps.stepKey(stepIndex);
        // The sprite name is the step key without its "tutorial-" prefix, under "tutorial/" in the
        // menu atlas; a key "tutorial-move" would load "tutorial/move".
        Image image = new Image(context.loadSpriteDrawable(String.format("tutorial/%s", key.replace("tutorial-", "")), "texture/menu/menu"));

        image.setPosition(getWidth() / 2f, getHeight() / 2f + (highlighted ? 15f : 0f), Align.center);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(Align.center);
        // Scales work out to 1.575 when highlighted and 1.05 otherwise; other tiles are also drawn
        // at 0.525 alpha.
        image.setScale((highlighted ? 0.9f : 0.6f) * 1.75f);
        image.getColor().a = highlighted ? 1f : 0.525f;

        addActor(image);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (stateBinding != null)
                    stateBinding.play2("audio/misc/button/click-1");

                // Clicking the tile already shown only plays the sound.
                if (!highlighted) {
                    // The cast requires viewModel to be a MainMenu; pages other than
                    // TutorialScreen ignore the click.
                    MenuPage page = ((MainMenu)viewModel).getCurrentScreen();
                    if (page instanceof TutorialScreen)
                        ((TutorialScreen)page).showPage(stepIndex);
                }
            }
        });

        if (highlighted) {
            FitLabel label = new FitLabel(TutorialSteps.stepTitle(stepIndex), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));

            label.setSize(getWidth() - 20, 30);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            // Places the title's top 65 below the image's bottom edge multiplied by its scale.
            label.setPosition(getWidth() / 2f, image.getY(Align.bottom) * image.getScaleY() - 65f, Align.top);
            label.setFontScale(0.9f);
            addActor(label);
        }
    }
}
