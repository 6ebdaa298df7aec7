/*
 * Runs one four-seat card table: it seats humans, bots and held seats, deals 13 cards to each
 * seat, hands bidding to the active Ruleset controller, then plays tricks until the scorer reports
 * the game over. Packets and Runnables are queued through queueIncoming and queueOutgoing and
 * applied on the caller's thread when update drains both buffers, so game state changes inside
 * update or a direct public call. Outward effects go through Broadcaster, to seat connections and
 * listeners, and through fireEvent, which hands a copy of the shared eventBuffer to listeners
 * registered on the EventBus. State written by toJson comes back through the no-argument
 * constructor plus initialize, which rebuilds every transient helper.
 */
package game3;

import app.ai.HeuristicAiPlayer;
import app.network.auth.Authenticator;
import game.CallCodec;
import game.HumanTurnController;
import game.RevealTurnController;
import game.Ruleset;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.game.InvalidPlayerJoinException;
import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CardPacket;
import com.melbeno.pockettarneeb.packets.ChatBlockPacket;
import com.melbeno.pockettarneeb.packets.ChatPacket;
import com.melbeno.pockettarneeb.packets.CommentPacket;
import com.melbeno.pockettarneeb.packets.FarshCancelPacket;
import com.melbeno.pockettarneeb.packets.FarshRevealPacket;
import com.melbeno.pockettarneeb.packets.FarshStartPacket;
import com.melbeno.pockettarneeb.packets.GameSnapshotPacket;
import com.melbeno.pockettarneeb.packets.GameSnapshotScoresPacket;
import com.melbeno.pockettarneeb.packets.GameStartTimePacket;
import com.melbeno.pockettarneeb.packets.HandCardsPacket;
import com.melbeno.pockettarneeb.packets.KickRequestPacket;
import com.melbeno.pockettarneeb.packets.MemePacket;
import com.melbeno.pockettarneeb.packets.MoviePacket;
import com.melbeno.pockettarneeb.packets.NewRoundPacket;
import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;
import com.melbeno.pockettarneeb.packets.SeatTimerPacket;
import com.melbeno.pockettarneeb.packets.SpectatorsCountPacket;
import com.melbeno.pockettarneeb.packets.TableConfigurationPacket;
import com.melbeno.pockettarneeb.packets.TauntPacket;
import com.melbeno.pockettarneeb.packets.TimeUpPacket;
import com.melbeno.pockettarneeb.packets.TrickPacket;
import com.melbeno.pockettarneeb.packets.VotePacket;
import com.melbeno.pockettarneeb.packets.VoteRequestPacket;
import app.core.Updatable;
import app.events.Event;
import app.events.EventBus;
import app.events.EventListener;
import app.game.Cooldown;
import app.game.EventBuffer;
import app.game.Evaluator;
import app.game.PlayerStatus;
import app.game.TierUtils;
import app.game.UserProfile;
import logging.Log2;
import app.timer.Tracker;
import app.throttle.MessageRateLimiter;
import voting2.InstantVote;
import voting2.MajorityVote;
import voting2.SeatVote;
import voting2.SpectatorVote;
import voting2.VoteSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

public class GameRoom implements Updatable, Disposable {

    /**
     * Listener registry filled by registerListener and used by fireEvent; dispose clears it.
     */
    protected transient EventBus eventLog;
    /**
     * Maps player id to seat index. startGame fills it, and seatPlayer adds to it after the start.
     * joinPlayer reads it to send a returning player back to the same seat. It is not transient,
     * so it goes through JSON, where its keys can come back as strings that normalizeSeatMap
     * repairs.
     */
    protected ObjectMap<Integer, Integer> seatByPlayerId;
    /**
     * Spectator entries keyed by player id, also handed to Broadcaster; handleChat,
     * handleKickRequest and broadcastSpectatorCount read it.
     */
    protected transient ObjectMap<Integer, TableSeat> spectators;
    /**
     * Per-player chat limiter; when addMessage throws, handleChat drops the message.
     */
    protected transient MessageRateLimiter chatLog;
    /**
     * Drained before outgoingPackets on every update.
     */
    protected transient EventBuffer incomingPackets;
    protected transient EventBuffer outgoingPackets;
    protected transient Random random;
    /**
     * Seat whose card is awaited during trick play; after a full trick it becomes the trick
     * winner, and restoreState sets it from the saved properties.
     */
    protected int turnIndex;
    /**
     * Seat handed to activeMode.notifyEnd when a round is dealt; nextSeat then moves it one index
     * on, wrapping from 3 to 0.
     */
    protected int dealerIndex;
    /**
     * Suit of the first card of the trick in progress; isLegalPlay and playCard compare against
     * it.
     */
    protected int leadSuit;
    /**
     * Set to true only by restoreGame and cleared by startNewRound. While it is false,
     * getTurnTime, buildSnapshot, seatPlayer and notifyTurnActivity treat the table as being in
     * the bidding stage.
     */
    protected boolean roundStarted;
    protected boolean gameStarted;
    protected boolean gameOver;
    /**
     * Count and time of the last spectator broadcast; broadcastSpectatorCount compares against
     * both to throttle itself.
     */
    protected transient int lastSpectatorCount;
    protected transient long lastSpectatorsTime;
    protected transient long gameOverTime;
    protected transient long gameStartTime;
    /**
     * Holds at most one vote session at a time. update clears it once it is finished, and each
     * method that opens a vote, except startPlayAgainVote and seatPlayer's SpectatorVote, first
     * checks that it is null.
     */
    protected transient VoteSession vote;
    protected RewardCalculator scorer;
    /**
     * One result per finished round, in play order; buildSnapshot turns them back into score
     * packets for late joiners.
     */
    protected ArrayList<RewardCalculator.RoundResult> roundResults;
    /**
     * Cards of the trick in progress, capacity 4; each card's bet holds the index of the seat that
     * played it.
     */
    protected Deck trick;
    /**
     * Cards from completed tricks, capacity 52; playCard treats a full deck as the end of the
     * round.
     */
    protected Deck deck;
    /**
     * Round multiplier of 1, 2 or 4 set by the phase setters; startNewRound resets it to 1 and
     * restoreState copies it into the properties' multiplier.
     */
    protected int phase;
    /**
     * One flag per seat, cleared at every deal, so each seat can use a power play once per round.
     */
    protected boolean[] powerPlayUsed;
    /**
     * Properties of the round being played, set by restoreGame. Its score field holds the suit
     * that restoreState boosts and that playCard exempts from resetScore.
     */
    protected RoundProperties resumeState;
    /**
     * Four seats; the config constructor creates seat i with RoundState(i).
     */
    protected RoundState[] seats;
    protected PlayerStatus config;
    /**
     * Transient, so initialize builds a new one after a JSON load.
     */
    protected transient Broadcaster packetSender;
    protected HumanTurnController standardMode;
    protected RevealTurnController alternateMode;
    /**
     * Controller that runs bidding: alternateMode when the config bet is a Syrian type,
     * standardMode otherwise.
     */
    protected transient Ruleset activeMode;
    /**
     * Per-seat turn timer, restarted by sendTurnEvent; dispatchPacket asks it whether a time-up
     * report is due.
     */
    protected transient Cooldown turnTimer;
    /**
     * Scratch payload: callers put keys and then call fireEvent, which copies and resets it, so
     * keys never carry into the next event.
     */
    protected transient Event eventBuffer;

    /**
     * Builds only the containers and defaults. seats, config and the two turn controllers are not
     * set here, and the transient helpers such as packetSender and eventBuffer stay null until
     * initialize runs.
     */
    public GameRoom() {
        eventLog = new EventBus();
        seatByPlayerId = new ObjectMap<>();
        spectators = new ObjectMap<>();
        chatLog = new MessageRateLimiter();
        incomingPackets = new EventBuffer();
        outgoingPackets = new EventBuffer();
        random = new Random();
        scorer = new RewardCalculator();
        roundResults = new ArrayList<>();
        trick = new Deck(4);
        deck = new Deck(52);
        phase = 1;
        powerPlayUsed = new boolean[4];
    }

