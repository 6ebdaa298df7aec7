/*
 * Shows a confirmation popup for leaving the current game: an image, a localized title, an
 * optional red warning and yes/no buttons. The GameSession it acts on arrives only through
 * onSessionChanged, so the yes button depends on that call having happened before it is pressed.
 * Yes notifies the server only when the session is online and then sets the session's pending
 * index; no closes the popup with a short grow-and-fade animation.
 */
package app.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pockettarneeb.packets.LeaveGamePacket;

import app.ui.binding.BindableGroup;
import ui.button.LabeledButton;
import app.menu.ScalePressListener;
import app.popup.PopupBackground;
import app.popup.PopupView;
import game.session.GameSession;
import game.session.GameSessionListener;
import app.text.Localization;
import theme.ColorPalette;
import app.ui.widget.FitLabel;
import assets.Assets;

public class LeavePopup extends BindableGroup implements PopupView, GameSessionListener {
    private final String imageName, titleKey;
    private final boolean showCaution, isRanked;
    private GameSession game;
    private long lastClickTime;

    public LeavePopup(float height, String imageName, String titleKey, boolean showCaution, boolean isRanked) {
        this.isRanked = isRanked;
        // The caller's height is used only when the caution text is shown; otherwise the popup is
        // a fixed 600 by 390.
        if (showCaution)
            setSize(600, height);
        else setSize(600, 390);
        this.showCaution = showCaution;
        this.titleKey = titleKey;
        this.imageName = imageName;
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
        PopupBackground image = new PopupBackground(getWidth(), getHeight(), 0.65F);
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(image);

        Actor top = new Image(Assets.getRegion(imageName, "texture/game/game"));
        // Elements are stacked from the top: the image sits 80 units below the top edge with the
        // caution layout or 75 without, and the title starts 25 units under the image.
        if (showCaution)
            top.setPosition(getWidth() / 2, getHeight() - 80, Align.top);
        else
            top.setPosition(getWidth() / 2, getHeight() - 75, Align.top);
        addActor(top);

        FitLabel label = new FitLabel(Localization.getText(titleKey), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setWidth(getWidth() - 100);
        label.setAlignment(Align.center);
        label.setFontScale(0.9F);
        label.setPosition(getWidth() / 2, top.getY(Align.bottom) - 25, Align.top);
        addActor(label);

        if (showCaution) {
            // The warning text key depends on whether the game is ranked, and its top edge sits 10
            // units above the title's bottom edge.
            FitLabel minor = new FitLabel(Localization.getText(isRanked ? "leave-popup-caution" : "leave-popup-caution-unranked"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.redLabel));
            minor.setWidth(getWidth() - 120);
            minor.setFontScale(0.7F);
            minor.setAlignment(Align.center);
            minor.setPosition(getWidth() / 2, label.getY(Align.bottom) + 10, Align.top);
            addActor(minor);
        }

        LabeledButton button = new LabeledButton(310, 95, Align.center, "yes", "logo/correct", 0.9F, 0.75F);
        button.setScale(0.8F);
        button.setPosition(10, 30);
        addActor(button);
        // Removing the button's existing listeners leaves the ScalePressListener as the only click
        // handler.
        button.clearListeners();
        button.addListener(new ScalePressListener(button, button.getScaleX()) {
            @Override
            protected void onClicked() {
                // ignore repeated taps within 650 ms
                if (TimeUtils.timeSinceMillis(lastClickTime) <= 650L) return;
                lastClickTime = TimeUtils.millis();
                stateBinding.play2("audio/misc/button/click-1");
                // Offline sessions get no LeaveGamePacket, but the pending index is set either
                // way.
                if (!game.isOffline())
                    game.handleEvent(new LeaveGamePacket());
                game.setPendingIndex(8);
            }
        });

        button = new LabeledButton(310, 95, Align.center, "no", "logo/wrong", 0.9F, 0.75F);
        button.setScale(0.8F);
        // Both buttons are scaled to 0.8; yes is placed 10 units from the left edge and no is
        // aligned 10 units from the right, both 30 units above the bottom.
        button.setPosition(getWidth() - 10, 30, Align.bottomRight);
        addActor(button);
        button.clearListeners();
        button.addListener(new ScalePressListener(button, button.getScaleX()) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                close(true);
            }
        });
    }


    @Override
    public void onSessionChanged(GameSession session) {
        this.game = session;
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
        } else {
            // grow slightly while fading out, then remove
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1F, 1.1F, 0.035F), Actions.alpha(0, 0.035F)), Actions.removeActor()));
        }
    }
}
