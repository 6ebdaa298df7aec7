/*
 * Drives a four-seat card table screen by turning server packets into on-screen changes.
 * handleBack checks the packet type; most branches queue a Runnable on the session's ActionQueue
 * so card moves, tricks and dialogs play one after another, while timers, taunts, chat and votes
 * are applied at once. Server seat numbers are mapped to screen slots through the static
 * ShuffleOrder, whose shift comes from the table configuration. A game snapshot rebuilds a joined
 * game by feeding its parts back through handleBack and flushing the queue. The handlers rely on
 * the actors that onContextAttached creates.
 */
package game.table;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CallPointerPacket;
import com.melbeno.pockettarneeb.packets.CallRequestPacket;
import com.melbeno.pockettarneeb.packets.CardPacket;
import com.melbeno.pockettarneeb.packets.CardRevealPacket;
import com.melbeno.pockettarneeb.packets.ChatBlockPacket;
import com.melbeno.pockettarneeb.packets.ChatPacket;
import com.melbeno.pockettarneeb.packets.ChatSpectatorDisablePacket;
import com.melbeno.pockettarneeb.packets.CommentPacket;
import com.melbeno.pockettarneeb.packets.DoubleQuestionPacket;
import com.melbeno.pockettarneeb.packets.FarshPacket;
import com.melbeno.pockettarneeb.packets.FarshRevealPacket;
import com.melbeno.pockettarneeb.packets.GameResultPacket;
import com.melbeno.pockettarneeb.packets.GameRewardResultPacket;
import com.melbeno.pockettarneeb.packets.GameSnapshotPacket;
import com.melbeno.pockettarneeb.packets.GameSnapshotScoresPacket;
import com.melbeno.pockettarneeb.packets.GameStartTimePacket;
import com.melbeno.pockettarneeb.packets.HandCardsPacket;
import com.melbeno.pockettarneeb.packets.MemePacket;
import com.melbeno.pockettarneeb.packets.MoviePacket;
import com.melbeno.pockettarneeb.packets.NewRoundPacket;
import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;
import com.melbeno.pockettarneeb.packets.SeatTimerPacket;
import com.melbeno.pockettarneeb.packets.SpectatorsCountPacket;
import com.melbeno.pockettarneeb.packets.SuitNotificationPacket;
import com.melbeno.pockettarneeb.packets.TableConfigurationPacket;
import com.melbeno.pockettarneeb.packets.TauntPacket;
import com.melbeno.pockettarneeb.packets.TrickPacket;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;
import com.melbeno.pockettarneeb.packets.VoteTerminationPacket;

import app.ads.VolumeControl;
import app.backgrounds.BackgroundActor;
import game.CallCodec;
import app.game.call.CallDialog;
import app.game.call.FarshGameView;
import app.game.call.FarshResultDialog;
import app.game.cards.CardCounterPanel;
import app.game.cards.CardRow;
import app.game.cards.CardSlotRing;
import app.game.cards.HistoryPanel;
import app.game.cards.PowerPlayPanel;
import app.chat.ChatDrawer;
import app.chat.ChatMessageData;
import app.core.GameBase;
import app.device.SafeArea;
import app.game.dialog.LeavePopup;
import app.game.dialog.SettingsDrawer;
import app.events.Event;
import app.events.EventListener;
import app.cards.CardTableView;
import app.game.ActionQueue;
import app.game.CardUtils;
import app.game.PlayerStatus;
import gameresult.GameResultDialog;
import gameresult.RewardResultDialog;
import app.invite.InvitePopup;
import app.lobby.PowerPlayInfoWidget;
import app.lobby.RankBadgeWidget;
import app.lobby.WaitingPanel;
import app.lock.GameLockButton;
import logging.Log2;
import app.movie2.MovieFactory;
import dialog.base.FadingPanel;
import dialog.base.NotificationStack;
import app.platform.RalviniaApp;
import app.popup.PopupStack;
import app.popup.PopupView;
import app.prefs2.BasePreferences;
import schedule.ui.Palette;
import game3.Ranks;
import game3.TileCodec;
import game.screen.BaseGameScreen;
import ui.bidding.SeatGroup;
import app.game.bidding.BidStatusPanel;
import game2.GameSession;
import game2.Player;
import app.util.shuffle.ShuffleOrder;
import ui.speed.SpeedControl;
import app.screen.StageScreen;
import voting.VoteDrawer;
import app.ui.waiting.WaitingOverlay;

public class TableScreen extends BaseGameScreen {

    /**
     * Session shared with the base screen; it holds the action queue, the event parameters passed
     * to listeners, player tallies and round state.
     */
    private final GameSession gameState;

    private CardRow handLayer;
    private CardSlotRing cardStack;
    private SeatGroup seats;
    private SettingsDrawer statusBar;
    private BidStatusPanel bidStatus;
    private Palette roundInfo;
    private ChatDrawer chat;
    private PowerPlayPanel powerPlay;
    private VoteDrawer votePanel;
    private GameLockButton rightPanel;
    private InvitePopup leftPanel;
    /**
     * Colour of the latest non-negative call; it starts at 0 and is used both to detect colour
     * changes and to tint seat comments.
     */
    private int lastCallColor;
    private CardCounterPanel replayPanel;
    private WaitingOverlay actionBar;
    /**
     * Score packets buffered by GameSnapshotScoresPacket; the next GameSnapshotPacket dispatches
     * them after its own score packets and then clears the list.
     */
    private final Array<Object> pendingPackets = new Array<>();

