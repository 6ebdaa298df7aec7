/*
 * Translucent overlay anchored bottom-centre that shows a gradient and two localized lines while
 * waiting for other players. When the context is attached it builds its children and starts hidden
 * and fully transparent. show fades it in over 0.1s, and fadeOut fades it out over 0.1s, then
 * hides it. Once dismiss is called, show does nothing. prepare resizes it to the screen and
 * rebuilds the children.
 */
package app.ui.waiting;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.device.SafeArea;
import app.screen.StageScreen;
import app.text.Localization;
import ui.button.BaseWidget;

public class WaitingOverlay extends BaseWidget {
    /**
     * Set only by dismiss and never cleared here. It blocks every later show.
     */
    private boolean dismissed;

    public WaitingOverlay() {
        setSize(1280.0F, 350.0F);
        setOrigin(4);
        setTouchable(Touchable.disabled);
    }

    private void buildLabels() {
        // Clearing first lets prepare rebuild without stacking duplicate images and labels.
        clearChildren();
        Image background = new Image(context.loadSpriteDrawable("call/waiting-layer-gradient", "texture/game/game"));
        background.setSize(getWidth(), getHeight());
        background.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);
        addActor(background);
        // With a safe inset the first label moves 30 up. At height 350 its top goes from 265 to
        // 295.
        float topInset = (SafeArea.hasSafeInset()) ? 30.0F : 0.0F;
        Label label1 = new Label(Localization.getText("waiting"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), Color.WHITE));
        label1.setSize(600.0F, 80.0F);
        label1.setPosition(getWidth() / 2.0F, getHeight() - 85.0F + topInset, 2);
        label1.setAlignment(1);
        label1.setFontScale(0.5F);
        addActor(label1);
        Label label2 = new Label(Localization.getText("for-other-players"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), Color.WHITE));
        label2.setSize(600.0F, 80.0F);
        // The second label's top sits 30 above the first label's bottom. With the first label's
        // top at 265 and bottom at 185, the second label's top is at 215.
        label2.setPosition(getWidth() / 2.0F, label1.getY(4) + 30.0F, 2);
        label2.setAlignment(1);
        label2.setFontScale(0.35F);
        addActor(label2);
    }

    @Override
    protected void onContextAttached() {
        buildLabels();
        setVisible(false);
        // Alpha 0 matters: hideIfVisible skips fading while alpha is 0.
        getColor().a = 0.0F;
    }

    public void dismiss() {
        dismissed = true;
        fadeOut();
    }

    public void hideIfVisible() {
        if (getColor().a > 0.0F && isVisible())
            fadeOut();
    }

    public void fadeOut() {
        // Clearing actions cancels a running fade-in, so the fade-out is not overridden.
        clearActions();
        addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F), Actions.visible(false)));
    }

    @Override
    public void prepare(StageScreen screen, int layoutWidth, int layoutHeight) {
        // Height is 48.6% of the screen, at least 350. A screen 1080 high gives 524.88, and one
        // 600 high gives 291.6, raised to 350.
        setSize(screen.getWidth(), Math.max(screen.getHeight() * 0.486F, 350.0F));
        setOrigin(4);
        setPosition(screen.getWidth() / 2.0F, 0.0F, 4);
        buildLabels();
    }

    public void show() {
        if (this.dismissed)
            return;
        clearActions();
        addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1.0F, 0.1F)));
    }
}