    /**
     * Accepts a chat only from a known player who is not chat-blocked and is either seated or has
     * at least 50000 XP, so a spectator below that XP is silently ignored. The trimmed text goes
     * to every seat that has both a connection and a player. The sender's seat is flagged
     * chat_sent_<id>, a chat event is fired, and only when spectate is set does the packet also go
     * to spectators.
     */
    private void handleChat(ChatPacket chatPacket) {
        UserProfile userProfile = this.findPlayerById(chatPacket.id);
        if (userProfile != null) {
            if (!userProfile.isChatBlocked()) {
                RoundState playerSeat = this.findSeatByPlayerId(userProfile.getId());
                // findSeatByPlayerId matches a seat in any mode by player id, so a player on a
                // held seat still counts as seated.
                if (playerSeat != null || userProfile.getXp() >= 50000) {
                    chatPacket.name = userProfile.getUsername();
                    chatPacket.admin = userProfile.isAdmin();
                    try {
                        // The limiter throwing, for example when the player sends too fast, ends
                        // the method before anything is sent.
                        this.chatLog.addMessage(userProfile.getId(), chatPacket.message);
                    } catch (Exception e) {
                        return;
                    }
                    String trim = chatPacket.message.trim();
                    for (int i = 0; i < 4; i++) {
                        RoundState seat = this.seats[i];
                        Tracker table = seat.getTable();
                        if (table != null) {
                            UserProfile player = seat.getPlayer();
                            if (player != null) {
                                if (player.getId() == chatPacket.id) {
                                    seat.putBoolean("chat_sent_" + player.getId(), true);
                                }
                                // The packet's message is replaced by the trimmed text before each
                                // send, so every receiver and the event see the same string.
                                chatPacket.message = trim;
                                table.onResult(chatPacket);
                            }
                        }
                    }
                    this.eventBuffer.putInteger("id", chatPacket.id);
                    this.eventBuffer.putString("username", chatPacket.name);
                    this.eventBuffer.putString("message", trim);
                    this.eventBuffer.putBoolean("spectate", chatPacket.spectate);
                    this.fireEvent("chat");
                    if (chatPacket.spectate && !this.spectators.isEmpty()) {
                        Iterator<TableSeat> it = this.spectators.values().iterator();
                        while (it.hasNext()) {
                            TableSeat spectator = it.next();
                            // Each spectator send is guarded on its own, so one failing connection
                            // is logged without stopping delivery to the rest.
                            try {
                                Tracker spectatorTable = spectator.getTable();
                                if (spectatorTable != null) {
                                    UserProfile spectatorPlayer = spectator.getPlayer();
                                    if (spectatorPlayer != null) {
                                        if (spectatorPlayer.getId() == chatPacket.id) {
                                            spectator.putBoolean("chat_sent_" + spectatorPlayer.getId(), true);
                                        }
                                        chatPacket.message = trim;
                                        spectatorTable.onResult(chatPacket);
                                    }
                                }
                            } catch (Exception e2) {
                                Log2.exception(e2);
                            }
                        }
                    }
                }
            }
        }
    }

    // Restores integer keys that were deserialized as strings.
    private void normalizeSeatMap() {
        if (this.seatByPlayerId.isEmpty()) {
            return;
        }
        // Iterates a copy of the values because the loop removes and re-puts entries in the map.
        Iterator<Integer> it = this.seatByPlayerId.values().toArray().iterator();
        while (it.hasNext()) {
            int intValue = it.next();
            // findKey with identity set looks up the key stored for this seat index; only a String
            // key is rewritten, as an Integer.
            Object g = this.seatByPlayerId.findKey(intValue, true);
            if (g != null && (g instanceof String)) {
                ((ObjectMap) this.seatByPlayerId).remove(g);
                this.seatByPlayerId.put(Integer.valueOf((String) g), intValue);
            }
        }
    }

    /**
     * Returns the digits 1, 2 and 3, minus those already used by mode-two seats, read from the
     * second character of each such seat's avatar; generateTableId picks from what remains.
     * Example: if two bots have avatars starting l2 and l3, only 1 is left. A seat whose avatar
     * cannot be read is logged and skipped.
     */
    private Array<Integer> collectLeadSeeds() {
        Array<Integer> array = new Array<>();
        array.add(1, 2, 3);
        for (RoundState seat : this.seats) {
            try {
                if (seat.isModeTwo()) {
                    array.removeValue(Character.getNumericValue(seat.getPlayer().getAvatar().charAt(1)), false);
                }
            } catch (Exception e) {
                Log2.exception(e);
            }
        }
        return array;
    }

    /**
     * Returns true only when all four seats are in mode 1 and none of them holds playerId. Any
     * seat in another mode, or the player's own seat, gives false. joinPlayer rejects the join
     * with code 5 on true.
     */
    private boolean isOnlyPlayer(int playerId) {
        for (RoundState seat : this.seats) {
            if (seat.getMode() != 1 || seat.getPlayer().getId() == playerId) {
                return false;
            }
        }
        return true;
    }

    // Picks a free seat, preferring the seats ordered by mirrored score ranking.
    private int findBalancedSeat() {
        int[] sortedScores = new int[4];
        for (int i = 0; i < 4; i++) {
            sortedScores[i] = this.seats[i].getScore();
        }
        Arrays.sort(sortedScores);
        // After the ascending sort, swapping position 0 with 3 and 1 with 2 leaves sortedScores in
        // descending order.
        for (int i = 0; i < 2; i++) {
            int tmp = sortedScores[i];
            int mirror = 3 - i;
            sortedScores[i] = sortedScores[mirror];
            sortedScores[mirror] = tmp;
        }
        int[] scores = new int[4];
        for (int i = 0; i < 4; i++) {
            scores[i] = this.seats[i].getScore();
        }
        // Each score, highest first, is matched to the first seat holding it. That seat is
        // returned when it is neither mode one nor three; otherwise the next lower score is tried.
        // Example: scores 10, 30, 20, 5 give the order 30, 20, 10, 5, so with seat 1 taken seat 2
        // is returned. With equal scores only the first seat holding that score is checked, and -1
        // means none qualified.
        for (int i = 0; i < 4; i++) {
            int j = 0;
            while (j < 4) {
                if (sortedScores[i] != scores[j]) {
                    j++;
                } else if (!this.seats[j].isModeOne() && !this.seats[j].isModeThree()) {
                    return j;
                } else {
                    break;
                }
            }
        }
        return -1;
    }

    /**
     * Acts only on a mode-one seat: kickPlayerId gives the seat to a bot or empties it, and
     * player_kick is fired with the player's id and old connection.
     */
    private void kickSeat(RoundState roundState) {
        if (roundState != null && roundState.isModeOne()) {
            UserProfile player = roundState.getPlayer();
            // The table is read before kickPlayerId, because the seat change sets it to null.
            Tracker table = roundState.getTable();
            int id = player.getId();
            this.kickPlayerId(id);
            this.eventBuffer.putInteger("id", id);
            this.eventBuffer.putObject("connection", table);
            this.fireEvent("player_kick");
        }
    }

    /**
     * Removes the spectator from the map first, then fires the same player_kick event with its id
     * and connection.
     */
    private void kickSpectator(TableSeat tableSeat) {
        if (tableSeat == null) {
            return;
        }
        UserProfile player = tableSeat.getPlayer();
        Tracker table = tableSeat.getTable();
        int id = player.getId();
        this.removeSpectator(id);
        this.eventBuffer.putInteger("id", id);
        this.eventBuffer.putObject("connection", table);
        this.fireEvent("player_kick");
    }

    /**
     * Returns the following seat index, wrapping 3 back to 0.
     */
    private int nextSeat(int turnIndex) {
        int i = turnIndex + 1;
        return i >= this.seats.length ? 0 : i;
    }

    /**
     * Scores a finished round. It computes the result, sends its round packet to seats and
     * listeners, applies carry-over, stores per-seat values from computeRanks and computeTeamRanks
     * through setSeat and setRoundIndex, and counts rounds_won for winners. It then records the
     * result for snapshots, fires round_over_success, sends per-seat offline packets unless the
     * config is passed and not ready, and lets advanceRound either end the game or deal again.
     */
    private void finishRound() {
        RewardCalculator.RoundResult computeRoundResult = this.scorer.computeRoundResult(this.seats, this.resumeState, this.config);
        this.packetSender.sendToAll(computeRoundResult.buildRoundPacket());
        // buildRoundPacket is called once per send, so seats and listeners get separate packet
        // objects.
        this.packetSender.sendToListeners(computeRoundResult.buildRoundPacket());
        this.eventBuffer.putObject("result", computeRoundResult);
        this.scorer.applyCarryOver(computeRoundResult, this.seats, this.roundResults, this.config);
        int[] computeRanks = this.scorer.computeRanks(this.seats);
        // Team ranks depend on whether the bet is a Syrian type.
        int[] playerRanks = this.scorer.computeTeamRanks(this.seats, TileCodec.isSyrianType(this.config.getBet()));
        for (int i = 0; i < 4; i++) {
            RoundState seat = this.seats[i];
            seat.setSeat(computeRanks[i]);
            seat.setRoundIndex(playerRanks[i]);
            if (computeRoundResult.winners[i]) {
                seat.putInteger("rounds_won", seat.getInt("rounds_won", 0) + 1);
            }
        }
        this.roundResults.add(computeRoundResult);
        this.fireEvent("round_over_success");
        if (!this.config.isPassed() || this.config.isReady()) {
            for (int i = 0; i < 4; i++) {
                this.packetSender.sendTo(i, computeRoundResult.buildOfflinePacket(i, this));
            }
        }
        advanceRound();
    }

