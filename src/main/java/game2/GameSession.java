/*
 * Drives the local player's side of a four-seat trick-taking round. Incoming packets and fired
 * events update turn, trick and score state. The user's calls and card taps are checked, queued on
 * the stats task queue and then sent as packets. The turn timer and the event handlers share the
 * flags callPending, cardPending, firstTrick and pendingCard, so a card tapped too early is held
 * in pendingCard and played by handleTrickStart once the turn reaches the local seat.
 * registerSessionHandlers must run, through onTableReady, before round, trick and result events
 * can change any state here.
 */
package game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CardPacket;
import com.melbeno.pockettarneeb.packets.ChatPacket;
import com.melbeno.pockettarneeb.packets.CommentPacket;
import com.melbeno.pockettarneeb.packets.GameRewardResultPacket;
import com.melbeno.pockettarneeb.packets.GameSnapshotPacket;
import com.melbeno.pockettarneeb.packets.GameUnlockPacket;
import com.melbeno.pockettarneeb.packets.InstantExecutionPacket;
import com.melbeno.pockettarneeb.packets.KickRequestPacket;
import com.melbeno.pockettarneeb.packets.MemePacket;
import com.melbeno.pockettarneeb.packets.MoviePacket;
import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;
import com.melbeno.pockettarneeb.packets.ReportPacket;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;
import com.melbeno.pockettarneeb.packets.TauntPacket;

import achievements.AchievementManager;
import app.ads2.AdDisplayPolicy;
import app.config.RemoteConfig;
import app.core.GameBase;
import app.events.Event;
import app.events.EventListener;
import app.game.CardUtils;
import app.game.PlayerStatus;
import app.platform.RalviniaApp;
import app.profile2.UserProfile;
import app.session.ExitHandler;
import app.util.shuffle.ShuffleOrder;
import game.table.TableScreen;
import game3.TileCodec;
import logging.Log2;
import stats.setup.StatsFieldSetup;

public abstract class GameSession extends game.session.GameSession<Player> {

    /**
     * Seat index whose turn it is: set from the round's start index, moved on by handleTrickStart
     * after each card, and set to the winner by the trick handler.
     */
    public int trickLeader;
    /**
     * Holds the suit of the first card played in the current trick, recorded by handleTrickStart;
     * isSeatOpen checks follow-suit against it.
     */
    public int trumpSuit;
    /**
     * Counts applied RoundPropertiesPackets; round and reward achievements are checked only once
     * it is above zero.
     */
    private int roundCount;
    /**
     * Set by the trick handler when the local seat wins a trick and applyTrickScores reports its
     * first win; read by awardRoundAchievements.
     */
    private boolean madeWithTwo;
    /**
     * Set by applyTrickScores the first time the local seat reaches its target; nothing in this
     * class clears it.
     */
    private boolean roundWon;
    public boolean gameEnded;
    public boolean roundStarting;
    public int cardsPlayed;
    public boolean firstTrick = true;

    /**
     * Set by TurnTimer on time-up and cleared when a timer starts or the turn comes back; while it
     * is set, calls and plays are refused and queued sends are dropped.
     */
    private boolean callPending;
    /**
     * True once the local seat has played in the current trick; cleared by the new_round and trick
     * handlers.
     */
    private boolean cardPending;
    private boolean powerPlay;
    private boolean callSent;
    private boolean snapshotPending;

    private final Array<RoundSummary> roundSummaries = new Array<>();
    /**
     * Cards in the local hand, replaced by setLegalCards and reduced by handleTrickStart;
     * isSeatOpen decides which of them are playable.
     */
    private final Array<Integer> legalCards = new Array<>();
    private final TurnTimer turnTimer = new TurnTimer(this);
    /**
     * Card tapped before the local turn, or -1 when none is queued; powerPlay holds the usePower
     * flag that goes with it.
     */
    private int pendingCard = -1;

    public GameSession(GameBase base, PlayerStatus status, String snapCode, String joinCode, boolean practice) {
        super(Player.class, base, status, snapCode, joinCode, practice);
    }