    public TableScreen(GameBase game, GameSession data) {
        super(game, data);
        gameState = data;
        // Because the shift is set through a static method, it is reset here so slot mapping
        // starts from seat 0 until a TableConfigurationPacket gives the camera seat.
        ShuffleOrder.setShift(0);
    }

    /**
     * Both fields are nulled after dismissal, so a second call does nothing; fade is passed
     * straight to each panel.
     */
    private void closeSideOverlays(boolean fade){
        if(leftPanel != null){
            leftPanel.dismiss(fade);
            leftPanel = null;
        }
        if(rightPanel != null){
            rightPanel.setShown(fade);
            rightPanel = null;
        }
    }

    @Override
    public CardSlotRing getPlayerData() {
        return cardStack;
    }

    @Override
    public boolean handleBack(final Object message, final boolean replay) {
        // Tasks in this queue run in order; add runs a task, addDelayed waits a fixed time after
        // it, and enqueue takes a DelayedRunnable whose wait is set while it runs.
        ActionQueue queue = gameState.getStats();
        if(message instanceof CardPacket){
            final CardPacket cardPacket = (CardPacket) message;

            // A DelayedRunnable is used because the wait after this card depends on values only
            // known once the task runs: power play, trick completion and who plays next.
            ActionQueue.DelayedRunnable delayedRunnable = new ActionQueue.DelayedRunnable();
            delayedRunnable.setTask(new Runnable() {
                @Override
                public void run() {
                    // When the session rejects the card nothing is drawn and setDelay is never
                    // called for this task.
                    if(!gameState.handleTrickStart(cardPacket.card, cardPacket.index, replay)){
                        return;
                    }

                    actionBar.hideIfVisible();

                    BasePreferences params = gameState.getEvent();
                    params.putInteger("index", cardPacket.index);
                    params.putInteger("card", cardPacket.card);

                    gameState.fire("card");

                    // Four cards played means this card closes the trick, one card per seat.
                    boolean isTrickComplete = gameState.getCardsPlayed() >= 4;

                    boolean power = cardPacket.power;

                    float duration;
                    float deltaTime;

                    // Power cards from the local seat outside practice add no extra time; example:
                    // a power card from another seat gives 0.85 + 0.75 = 1.6, plus 0.25 when the
                    // next player is not the local seat, so 1.85 seconds.
                    if(power){
                        duration = 0.85f;
                        float addDelay;
                        if(ShuffleOrder.isShift(cardPacket.index) && !gameState.isPractice()){
                            addDelay = 0;
                        }else{
                            addDelay = 0.75f;
                        }
                        duration += addDelay;
                    }else{
                        duration = 0.15f;
                    }

                    // Example: a plain card that completes the trick waits 0.15 + 0.5 = 0.65
                    // seconds; a plain card followed by the local seat's turn waits 0.15 + 0.15 =
                    // 0.3.
                    if(isTrickComplete){
                        deltaTime = 0.5f;
                    }else{
                        float addDelay;
                        if(gameState.nextPlayer(cardPacket.index) != ShuffleOrder.getShift() || gameState.isPractice()){
                            addDelay = 0.25f;
                        }else{
                            addDelay = 0.15f;
                        }
                        deltaTime = addDelay;
                    }

                    duration += deltaTime;

                    delayedRunnable.setDelay(duration);

                    // Converts the server seat to the screen slot used by seats and cardStack.
                    int index = ShuffleOrder.at(cardPacket.index);

                    // The local card is placed without a start point and its returned duration
                    // times the hand animation, so the hand row is only touched outside practice,
                    // where handLayer exists.
                    if(ShuffleOrder.isShift(cardPacket.index) && !gameState.isPractice()){
                        gameState.setPowerPlay(true);

                        float duration2 = cardStack.placeCard(cardPacket.card, index, null, power);

                        handLayer.animateCardOut(cardPacket.card, duration2, power);
                    }else{
                        // Other seats' cards start at that seat's centre; power cards also play an
                        // effect on the slot.
                        Vector2 vector2 = seats.getSlotCenter(index);

                        cardStack.placeCard(cardPacket.card, index, vector2, power);

                        if(power){
                            seats.playSlotEffect(index);
                        }
                    }

                    // Only while the trick continues is the next seat highlighted; the TrickPacket
                    // branch chooses the next leader.
                    if(!isTrickComplete){
                        seats.selectSlot(ShuffleOrder.at(gameState.nextPlayer(cardPacket.index)));
                    }

                    // Power cards have their own effects, so the slide sound plays only for plain
                    // cards, with pickRandomIndex choosing the variant.
                    if(!power){
                        analytics.play2("audio/game/cards/slide-"+pickRandomIndex());
                    }
                }
            });
            queue.enqueue(delayedRunnable);
            return true;
        }else if(message instanceof TrickPacket){
            // trickIndex is used as the seat that took the trick: its tally is shown, the table
            // cards fly to it, and it is highlighted to lead next.
            final TrickPacket trickPacket = (TrickPacket) message;
            queue.addDelayed(new Runnable() {
                @Override
                public void run() {
                    BasePreferences params = gameState.getEvent();
                    params.putInteger("index", trickPacket.trickIndex);
                    params.putInteger("total", trickPacket.totalTricks);
                    // The played cards are read before gatherCards so listeners get the trick's
                    // cards.
                    params.putObject("cards", cardStack.getCards());

                    gameState.fire("trick");

                    int wins = ((Player) gameState.getPlayer(trickPacket.trickIndex)).tally.count;
                    int bid = ((Player) gameState.getPlayer(trickPacket.trickIndex)).tally.target;

                    int index = ShuffleOrder.at(trickPacket.trickIndex);
                    seats.getSlot(index).getScorePanel().setTricks(wins, bid);
                    bidStatus.updateCounts();

                    // A null target gathers toward the local seat, matching how its cards were
                    // placed.
                    if(ShuffleOrder.isShift(trickPacket.trickIndex) && !gameState.isPractice()){
                        cardStack.gatherCards(null);
                    }else{
                        Vector2 vector2 = seats.getSlotCenter(index);
                        cardStack.gatherCards(vector2);
                    }

                    if(replayPanel != null){
                        replayPanel.setCardCount(gameState.getRemainingTricks());
                    }

                    // Outside practice, once the session reports no playable cards, every seat is
                    // made inactive instead of one being highlighted.
                    if(!gameState.hasPlayableCards() && !gameState.isPractice()){
                        seats.setAllActive(false);
                    }else{
                        seats.selectSlot(index);
                    }
                }
            }, 0.25f);
            return true;
        }else if(message instanceof TableConfigurationPacket){
            TableConfigurationPacket tableConfigurationPacket = (TableConfigurationPacket) message;
            // The camera seat must be set before the player packets are handled, because every
            // later ShuffleOrder.at call depends on it.
            ShuffleOrder.setShift(tableConfigurationPacket.cameraIndex);
            // Each player entry goes through the PlayerInformationPacket branch with the same
            // replay flag.
            for(PlayerInformationPacket playerInformationPacket : tableConfigurationPacket.players){
                handleBack(playerInformationPacket, replay);
            }
            if(gameState.hasOpenSeat()){
                leftPanel.show();
            }

            if(gameState.isOwnTurn()){
                rightPanel.show();
            }

            return true;
        }else if(message instanceof PlayerInformationPacket){
            PlayerInformationPacket playerInformationPacket = (PlayerInformationPacket) message;
            // The session is updated first so the player stored in the event parameters already
            // holds the new data; drawing is left to listeners of "player_information".
            gameState.updatePlayerInfo(playerInformationPacket);

            BasePreferences params = gameState.getEvent();
            params.putObject("packet", playerInformationPacket);
            params.putObject("index", playerInformationPacket.index);
            params.putObject("player", gameState.getPlayer(playerInformationPacket.index));

            gameState.fire("player_information");
            return true;
        }else if(message instanceof SeatTimerPacket){
            SeatTimerPacket seatTimerPacket = (SeatTimerPacket) message;

            // Applied right away rather than queued, so turn timers are not held back by pending
            // animations.
            seats.getSlot(ShuffleOrder.at(seatTimerPacket.index)).setTimer(seatTimerPacket.time);

            return true;
        }else if(message instanceof CardRevealPacket){
            queue.add(new Runnable() {
                @Override
                public void run() {
                    CardRevealPacket revealPacket = (CardRevealPacket) message;
                    seats.getSlot(ShuffleOrder.at(revealPacket.index)).revealCard(revealPacket.card);
                }
            });
            return true;
        }else if(message instanceof NewRoundPacket){
            // Clears the table for a new round: overlays, table cards, power play, bid display and
            // per-seat state are reset before "new_round" is fired.
            queue.add(new Runnable() {
                @Override
                public void run() {
                    NewRoundPacket newRoundPacket = (NewRoundPacket) message;

                    closeSideOverlays(true);
                    cardStack.hideCards();
                    powerPlay.reset();

                    bidStatus.hideAll();
                    seats.refreshSeats();
                    seats.setAllActive(false);
                    actionBar.fadeOut();

                    // pointsMode is indexed by server seat i, so it needs at least four entries.
                    for(int i=0; i<4; i++){
                        seats.getSlot(ShuffleOrder.at(i)).clearBid();
                        seats.getSlot(ShuffleOrder.at(i)).clearCallState();
                        seats.getSlot(ShuffleOrder.at(i)).clearLabels();
                        seats.getSlot(ShuffleOrder.at(i)).getScorePanel().hideBids();
                        seats.getSlot(ShuffleOrder.at(i)).getScorePanel().setPointsMode(newRoundPacket.pointsMode[i]);
                    }

                    if(replayPanel != null){
                        replayPanel.show();
                        replayPanel.animateIn();
                    }

                    gameState.getEvent().putObject("packet", message);

                    gameState.fire("new_round");
                }
            });
            return true;
        }else if(message instanceof HandCardsPacket){
            // In practice the packet is declined and the caller sees false.
            if(gameState.isPractice()){
                return false;
            }

            final int[] array = ((HandCardsPacket)message).cards;

            // The wait grows with hand size; for 13 cards it is 0.1 + 13 × 0.045 = 0.685 seconds.
            float delay = 0.1f;
            delay += (0.045f * array.length);

            queue.addDelayed(new Runnable() {
                @Override
                public void run() {
                    // Playable cards are stored in the session before the hand is animated in.
                    gameState.setLegalCards(array);

                    handLayer.setCardsAnimated(array);

                    analytics.play2("audio/game/cards/shuffle");
                }
            }, delay);
            return true;
        }else if(message instanceof DoubleQuestionPacket){
            if(gameState.isPractice()){
                return false;
            }
            final DoubleQuestionPacket doubleQuestionPacket = (DoubleQuestionPacket) message;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    // The seat highlighted is the slot for TileCodec.remapTeam of
                    // gameState.getHumanCount().
                    overlay.push(new CallDialog(doubleQuestionPacket));
                    seats.setSideExpanded(true);
                    seats.selectSlot(ShuffleOrder.at(TileCodec.remapTeam(gameState.getHumanCount())));
                }
            });

            return true;
        }else if(message instanceof CallRequestPacket){
            if(gameState.isPractice()){
                return false;
            }
            final CallRequestPacket callRequestPacket = (CallRequestPacket) message;

            queue.add(new Runnable() {
                @Override
                public void run() {
                    // The event is fired before the dialog is pushed, so listeners run first.
                    gameState.fire("call_request");

                    overlay.push(new CallDialog(callRequestPacket));
                    seats.setSideExpanded(true);
                    seats.selectSlot(ShuffleOrder.at(gameState.getHumanCount()));
                }
            });
            return true;
        }else if(message instanceof CallPointerPacket){
            // After a 0.7 second wait, popups are reopened, the action bar shown and the seat
            // whose call is awaited is highlighted.
            queue.addDelayed(new Runnable() {
                @Override
                public void run() {
                    overlay.setAllPopupsOpen(true);
                    actionBar.show();
                    seats.setSideExpanded(true);
                    seats.selectSlot(ShuffleOrder.at(((CallPointerPacket) message).index));
                }
            }, 0.7f);
            return true;
        }else if(message instanceof CallPacket){

            final CallPacket callPacket = (CallPacket) message;

            queue.add(new Runnable() {
                @Override
                public void run() {
                    // Calls are ignored unless the session is in the calling phase; during a
                    // snapshot roundStarting is set before the queue is flushed so replayed calls
                    // pass this check.
                    if(!gameState.isRoundStarting()){
                        return;
                    }

                    BasePreferences params = gameState.getEvent();
                    params.putInteger("index", callPacket.index);
                    params.putInteger("call", callPacket.call);

                    gameState.fire("call");

                    int index = ShuffleOrder.at(callPacket.index);

                    int color;

                    // Non-negative values carry a colour and a level read through CallCodec;
                    // negative values are shown as a trick count, for example -7 sets 7.
                    if(callPacket.call >= 0){

                        boolean colorChanged;
                        color = CallCodec.callColor(callPacket.call);

                        // A change is applied only when the colour differs from the previous call
                        // and the caller is the current shift seat; lastCallColor is still updated
                        // for every call.
                        if(color == lastCallColor){
                            colorChanged = false;
                        }else{
                            colorChanged = ShuffleOrder.isCurrentShift(callPacket.index);
                        }

                        lastCallColor = color;
                        seats.getSlot(index).getScorePanel().setCallStatus(CallCodec.callLevel(callPacket.call), color);

                        if(colorChanged){

                            // All four slots are recoloured, so raw slot numbers are used without
                            // mapping.
                            for(int i=0; i<4; i++){
                                seats.getSlot(i).setCallColor(lastCallColor);
                            }
                        }
                    }else{
                        seats.getSlot(index).getScorePanel().setTrickCount(Math.abs(callPacket.call));
                    }

                    // After any call all seats go inactive until the next CallPointerPacket
                    // highlights one.
                    seats.setAllActive(false);
                }
            });

            return true;
        }else if(message instanceof RoundPropertiesPacket){
            final RoundPropertiesPacket roundPropertiesPackets = (RoundPropertiesPacket) message;

            queue.add(new Runnable() {
                @Override
                public void run() {
                    // Applied before the loop so points and the trick leader read below reflect
                    // the new round.
                    gameState.applyRoundProperties(roundPropertiesPackets);
                    actionBar.fadeOut();
                    seats.refreshSeats();
                    overlay.setAllPopupsOpen(true);
                    seats.setSideExpanded(false);

                    // Slot ShuffleOrder.at(i) gets the points of server player i.
                    for(int i=0; i<4; i++){
                        seats.getSlot(ShuffleOrder.at(i)).clearBid();
                        seats.getSlot(ShuffleOrder.at(i)).clearCallState();
                        seats.getSlot(ShuffleOrder.at(i)).getScorePanel().setPoints(((Player)gameState.getPlayer(i)).getTally());
                    }

                    // Shows the called suit, refreshes the trick counts and sets the double icon
                    // from the multiplier.
                    bidStatus.showSuit(roundPropertiesPackets.callColor);
                    bidStatus.updateCounts();
                    bidStatus.updateDoubleIcon(roundPropertiesPackets.multiplier);
                    seats.selectSlot(ShuffleOrder.at(gameState.getTrickLeader()));

                    gameState.getEvent().putObject("packet", message);

                    gameState.fire("round_properties");
                }
            });
            return true;
        }else if(message instanceof SuitNotificationPacket){
            final SuitNotificationPacket suitNotificationPacket = (SuitNotificationPacket)message;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    bidStatus.showSuit(suitNotificationPacket.color);
                }
            });

            return true;
        }else if(message instanceof RoundResultPacket){
            final RoundResultPacket roundResultPacket = (RoundResultPacket) message;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    // The screen only forwards the packet to listeners of "round_result_success".
                    gameState.getEvent().putObject("packet", roundResultPacket);
                    gameState.fire("round_result_success");
                }
            });
            return true;
        }else if(message instanceof FarshPacket){
            final FarshPacket farshPacket = (FarshPacket) message;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    // player is the slot of the packet's seat and index the slot of that seat
                    // passed through TileCodec.remapTeam.
                    int player = ShuffleOrder.at(farshPacket.index);
                    int index = ShuffleOrder.at(TileCodec.remapTeam(farshPacket.index));

                    seats.selectSlot(player);
                    seats.setSideExpanded(true);

                    // For the local seat a FarshGameView is pushed and a turn timer started from
                    // 30; for other seats the cards are laid out on the remapped slot's card
                    // table.
                    if(ShuffleOrder.isShift(farshPacket.index)){
                        overlay.push(new FarshGameView(farshPacket));
                        gameState.startTurnTimerFrom(30);
                        seats.selectSlot(ShuffleOrder.at(gameState.getHumanCount()));
                    }else{
                        overlay.setAllPopupsOpen(true);
                        CardTableView cardTableView = seats.getSlot(index).getCardTable();
                        // Slots 0 and 2 reuse the table through show(); slot 1 is rebuilt with 16
                        // and any other slot with 8 before the cards are set.
                        if(index == 0 || index == 2){
                            cardTableView.show();
                        }else{
                            cardTableView.rebuild(true, index == 1 ? 16 : 8);
                        }

                        cardTableView.setCards(farshPacket.cards);
                        cardTableView.setVisible(true);
                    }
                }
            });

            return true;
        }else if(message instanceof FarshRevealPacket){
            final FarshRevealPacket revealPacket = (FarshRevealPacket) message;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    int index = ShuffleOrder.at(revealPacket.index);

                    int remappedIndex = ShuffleOrder.at(TileCodec.remapTeam(revealPacket.index));

                    // The local seat has nothing to reveal here; for others the revealed suit is
                    // highlighted on the remapped slot's card table.
                    if(!ShuffleOrder.isShift(revealPacket.index)){
                        seats.selectSlot(index);
                        overlay.setAllPopupsOpen(true);
                        seats.setSideExpanded(true);
                        seats.getSlot(remappedIndex).getCardTable().highlightSuit(revealPacket.color);
                    }
                }
            });
            return true;
        }else if(message instanceof CommentPacket){
            final CommentPacket commentPacket = (CommentPacket) message;
            queue.add(new Runnable() {
                @Override
                public void run() {
                    int index = ShuffleOrder.at(commentPacket.index);
                    // value is the position reported by ShuffleOrder.indexOfValue and is what
                    // updateSeat receives.
                    int value = ShuffleOrder.indexOfValue(commentPacket.index);

                    seats.getSlot(index).showComment(commentPacket.comment, lastCallColor);
                    // Outside practice, comments passing Ranks.isRankThreeOrFour update the seat,
                    // and when the commenter is the current shift seat a FarshResultDialog is also
                    // pushed.
                    if(!gameState.isPractice() && Ranks.isRankThreeOrFour(commentPacket.comment)){
                        seats.updateSeat(value, true, 0.0f, true);
                        if(ShuffleOrder.isCurrentShift(commentPacket.index)){
                            seats.setSideExpanded(true);
                            overlay.push(new FarshResultDialog(commentPacket.comment));
                        }
                    }
                }
            });
            return true;
        }else if(message instanceof GameRewardResultPacket){
            queue.add(new Runnable() {
                @Override
                public void run() {
                    // Ends the game for this screen: timer stopped, seats deactivated, the reward
                    // dialog sized to the screen and added above the table.
                    gameState.stopTurnTimer();
                    seats.setAllActive(false);

                    statusBar.refreshRestartButton(false);
                    gameState.getEvent().putObject("packet", message);

                    gameState.fire("game_reward_result");

                    stage2.setAllPopupsOpen(true);

                    // With false, setPaused2 still hides the status panel and vote drawer but
                    // leaves the chat to be brought forward below.
                    setPaused2(false);
                    RewardResultDialog resultDialog = new RewardResultDialog((GameRewardResultPacket) message);

                    resultDialog.prepare(TableScreen.this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

                    addActor(resultDialog);

                    // The open chat panel and the vote drawer are moved to the front so they stay
                    // above the reward dialog.
                    if(chat != null && chat.isOpen()){
                        chat.getPanel().toFront();
                    }

                    if(votePanel != null){
                        votePanel.toFront();
                    }

                    final int coins = ((GameRewardResultPacket)message).coins;
                    BasePreferences params = new BasePreferences();
                    params.putDouble("value", coins);
                    params.putString("virtual_currency_name", "coins");

                    // The currency event is logged only for a positive coin amount.
                    if(coins > 0){
                        ((RalviniaApp)app).getAnalytics().logEvent("earn_virtual_currency", params);
                    }

                    gameState.fire("game_over");
                }
            });
            return true;
        }else if(message instanceof GameResultPacket){
            queue.add(new Runnable() {
                @Override
                public void run() {
                    // Same closing steps as the reward result, but the session is marked ended,
                    // the replay panel is hidden and no currency event is logged.
                    gameState.gameEnded = true;
                    seats.setAllActive(false);

                    stage2.setAllPopupsOpen(true);

                    setPaused2(false);

                    if(replayPanel != null) {
                        replayPanel.hide();
                    }

                    GameResultDialog resultDialog = new GameResultDialog((GameResultPacket)message);

                    resultDialog.prepare(TableScreen.this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

                    addActor(resultDialog);

                    if(chat != null && chat.isOpen()){
                        chat.getPanel().toFront();
                    }

                    gameState.fire("game_over");
                }
            });
            return true;
        }else if(message instanceof TauntPacket){
            TauntPacket packet = (TauntPacket) message;
            // Talsaren are filtered by the muted state of the sender, while memes and movies below
            // are filtered by the muted state of the target.
            if(gameState.isSeatMuted(packet.source)){
                return true;
            }
            // Taunts are shown at once, not queued: the source slot shows the taunt and the target
            // slot shows it received.
            seats.getSlot(ShuffleOrder.at(packet.source)).showTaunt(packet.taunt);
            seats.getSlot(ShuffleOrder.at(packet.target)).showTauntReceived(packet.taunt);
            return true;
        }else if(message instanceof MemePacket){
            MemePacket packet = (MemePacket) message;
            if(gameState.isSeatMuted(packet.target)){
                return true;
            }

            // When the target equals gameState.getHumanCount() and the meme is 5, the timers are
            // reset to 4.5 seconds.
            if(packet.target == gameState.getHumanCount() && packet.meme == 5){
                timers.reset(4.5f);
            }

            seats.getSlot(ShuffleOrder.at(packet.target)).showMeme(packet.meme);
            return true;
        }else if(message instanceof MoviePacket){
            MoviePacket packet = (MoviePacket) message;
            if(gameState.isSeatMuted(packet.target)){
                return true;
            }

            // For that same target the timers are reset to the movie's own duration from
            // MovieFactory.
            if(packet.target == gameState.getHumanCount()){
                timers.reset(MovieFactory.getDuration(packet.movie));
            }

            seats.getSlot(ShuffleOrder.at(packet.target)).showMovie(packet.movie);
            return true;
        }else if(message instanceof SpectatorsCountPacket){
            // Chat packets return true even when no chat drawer exists, so they count as handled
            // in modes without chat.
            if(chat != null){
                chat.setUnreadCount(((SpectatorsCountPacket) message).count);
            }

            return true;
        }else if(message instanceof ChatBlockPacket){
            if(chat != null) {
                chat.showBanned(((ChatBlockPacket) message).secondsLeft);
            }

            return true;
        }else if(message instanceof ChatSpectatorDisablePacket){
            if(chat != null){
                chat.setChannelCount(((ChatSpectatorDisablePacket)message).minLevel);
            }

            return true;
        }else if(message instanceof ChatPacket){
            // Any error while building or adding the message is logged and the packet still counts
            // as handled.
            try {
                if(chat == null){
                    return true;
                }

                ChatPacket chatPacket = (ChatPacket) message;
                // Messages from muted ids are dropped before a bubble is built.
                if(gameState.isMuted(chatPacket.id)){
                    return true;
                }

                ChatMessageData bubbleData = new ChatMessageData();
                bubbleData.messageId = chatPacket.id;
                bubbleData.senderName = chatPacket.name;
                bubbleData.messageText = chatPacket.message;
                bubbleData.isSelf = chatPacket.spectate;
                bubbleData.isHighlighted = chatPacket.admin;

                chat.addMessage(bubbleData);

            }catch(Throwable throwable){
                Log2.exception(throwable);
            }
            return true;
        }else if(message instanceof VoteSnapshotPacket){
            if(votePanel != null){
                votePanel.update((VoteSnapshotPacket) message);
            }

            return true;
        }else if(message instanceof VoteTerminationPacket) {
            if (votePanel != null) {
                votePanel.reset();
            }

            return true;
        }else if(message instanceof GameStartTimePacket){
            // While the turn is locked the packet is declined and no waiting panel is created.
            if(gameState.isTurnLocked()){
                return false;
            }

            final WaitingPanel waitingPanel = new WaitingPanel(((GameStartTimePacket) message).timestamp);

            addActor(waitingPanel);

            waitingPanel.prepare(this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            return true;
        }else if(message instanceof GameSnapshotScoresPacket){
            // Score packets are only buffered here; null entries are skipped and the next
            // GameSnapshotPacket dispatches the rest.
            for(Object snapshotMessage : ((GameSnapshotScoresPacket)message).scorePackets){
                if(snapshotMessage != null){
                    pendingPackets.add(snapshotMessage);
                }
            }

            return true;
        }else if(message instanceof GameSnapshotPacket){
            final GameSnapshotPacket snapshotPacket = (GameSnapshotPacket) message;

            // Audio is muted while the snapshot is replayed, and the earlier setting is
            // restored at the end.
            boolean audioEnabled = analytics.isMuted();

            analytics.setMuted(true);
            // Overlays close without fading and the restart button is refreshed before the
            // snapshot state is rebuilt.
            closeSideOverlays(false);
            statusBar.refreshRestartButton(true);
            roundInfo.getRoundLabel().setRound(snapshotPacket.roundNumber);

            if(snapshotPacket.handCards != null){
                // Hand cards are replayed with replay set to true; in practice that branch
                // declines them.
                handleBack(new HandCardsPacket(snapshotPacket.handCards), true);
            }

            // Embedded score packets are dispatched first, then the buffered ones, both with the
            // caller's replay flag.
            if(snapshotPacket.scorePackets != null){
                for(Object snapshotMessage : snapshotPacket.scorePackets){
                    handleBack(snapshotMessage, replay);
                }
            }

            if(!pendingPackets.isEmpty()){
                for(Object snapshotMessage : pendingPackets){
                    handleBack(snapshotMessage, replay);
                }
                pendingPackets.clear();
            }

            // A started round replays its properties and any cards on the table; otherwise the
            // call history is replayed so bids show again.
            if(snapshotPacket.roundStarted){
                handleBack(snapshotPacket.properties, true);

                if(snapshotPacket.tableCards != null) {
                    gameState.firstTrick = false;
                    // The trump suit is taken from the first table card's suit.
                    gameState.trumpSuit = CardUtils.suitOf(snapshotPacket.firstTableCard);
                    cardStack.showSlots(snapshotPacket.tableCards);

                    gameState.cardsPlayed = 0;

                    // Negative entries mark empty places; for example {12, 30, -1, -1} gives two
                    // cards played.
                    for(int i=0; i<snapshotPacket.tableCards.length; i++){
                        if(snapshotPacket.tableCards[i] >= 0){
                            ++gameState.cardsPlayed;
                        }
                    }
                }
            }else{
                for(Object snapshotMessage : snapshotPacket.callPackets){
                    handleBack(snapshotMessage, true);
                }
            }

            // Set before the flush so replayed CallPacket tasks pass their isRoundStarting check,
            // and set again after it so the session holds the snapshot's value whatever the
            // flushed tasks changed.
            gameState.roundStarting = !snapshotPacket.roundStarted;

            // The tasks queued by the replayed packets are drained here, before the tallies and
            // turn below are written.
            queue.flush();

            gameState.roundStarting = !snapshotPacket.roundStarted;

            if(snapshotPacket.roundStarted){
                // Trick counts come from the snapshot and are shown against each player's target,
                // mapped from server seat to slot.
                for(int i=0; i<4; i++){
                    gameState.getPlayer(i).getTally().count = snapshotPacket.tricks[i];
                    int tricks = gameState.getPlayer(i).getTally().count;
                    int bid = gameState.getPlayer(i).getTally().target;
                    seats.getSlot(ShuffleOrder.at(i)).getScorePanel().setTricks(tricks, bid);
                }

                // The turn timer runs only when the local player leads; otherwise any running
                // timer is stopped.
                gameState.trickLeader = snapshotPacket.turnIndex;
                if(gameState.isMyLead()) {
                    gameState.startTurnTimer();
                }else{
                    gameState.stopTurnTimer();
                }

                seats.selectSlot(ShuffleOrder.at(gameState.getTrickLeader()));
            }

            if(replayPanel != null) {
                replayPanel.show();
                replayPanel.setCardCount(gameState.getRemainingTricks());
            }

            // The power play info follows the snapshot's availability flag.
            powerPlay.setInfoVisible(snapshotPacket.powerPlayAvailable);

            analytics.setMuted(audioEnabled);

            return true;
        }

        return false;
    }

    @Override
    protected void onContextAttached() {

        frameTime = TimeUtils.millis();

        PlayerStatus status = gameState.getConfig();

        // With passed true the expression reduces to !(passed && !ready && !active), so the info
        // is hidden only when passed is true while ready and active are both false.
        boolean powerPlayInfoVisible = !(status.isPassed() && !status.isReady() && (!status.isPassed() || !status.isActive()));

        Actor backgroundView = new BackgroundActor(gameState.getTitle());
        backgroundView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(backgroundView);

        backgroundView.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A left-button click on the background pauses the screen, which closes the
                // drawers and chat.
                if(event.getButton() == Input.Buttons.LEFT) {
                    setPaused2(true);
                }
            }
        });

        addActor(new RankBadgeWidget());

        addActor(bidStatus = new BidStatusPanel());
        addActor(cardStack = new CardSlotRing());

        addActor(actionBar = new WaitingOverlay());

        // In practice the action bar is dismissed, no hand row is created and the replay card
        // counter is added instead.
        if(gameState.isPractice()){

            actionBar.dismiss();
        }

        if(!gameState.isPractice()){
            addActor(handLayer = new CardRow(gameState));
        }

        if(gameState.isPractice()){
            addActor(replayPanel = new CardCounterPanel());
        }

        addActor(new HistoryPanel());

        addActor(seats = new SeatGroup());

        if(powerPlayInfoVisible && !gameState.isPractice()){
            addActor(new PowerPlayInfoWidget());
        }

        (overlay = new PopupStack(this.baseWidth, this.baseHeight, false){
            @Override
            public void push(PopupView popupView) {
                super.setAllPopupsOpen(true);
                TableScreen.this.attachListeners((Actor) popupView);
                super.push(popupView);

                actionBar.fadeOut();
            }
        }).setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // The popup layer is hidden in practice.
        overlay.setVisible(!gameState.isPractice());

        addActor(overlay);

        gameState.addHandler("screen.callPopupLayer", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Popups reopen for events without an index or for the local shift seat's index.
                if(!event.contains("index") || event.getIntOrZero("index") == ShuffleOrder.getShift()) {
                    overlay.setAllPopupsOpen(true);
                }
            }
        }, "dash", "new_round");

        // The flag equals offline || practice || dealer.
        addActor(statusBar = new SettingsDrawer( !(!gameState.isOffline() && !gameState.isPractice() && !gameState.getConfig().isDealer() )));

        // The vote drawer exists only online outside practice, which is why vote packets check for
        // null.
        if(!gameState.isPractice() && !gameState.isOffline()){
            votePanel = new VoteDrawer();

            addActor(votePanel);
        }

        addActor(roundInfo = new Palette());

        if(gameState.isOffline()) {
            addActor(new SpeedControl());
        }

        // Chat exists only online and in practice or for the dealer, so chat handlers and getWorld
        // may see null.
        if(!gameState.isOffline() && (gameState.isPractice() || gameState.getConfig().isDealer())){
            addActor(chat = new ChatDrawer());
        }

        addActor(powerPlay = new PowerPlayPanel(this, powerPlayInfoVisible));

        // Invite and lock panels are created only for online, non-practice, non-friendly,
        // non-championship tables; otherwise they stay null.
        if(!gameState.isPractice() && !gameState.isOffline() && !gameState.isFriendly() && !gameState.isChampionship()){
            addActor(leftPanel = new InvitePopup());
            addActor(rightPanel = new GameLockButton());
        }

        (stage2 = new PopupStack(this.baseWidth, this.baseHeight){
            @Override
            public void push(PopupView view) {
                // Each new popup brings the whole layer to the front.
                super.push(view);

                toFront();
            }

            @Override
            public void prepare(StageScreen stage, int width, int height) {
                super.prepare(stage, width, height);

                // After preparing, the layer is shifted up by half of the scaled base height.
                moveBy(0, VolumeControl.scale(TableScreen.this.baseHeight) / 2.0f);
            }
        }).setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        addActor(stage2);

        (hud = new NotificationStack(this.baseWidth, this.baseHeight / 2.0f, 0.75f){
            @Override
            public void insertItem(FadingPanel panel, boolean animate) {
                super.insertItem(panel, animate);

                toFront();
            }
        }).setPosition(getWidth() / 2, getHeight(), Align.top);

        addActor(hud);

        // Lays the new actors out for the current back-buffer size.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        if(SafeArea.hasSafeInset()) {
            setupLifecycle();
        }
    }

    /**
     * Goes through the overlay's push override, so popups reopen and the action bar fades.
     */
    public void addPopup(PopupView view){
        overlay.push(view);
    }

    @Override
    protected void onGameStart() {
        // A round number above zero tells the leave popup a round is under way.
        boolean isRound 	 =	gameState.getConfig().getRound() > 0;
        // display leave popup
        addStageActor(new LeavePopup(450.0f, "logo/caution", "leave-popup-text", gameState.getTitleKey(), isRound));
    }

    @Override
    public void closePopup() {
        actionBar.show();
    }

    @Override
    public SeatGroup getBoard() {
        return seats;
    }

    @Override
    public void onGameEnd() {
        // Only an open chat drawer is hidden.
        if(chat != null && chat.isOpen()){
            chat.hideDrawer(true);
        }

    }

    @Override
    public GameSession getSession() {
        return gameState;
    }

    @Override
    protected void setPaused2(boolean paused) {
        // Only the chat step depends on paused; hiding the status panel, pausing the round info,
        // clearing highlights and sliding out the vote drawer happen for both values.
        statusBar.hidePanel(true);
        roundInfo.setPaused(true);
        seats.clearHighlights();

        if(paused) {
            onGameEnd();
        }

        if(votePanel != null){
            votePanel.slideOut(true);
        }
    }

    public void resetTable(){
        // Refreshes the call style of every CallDialog in the popup layer and clears the status on
        // all four score panels.
        for(Actor actor : overlay.getChildren()){
            if(actor instanceof CallDialog){
                (((CallDialog)actor)).updateCallStyle();
            }
        }

        for(int i=0; i<4; i++){
            seats.getSlot(i).getScorePanel().clearStatus();
        }
    }

    /**
     * Returns null when no chat drawer was created.
     */
    @Override
    public ChatDrawer getWorld() {
        return chat;
    }

    @Override
    public PowerPlayPanel getSoundManager() {
        return powerPlay;
    }

}