    /**
     * Applies one queued item: a Runnable is run directly, and a packet is routed by its type.
     * Most seat-bound packets are dropped when their index lies outside 0 to 3, and they reset
     * that seat's time_ups count because the seat acted on its own.
     */
    private void dispatchPacket(Object obj) {
        if (obj instanceof Runnable) {
            ((Runnable) obj).run();
        } else if (obj instanceof CardPacket) {
            CardPacket cardPacket = (CardPacket) obj;
            if (this.isInvalidSeat(cardPacket.index)) {
                return;
            }
            this.seats[cardPacket.index].putInteger("time_ups", 0);
            playCard(cardPacket.index, cardPacket.card, cardPacket.power, false);
        } else if (obj instanceof CallPacket) {
            CallPacket callPacket = (CallPacket) obj;
            int index = callPacket.index;
            if (isInvalidSeat(index)) {
                return;
            }
            this.seats[callPacket.index].putInteger("time_ups", 0);
            int call = callPacket.call;
            // A negative call carries its bid and suit in tmpCall and goes to notifyResult
            // together with the negative code; any other call is decoded from call itself and
            // played for the seat.
            if (call < 0) {
                activeMode.notifyResult(callPacket.call, index, CallCodec.decodeBid(callPacket.tmpCall), CallCodec.decodeSuit(callPacket.tmpCall));
            } else {
                activeMode.play(CallCodec.decodeBid(call), CallCodec.decodeSuit(callPacket.call), index);
            }
        } else if (obj instanceof CommentPacket) {
            CommentPacket commentPacket = (CommentPacket) obj;
            if (this.isInvalidSeat(commentPacket.index)) {
                return;
            }
            this.seats[commentPacket.index].putInteger("time_ups", 0);
            this.packetSender.sendToAll(obj);
            this.packetSender.sendToListeners(obj);
            // A comment of rank three or four is echoed as an emote by the partner seat found
            // through TileCodec.remapTeam, but only when that seat isModeTwo, the mode seatBot
            // sets.
            if (Ranks.isRankThreeOrFour(commentPacket.comment)) {
                RoundState partner = this.seats[TileCodec.remapTeam(commentPacket.index)];
                if (partner.isModeTwo()) {
                    partner.getAnimator().sendEmote(commentPacket.comment);
                }
            }
            // Ranks five and six go to onLastCall, with the flag true only for five.
            if (Ranks.isRankFiveOrSix(commentPacket.comment)) {
                this.standardMode.onLastCall(commentPacket.index, commentPacket.question, commentPacket.comment == 5);
            }
        } else if (obj instanceof TimeUpPacket) {
            TimeUpPacket timeUpPacket = (TimeUpPacket) obj;
            if (!this.gameStarted || this.gameOver) {
                return;
            }
            // A time-up counts only for a valid seat whose turn timer reports ready, or while a
            // farsh is in progress, so early reports are ignored.
            if (!(isInvalidSeat(timeUpPacket.index) || (!this.turnTimer.isReady(timeUpPacket.index) && !this.standardMode.hasFarsh()))) {
                this.seats[timeUpPacket.index].putInteger("time_ups", this.seats[timeUpPacket.index].getIntOrZero("time_ups") + 1);
                // Lets the seat's animator or the bidding controller act for the seat that ran out
                // of time.
                notifyTurnActivity(timeUpPacket.index);
                // The limit is 5 on all-in tables and 3 otherwise. Only the seat's own actions
                // reset the counter, so every time-up past the limit fires player_inactive again.
                // Example: on a normal table, the third consecutive time-up is the first to fire
                // it.
                int limit = 5;
                if (!this.config.isAllIn()) {
                    limit = 3;
                }
                if (this.seats[timeUpPacket.index].getIntOrZero("time_ups") >= limit) {
                    this.eventBuffer.putObject("index", timeUpPacket.index);
                    this.fireEvent("player_inactive");
                }
            }
        } else if (obj instanceof MemePacket) {
            MemePacket memePacket = (MemePacket) obj;
            // The target seat's player id goes into the event. A listener can set blocked on the
            // returned copy to stop the broadcast, and movie and taunt packets work the same way.
            int id = getSeat(memePacket.target).getPlayer().getId();
            this.eventBuffer.putObject("id", Integer.valueOf(id));
            this.eventBuffer.putObject("index", memePacket.target);
            this.eventBuffer.putObject("meme", memePacket.meme);
            if (!this.fireEvent("meme").getBoolean("blocked", false)) {
                this.packetSender.sendToAll(obj);
                this.packetSender.sendToListeners(obj);
            }
        } else if (obj instanceof MoviePacket) {
            MoviePacket moviePacket = (MoviePacket) obj;
            int id = getSeat(moviePacket.target).getPlayer().getId();
            this.eventBuffer.putObject("id", Integer.valueOf(id));
            this.eventBuffer.putObject("index", moviePacket.target);
            this.eventBuffer.putObject("movie", moviePacket.movie);
            if (!this.fireEvent("movie").getBoolean("blocked", false)) {
                this.packetSender.sendToAll(obj);
                this.packetSender.sendToListeners(obj);
            }
        } else if (obj instanceof TauntPacket) {
            TauntPacket tauntPacket = (TauntPacket) obj;
            // Reduces to this: taunt codes 0 and 8 are dropped when the config is passed and
            // neither ready nor active, and every other taunt passes.
            if ((!this.config.isPassed() || this.config.isReady() || this.config.isActive() || tauntPacket.taunt != 0) && (!this.config.isPassed() || this.config.isReady() || this.config.isActive() || tauntPacket.taunt != 8)) {
                int id = getSeat(tauntPacket.source).getPlayer().getId();
                this.eventBuffer.putObject("id", Integer.valueOf(id));
                this.eventBuffer.putObject("index", tauntPacket.source);
                this.eventBuffer.putObject("target", tauntPacket.target);
                this.eventBuffer.putObject("taunt", tauntPacket.taunt);
                if (!this.fireEvent("taunt").getBoolean("blocked", false)) {
                    this.packetSender.sendToAll(obj);
                    this.packetSender.sendToListeners(obj);
                }
            }
        } else if (obj instanceof ChatPacket) {
            handleChat((ChatPacket) obj);
        } else if (obj instanceof KickRequestPacket) {
            KickRequestPacket kickRequestPacket = (KickRequestPacket) obj;
            handleKickRequest(kickRequestPacket.index, kickRequestPacket.userId);
        } else if (obj instanceof VoteRequestPacket) {
            VoteRequestPacket voteRequestPacket = (VoteRequestPacket) obj;
            // Only request type 1 opens a vote; other types are ignored.
            if (voteRequestPacket.type == 1) {
                startVote(voteRequestPacket.index);
            }
        } else if (obj instanceof VotePacket) {
            // A vote arriving with no open session is dropped.
            VoteSession voteSession = this.vote;
            if (voteSession == null) {
                return;
            }
            VotePacket votePacket = (VotePacket) obj;
            voteSession.onVote(votePacket.index, votePacket.vote);
        } else if (obj instanceof FarshRevealPacket) {
            FarshRevealPacket farshRevealPacket = (FarshRevealPacket) obj;
            if (isInvalidSeat(farshRevealPacket.index)) {
                return;
            }
            this.seats[farshRevealPacket.index].putInteger("time_ups", 0);
            this.standardMode.revealCard(farshRevealPacket.index, farshRevealPacket.color);
        } else if (obj instanceof FarshStartPacket) {
            FarshStartPacket farshStartPacket = (FarshStartPacket) obj;
            if (isInvalidSeat(farshStartPacket.index)) {
                return;
            }
            this.seats[farshStartPacket.index].putInteger("time_ups", 0);
            this.standardMode.finishReveal(farshStartPacket.me);
        } else if (obj instanceof FarshCancelPacket) {
            this.standardMode.acknowledgeFarsh();
        }
    }

