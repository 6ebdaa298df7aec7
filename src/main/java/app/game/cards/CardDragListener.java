/*
 * Handles touch input on one card in the hand, telling a tap, an upward drag and a press-and-hold
 * apart. touchDown records the start and arms power mode, and touchDragged moves the card
 * vertically and totals the distance. touchUp or clicked then either plays through handleDrop or
 * sends the card back. updateDrag, fed each frame by the card's act, advances the hold timer that
 * starts shaking and later plays the card automatically. The session, sound player and screen must
 * be supplied through onSessionChanged, accept and attachTo before any touch, since those paths
 * read them without null checks.
 */
package app.game.cards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import game.screen.BaseGameScreen;
import game.screen.GameAware;
import game.session.GameSession;
import game.session.GameSessionListener;

public class CardDragListener extends ClickListener implements SoundPlayerConsumer, GameSessionListener, GameAware {
    private final CardActor card;
    /**
     * The row's own cards array, shared with the row, so an accepted play can send the other cards
     * back down.
     */
    private final Array<CardActor> cards;
    private GameSession gameState;
    private float dragStartY;
    /**
     * Raised drop height, the arc y under the card plus 100, set on each touchDown; dragging is
     * clamped to it and a drag play needs the card to end exactly there.
     */
    private float maxY;
    /**
     * Set once the session answers 0; after that the touch handlers and play paths return early.
     */
    private boolean disabled;

    private BaseGameScreen gameContext;
    private SoundPlayer soundPlayer;

    /**
     * True while the rest of the current press must be ignored: set by markConsumed or by the
     * automatic hold play, cleared on touchDown and touchUp.
     */
    private boolean consumed;
    private boolean shaking;
    private boolean powerActive;
    /**
     * Whether the card's value equals the session's player count, captured at touchDown; such a
     * card is never playable through power mode and skips tryJoin.
     */
    private boolean ownedByCurrent;
    /**
     * Sum of absolute vertical moves since touchDown; under 6.5 counts as a tap, and 30 or more
     * stops the hold behaviour.
     */
    private float dragDistance;
    /**
     * Seconds held while power mode is on, capped per frame in updateDrag.
     */
    private float holdTime;

    public CardDragListener(CardActor card, Array<CardActor> cards) {
        this.card = card;
        this.cards = cards;
        this.disabled = false;
    }

    /**
     * Asks the session for a result and acts on it: 0 disables this listener, -1 flashes the card
     * red, 1 lowers the other unlocked cards and raises this one, and 2 lowers every card. Any
     * other result does nothing. Returns true only for 0 and 1, and callers send the card back on
     * false. A card whose value matches the player count, or that was owned at touchDown, reads
     * getSeatCount instead of calling tryJoin.
     */
    private boolean handleDrop(boolean automatic) {
        if (this.card.isLocked()) return false;
        int value = this.card.getValue();

        int finalState;
        if (this.gameState.getPlayerCount() != value && !this.ownedByCurrent) {
            finalState = this.gameState.tryJoin(value, automatic);
        } else {
            finalState = this.gameState.getSeatCount();
        }

        switch (finalState) {
        case 0:
            this.disabled = true;
            break;
        case -1:
            this.card.flashColor(Color.RED);
            break;
        case 1:
            for (CardActor other : this.cards) {
                if (other == this.card) continue;
                this.returnCard(other);
            }

            this.animateToPlayed(this.card, automatic);
            break;
        case 2:
            for (CardActor card : this.cards)
                this.returnCard(card);
            break;
        }

        return finalState == 0
            || finalState == 1;
    }

    /**
     * Play path for taps and automatic holds; a disabled listener does nothing, and a refused drop
     * returns the card to the arc.
     */
    private void finishDrag(boolean automatic) {
        if (this.disabled) return;

        if (!this.handleDrop(automatic)) {
            this.returnCard(this.card);
        }
    }

    /**
     * Lifts the card over 0.1 s to the same raised height used as the drag limit; automatic plays
     * add the power jitter on top.
     */
    private void animateToPlayed(CardActor card, boolean jitter) {
        card.clearActions();
        card.addAction(Actions.moveTo(
                card.getX(), CardRow.CardArc.getArcY(card.getX(Align.center)) + 100,
                0.1f));

        if (jitter) {
            card.addAction(PowerPlayPanel.createJitterAction());
        }
    }

    /**
     * Drops a card back onto the arc and unrotates it, skipping locked cards; it also clears this
     * listener's power mode and hold time even when the card is a sibling.
     */
    private void returnCard(CardActor card) {
        if (card.isLocked()) return;
        this.setPowerMode(false);
        this.holdTime = 0;

        card.clearActions();
        card.setRotation(0);
        card.addAction(Actions.moveTo(
                card.getX(), CardRow.CardArc.getArcY(card.getX(Align.center)),
                0.1f));
    }

    /**
     * Power mode turns on only when the card can be played; turning it on restarts the hold timer,
     * and each call stops shaking.
     */
    private void setPowerMode(boolean enabled) {
        this.powerActive = enabled && this.canPlayCard();
        if (this.powerActive) {
            this.holdTime = 0;
        }
        this.setShaking(false);
    }

