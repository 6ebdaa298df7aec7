/*
 * Asks a two-choice question in a popup and reports the answer once. With choice 100 it asks who
 * starts play, labels the buttons "me" and the username of the player found through
 * TileCodec.remapTeam, and sends a FarshStartPacket. For other choices it shows yes and no buttons
 * with icons and sends code 5 or 6 together with the choice through sendCommentPacket. Both
 * buttons go through submitAnswer, which closes the popup before reporting.
 */
package app.game.call;

import app.menu.ScalePressListener;
import app.popup.Dismissible;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import ui.button.BaseWidget;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packets.FarshStartPacket;
import game3.TileCodec;
import ui.button.LabeledButton;
import assets.Assets;

public class FarshResultDialog extends BaseWidget implements PopupView, Dismissible {

    private final int choice;
    /**
     * Set on the first answer, so a second tap during the closing animation sends nothing more.
     */
    private boolean answered;

    public FarshResultDialog(int choice) {
        this.choice = choice;
        setSize(450, 280);
        setOrigin(Align.center);
    }

    private void submitAnswer(boolean correct) {
        if (answered) return;
        answered = true;

        sounds.play2("audio/game/call");
        controller.closePopup();
        close(true);
        // The left button passes true and the right one false, so for choice 100 the flag records
        // whether "me" was pressed.
        if (choice == 100) session.handleEvent(new FarshStartPacket(session.getHumanCount(), correct));
        else session.sendCommentPacket(correct ? 5 : 6, choice);
    }

    /**
     * Only choices 3, 4 and 100 have a title; 3 and 4 reuse the strings CallComment shows for its
     * types 3 and 4.
     */
    private String getTitleKey() {
        switch (choice) {
            case 3:
                return "double-comment";
            case 4:
                return "kabboot-comment";
            case 100:
                return "start-play-question";
            default:
                return "";
        }
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        getColor().a = 0;
        addAction(Actions.alpha(1, 0.1f));

        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f);
        background.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(background);

        FitLabel label = new FitLabel(Localization.getText(getTitleKey()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), Color.WHITE));
        label.setSize(getWidth() - 70, 150);
        // Arabic text sits 10 units higher and at a slightly smaller scale than other languages.
        if (Localization.getLanguage().equals("arb")) {
            label.setPosition(getWidth()/2, getHeight()/2 + 60, Align.center);
            label.setFontScale(0.9f);
        } else {
            label.setPosition(getWidth()/2, getHeight()/2 + 50, Align.center);
            label.setFontScale(0.95f);
        }
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        addActor(label);

        boolean startPlay = choice == 100;
        String leftKey = startPlay ? "me" : "yes";
        String rightKey = startPlay ? ("@" + session.getPlayer(TileCodec.remapTeam(session.getHumanCount())).getSeatState().getUsername()) : "no";

        // Icons appear only on the yes and no buttons; the start question uses text alone.
        Actor leftButton = new LabeledButton(230, 95, Align.center, leftKey, startPlay ? null : "logo/correct", 0.9f, 0.75f);
        leftButton.setPosition(10, 25);
        leftButton.setScale(0.8f);
        addActor(leftButton);
        // The button's own listeners are removed so that only this ScalePressListener reacts,
        // scaling from the 0.8 set just above.
        leftButton.clearListeners();
        leftButton.addListener(new ScalePressListener(leftButton, leftButton.getScaleX()) {
            @Override
            protected void onClicked() {
                submitAnswer(true);
            }
        });

        Actor rightButton = new LabeledButton(230, 95, Align.center, rightKey, startPlay ? null : "logo/wrong", 0.9f, 0.75f);
        rightButton.setPosition(getWidth() - 10, 25, Align.bottomRight);
        rightButton.setScale(0.8f);
        addActor(rightButton);
        rightButton.clearListeners();
        rightButton.addListener(new ScalePressListener(rightButton, rightButton.getScaleX()) {
            @Override
            protected void onClicked() {
                submitAnswer(false);
            }
        });
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
            return;
        }

        // The animated close scales to 1.1 while fading out over 0.035 seconds, then removes the
        // dialog; FarshGameView closes the same way.
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
    }
}