    /**
     * Each item is dispatched inside its own try, so a throwing packet is logged and the rest of
     * the batch still runs.
     */
    private void drainQueue(EventBuffer eventBuffer) {
        Array<Object> drain = eventBuffer.drain();
        if (drain.isEmpty()) {
            return;
        }
        for (int i = 0; i < drain.size; i++) {
            try {
                Object obj = drain.get(i);
                if (obj != null) {
                    dispatchPacket(obj);
                }
            } catch (Throwable th) {
                Log2.exception(th);
            }
        }
    }

    /**
     * Rejects a deal with two or more low-bid seats or two or more strong-hand seats. With exactly
     * one low-bid seat, nextInt(100) <= 25 rejects 26 of the 100 outcomes. A deal with one low-bid
     * and one strong-hand seat is never accepted, and a seat that is both counts toward each.
     */
    private boolean canStartRound() {
        int lowBidCount = 0;
        int strongHandCount = 0;
        for (RoundState seat : this.seats) {
            if (seat.isLowBid() && (lowBidCount = lowBidCount + 1) >= 2) {
                return false;
            }
            if (seat.isStrongHand() && (strongHandCount = strongHandCount + 1) >= 2) {
                return false;
            }
        }
        if (lowBidCount >= 1) {
            // random is transient, so after a JSON load it can be null here.
            if (this.random == null) {
                this.random = new Random();
            }
            if (this.random.nextInt(100) <= 25) {
                return false;
            }
        }
        if (lowBidCount < 1 || strongHandCount < 1) {
            return true;
        }
        return false;
    }

    /**
     * When toAll is false, the playing seat is left out of the seat broadcast; listeners get the
     * packet either way.
     */
    private void sendCardPacket(int index, int card, boolean power, boolean toAll) {
        CardPacket cardPacket = new CardPacket((byte) card, index, power);
        if (toAll) {
            this.packetSender.sendToAll(cardPacket);
        } else {
            this.packetSender.sendToOthers(index, cardPacket);
        }
        this.packetSender.sendToListeners(cardPacket);
    }

    // Large score histories are sent in chunks of 50 before the snapshot itself.
    private void sendChunkedSnapshot(GameSnapshotPacket gameSnapshotPacket, Tracker tracker) {
        if (gameSnapshotPacket == null) {
            return;
        }
        // Example: 120 results go out as chunks of 50, 50 and 20, then the snapshot follows with
        // scorePackets set to null. A list of 50 or fewer stays inside the snapshot itself.
        if (gameSnapshotPacket.scorePackets != null && gameSnapshotPacket.scorePackets.length > 50) {
            for (int i = 0; i < gameSnapshotPacket.scorePackets.length; i += 50) {
                Object[] copyOfRange = Arrays.copyOfRange(gameSnapshotPacket.scorePackets, i, Math.min(gameSnapshotPacket.scorePackets.length, i + 50));
                tracker.onResult(new GameSnapshotScoresPacket(copyOfRange));
            }
            gameSnapshotPacket.scorePackets = null;
            tracker.onResult(gameSnapshotPacket);
            return;
        }
        tracker.onResult(gameSnapshotPacket);
    }

    /**
     * Tells seats and listeners the updated trick count of the seat that took the trick.
     */
    private void sendTrickPacket(int index) {
        int trickCount = this.seats[index].getTrickCount();
        TrickPacket trickPacket = new TrickPacket(index, trickCount);
        this.packetSender.sendToAll(trickPacket);
        this.packetSender.sendToListeners(trickPacket);
    }

    /**
     * Reapplies saved round properties. Each seat's suit comes from cards[i], hand cards of the
     * suit in properties.score are boosted and all others are reset to their rank, extra and
     * multiplier are overwritten with rounds played and phase, and play starts at the seat stored
     * in properties.mode.
     */
    private void restoreState(RoundProperties roundProperties) {
        roundProperties.extra = this.scorer.getRoundsPlayed();
        for (int i = 0; i < 4; i++) {
            RoundState seat = this.seats[i];
            seat.setSuit(roundProperties.cards[i]);
            Iterator<Card> it = seat.getDeck().getCards().iterator();
            while (it.hasNext()) {
                Card next = it.next();
                if (next.getSuit() == roundProperties.score) {
                    next.boostScore();
                } else {
                    next.resetScoreToRank();
                }
            }
        }
        roundProperties.multiplier = this.phase;
        this.turnIndex = roundProperties.mode;
        startTurn(this.turnIndex);
    }

    /**
     * Looks through seated players in mode 1 first, then spectators, and returns null when neither
     * holds the id.
     */
    private UserProfile findPlayerById(int userId) {
        for (RoundState seat : this.seats) {
            if (seat.getMode() == 1) {
                UserProfile player = seat.getPlayer();
                if (player.getId() == userId) {
                    return player;
                }
            }
        }
        TableSeat tableSeat = this.spectators.get(userId);
        if (tableSeat != null) {
            return tableSeat.getPlayer();
        }
        return null;
    }

    /**
     * Gives each seat 13 cards from a freshly shuffled standard deck and tags each card with its
     * seat through setBet; playCard and buildSnapshot later read that tag to find who played a
     * card. initBid gets true for pure or Syrian bet types.
     */
    private void dealCards() {
        Deck fullDeck = Deck.createStandardDeck();
        fullDeck.shuffle();
        for (int i = 0; i < 4; i++) {
            RoundState seat = this.seats[i];
            seat.getDeck().clear();
            for (int j = 0; j < 13; j++) {
                Card removeAt = fullDeck.removeAt(0);
                removeAt.setBet(i);
                seat.getDeck().add(removeAt);
            }
            seat.initBid(TileCodec.isPureType(this.config.getBet()) || TileCodec.isSyrianType(this.config.getBet()));
        }
    }

    /**
     * Opens a majority play-again vote only after game over, with at least two humans, on a config
     * that is passed, not ready and not all-in. The result is fired as play_again with the
     * yes_votes array.
     */
    private void startPlayAgainVote() {
        if (!isGameOver() || countSeatsWithStatus(1) < 2 || !this.config.isPassed() || this.config.isReady() || this.config.isAllIn()) {
            return;
        }
        this.vote = new MajorityVote(this) {
            @Override
            protected void onResults(boolean[] votes) {
                GameRoom.this.eventBuffer.putObject("yes_votes", votes);
                GameRoom.this.fireEvent("play_again");
            }
        };
    }

    /**
     * A new vote needs no open session and a running game, and a passed config also needs at least
     * two humans. Without passed, the instant vote is executed at once.
     */
    private void startVote(int index) {
        if (this.vote != null || !isGameStarted() || isGameOver()) {
            return;
        }
        if (this.config.isPassed() && countSeatsWithStatus(1) <= 1) {
            return;
        }
        this.vote = new InstantVote(this, index);
        if (!this.config.isPassed()) {
            ((InstantVote) this.vote).executeInstant();
        }
    }

    /**
     * Builds "a<icon>x<color>", where icon is one of seven numbers and color is the rgba8888 int
     * of one of seven colors, both drawn from the shared random.
     */
    private String randomTableTag() {
        Color[] colors = {new Color(0.18431373f, 0.39215687f, 0.64705884f, 1.0f), new Color(0.49019608f, 0.23529412f, 0.627451f, 1.0f), new Color(0.1764706f, 0.37254903f, 0.1764706f, 1.0f), new Color(0.15686275f, 0.7058824f, 0.7058824f, 1.0f), new Color(0.84313726f, 0.64705884f, 0.0f, 1.0f), new Color(0.27450982f, 0.27450982f, 0.27450982f, 1.0f), new Color(0.78431374f, 0.4627451f, 0.0f, 1.0f)};
        int colorIndex = this.random.nextInt(7);
        int iconIndex = this.random.nextInt(7);
        return String.format("a%sx%s", Integer.valueOf(new int[]{1, 2, 3, 4, 5, 6, 14}[iconIndex]), Integer.valueOf(Color.rgba8888(colors[colorIndex])));
    }

