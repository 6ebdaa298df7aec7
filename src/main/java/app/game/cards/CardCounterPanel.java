/*
 * Shows a 13-card strip with a "taken/13" counter inside a translucent popup background.
 * onContextAttached builds the children, so it must run before animateIn, setCardCount, removeCard
 * or layoutCards, which all index the 13 cards. remaining counts the cards still shown. animateIn
 * resets it to 13, removeCard fades one card at a time, and setCardCount snaps all cards and the
 * label to a given count. prepare scales and anchors the panel from the screen's scale offset.
 */
package app.game.cards;

import app.ads.VolumeControl;
import app.device.SafeArea;
import app.popup.PopupBackground;
import app.screen.StageScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import game.screen.BaseGameScreen;
import theme.ColorPalette;
import ui.button.BaseWidget;
import assets.Assets;

public class CardCounterPanel extends BaseWidget {

    private final Array<CardActor> cards = new Array<>();
    private Label counterLabel;
    /**
     * Cards still shown. The label prints 13 minus this, so 13 shows "0/13" and 5 shows "8/13".
     */
    private int remaining;

    public CardCounterPanel() {
        setSize(750, 200);
        setTouchable(Touchable.disabled);
    }

    private void updateCounterText() {
        // The label is built in onContextAttached, so before that a text update does nothing.
        if (counterLabel == null) return;
        counterLabel.setText((13 - remaining) + "/13");
    }

    @Override
    protected void onContextAttached() {
        setVisible(false);
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.6F);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);
        for (int i = 0; i < 13; i++) {
            CardActor card = new CardActor(audioPlayer.getGameType());
            // Cards start fully transparent; animateIn or setCardCount makes them visible.
            card.setColor(1, 1, 1, 0);
            addActor(card);
            cards.add(card);
        }
        counterLabel = new Label("0/13", new Label.LabelStyle(Assets.getFont("font/game/exo-bold-outline"), ColorPalette.whiteLabel));
        counterLabel.setAlignment(Align.center);
        counterLabel.setOrigin(Align.left);
        counterLabel.setFontScale(0.7F);
        counterLabel.setSize(140, getHeight() - 55);
        counterLabel.setPosition(15, 30);
        addActor(counterLabel);
        layoutCards();
    }

    public void layoutCards() {
        for (int i = 0; i < 13; i++) {
            Actor card = cards.get(i);
            card.setScale(0.65F);
            // Card i's left edge sits at x = 115 + 40i, so card 0 is at 115 and card 12 at 595,
            // all centred at height/2 + 5 = 105.
            card.setPosition(115.0F + i * 40.0F, getHeight() / 2 + 5, Align.left);
        }
    }

    public void animateIn() {
        remaining = 13;
        updateCounterText();
        for (int i = 0; i < 13; i++) {
            Actor card = cards.get(i);
            card.clearActions();
            card.setColor(1, 1, 1, 0);
            // Fade-ins are staggered 0.05s apart, so card 12 starts at 0.6s and is opaque by 0.7s.
            card.addAction(Actions.sequence(
                    Actions.delay(i * 0.05F),
                    Actions.alpha(1.0F, 0.1F)
            ));
        }
    }

    public void setCardCount(int count) {
        remaining = count;
        for (int i = 0; i < 13; i++) {
            Actor card = cards.get(i);
            card.clearActions();
            // Cards below count become opaque and the rest become transparent, with any running
            // fade cancelled first.
            card.setColor(1, 1, 1, i < count ? 1 : 0);
        }
        layoutCards();
        updateCounterText();
    }

    public void removeCard(int index) {
        remaining--;
        // A fade is used only when, after the decrement, the removed index is the last visible
        // card; otherwise the whole strip is resynced. From 13, removeCard(12) fades card 12 and
        // shows 1/13, while removeCard(5) calls setCardCount(5), which shows cards 0–4 and 8/13.
        if (remaining != index) {
            setCardCount(index);
            return;
        }
        Actor card = cards.get(index);
        card.clearActions();
        card.addAction(Actions.alpha(0.0F, 0.1F));
        updateCounterText();
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public void prepare(StageScreen screen, int visibleHeight, int scaledHeight) {
        // A scale offset of 0 gives 0.6, and 0.2 gives 0.72.
        float scale = (screen.getScaleOffset() + 1.0F) * 0.6F;
        float horizontalPadding = SafeArea.hasSafeInset() ? 50 : 0;
        float verticalPadding = VolumeControl.scale(((BaseGameScreen) screen).getBaseHeight()) / 2;
        setScale(scale);
        setOrigin(0, -getY());
        // X is multiplied by the panel scale: with a safe inset and scale 0.6 it is (5 + 50) × 0.6
        // = 33.
        setPosition(
                (5.0F + horizontalPadding) * scale,
                verticalPadding + (-30.0F)
        );
    }

    public void show() {
        setVisible(true);
    }

}
