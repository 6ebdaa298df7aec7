/*
 * Plays an enlarged card animation over a wide strip at the bottom of the screen. A temporary copy
 * of a card grows large, pauses, then drops into its ring slot while the real card waits hidden in
 * its final pose. Just before the copy arrives, onCardLanded shows the real card, vibrates, asks
 * the view model's player data to play the impact and bumps the anchor actor. playCard either
 * parks the card as pendingCard, to be revealed by a later flight started with a null card as
 * revealCard does, or runs shakeIntoSlot at once. reset drops all running copies and restores the
 * info widget highlight.
 */
package app.game.cards;

import app.audio.PlaySoundAction;
import app.haptics.Haptics;
import app.lobby.PowerPlayInfoWidget;
import app.screen.StageScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import ui.button.BaseWidget;

public class PowerPlayPanel extends BaseWidget {

    private final boolean interactive;
    private final Actor anchor;
    /**
     * Card parked by a power slide. The next landing whose own card is null shows it.
     */
    private CardActor pendingCard;
    /**
     * False while a power slide is pending; it gates isInteractive and the info widget highlight.
     */
    private boolean infoVisible = true;

    public PowerPlayPanel(Actor anchor, boolean interactive) {
        this.anchor = anchor;
        this.interactive = interactive;

        setSize(1280, 250);
        setPosition(640, 80, Align.bottom);
        setOrigin(Align.bottom);
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * Adds 48 children to one sequence action: for i = 1..3, four rounds of +i*1.1 and -i*1.1
     * (1.1, 2.2, 3.3), each followed by 0, every one with 0.015. They run one after another.
     */
    public static Action createShakeAction() {
        // The 48 steps of 0.015s give a shake lasting 0.72s in total.
        SequenceAction action = Actions.sequence();
        int repeat = 3;
        for (int i = 1; i <= repeat; i++) {
            for (int frames = 0; frames < 4; frames++) {
                for (int side = 0; side < 2; side++) {
                    action.addAction(Actions.rotateTo((side == 0 ? i : -i) * 1.1F, 0.015F));
                    action.addAction(Actions.rotateTo(0, 0.015F));
                }
            }
        }
        return action;
    }

    private Action createFlightAction(final int position, final CardActor card, Vector2 target, float rotation) {
        // The first four steps are instant: the copy jumps to (width/2, 360), upright, at 7.5× and
        // nearly transparent. Then over 0.15s it fades in, turns to the slot tilt, moves to target
        // and shrinks to CardSlotRing.scale as read when this action is built.
        return Actions.sequence(
                Actions.moveToAligned(getWidth() / 2, 360, Align.center),
                Actions.rotateTo(0),
                Actions.scaleTo(7.5F, 7.5F),
                Actions.alpha(0.1F),
                Actions.parallel(
                        Actions.alpha(1.0F, 0.05F),
                        Actions.rotateTo(rotation, 0.15F),
                        Actions.moveToAligned(target.x, target.y, Align.center, 0.15F),
                        Actions.scaleTo(CardSlotRing.scale, CardSlotRing.scale, 0.15F),
                        Actions.sequence(Actions.delay(0.135F), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                PowerPlayPanel.this.onCardLanded(position, card);
                            }
                        }))
                )
        );
    }

    private Action createPulseAction() {
        float scale = CardSlotRing.scale;
        // Bumps the landed copy to 15% above the resting scale and back, 0.1s in total.
        return Actions.sequence(
                Actions.scaleTo(scale * 1.15F, scale * 1.15F, 0.05F),
                Actions.scaleTo(scale, scale, 0.05F)
        );
    }

    public static Action createJitterAction() {
        // All children start together: the 16 timed twists of ±1° and ±2° overlap, and the forever
        // loop keeps the parallel from finishing, so it runs until its actions are cleared.
        ParallelAction action = Actions.parallel();
        int repeat = 2;
        for (int i = 1; i <= repeat; i++) {
            for (int frames = 0; frames < 2; frames++) {
                for (int side = 0; side < 2; side++) {
                    action.addAction(Actions.rotateTo(side == 0 ? i : -i, 0.015F));
                    action.addAction(Actions.rotateTo(0, 0.015F));
                }
            }
        }
        action.addAction(Actions.forever(Actions.sequence(
                Actions.rotateTo(+2.5F, 0.015F),
                Actions.rotateTo(0, 0.015F),
                Actions.rotateTo(-2.5F, 0.015F),
                Actions.rotateTo(0, 0.015F)
        )));
        return action;
    }

    private Action createEntryAction() {
        // Over 0.15s the copy rises to (width/2, 485) and turns to +20°, reaching 3.25× at 0.11s,
        // then fades out while growing toward 5×. The flight later resets its pose.
        return Actions.parallel(
                Actions.moveToAligned(getWidth() / 2, 485, Align.center, 0.15F),
                Actions.rotateTo(+20, 0.15F),
                Actions.sequence(
                        Actions.scaleTo(3.25F, 3.25F, 0.11F),
                        Actions.parallel(
                                Actions.alpha(0.0F, 0.039F),
                                Actions.scaleTo(5.0F, 5.0F, 0.04F)
                        )
                )
        );
    }

    private CardActor resolveCard(CardActor card) {
        // A null card falls back to pendingCard, and null is returned when both are null.
        return (card != null) ? card : (pendingCard != null ? pendingCard : null);
    }

    private void onCardLanded(int position, CardActor card) {
        Actor image = resolveCard(card);
        // image is null when neither card exists, so in that case only the haptic, the impact and
        // the bump run.
        if (image != null) image.setVisible(true);
        Haptics.vibrate();
        viewModel.getPlayerData().playImpact(position);
        anchor.clearActions();
        // Clearing first lets rapid landings restart the 1.025× bump instead of stacking.
        anchor.addAction(Actions.sequence(
                Actions.scaleTo(1.025F, 1.025F, 0.035F),
                Actions.scaleTo(1.0F, 1.0F, 0.07F)
        ));
    }

    public void playCard(int position, CardActor card, boolean usePowerSlide, Vector2 target, float rotation) {
        if (usePowerSlide) {
            // The card is parked hidden in its final pose and the info highlight is turned off.
            // Nothing flies here, so the card stays hidden until a landing with a null card
            // reveals it.
            pendingCard = card;
            card.clearActions();
            card.setVisible(false);
            card.setPosition(target.x, target.y, Align.center);
            card.setScale(CardSlotRing.scale);
            card.setRotation(rotation);
            setInfoVisible(false);
            layerContext.play2("audio/game/cards/power-slide");
        } else {
            shakeIntoSlot(position, card, target, rotation);
            layerContext.play2("audio/game/cards/power-shake");
        }
    }

    public void revealCard(CardActor card, Vector2 target, float rotation) {
        // The copy hands a null card and position 0 to the flight, so its landing reveals
        // pendingCard and requests the impact for position 0.
        card.setVisible(false);
        Actor image = card.copy();
        image.setTouchable(Touchable.disabled);
        addActor(image);
        // timeScale 0.9 slows the flight, stretching its 0.15s to about 0.167s.
        image.addAction(Actions.sequence(
                Actions.timeScale(1.0F, createEntryAction()),
                Actions.delay(0.145F),
                Actions.timeScale(0.9F, createFlightAction(0, null, target, rotation)),
                Actions.timeScale(1.0F, createPulseAction()),
                Actions.removeActor()
        ));
    }

    public void shakeIntoSlot(int position, CardActor card, Vector2 target, float rotation) {
        card.clearActions();
        card.setPosition(target.x, target.y, Align.center);
        card.setScale(CardSlotRing.scale);
        card.setRotation(rotation);
        card.setVisible(false);
        // The start and the flight target are converted into this panel's coordinates.
        Vector2 start = viewModel.getBoard().getHandPosition(position).sub(getX(), getY());
        Vector2 flightTarget = viewModel.getPlayerData().getSlotPosition(position).sub(getX(), getY());
        Actor image = card.copy();
        image.setTouchable(Touchable.disabled);
        image.setVisible(false);
        image.setRotation(-10);
        image.setScale(0.1F);
        image.setPosition(start.x, start.y, Align.center);
        addActor(image);
        // Timeline: a 0.775s hidden wait, then the sound and show, a 0.15s entry, a 0.145s pause,
        // and a flight whose landing fires about 1.22s from now (0.135 / 0.9 = 0.15s in), followed
        // by the pulse and removal.
        image.addAction(Actions.sequence(
                Actions.delay(0.775F),
                PlaySoundAction.create(layerContext, "audio/game/cards/power-slide"),
                Actions.visible(true),
                Actions.timeScale(1.0F, createEntryAction()),
                Actions.delay(0.145F),
                Actions.timeScale(0.9F, createFlightAction(position, card, flightTarget, rotation)),
                Actions.timeScale(1.0F, createPulseAction()),
                Actions.removeActor()
        ));
    }

    @Override
    public void prepare(StageScreen screen, int visibleHeight, int scaledHeight) {
        // The strip is the screen width less 10, bottom-centred and hanging 80 below the screen's
        // bottom edge.
        setSize(screen.getWidth() - 10, 250);
        setOrigin(Align.bottom);
        setPosition(screen.getWidth() / 2, -80, Align.bottom);
    }

    public boolean isInteractive() {
        // True only for an interactive panel with no power slide pending.
        return interactive && infoVisible;
    }

    public void reset() {
        // clear drops every child and action, so copies still in flight never land and their
        // callbacks never run. For that reason the parked card is hidden here.
        clear();
        if (pendingCard != null) pendingCard.setVisible(false);
        pendingCard = null;
        setInfoVisible(true);
    }

    public void setInfoVisible(boolean visible) {
        this.infoVisible = visible;
        // The widget is found by name; if it is absent, only the flag changes.
        PowerPlayInfoWidget infoWidget = (PowerPlayInfoWidget) viewModel.findActor("PowerPlayInfoWidget");
        if (infoWidget != null) infoWidget.setHighlighted(visible);
    }

}