    /**
     * Deals a new round. It closes an open instant vote, redeals until canStartRound accepts,
     * empties the played cards, resets power plays, stores each seat's player id as round_id and
     * encodes each seat's hand type. It then resets the phase, sends NewRoundPacket to seats and
     * listeners and each seat its own hand, and starts bidding with the current dealer.
     */
    private void startNewRound() {
        VoteSession voteSession = this.vote;
        if (voteSession != null && (voteSession instanceof InstantVote)) {
            voteSession.finish();
        }
        this.roundStarted = false;
        this.trick.clear();
        // Each pass deals from a new shuffled deck, so the loop ends only when a random deal
        // satisfies canStartRound.
        do {
            dealCards();
        } while (!canStartRound());
        this.deck.clear();
        int[] handTypes = new int[4];
        for (int i = 0; i < this.seats.length; i++) {
            this.powerPlayUsed[i] = false;
            this.seats[i].putInteger("round_id", this.seats[i].getPlayer().getId());
            if (this.seats[i].isStrongHand()) {
                // Hand type code: a strong hand adds 3, then no-bid adds 2, low-bid adds 1, and
                // otherwise 0; no-bid wins over low-bid. Example: a strong low-bid seat gets 4,
                // and a plain no-bid seat gets 2.
                handTypes[i] = (byte) (this.seats[i].isNoBid() ? 5 : this.seats[i].isLowBid() ? 4 : 3);
            } else {
                handTypes[i] = (byte) (this.seats[i].isNoBid() ? 2 : this.seats[i].isLowBid() ? 1 : 0);
            }
        }
        setPhaseOne();
        this.packetSender.sendToAll(new NewRoundPacket(this.scorer.getRoundsPlayed(), this.phase, handTypes));
        this.packetSender.sendToListeners(new NewRoundPacket(this.scorer.getRoundsPlayed(), this.phase, handTypes));
        for (int i = 0; i < this.seats.length; i++) {
            this.packetSender.sendTo(i, new HandCardsPacket(this.seats[i].getDeck().getIds()));
        }
        // notifyEnd receives the dealer before the increment, so this round uses the old dealer
        // and the next round the following seat.
        this.activeMode.notifyEnd(dealerIndex);
        this.dealerIndex = nextSeat(this.dealerIndex);
        this.fireEvent("round_started");
    }

    /**
     * The requester must have a tier. A target who is not seated is kicked at once if it is a
     * non-admin spectator. A seated target can only be voted out through a SeatVote, and only when
     * no vote is open, the game is running, the target seat is in mode one, all four seats are
     * human and the target is not an admin.
     */
    private void handleKickRequest(int requesterIndex, int targetId) {
        if (!TierUtils.hasTier(this.seats[requesterIndex].getPlayer().getTier())) {
            return;
        }
        RoundState findSeatByPlayerId = findSeatByPlayerId(targetId);
        if (findSeatByPlayerId == null) {
            TableSeat findSpectator = findSpectator(targetId);
            if (findSpectator != null && !findSpectator.getPlayer().isAdmin()) {
                kickSpectator(findSpectator);
                return;
            }
            return;
        }
        if (this.vote == null && isGameStarted() && !isGameOver() && findSeatByPlayerId.isModeOne() && countSeatsWithStatus(1) >= 4) {
            if (findSeatByPlayerId.getPlayer().isAdmin()) {
                return;
            }
            this.vote = new SeatVote(this, requesterIndex, findSeatByPlayerId.getStartLevel());
        }
    }

    private void broadcastSpectatorCount() {
        // A broadcast needs a changed count and at least 1000 ms since the last one; a change made
        // inside that window goes out on a later update, when both conditions hold.
        if (this.lastSpectatorCount == this.spectators.size || TimeUtils.timeSinceMillis(this.lastSpectatorsTime) < 1000) {
            return;
        }
        this.lastSpectatorsTime = TimeUtils.millis();
        this.lastSpectatorCount = this.spectators.size;
        SpectatorsCountPacket spectatorsCountPacket = new SpectatorsCountPacket(this.lastSpectatorCount);
        this.packetSender.sendToAll(spectatorsCountPacket);
        this.packetSender.sendToListeners(spectatorsCountPacket);
    }

    /**
     * Gives each held seat (mode three) to a bot once wait_time seconds have passed since
     * wait_timestamp. Example: a wait_time of 30 expires 30000 ms after holdSeat. getStartLevel
     * serves as the seat index passed to seatBot.
     */
    private void checkSeatTimeouts() {
        if (!this.gameStarted || this.gameOver) {
            return;
        }
        for (RoundState roundState : this.seats) {
            if (roundState.isModeThree() && TimeUtils.timeSinceMillis(roundState.getLong("wait_timestamp")) >= roundState.getIntOrZero("wait_time") * 1000L) {
                seatBot(roundState.getStartLevel());
            }
        }
    }

    private RoundState currentSeat() {
        return this.seats[this.turnIndex];
    }

    public void setPhaseTwo() {
        this.phase = 2;
    }

    /**
     * A negative seatIndex, as for a spectator, leaves out the hand and the power-play flag and
     * counts no rounds played. roundsPlayed counts results whose roundIds entry for this seat
     * equals playerId. During play the snapshot carries properties, turn, per-seat tricks and
     * table cards indexed by seat, with -1 for empty slots, plus the lead card; before play it
     * carries the bidding calls from activeMode.
     */
    protected GameSnapshotPacket buildSnapshot(int seatIndex, int playerId) {
        GameSnapshotPacket gameSnapshotPacket = new GameSnapshotPacket();
        gameSnapshotPacket.roundStarted = this.roundStarted;
        // The round number is narrowed to a byte for the packet.
        gameSnapshotPacket.roundNumber = (byte) this.scorer.getRoundsPlayed();
        if (seatIndex >= 0) {
            gameSnapshotPacket.handCards = this.seats[seatIndex].getDeck().getIds();
        }
        if (!this.roundResults.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            int roundsPlayed = 0;
            for (RewardCalculator.RoundResult roundResult : this.roundResults) {
                arrayList.add(roundResult.buildRoundPacket());
                if (seatIndex >= 0 && roundResult.roundIds[seatIndex] == playerId) {
                    roundsPlayed++;
                }
            }
            gameSnapshotPacket.scorePackets = arrayList.toArray(new Object[arrayList.size()]);
            gameSnapshotPacket.roundsPlayed = (byte) roundsPlayed;
        }
        if (this.roundStarted) {
            gameSnapshotPacket.properties = this.resumeState.toPacket();
            gameSnapshotPacket.turnIndex = (byte) this.turnIndex;
            int[] tricks = new int[4];
            for (int i = 0; i < 4; i++) {
                tricks[i] = this.seats[i].getTrickCount();
            }
            gameSnapshotPacket.tricks = tricks;
            if (!this.trick.isEmpty()) {
                int[] tableCards = new int[4];
                for (int i = 0; i < 4; i++) {
                    tableCards[i] = -1;
                }
                Iterator<Card> it = this.trick.getCards().iterator();
                while (it.hasNext()) {
                    Card next = it.next();
                    tableCards[next.getBet()] = next.getId();
                }
                gameSnapshotPacket.tableCards = tableCards;
                gameSnapshotPacket.firstTableCard = (byte) this.trick.getCard(0).getId();
            }
        } else {
            gameSnapshotPacket.callPackets = this.activeMode.getCards(seatIndex);
        }
        if (seatIndex >= 0) {
            gameSnapshotPacket.powerPlayAvailable = !this.powerPlayUsed[seatIndex];
        }
        return gameSnapshotPacket;
    }

    /**
     * Empties a seat: a placeholder player with id 0, mode 0 and no connection. The other seats
     * and listeners are told, and an open vote drops the seat.
     */
    public void clearSeat(int seatIndex) {
        UserProfile defaultPlayer = new DefaultPlayer();
        defaultPlayer.setId(0);
        this.seats[seatIndex].setPlayer(defaultPlayer);
        this.seats[seatIndex].setMode(0);
        this.seats[seatIndex].setTable(null);
        PlayerInformationPacket playerInformationPacket = new PlayerInformationPacket(seatIndex, this.seats[seatIndex]);
        this.packetSender.sendToOthers(seatIndex, playerInformationPacket);
        this.packetSender.sendToListeners(playerInformationPacket);
        VoteSession voteSession = this.vote;
        if (voteSession != null) {
            voteSession.onLeave(seatIndex);
        }
    }

    public TableSeat findSpectator(int playerId) {
        return this.spectators.get(playerId);
    }

    public Deck getTrick() {
        return this.trick;
    }

    /**
     * While roundStarted is false, a configured turn time of 5 is raised to 10; any other value,
     * and 5 during play, is returned unchanged.
     */
    public int getTurnTime() {
        int score = this.config.getScore();
        return (score != 5 || this.roundStarted) ? score : 10;
    }

