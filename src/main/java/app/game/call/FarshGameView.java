/*
 * Shows a popup in which the player frames one of four SuitCards and reveals suits one at a time,
 * up to the packet's limit, while a scaled CardTableView shows the packet's cards and highlights
 * each revealed suit. Tapping a card moves the selection frame onto it. The call button reveals
 * the framed suit and sends a FarshRevealPacket, the start button arms a 10-second turn timer and
 * opens a FarshResultDialog with choice 100, and cancel closes the popup and sends a
 * FarshCancelPacket. These handlers share selectedCard, selectedIndex and revealedCount, and every
 * widget they touch exists only after onContextAttached.
 */
package app.game.call;

import app.cards.CardTableView;
import app.popup.Dismissible;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.screen.StageScreen;
import ui.button.BaseWidget;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.packets.FarshCancelPacket;
import com.melbeno.pockettarneeb.packets.FarshPacket;
import com.melbeno.pockettarneeb.packets.FarshRevealPacket;
import assets.Assets;

public class FarshGameView extends BaseWidget implements PopupView, Dismissible {

    private final FarshPacket packet;
    private final Array<SuitCard> cards = new Array<>();

    private CardTableView board;
    private Image selectionImage;
    private CallButton callButton, cancelButton;

    private SuitCard selectedCard;
    /**
     * revealedCount is compared with packet.limit; selectedIndex holds the framed card's suit so
     * that a repeat tap on it is ignored.
     */
    private int revealedCount, selectedIndex;

    public FarshGameView(FarshPacket packet) {
        this.packet = packet;
        setSize(630, 430);
        setOrigin(Align.center);
    }

    private void revealCard(SuitCard card) {
        // A revealed card is no longer selected, so pressing call again on the same card sends no
        // duplicate packet.
        if (revealedCount >= packet.limit || !card.isSelected()) return;

        card.setSelected(false);
        card.setTouchable(Touchable.disabled);
        int suit = card.getSuit();
        board.highlightSuit(suit);
        session.handleEvent(new FarshRevealPacket(session.getHumanCount(), suit));

        // Reaching the limit turns off both call and cancel and hides the frame; with a limit of
        // 2, the second reveal does this.
        if (++revealedCount >= packet.limit) {
            callButton.setCallable(false);
            cancelButton.setCallable(false);
            selectionImage.setVisible(false);
        }
    }

    private void selectCard(SuitCard card, boolean animate) {
        this.selectedCard = card;
        this.selectedIndex = card.getSuit();

        float targetX = card.getX() + card.getWidth()/2;
        float targetY = card.getY() + card.getHeight()/2;

        if (animate) selectionImage.addAction(Actions.moveToAligned(targetX, targetY, Align.center, 0.1f));
        else selectionImage.setPosition(targetX, targetY, Align.center);
    }

    private void updatePosition() {
        // shift upwards by the controller's offset ratio, capped at 0.4
        float y = Math.min(Math.abs(controller.getVerticalScaleOffset()), 0.4f) * 230;
        // Centering uses the parent, so the view must already be attached; prepare calls this
        // again with each new screen size.
        Actor stage = getParent();
        setPosition(stage.getWidth()/2, stage.getHeight()/2 + y, Align.center);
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
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.65f);
        background.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(background);

        Actor lineTop = new Image(Assets.getTexture("texture/pixel"));
        lineTop.setColor(1, 1, 1, 0.4f);
        lineTop.setSize(getWidth() - 70, 1);
        lineTop.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(lineTop);

        Actor lineBottom = new Image(Assets.getTexture("texture/pixel"));
        lineBottom.setColor(1, 1, 1, 0.4f);
        lineBottom.setSize(getWidth() - 70, 1);
        lineBottom.setPosition(getWidth()/2, getHeight()/2 - 93 - 6.5f, Align.center);
        addActor(lineBottom);

        board = new CardTableView(session);
        board.setScale(0.65f);
        board.setPosition(getWidth()/2, getHeight()/2 + 70, Align.center);
        addActor(board);
        board.show();
        board.setCards(packet.cards);

        selectionImage = new Image(Assets.getRegion("call/selection", "texture/game/game"));
        selectionImage.setOrigin(Align.center);
        addActor(selectionImage);

        // startX is 35 for the 630 width, so suits 0 to 3 sit at x 455, 335, 215 and 95, with suit
        // 0 rightmost.
        float startX = getWidth()/2 - (4 * 70);
        for (int i = 0;i < 4;++i) {
            SuitCard card = new SuitCard(i) {
                @Override
                protected void onTap() {
                    // Every tap is reported to the controller, even a repeat tap on the current
                    // card that returns right after.
                    FarshGameView.this.controller.onUserInput();
                    if (getSuit() == selectedIndex) return;
                    selectCard(this, true);
                    FarshGameView.this.sounds.play2("audio/game/selector");
                }
            };
            card.setPosition(startX + (4 - i) * 120 - 60, 123.5f);
            addActor(card);
            cards.add(card);
        }

        final float rightWidth = getWidth() - 50;
        final float leftWidth = rightWidth/2;
        // rightWidth is 580 and leftWidth 290, so the call and start buttons are each 240 wide,
        // and the start button begins where the call button ends, at x 265.
        callButton = new CallButton(rightWidth - leftWidth - 50, 6) {
            @Override
            protected void onClick() {
                FarshGameView.this.sounds.play2("audio/game/call");
                revealCard(selectedCard);
            }
        };
        callButton.setPosition(25, 65, Align.left);
        addActor(callButton);

        Actor startCallButton = new CallButton(leftWidth - 50, 7) {
            @Override
            protected void onClick() {
                FarshGameView.this.sounds.play2("audio/game/call");
                FarshGameView.this.session.startTurnTimerFrom(10);
                FarshGameView.this.controller.addStageActor(new FarshResultDialog(100));
            }
        };
        startCallButton.setPosition(callButton.getX(Align.right), 65, Align.left);
        addActor(startCallButton);

        cancelButton = new CallButton(100, 8) {
            @Override
            protected void onClick() {
                FarshGameView.this.sounds.play2("audio/game/call");
                FarshGameView.this.controller.closePopup();
                FarshGameView.this.close(true);
                FarshGameView.this.session.handleEvent(new FarshCancelPacket());
            }
        };
        cancelButton.setPosition(getWidth() - 25, 65, Align.right);
        addActor(cancelButton);
        // Cancel is available only if the packet allows it, and a reveal that reaches the limit
        // turns it off again.
        cancelButton.setCallable(packet.canCancel);

        updatePosition();

        getColor().a = 0;
        addAction(Actions.alpha(1, 0.1f));

        // The frame starts on suit 0 without animation; selectedIndex already defaults to 0, so a
        // first tap on that card is ignored.
        selectCard(cards.first(), false);
        // The board was added before the frame and cards, so bringing it to the front keeps it
        // drawn above them.
        board.toFront();
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
            return;
        }

        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
    }

    @Override
    public void prepare(StageScreen screen, int width, int height) {
        updatePosition();
    }
}