    /**
     * Calls that would not change the state are ignored, so the sound starts or stops once per
     * change; stopping also removes the jitter and rotation.
     */
    private void setShaking(boolean enabled) {
        if (enabled == this.shaking) return;

        this.shaking = enabled && this.canPlayCard();
        this.playShakeSound(this.shaking);
        if (this.shaking) {
            card.addAction(PowerPlayPanel.createJitterAction());
        } else {
            card.clearActions();
            card.setRotation(0);
        }
    }

    private void playShakeSound(final boolean enabled) {
        // The sound call is posted to run on the libGDX application thread at its next loop.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    soundPlayer.play2("audio/game/cards/power-shake");
                } else {
                    soundPlayer.stop2("audio/game/cards/power-shake");
                }
            }
        });
    }

    /**
     * A card is playable only while the screen's sound manager reports interactive, the session is
     * not waiting for players, the card is unlocked and was not owned at touchDown, its value
     * differs from the player count, and its seat is open.
     */
    private boolean canPlayCard() {
        if (this.card.isLocked()) return false;
        int value = this.card.getValue();
        return this.gameContext.getSoundManager().isInteractive()
                && !this.gameState.isWaitingForPlayers()
                && !this.ownedByCurrent
                && value != gameState.getPlayerCount()
                && gameState.isSeatOpen(value);
    }

    /**
     * Called from CardActor.clearListeners so the rest of the current press is ignored.
     */
    public void markConsumed() {
        this.consumed = true;
    }

    @Override
    public void onSessionChanged(GameSession gameState) {
        this.gameState = gameState;
    }

    @Override
    public void accept(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Cleared before the disabled check so every new press starts unconsumed.
        this.consumed = false;

        if (this.disabled) return false;

        boolean locked = this.card.isLocked();
        // Only an unlocked card pressed with button 0 arms a drag; the return value tells the
        // stage whether this listener takes the rest of the press.
        if (!locked && event.getButton() == 0) {
            this.dragDistance = 0;
            this.maxY = CardRow.CardArc.getArcY(this.card.getX(Align.center)) + 100;
            this.dragStartY = y;
            int value = this.card.getValue();

            this.ownedByCurrent = gameState.getPlayerCount() == value;
            if (this.ownedByCurrent) {
                gameState.getSeatCount();
            }

            this.setPowerMode(true);
        }

        return !locked && super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (this.disabled || this.consumed) return;

        super.touchDragged(event, x, y, pointer);

        // y is local to the card, so moving the card by the offset from the press point keeps it
        // under the finger; e.g. a press at y 40 with the pointer at 55 lifts the card 15 and adds
        // 15 to dragDistance.
        float deltaY = y - this.dragStartY;
        this.card.moveBy(0, deltaY);

        // The card cannot rise above the raised play height.
        if (this.card.getY() > this.maxY) {
            this.card.setY(this.maxY);
        }

        if (deltaY < 0) {
            deltaY *= -1;
        }

        this.dragDistance += deltaY;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.setPowerMode(false);
        // super.touchUp may call clicked, which therefore still sees the old consumed flag before
        // it is reset below.
        super.touchUp(event, x, y, pointer, button);

        boolean consumed = this.consumed;
        this.consumed = false;

        if (consumed || this.disabled) return;
        // Short moves are taps, which clicked handles.
        if (this.dragDistance < 6.5f) {
            // A tap held past the shake point is not played by the click path, so send it back.
            if (this.holdTime >= 0.25f) this.returnCard(this.card);
            return;
        }
        // A drag released below the raised height is abandoned.
        if (!MathUtils.isEqual(this.card.getY(), this.maxY)) {
            this.returnCard(this.card);
            return;
        }

        // Only a drag released at the limit asks the session to play.
        if (!this.handleDrop(false))
            this.returnCard(this.card);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Taps only: no real drag, released before the 0.25 s shake point, not consumed and made
        // with button 0.
        if (this.disabled || this.dragDistance >= 6.5f || this.holdTime >= 0.25f) return;

        if (this.consumed || event.getButton() != 0) return;

        this.finishDrag(false);
    }

    @Override
    public void attachTo(BaseGameScreen parent) {
        this.gameContext = parent;
    }

    public void updateDrag(float delta) {
        if (this.powerActive) {
            // Each frame adds at most 1/60 s, so at 60 fps shaking starts after about 15 frames
            // and the automatic play after about 69; at 30 fps the same counts take twice the real
            // time.
            this.holdTime += Math.min(delta, 0.016666668f);
            if (this.holdTime >= 0.25f) {
                // A small drift past the shake point starts shaking; a drag of 30 or more cancels
                // power mode instead.
                if (this.dragDistance < 30) {
                    this.setShaking(true);
                } else {
                    this.setPowerMode(false);
                }
            }

            // After 1.15 s of holding without dragging, the card plays automatically and the press
            // is marked consumed, so touchUp and clicked skip it.
            if (this.holdTime >= 1.15f) {
                this.setPowerMode(false);
                if (this.dragDistance >= 30) {
                    return;
                }

                this.consumed = true;
                this.finishDrag(true);
            }
        }
    }
}