    /**
     * Gives the seat to a bot: id -1, name "Bot n" with n = seatIndex + 1, an avatar from
     * generateTableId, and mode 2. It ends with notifyTurnActivity, so a bot placed on the seat
     * whose turn it is acts at once.
     */
    public void seatBot(int seatIndex) {
        UserProfile defaultPlayer = new DefaultPlayer();
        defaultPlayer.setId(-1);
        defaultPlayer.setUsername("Bot " + (seatIndex + 1));
        defaultPlayer.setAvatar(generateTableId());
        this.seats[seatIndex].setPlayer(defaultPlayer);
        this.seats[seatIndex].setMode(2);
        this.seats[seatIndex].setTable(null);
        PlayerInformationPacket playerInformationPacket = new PlayerInformationPacket(seatIndex, this.seats[seatIndex]);
        this.packetSender.sendToOthers(seatIndex, playerInformationPacket);
        this.packetSender.sendToListeners(playerInformationPacket);
        VoteSession voteSession = this.vote;
        if (voteSession != null) {
            voteSession.onLeave(seatIndex);
        }
        notifyTurnActivity(seatIndex);
    }

    /**
     * Seats a human at a given index or throws. Code 6 means the game is over. In a passed config,
     * code 4 means the player already sits elsewhere, and code 3 means the seat is human-held or
     * is held (mode three) for someone else. A player rejoining their own mode-1 seat in a passed,
     * non-ready config skips those checks, and the old connection is reset when it is an
     * Authenticator.
     */
    public void seatPlayer(int index, Tracker tracker, UserProfile profile) throws InvalidPlayerJoinException {
        if (isGameOver()) {
            throw new InvalidPlayerJoinException(6);
        }
        RoundState roundState = this.seats[index];
        boolean rejoining = this.config.isPassed() && !this.config.isReady() && roundState.getMode() == 1 && roundState.getPlayer().getId() == profile.getId();
        if (rejoining) {
            Tracker previousTable = roundState.getTable();
            if (previousTable instanceof Authenticator) {
                ((Authenticator) previousTable).reset();
            }
        }
        if (!rejoining && this.config.isPassed() && isPlayerSeated(profile.getId())) {
            throw new InvalidPlayerJoinException(4);
        }
        if (!rejoining && this.config.isPassed() && roundState.getMode() == 1) {
            throw new InvalidPlayerJoinException(3);
        }
        if (this.config.isPassed() && roundState.isModeThree() && roundState.getPlayer().getId() != profile.getId()) {
            throw new InvalidPlayerJoinException(3);
        }
        roundState.setPlayer(profile);
        roundState.setTable(tracker);
        roundState.setMode(1);
        roundState.putInteger("time_ups", 0);
        // Before the start, startGame builds this map from the seats instead.
        if (this.gameStarted) {
            this.seatByPlayerId.put(profile.getId(), index);
        }
        // All-in tables store rank data for the joining player right away.
        if (this.config.isAllIn()) {
            int id = profile.getId();
            roundState.putInteger("rank_player_id", id);
            roundState.putInteger("rank_player_rank", profile.getLevel());
            roundState.putString("rank_player_name", profile.getUsername());
        }
        PlayerInformationPacket[] playerInformationPacketArr = new PlayerInformationPacket[this.seats.length];
        for (int i = 0; i < this.seats.length; i++) {
            playerInformationPacketArr[i] = new PlayerInformationPacket(i, this.seats[i]);
        }
        // The joiner first gets the whole table and the timer of every held seat; the others then
        // receive only this seat.
        this.packetSender.sendTo(index, new TableConfigurationPacket(index, playerInformationPacketArr));
        for (RoundState otherSeat : this.seats) {
            if (otherSeat.isModeThree()) {
                this.packetSender.sendTo(index, new SeatTimerPacket(otherSeat.getStartLevel(), otherSeat.getInt("wait_time", 30)));
            }
        }
        PlayerInformationPacket playerInformationPacket = new PlayerInformationPacket(index, roundState);
        this.packetSender.sendToOthers(index, playerInformationPacket);
        this.packetSender.sendToListeners(playerInformationPacket);
        if (this.gameStarted) {
            GameSnapshotPacket buildSnapshot = buildSnapshot(index, profile.getId());
            sendChunkedSnapshot(buildSnapshot, tracker);
            // The turn is restarted when it belongs to this seat: turnIndex during play, or
            // activeMode.getCount() during bidding.
            if ((this.roundStarted ? this.turnIndex : this.activeMode.getCount()) == index) {
                startTurn(index);
            }
        } else if (countSeatsWithStatus(1) == 4) {
            startGame();
        } else if (canAutoStart()) {
            this.vote = new SpectatorVote(this);
        }
        int spectatorCount = this.spectators.size;
        if (spectatorCount > 0) {
            this.packetSender.sendTo(index, new SpectatorsCountPacket(spectatorCount));
        }
        if (profile.isChatBlocked()) {
            this.packetSender.sendTo(index, new ChatBlockPacket(profile.getPunishmentSecondsLeft()));
        }
        if (this.config.isAllIn() && !this.gameStarted) {
            this.packetSender.sendTo(index, new GameStartTimePacket(this.gameStartTime));
        }
        // onJoin also reaches a vote opened just above.
        VoteSession voteSession = this.vote;
        if (voteSession != null) {
            voteSession.onJoin(index);
        }
        this.eventBuffer.putInteger("id", profile.getId());
        this.eventBuffer.putInteger("index", index);
        this.fireEvent("player_join");
    }

    /**
     * Picks a seat in this order: a saved seat, which is required on all-in tables and once a
     * started game has config.round above 0; the player's own held seat; a free seat on
     * preferredSide, where side 1 means seats 0 and 2 and side 2 means seats 1 and 3; a balanced
     * seat in a started game; then the first free seat of 0, 2, 1, 3. Example: side 2 with seat 1
     * free gives seat 1.
     */
    public void joinPlayer(Tracker tracker, UserProfile playerProfile, int preferredSide) throws InvalidPlayerJoinException {
        if (isOnlyPlayer(playerProfile.getId())) {
            throw new InvalidPlayerJoinException(5);
        }
        // -1 when the player has no recorded seat.
        int savedSeat = this.seatByPlayerId.get(playerProfile.getId(), -1).intValue();
        if (this.config.isAllIn()) {
            if (savedSeat < 0) {
                throw new InvalidPlayerJoinException(1);
            }
            seatPlayer(savedSeat, tracker, playerProfile);
            return;
        }
        if (this.gameStarted && this.config.round > 0) {
            if (savedSeat < 0) {
                throw new InvalidPlayerJoinException(3);
            }
            seatPlayer(savedSeat, tracker, playerProfile);
            return;
        }
        // A saved seat is reused unless a human (mode 1) sits on it now.
        if (savedSeat >= 0 && this.seats[savedSeat].getMode() != 1) {
            seatPlayer(savedSeat, tracker, playerProfile);
            return;
        }
        if (this.gameStarted) {
            for (RoundState roundState : this.seats) {
                if (roundState.isModeThree() && roundState.getPlayer().getId() == playerProfile.getId()) {
                    seatPlayer(roundState.getStartLevel(), tracker, playerProfile);
                    return;
                }
            }
        }
        if (preferredSide == 1 || preferredSide == 2) {
            int[] sideSeats = preferredSide == 1 ? new int[]{0, 2} : new int[]{1, 3};
            for (int seat : sideSeats) {
                if (!this.seats[seat].isModeOne() && !this.seats[seat].isModeThree()) {
                    seatPlayer(seat, tracker, playerProfile);
                    return;
                }
            }
        }
        if (this.gameStarted) {
            int balancedSeat = findBalancedSeat();
            if (balancedSeat >= 0) {
                seatPlayer(balancedSeat, tracker, playerProfile);
                return;
            }
        }
        for (int seat : new int[]{0, 2, 1, 3}) {
            RoundState roundState = this.seats[seat];
            if (!roundState.isModeOne() && !roundState.isModeThree()) {
                // getStartLevel serves as the seat index here.
                seatPlayer(roundState.getStartLevel(), tracker, playerProfile);
                return;
            }
        }
        // No free or matching seat was found.
        throw new InvalidPlayerJoinException();
    }

    public boolean isGameOver() {
        return this.gameOver;
    }

    public boolean isGameStarted() {
        return this.gameStarted;
    }

    /**
     * Valid seat indexes are 0 to 3.
     */
    public boolean isInvalidSeat(int index) {
        return index < 0 || index > 3;
    }

