/*
 * A fixed 900 by 530 yes/no popup that shows a caution icon over the given message. Yes closes the
 * popup with animation and then calls onConfirm, which subclasses override to act. No only closes
 * it. A backdrop tap can dismiss it, but PopupStack.prepare leaves it open.
 */
package app.popup;

import theme.ColorPalette;
import app.menu.NotificationButton;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class CautionPopup extends BindableGroup implements PopupView {

    private final String title;

    public CautionPopup(String title) {

        this.title = title;
        setSize(900, 530);
        setOrigin(Align.center);
    }

    @Override
    public boolean isDismissable() {
        // True lets PopupStack.dismissTop close the popup when the dimmer is tapped.
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        // False keeps the popup open through PopupStack.prepare.
        return false;
    }

    @Override
    protected void onContextAttached() {

        // заднний фон

        Actor bg = new TiledBackground(getWidth(), getHeight(), Align.center);
        bg.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);
        addActor(bg);
         // иконка предупреждения

        Actor caution = new Image(context.loadSpriteDrawable("logo/caution", "texture/menu/menu"));
        caution.setPosition(getWidth() / 2F , getHeight() - 95, Align.top);
        addActor(caution);

        // Текст предупреждения

        FitLabel message = new FitLabel(title, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        message.setAlignment(Align.center);
        message.setSize(getWidth() - 125, 100);
        // The message's top edge sits 23 below the icon's bottom, so it follows the icon if the
        // icon moves.
        message.setPosition(getWidth() / 2.0F, caution.getY(Align.bottom) - 23, Align.top);
        addActor(message);

        //Кнока да

        Actor yesButton = new NotificationButton(((getWidth() - 200) / 2F) , 91, 5,"yes", "logo/correct",1.1F) {
            @Override
            protected void onPressed() {
                close(true);
                // Runs while the 0.035 second fade is still playing, before the popup is removed.
                onConfirm();
            }
        };
        // Each button is (900 - 200) / 2 = 350 wide. Their inner edges are anchored 10 either side
        // of center, leaving a 20 gap at a bottom height of 90.
        yesButton.setPosition(getWidth() / 2.0F - 10, 90, Align.bottomRight);
        addActor(yesButton);

        //Кнопка нет

        Actor noButton = new NotificationButton(((getWidth() - 200) / 2F) , 91, 5, "no", "logo/wrong",1.1F) {
            @Override
            protected void onPressed() {
                close(true);
            }
        };
        noButton.setPosition(getWidth() / 2.0F + 10, 90, Align.bottomLeft);
        addActor(noButton);
    }

    @Override
    public void close(boolean animated) {

        // Without animation, the popup leaves its parent at once.
        if (!animated) {
            remove();
            return;
        }

        // Scales up to 1.1 and fades out together over 0.035 seconds, then removes itself. Until
        // the action ends, the popup stays in its parent.
        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1.1F, 1.1F, 0.035F),
                Actions.alpha(0.0F, 0.035F)), Actions.removeActor()));
    }

    protected void onConfirm() {
        // The base body throws a NullPointerException; subclasses override it to supply the
        // confirm action.
        throw null;
    }
}
