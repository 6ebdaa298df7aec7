/*
 * Popup that shows the localized "private-taunt" message under a caution icon, with an okay button
 * that closes it. It can be dismissed, but taps on the backdrop do not close it. Children are
 * built in onContextAttached and laid out against the fixed 600 by 325 size.
 */
package taunt.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.button.LabeledButton;
import assets.Assets;

public class PrivateTauntDialog extends BindableGroup implements PopupView {

    public PrivateTauntDialog() {
        setSize(600, 325);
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
        PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.65f);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // The background is added first, so the icon, text and button draw over it.
        addActor(background);
        Image icon = new Image(Assets.M("logo/caution", "texture/game/game"));
        icon.setPosition(getWidth() / 2, getHeight() - 50, Align.top);
        addActor(icon);
        FitLabel message = new FitLabel(Localization.getText("private-taunt"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        message.setAlignment(Align.center);
        // The label spans 500 of the 600 width and hangs from the icon's bottom edge, so moving
        // the icon also moves the text.
        message.setSize(getWidth() - 100, 100);
        message.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 0, Align.top);
        addActor(message);
        LabeledButton okay = new LabeledButton(310, 80, 1, "okay", null, 0.9f, 0.75f) {
            @Override
            protected void onClick() {
                PrivateTauntDialog.this.close(true);
            }
        };
        okay.setScale(0.8f);
        okay.setPosition(getWidth() / 2, 35, Align.bottom);
        addActor(okay);
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
        } else {
            // An animated close grows the dialog to 110% while fading it out over 0.035 seconds,
            // then removes it.
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
        }
    }
}