    public boolean isPlayerSeated(int playerId) {
        for (RoundState roundState : this.seats) {
            if (roundState.getMode() == 1 && roundState.getPlayer().getId() == playerId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follow-suit rule: any card is legal when leading or when it matches the lead suit, and an
     * off-suit card is legal only if the hand holds no card of the lead suit. Example: with hearts
     * led and a heart in hand, playing a spade returns false.
     */
    public boolean isLegalPlay(Card card, int index) {
        if (this.trick.isEmpty() || card.getSuit() == this.leadSuit) {
            return true;
        }
        Iterator<Card> it = this.seats[index].getDeck().getCards().iterator();
        while (it.hasNext()) {
            if (it.next().getSuit() == this.leadSuit) {
                return false;
            }
        }
        return true;
    }

    public Broadcaster getPacketSender() {
        return this.packetSender;
    }

    public Deck getDeck() {
        return this.deck;
    }

    public void kickSeatAt(int index) {
        RoundState seat = getSeat(index);
        if (seat != null) {
            kickSeat(seat);
        }
    }

    public void playCard(int index, int id, boolean usePowerPlay, boolean broadcastToAll) {
        // Ignored unless a round is in play, it is this seat's turn, the card is in the seat's
        // hand and the play is legal.
        if (this.roundStarted && index == this.turnIndex) {
            Card findById = currentSeat().getDeck().findById(id);
            if (findById != null && isLegalPlay(findById, index)) {
                currentSeat().getDeck().remove(findById);
                if (this.trick.isEmpty()) {
                    this.leadSuit = findById.getSuit();
                } else if (findById.getSuit() != this.leadSuit && findById.getSuit() != this.resumeState.score) {
                    findById.resetScore();
                }
                this.trick.add(findById);
                // A second power play in the same round is downgraded to false, so the broadcast
                // shows a plain card.
                if (usePowerPlay) {
                    boolean[] used = this.powerPlayUsed;
                    if (used[index]) {
                        usePowerPlay = false;
                    } else {
                        used[index] = true;
                    }
                }
                // On the fourth card, the owner of the highest card takes the trick and leads
                // next, and the cards move to deck. The card packet goes out before the trick
                // packet.
                if (this.trick.isFull()) {
                    int winner = this.trick.highest().getBet();
                    this.deck.addAll(this.trick);
                    this.trick.clear();
                    this.seats[winner].incrementTrick();
                    this.turnIndex = winner;
                    sendCardPacket(index, id, usePowerPlay, broadcastToAll);
                    sendTrickPacket(winner);
                } else {
                    this.turnIndex = nextSeat(this.turnIndex);
                    sendCardPacket(index, id, usePowerPlay, broadcastToAll);
                }
                // startTurn runs before the end-of-round check, so the last card of a round also
                // fires a turn event before finishRound.
                startTurn(this.turnIndex);
                // The deck is full after 52 cards, that is, 13 tricks.
                if (this.deck.isFull()) {
                    finishRound();
                } else if (currentSeat().isModeTwo()) {
                    currentSeat().getAnimator().playCard();
                }
            }
        }
    }

    public void startTurn(int playerIndex) {
        int turnTimeout = getTurnTime();
        sendTurnEvent(playerIndex, turnTimeout);
    }

    public PlayerStatus getConfig() {
        return this.config;
    }

    /**
     * Restarts the cooldown for this seat and fires player_turn with its index and time.
     */
    public void sendTurnEvent(int turnIndex, int turnTime) {
        this.turnTimer.start(turnIndex, turnTime);
        this.eventBuffer.putObject("index", turnIndex);
        this.eventBuffer.putInteger("time", turnTime);
        this.fireEvent("player_turn");
    }

    /**
     * Rebuilds everything marked transient, which libGDX Json skips. It repairs the seatByPlayerId
     * keys, gives each seat a new AI animator, creates the event buffer, broadcaster and turn
     * timer, rebinds both controllers to this room and picks activeMode by bet type, as the config
     * constructor does.
     */
    public void initialize() {
        normalizeSeatMap();
        for (RoundState roundState : this.seats) {
            roundState.setAnimator(new HeuristicAiPlayer(this, roundState));
        }
        this.eventBuffer = new Event(this);
        this.packetSender = new Broadcaster(this.seats, this.spectators);
        this.turnTimer = new Cooldown();
        // Restarts the turn timer for the saved turnIndex.
        this.turnTimer.start(this.turnIndex, getTurnTime());
        this.standardMode.bind(this);
        this.alternateMode.bind(this);
        RevealTurnController revealTurnController = this.alternateMode;
        HumanTurnController humanTurnController = this.standardMode;
        this.activeMode = TileCodec.isSyrianType(this.config.bet) ? revealTurnController : humanTurnController;
    }

    /**
     * Does nothing unless the game is running. During play only the seat on turn has its animator
     * asked to play, and another index is ignored; during bidding the active controller is
     * notified.
     */
    protected void notifyTurnActivity(int index) {
        if (this.gameStarted && !this.gameOver) {
            if (this.roundStarted) {
                if (index == this.turnIndex) {
                    currentSeat().getAnimator().playCard();
                }
            } else {
                this.activeMode.notifyTurn(index);
            }
        }
    }

    /**
     * One tick: drop a finished vote before updating the open one, replace held seats whose wait
     * expired, throttle spectator counts, then apply incoming packets before outgoing ones.
     */
    @Override
    public void update() {
        VoteSession voteSession = this.vote;
        if (voteSession != null && voteSession.isFinished()) {
            this.vote = null;
        }
        VoteSession voteSession2 = this.vote;
        if (voteSession2 != null) {
            voteSession2.update();
        }
        checkSeatTimeouts();
        broadcastSpectatorCount();
        drainQueue(this.incomingPackets);
        drainQueue(this.outgoingPackets);
    }

    public void setPhaseFour() {
        this.phase = 4;
    }

    /**
     * Builds a bot avatar from "l", a free lead digit and a random tag, using 1 when all three
     * digits are taken. Example: with only 2 free, the result is "l2a<icon>x<color>".
     */
    protected String generateTableId() {
        Array<Integer> tagSeeds = collectLeadSeeds();
        if (tagSeeds.isEmpty()) {
            return "l1" + randomTableTag();
        }
        tagSeeds.shuffle();
        return "l" + tagSeeds.first() + randomTableTag();
    }

    /**
     * In a running game the seat goes to a bot so play continues; otherwise it is emptied. Unknown
     * ids are ignored.
     */
    public void kickPlayerId(int playerId) {
        int seatIndex = indexOfPlayer(playerId);
        if (seatIndex < 0) {
            return;
        }
        if (this.gameStarted && !isGameOver()) {
            seatBot(seatIndex);
        } else {
            clearSeat(seatIndex);
        }
    }

    public RoundState getSeat(int index) {
        return this.seats[index];
    }

    public TableSeat removeSpectator(int playerId) {
        return this.spectators.remove(playerId);
    }

    /**
     * Clears listeners, chat history and spectators; the seats are left as they are.
     */
    @Override
    public void dispose() {
        this.eventLog.clear();
        this.chatLog.clearAll();
        this.spectators.clear();
    }

    public void setPhaseOne() {
        this.phase = 1;
    }

    public RoundState findSeatByPlayerId(int playerId) {
        int indexOf = indexOfPlayer(playerId);
        if (indexOf >= 0) {
            return this.seats[indexOf];
        }
        return null;
    }

    public void startRound() {
        startNewRound();
    }

    public void registerListener(String eventType, EventListener listener) {
        if (listener == null) {
            return;
        }
        this.eventLog.addListener(eventType, listener);
    }

    /**
     * Matches seats in any mode, including placeholders with id 0 and bots with id -1, so a search
     * for -1 finds the first bot.
     */
    public int indexOfPlayer(int playerId) {
        for (int i = 0; i < this.seats.length; i++) {
            if (this.seats[i].getPlayer().getId() == playerId) {
                return i;
            }
        }
        return -1;
    }

    public void queueOutgoing(Object packet) {
        this.outgoingPackets.push(packet);
    }

    public void queueIncoming(Object packet) {
        this.incomingPackets.push(packet);
    }

    /**
     * Runs only once per room. It closes an open vote. On an all-in table it first copies each
     * saved player id above 0 into that seat's rank_player_id; otherwise it clears the map. It
     * then records every human seat, and with config.round above 0 it stores each human's rank
     * data and RP booster. Finally it fires game_started, and advanceRound deals the first round
     * or ends the game.
     */
    public void startGame() {
        if (this.gameStarted) {
            return;
        }
        this.gameStarted = true;
        VoteSession voteSession = this.vote;
        if (voteSession != null) {
            voteSession.finish();
        }
        if (this.config.isAllIn()) {
            Iterator<ObjectMap.Entry<Integer, Integer>> it = this.seatByPlayerId.iterator();
            while (it.hasNext()) {
                ObjectMap.Entry<Integer, Integer> next = it.next();
                int intValue = next.key.intValue();
                if (intValue > 0) {
                    int intValue2 = next.value.intValue();
                    this.seats[intValue2].putInteger("rank_player_id", intValue);
                }
            }
        }
        if (!this.config.isAllIn()) {
            this.seatByPlayerId.clear();
        }
        for (RoundState roundState : this.seats) {
            if (roundState.isModeOne()) {
                this.seatByPlayerId.put(roundState.getPlayer().getId(), roundState.getStartLevel());
            }
        }
        if (this.config.round > 0) {
            for (RoundState roundState2 : this.seats) {
                if (roundState2.isModeOne()) {
                    UserProfile player = roundState2.getPlayer();
                    int id = player.getId();
                    roundState2.putInteger("rank_player_id", id);
                    roundState2.putInteger("rank_player_rank", player.getLevel());
                    roundState2.putString("rank_player_name", player.getUsername());
                    roundState2.putFloat("rp_booster_multiplier", player.getRpBoosterMultiplier());
                }
            }
        }
        this.fireEvent("game_started");
        advanceRound();
    }

    /**
     * Auto start applies only to non-all-in tables with round below 1, no open vote and at least
     * two humans.
     */
    public boolean canAutoStart() {
        if (this.config.isAllIn() || this.vote != null || this.config.getRound() >= 1) {
            return false;
        }
        return countSeatsWithStatus(1) >= 2;
    }

    /**
     * Moves from bidding into play. It is ignored while a round is already in play; null
     * properties mean a redeal. Otherwise it stores the properties, restores them, broadcasts
     * them, and lets a mode-two seat on turn play.
     */
    public void restoreGame(RoundProperties roundProperties) {
        if (this.roundStarted) {
            return;
        }
        if (roundProperties == null) {
            startRound();
            return;
        }
        this.roundStarted = true;
        this.resumeState = roundProperties;
        restoreState(roundProperties);
        this.packetSender.sendToAll(this.resumeState.toPacket());
        this.packetSender.sendToListeners(this.resumeState.toPacket());
        if (currentSeat().isModeTwo()) {
            currentSeat().getAnimator().playCard();
        }
    }

    /**
     * Every seat not in mode 1, held seats included, gets a bot before the game starts.
     */
    public void fillWithBotsAndStart() {
        if (this.gameStarted) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (this.seats[i].getMode() != 1) {
                seatBot(i);
            }
        }
        startGame();
    }

    /**
     * Loops so that packets queued while dispatching are also applied before returning.
     */
    public void drainIncoming() {
        while (this.incomingPackets.pendingCount() > 0) {
            drainQueue(this.incomingPackets);
        }
    }

    public int countSeatsWithStatus(int modeFilter) {
        int i = 0;
        for (RoundState roundState : this.seats) {
            if (roundState.getMode() == modeFilter) {
                i++;
            }
        }
        return i;
    }

    /**
     * When the scorer reports game over, it marks the game over with a timestamp, closes any vote,
     * builds and applies rewards, and fires before_game_over. It then sends each seat a reward
     * packet with tier flags and an RP multiplier that is 1.0 for a seat without a player, plus an
     * offline summary unless the config is passed and not ready, and fires game_over. Otherwise it
     * counts the round and deals the next one.
     */
    protected void advanceRound() {
        if (this.scorer.isGameOver(this.seats, this.config)) {
            this.gameOver = true;
            this.gameOverTime = TimeUtils.millis();
            VoteSession voteSession = this.vote;
            if (voteSession != null) {
                voteSession.finish();
            }
            RewardCalculator.RoundSummary buildRoundSummary = this.scorer.buildRoundSummary(this.seats, this.roundResults, this.config);
            this.scorer.applyRewards(buildRoundSummary, this.seats, this.roundResults, this.config, null);
            this.eventBuffer.putObject("result", buildRoundSummary);
            this.fireEvent("before_game_over");
            for (int i = 0; i < 4; i++) {
                UserProfile player = this.seats[i].getPlayer();
                float rpBoosterMultiplier = player != null ? player.getRpBoosterMultiplier() : 1.0f;
                boolean premium = player != null && TierUtils.hasTier(player.getTier());
                boolean passedPremium = this.config.isPassed() && player != null && TierUtils.hasTier(player.getTier());
                this.packetSender.sendTo(i, buildRoundSummary.buildRewardPacket(i, premium, passedPremium, 1.0f * rpBoosterMultiplier));
                if (!this.config.isPassed() || this.config.isReady()) {
                    this.packetSender.sendTo(i, buildRoundSummary.buildOfflinePacket(i));
                }
            }
            this.packetSender.sendToListeners(buildRoundSummary.buildGameResultPacket());
            // The summary is put again because the earlier fireEvent reset the buffer.
            this.eventBuffer.putObject("result", buildRoundSummary);
            this.fireEvent("game_over");
            startPlayAgainVote();
            return;
        }
        this.scorer.incrementRoundsPlayed();
        startNewRound();
    }

    /**
     * Hands the turn to the seat's animator or the bidding controller when the seat on turn is not
     * a mode-one human.
     */
    public void resumeIdleTurn() {
        if (this.gameStarted && !this.gameOver && !currentSeat().isModeOne()) {
            notifyTurnActivity(currentSeat().getStartLevel());
        }
    }

    public RoundState[] getSeats() {
        return this.seats;
    }

    public int getPhase() {
        return this.phase;
    }

    /**
     * Holds a seat for waitTime seconds: mode 3, connection dropped, and wait_time and
     * wait_timestamp stored for checkSeatTimeouts. The other seats and listeners get the seat info
     * and a timer, and an open vote drops the seat. In a passed config, seatPlayer lets only the
     * same player take it back.
     */
    public void holdSeat(int index, int waitTime) {
        this.seats[index].setMode(3);
        this.seats[index].setTable(null);
        this.seats[index].putInteger("wait_time", waitTime);
        this.seats[index].putLong("wait_timestamp", TimeUtils.millis());
        PlayerInformationPacket playerInformationPacket = new PlayerInformationPacket(index, this.seats[index]);
        this.packetSender.sendToOthers(index, playerInformationPacket);
        this.packetSender.sendToListeners(playerInformationPacket);
        this.packetSender.sendToOthers(index, new SeatTimerPacket(index, waitTime));
        this.packetSender.sendToListeners(new SeatTimerPacket(index, waitTime));
        VoteSession voteSession = this.vote;
        if (voteSession != null) {
            voteSession.onLeave(index);
        }
    }

    /**
     * Runs update first, so queued packets are applied before writing. It returns null for a
     * finished game or on any error, and transient fields are not written.
     */
    public String toJson() {
        try {
            update();
            if (isGameOver()) {
                return null;
            }
            Json json = new Json();
            json.setIgnoreUnknownFields(true);
            return json.toJson(this);
        } catch (Exception e) {
            Log2.exception(e);
            return null;
        }
    }

    /**
     * Copies the buffer and then resets it. The copy is logged, passed to the listeners and
     * returned, so callers can read flags such as blocked that the listeners set.
     */
    public Event fireEvent(String eventName) {
        Event copy = new Event(this.eventBuffer);
        this.eventBuffer.reset();
        Log2.infof("%s event [%s] %s", "GameRoom", eventName, copy.toString());
        this.eventLog.fireWith(eventName, copy);
        return copy;
    }

    public int getRoundNumber() {
        return this.scorer.getRoundsPlayed();
    }

    public GameRoom(PlayerStatus config) {
        this(config, null);
    }

    /**
     * Builds a fully working room: four seats, each with an AI animator, plus the broadcaster,
     * both controllers, the active controller chosen by bet type, the timer and the event buffer.
     */
    public GameRoom(PlayerStatus config, Evaluator evaluator) {
        this.eventLog = new EventBus();
        this.seatByPlayerId = new ObjectMap<>();
        this.spectators = new ObjectMap<>();
        this.chatLog = new MessageRateLimiter();
        this.incomingPackets = new EventBuffer();
        this.outgoingPackets = new EventBuffer();
        this.random = new Random();
        this.scorer = new RewardCalculator();
        this.roundResults = new ArrayList<>();
        this.trick = new Deck(4);
        this.deck = new Deck(52);
        this.phase = 1;
        this.powerPlayUsed = new boolean[4];
        this.seats = new RoundState[4];
        for (int i = 0; i < this.seats.length; i++) {
            this.seats[i] = new RoundState(i);
            this.seats[i].setAnimator(new HeuristicAiPlayer(this, this.seats[i]));
        }
        this.config = config;
        this.packetSender = new Broadcaster(this.seats, this.spectators);
        this.standardMode = new HumanTurnController(this);
        this.alternateMode = new RevealTurnController(this);
        this.activeMode = TileCodec.isSyrianType(config.bet) ? this.alternateMode : this.standardMode;
        this.turnTimer = new Cooldown();
        this.eventBuffer = new Event(this);
    }
}