    /**
     * Only runs when the local seat's rank entry is 0. perfect_game needs at least 3 wins and no
     * losses; neg_win is skipped in partner rounds.
     */
    private void checkRewardAchievements(GameRewardResultPacket packet) {
        if (packet.result.rank[getHumanCount()] != 0)
            return;
        AchievementManager achievements = host.getCurrentScreen();
        if (packet.won >= 3 && packet.lost == 0)
            achievements.unlockById("perfect_game");
        if (isPartnerRound())
            return;
        int opponentMax = getOpponentMaxScore();
        // Example: local team best 40, opponent best -45; -45 < 0 and 45 >= 40, so neg_win
        // unlocks.
        if (opponentMax < 0 && Math.abs(opponentMax) >= Math.abs(getMaxDeficit()))
            achievements.unlockById("neg_win");
    }

    @Override
    public boolean isWaitingForPlayers() {
        return cardPending;
    }

    @Override
    public int getSeatCount() {
        // Also discards any queued early card, as a side effect of calling it.
        pendingCard = -1;
        return 2;
    }

    @Override
    public boolean isTurnLocked() {
        return gameEnded;
    }

    /**
     * For each seat, compares tricks won (its own count, plus its partner's count unless
     * isPartnerRound holds) with the target from round properties, and marks the seat's board
     * display as winning or lost. Returns true only on the first call in which the local seat
     * reaches its target.
     */
    private boolean applyTrickScores() {
        boolean partner = isPartnerRound();
        int remaining = getRemainingTricks();
        boolean winner = false;
        for (int i = 0; i < 4; ++i) {
            TrickTally tally = players[i].getTally();
            // Example: not a partner round, own 4 plus partner 3 gives 7 against a target of 7, so
            // the seat is marked winning.
            int wins = tally.count + (partner ? 0 : players[TileCodec.remapTeam(i)].getTally().count);

            int needed = tally.target;
            // A seat is marked lost only when the gap can no longer be closed: target 9, wins 2,
            // remaining 5 gives a gap of 7, which is more than 5.
            if (wins >= needed) {
                if (i == getHumanCount())
                    winner = true;
                ((TableScreen) network).getBoard().getSeat(ShuffleOrder.at(i)).setWinning(true);
            } else if (Math.abs(wins - needed) > remaining) {
                ((TableScreen) network).getBoard().getSeat(ShuffleOrder.at(i)).setWinning(false);
            }
        }
        // Once roundWon is set, later calls return false even if the local seat is still winning.
        if (roundWon)
            return false;
        if (winner) {
            roundWon = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean isStartable() {
        return snapshotPending;
    }

    @Override
    protected ExitHandler getEventBus() {
        return new StatsFieldSetup(host, this);
    }

    /**
     * Needs a positive score change for the local seat. made_with_two and kaboot_winner_1 can fire
     * in any round; the others are skipped in partner rounds.
     */
    private void awardRoundAchievements(RoundSummary summary) {
        if (summary.deltas[getHumanCount()] <= 0)
            return;
        AchievementManager achievements = host.getCurrentScreen();
        if (madeWithTwo)
            achievements.recordCall("made_with_two");
        if (isMyTeam(summary.callerIndex) && summary.calls[summary.callerIndex] >= 13)
            achievements.recordCall("kaboot_winner_1");
        if (isPartnerRound())
            return;
        int maxDeficit = getMaxDeficit();
        int opponentMax = getOpponentMaxScore();
        // Example: local team best 30, opponent best -30; 30 > -30 and -30 equals -|30|, so
        // pos_neg unlocks.
        if (maxDeficit > opponentMax && opponentMax == -Math.abs(maxDeficit))
            achievements.unlockById("pos_neg");
        if (isMyTeam(summary.callerIndex) && summary.calls[summary.callerIndex] >= 11)
            achievements.recordCall("high_call_1", "high_call_2", "high_call_3");
        // A multiplier of 4 passes both checks, so it records the double and the redouble calls.
        if (summary.multiplier >= 2)
            achievements.recordCall("double_1", "double_2", "double_3");
        if (summary.multiplier >= 4)
            achievements.recordCall("redouble_1", "redouble_2", "redouble_3");
    }

    /**
     * Returns the only playable card in hand, or -1 when there are none or more than one; autoPlay
     * uses it.
     */
    private int findSingleLegalCard() {
        int result = -1;
        for (int i = 0; i < legalCards.size; ++i) {
            int card = legalCards.get(i);
            if (isSeatOpen(card)) {
                if (result != -1)
                    return -1;
                result = card;
            }
        }
        return result;
    }

    /**
     * Refused while a time-up is pending, after a call has already been sent this turn, or in
     * practice. callSent is set at once so a second tap does nothing before the queued task runs.
     */
    public void sendCall(final int call) {
        if (callPending || callSent || practice)
            return;
        stopTurnTimer();
        callSent = true;
        stats.add(new Runnable() {
            @Override
            public void run() {
                // The timer may expire between queueing and running; in that case the call is
                // dropped.
                if (callPending)
                    return;
                handleEvent(new CallPacket((byte) call, getHumanCount()));
                event.putInteger("index", getHumanCount());
                event.putInteger("call", call);
                fire("call");
            }
        });
    }

    /**
     * Leading a trick allows any card, and so does following the first card's suit. Another suit
     * is allowed only when the hand holds no card of that suit.
     */
    @Override
    public boolean isSeatOpen(int card) {
        if (firstTrick)
            return true;
        if (CardUtils.suitOf(card) == trumpSuit)
            return true;
        for (int i = 0; i < legalCards.size; ++i) {
            if (trumpSuit == CardUtils.suitOf(legalCards.get(i)))
                return false;
        }
        return true;
    }

    /**
     * Same flow as sendCall, with an extra value byte in the CallPacket.
     */
    public void sendCallWithValue(final int call, final int value) {
        if (callPending || callSent || practice)
            return;
        stopTurnTimer();
        callSent = true;
        stats.add(new Runnable() {
            @Override
            public void run() {
                if (callPending)
                    return;
                handleEvent(new CallPacket((byte) call, getHumanCount(), (byte) value));
                event.putInteger("index", getHumanCount());
                event.putInteger("call", call);
                fire("call");
            }
        });
    }

    /**
     * The local seat is to play, has not played yet in this trick, and no queued task is waiting
     * on the stats queue.
     */
    public boolean isMyTurnToLead() {
        return !cardPending && isMyLead() && stats.isEmpty();
    }

    /**
     * Mid-trick and not the local turn; tryJoin queues taps only in this state.
     */
    public boolean isWaitingForOthers() {
        return !firstTrick && !cardPending && !isMyLead();
    }

    @Override
    public int getHumanCount() {
        return ShuffleOrder.getShift();
    }

    /**
     * Result codes: 0 means the card was sent; 1 means it was queued for the local turn; 2 means a
     * queued card was cancelled, either by tapping the same card again or by tapping an unplayable
     * one; -1 means the card is unplayable and nothing was queued; 3 means the tap was refused.
     */
    @Override
    public int tryJoin(final int card, final boolean usePower) {
        if (callPending || roundStarting || practice)
            return 3;
        if (!isSeatOpen(card)) {
            if (pendingCard >= 0) {
                pendingCard = -1;
                powerPlay = false;
                return 2;
            }
            return -1;
        }
        if (isMyTurnToLead()) {
            stopTurnTimer();
            // Set before queueing so isMyTurnToLead turns false and a second tap cannot send
            // again.
            cardPending = true;
            pendingCard = -1;
            powerPlay = false;
            stats.add(new Runnable() {
                @Override
                public void run() {
                    // A time-up that arrives before this task runs cancels the play.
                    if (callPending)
                        return;
                    CardPacket packet = new CardPacket((byte) card, getHumanCount(), usePower);
                    handleEvent(packet);
                    network.handleBack(packet, false);
                    if (usePower)
                        host.getAnalytics().logEvent("power_play", null);
                }
            });
            return 0;
        }
        if (isWaitingForOthers()) {
            // Tapping the queued card again cancels it instead of queueing it twice.
            if (pendingCard == card) {
                pendingCard = -1;
                powerPlay = false;
                return 2;
            }
            pendingCard = card;
            powerPlay = usePower;
            return 1;
        }
        return 3;
    }

    public void sendComment(int index) {
        sendCommentPacket(index, 0);
    }

    @Override
    public void updateSeat(int seat, boolean waiting, boolean blocked, boolean friend) {
        if (!isKickable(seat))
            return;
        handleEvent(new ReportPacket(seat, waiting, blocked, friend));
    }

    /**
     * Applies the comment locally, then passes the same packet to the network layer.
     */
    public void sendCommentPacket(int index, int extra) {
        CommentPacket packet = new CommentPacket(getHumanCount(), index, extra);
        handleEvent(packet);
        network.handleBack(packet, false);
    }

    @Override
    protected Player createPlayer(int id) {
        return new Player(id);
    }

    /**
     * Reads the next seat clockwise and its remapped partner; seat 3 wraps to 0.
     */
    public int getOpponentMaxScore() {
        int index = getHumanCount() + 1;
        if (index >= 4)
            index = 0;
        return Math.max(players[index].getScore(), players[TileCodec.remapTeam(index)].getScore());
    }

    @Override
    public void sendChat(String text, boolean isWhisper) {
        UserProfile profile = host.getPrefs().getProfile();
        handleEvent(new ChatPacket(profile.getId(), text, isWhisper));
    }

    @Override
    public RalviniaApp getHost() {
        return (RalviniaApp) host;
    }

    @Override
    public void kickSeat(int seat) {
        handleEvent(new KickRequestPacket(getHumanCount(), seat));
    }

    public int getCardsPlayed() {
        return cardsPlayed;
    }

    @Override
    public void moveSeat(int playerIndex, int targetSeat) {
        handleEvent(new MemePacket(playerIndex, targetSeat));
    }

    /**
     * Called every frame: runs queued session tasks and the turn timer, then decides whether to
     * show an ad between turns.
     */
    @Override
    public void update() {
        float delta = Gdx.graphics.getDeltaTime();
        stats.update(delta);
        turnTimer.update(delta);

        host.getPrefs().update();

        // No ads while a snapshot is pending, after the game ends, offline, once the count from
        // remote config is reached (default 3), or on a free start.
        if (snapshotPending || gameEnded || isOffline() || capacity >= RemoteConfig.getInt2("iad_game_max_count", 3) || isFreeStart())
            return;

        AdDisplayPolicy adManager = host.getInputs();
        adManager.loadIfReady();
        // The wait grows with ads already shown: with the default 5 s, capacity 0 waits 5 s, 1
        // waits 10 s, and 2 or more wait 15 s.
        float interval = RemoteConfig.getFloat2("iad_game_freq_sec", 5.0f) * MathUtils.clamp(capacity + 1, 1, 3);
        countdown += delta;
        if (countdown < interval)
            return;
        countdown = 0.0f;
        int emptySlots = 0;
        Player[] arr2 = players;
        int len = arr2.length;
        for (int i = 0; i < len; ++i) {
            if (arr2[i].isEmpty())
                ++emptySlots;
        }
        // Counts only when at least the configured number of seats (default 2) are empty, the game
        // is not a championship outside practice, and the ad manager actually shows the ad.
        if (emptySlots >= RemoteConfig.getInt2("iad_game_empty_slots", 2) && !(isChampionship() && !isPractice()) && adManager.showAdIfAllowed(true))
            ++capacity;
    }

    @Override
    public void swapSeats(int seatA, int seatB) {
        handleEvent(new MoviePacket(seatA, seatB));
    }

    public Array<RoundSummary> getRoundSummaries() {
        return roundSummaries;
    }

    /**
     * Assumes 13 tricks per round; counts of 3, 2, 4 and 1 leave 3.
     */
    public int getRemainingTricks() {
        int played = 0;
        Player[] arr = players;
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            played += arr[i].getTally().count;
        }
        return 13 - played;
    }

    @Override
    public void applyResult(int type, int winnerIndex, int value) {
        handleEvent(new TauntPacket(type, winnerIndex, value));
    }

    public int getTrickLeader() {
        return trickLeader;
    }

    public boolean hasPlayableCards() {
        return legalCards.size != 0;
    }

    public boolean isRoundStarting() {
        return roundStarting;
    }

    /**
     * True for the local seat and its remapped partner seat.
     */
    public boolean isMyTeam(int index) {
        return index == ShuffleOrder.getShift() || index == TileCodec.remapTeam(ShuffleOrder.getShift());
    }
    
    public boolean isSoloRound() {
        return TileCodec.isPureType(config.getBet());
    }

    public boolean isPartnerRound() {
        return TileCodec.isSyrianType(config.getBet());
    }

    public boolean canSendMessages() {
        return true;
    }

    /**
     * True when leaving costs the player: an online table that is not friendly and where the
     * player sits rather than watches. The leave popup then shows its caution line.
     */
    public boolean getTitleKey() {
        return !isOffline() && !isFriendly() && !isPractice();
    }

    /**
     * Best score between the local seat and its partner seat.
     */
    public int getMaxDeficit() {
        int i = getHumanCount();
        return Math.max((players[i].getScore()), players[TileCodec.remapTeam(i)].getScore());
    }

    public boolean isMyLead() {
        return trickLeader == getHumanCount();
    }

    /**
     * Steps to the next of four seats and wraps from 3 to 0.
     */
    public int nextPlayer(int index) {
        if (index + 1 >= 4)
            return 0;
        return index + 1;
    }

    /**
     * Handles one card played by any seat. It records the trick suit on the first card, removes
     * the card from the local hand and moves the turn on. When the turn reaches the local seat, it
     * plays a queued card, the only card left, or the only playable card under autoPlay; otherwise
     * it starts the turn timer.
     */
    public boolean handleTrickStart(final int card, int index, boolean self) {
        boolean myTurn = true;
        if (practice)
            return true;
        if (firstTrick)
            trumpSuit = CardUtils.suitOf(card);
        firstTrick = false;
        // True only when the card was in the local hand, so plays by other seats leave the hand
        // unchanged.
        boolean hadCard = legalCards.removeValue(card, true);
        trickLeader = nextPlayer(index);
        if (trickLeader == getHumanCount()) {
            stopTurnTimer();
            callPending = false;
            if (pendingCard >= 0) {
                // Deferred to the stats queue, and pendingCard is checked again because it can be
                // cleared before the task runs.
                stats.add(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingCard >= 0)
                            tryJoin(pendingCard, powerPlay);
                    }
                });
            } else if (legalCards.size == 1) {
                // With one card in hand there is no choice, so it is played at once without a
                // timer.
                tryJoin(legalCards.get(0), false);
            } else if (autoPlay) {
                int found = findSingleLegalCard();
                if (found >= 0)
                    tryJoin(found, false);
                else
                    startTurnTimer();
            } else {
                startTurnTimer();
            }
        }
        // Reduces to: the card is for the local seat, it was not in the local hand, and self is
        // false; only then is false returned.
        if (index == getHumanCount() && (!hadCard || index != getHumanCount()) && !self)
            myTurn = false;
        return myTurn;
    }

    public void updatePlayerInfo(PlayerInformationPacket packet) {
        players[packet.index].reseat(packet.metadata);
        players[packet.index].setReady(packet.ai);
        players[packet.index].setSittingOut(packet.wait);
    }

    /**
     * Starts a round: counts it, sets the first player, and resets every seat's tally with its
     * call as the target. It marks the caller by comparing player indices.
     */
    public void applyRoundProperties(RoundPropertiesPacket properties) {
        roundStarting = false;
        ++roundCount;
        trickLeader = properties.startIndex;
        if (trickLeader == getHumanCount())
            startTurnTimer();
        for (int i = 0; i < players.length; ++i) {
            Player player = players[i];
            TrickTally tally = player.getTally();
            tally.reset(properties.calls[i]);
            tally.isCaller = (properties.callerIndex == player.getIndex());
        }
    }

    public void dispatchPacket(Object packet) {
        // debugEnabled is assigned here, true only for snapshots. When the network layer consumes
        // the packet, it stays true, so trick events handled during that call skip
        // applyTrickScores.
        if (debugEnabled = packet instanceof GameSnapshotPacket)
            snapshotPending = true;
        if (network != null && network.handleBack(packet, true))
            return;
        debugEnabled = false;
        if (packet instanceof InstantExecutionPacket) {
            // Queued tasks are run at once with sound muted, and the previous mute state is
            // restored afterwards.
            boolean oldValue = profile.isMuted();
            profile.setMuted(true);
            stats.flush();
            profile.setMuted(oldValue);
        } else if (packet instanceof GameUnlockPacket) {
            config.deactivate();
        } else {
            Log2.error("Unknown packet %s", packet.getClass().getSimpleName());
        }
    }

    /**
     * A new hand also drops any queued early card.
     */
    public void setLegalCards(int[] cards) {
        pendingCard = -1;
        legalCards.clear();
        for (int card : cards)
            legalCards.add(card);
    }

    /**
     * Returns the queued early card, or -1.
     */
    @Override
    public int getPlayerCount() {
        return pendingCard;
    }

    /**
     * Sets cardPending, the flag that marks the local seat as having played this trick.
     */
    public void setPowerPlay(boolean value) {
        cardPending = value;
    }

    protected void setCallPending(boolean flag) {
        callPending = flag;
    }

    @Override
    public void onTableReady() {
        // The session's own event handlers go on once the table's assets are loaded.
        registerSessionHandlers();
    }

    /**
     * Adds the handlers that keep turn, trick and score state in step with game events.
     */
    protected void registerSessionHandlers() {
        addHandler("session.new_round", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Resets the per-trick state for a new round; roundStarting then blocks plays
                // until applyRoundProperties clears it.
                stopTurnTimer();
                cardsPlayed = 0;
                snapshotPending = true;
                roundStarting = true;
                cardPending = false;
                firstTrick = true;
            }
        }, "new_round");

        addHandler("session.call_request", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Reopens calling for this request and starts the call timer.
                callSent = false;
                startTurnTimer();
            }
        }, "call_request");

        addHandler("session.call", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Only the local seat's own call closes its calling window.
                if (event.getIntOrZero("index") == getHumanCount()) {
                    callSent = true;
                    stopTurnTimer();
                }
            }
        }, "call");

        addHandler("session.card", new EventListener() {
            @Override
            public void onEvent(Event event) {
                ++cardsPlayed;
                // Each card fired counts toward cardsPlayed; a card from the local seat also marks
                // it as having played.
                if (event.getIntOrZero("index") == getHumanCount())
                    cardPending = true;
            }
        }, "card");

        addHandler("session.trick", new EventListener() {
            @Override
            public void onEvent(Event event) {
                int winner = event.getIntOrZero("index");
                int score = event.getIntOrZero("total");
                cardsPlayed = 0;
                firstTrick = true;
                trickLeader = winner;
                cardPending = false;
                // The event's total is stored as the winner's absolute trick count, not added to
                // it.
                players[winner].getTally().count = score;
                // Skipped while dispatchPacket is replaying a snapshot, so past tricks do not
                // award achievements or change the latch.
                if (!debugEnabled) {
                    boolean winnerMe = applyTrickScores();
                    madeWithTwo = winner == getHumanCount() && winnerMe;
                }
                callPending = false;
                stopTurnTimer();
                // The winner leads the next trick; a single remaining card is played
                // automatically.
                if (trickLeader == getHumanCount() && !practice) {
                    if (legalCards.size == 1)
                        tryJoin(legalCards.get(0), false);
                    else
                        startTurnTimer();
                }
            }
        }, "trick");

        addHandler("session.round_result_success", new EventListener() {
            @Override
            public void onEvent(Event event) {
                stopTurnTimer();
                // Scores are read before setScore so RoundSummary can compute each seat's change
                // against the previous totals.
                int[] points = new int[4];
                for (int i = 0; i < 4; i++)
                    points[i] = players[i].getScore();
                RoundResultPacket packet = event.getObject("packet", RoundResultPacket.class);
                RoundSummary summary = new RoundSummary(packet, points);
                roundSummaries.add(summary);
                boolean isPartners = isPartnerRound();
                for (int i = 0; i < 4; ++i) {
                    if (isPartners)
                        network.getBoard().getSeat(ShuffleOrder.at(i)).updateScore(points[i], summary.points[i]);
                    players[i].setScore(summary.points[i]);
                    if (isPartners)
                        network.getBoard().getSeat(ShuffleOrder.at(i)).refresh();
                    ((TableScreen) network).getBoard().getSeat(ShuffleOrder.at(i)).clearRound();
                }
                // Achievements need a round whose properties were applied in this session, and
                // they are never given in practice.
                if (!practice && roundCount > 0)
                    awardRoundAchievements(summary);
            }
        }, "round_result_success");

        addHandler("session.game_reward_result", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Set before the practice check so the turn lock takes effect in every mode.
                gameEnded = true;
                stopTurnTimer();
                GameRewardResultPacket packet = event.getObject("packet", GameRewardResultPacket.class);
                if (practice)
                    return;
                if (roundCount >= 1)
                    checkRewardAchievements(packet);
            }
        }, "game_reward_result");
    }

    /**
     * The timer never starts in practice; stopping still works in every mode.
     */
    public void startTurnTimer() {
        if (practice)
            return;
        turnTimer.start();
    }

    public void startTurnTimerFrom(int seconds) {
        if (practice)
            return;
        turnTimer.startFrom(seconds);
    }

    public void stopTurnTimer() {
        turnTimer.stop();
    }

    /**
     * Used by TurnTimer as the turn length in seconds; a value of 5 becomes 10 while a round is
     * starting.
     */
    @Override
    public int getLocalSeat() {
        int userSeat = config.getScore();
        if (userSeat == 5 && roundStarting)
            userSeat = 10;
        return userSeat;
    }
}
