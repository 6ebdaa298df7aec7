/*
 * Informational popup with a tiled background, a caution image near the top, two localized lines
 * of text beneath it and an okay button that closes it with an animation. It reports itself as
 * dismissable, but tapping the backdrop does not close it.
 */
package ui.reward;

import app.menu.NotificationButton;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class LimitReachedDialog extends BindableGroup implements PopupView {

    public LimitReachedDialog() {
        setSize(1200, 570);
        setOrigin(Align.center);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        Actor tilesBg = new TiledBackground(getWidth(), getHeight(), Align.center);
        tilesBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tilesBg);

        Actor icon = new Image(Assets.getDrawable("logo/caution", "texture/menu/menu"));
        // The image top sits 85 below the dialog top; both labels are positioned from the image's
        // bottom, so they move with its height.
        icon.setPosition(getWidth() / 2, getHeight() - 85, Align.top);
        addActor(icon);

        FitLabel mainLabel = new FitLabel(Localization.getText("rp-limit-reached"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        mainLabel.setAlignment(Align.center);
        mainLabel.setSize(getWidth() - 100, 100);
        // The first line's top is 15 below the image and the second line's top is 85 below it;
        // both labels are 100 tall and 100 narrower than the dialog.
        mainLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 15, Align.top);
        addActor(mainLabel);

        FitLabel secondLabel = new FitLabel(Localization.getText("rp-refill-notice"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        secondLabel.setAlignment(Align.center);
        secondLabel.setSize(getWidth() - 100, 100);
        secondLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 85, Align.top);
        addActor(secondLabel);

        Actor okayBtn = new NotificationButton(getWidth() - 200, 91, 5, "okay", "", 1.1f) {

            @Override
            protected void onPressed() {
                // The okay button takes the animated path, not the immediate removal of close(false).
                close(true);
            }

        };
        // Named "btn" so the button can be found by name with findActor.
        okayBtn.setName("btn");
        // The button spans the dialog width minus 200 and its bottom sits 75 above the dialog's
        // bottom edge.
        okayBtn.setPosition(getWidth() / 2, 75, Align.bottom);
        addActor(okayBtn);
    }

    @Override
    public void close(boolean animated) {
        // A non-animated close removes the popup at once; an animated one scales to 1.1 while
        // fading over 0.035 s, then removes it.
        if (!animated) {
            remove();
        } else addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
    }

}
