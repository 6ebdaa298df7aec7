/*
 * Turns each deal's trick counts into score changes and per-seat round rewards, and at match end
 * into ranks, win/loss tallies and final rewards. computeRoundResult updates each seat's score and
 * records the deal; applyCarryOver then fills that result's rewards using the previous entry in
 * the history list. At match end buildRoundSummary ranks seats and teams from their scores, and
 * applyRewards uses those team ranks to add match rewards on top of the history totals.
 */
package game3;

import app.game.Evaluator;
import app.game.GameFlags;
import app.game.PlayerStatus;
import app.game.TierUtils;
import app.game.UserProfile;
import com.badlogic.gdx.math.MathUtils;
import com.melbeno.pockettarneeb.packets.GameResultPacket;
import com.melbeno.pockettarneeb.packets.GameRewardResultPacket;
import com.melbeno.pockettarneeb.packets.OfflineRewardPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes round results, per-seat rewards, carry-over multipliers, and
 * round/game summaries. Stateless apart from a round counter.
 */
public class RewardCalculator {

    /** Aggregated reward for one player across one or more rounds. */
    public static class Reward {
        /**
         * Ranking id of the seat's player when the reward was made; accumulateHistory uses it to
         * skip rewards earned by someone else in the same seat.
         */
        public int playerId;
        /**
         * Carry-over multiplier for the deal; accumulate does not sum it.
         */
        public double multiplier;
        public int baseXp;
        public int bonusXp;
        /**
         * In match rewards this holds the value from computeRpBonus.
         */
        public int penalty;

        public void accumulate(Reward other) {
            // Only the three point fields add up; playerId and multiplier keep this reward's own
            // values.
            baseXp += other.baseXp;
            bonusXp += other.bonusXp;
            penalty += other.penalty;
        }
    }

    /** Outcome of a single deal. */
    public static class RoundResult {

        /**
         * Tricks each seat took in the deal.
         */
        public int[] scores = new int[PLAYER_COUNT];
        /**
         * Each seat's total score after this deal's change has been added.
         */
        public int[] ranks = new int[PLAYER_COUNT];
        /**
         * The score change applied to each seat this deal; positive means the seat gained.
         */
        public int[] bonuses = new int[PLAYER_COUNT];
        public boolean[] winners = new boolean[PLAYER_COUNT];
        /**
         * Filled by applyCarryOver; left null for a seat whose ranking id differs from its round
         * id.
         */
        public Reward[] rewards = new Reward[PLAYER_COUNT];
        /**
         * Each seat's round_id at the time of the deal, compared against ranking ids to attribute
         * wins and rewards.
         */
        public int[] roundIds = new int[PLAYER_COUNT];
        public RoundProperties roundInfo;

        /**
         * Used by computeRoundResult; the public constructor leaves roundInfo null, and
         * buildRoundPacket needs it set.
         */
        private RoundResult(RoundProperties roundInfo) {
            this.roundInfo = roundInfo;
        }

        public RoundResult() {
        }

        public Object buildRoundPacket() {
            return new RoundResultPacket(
                    roundInfo.toPacket(),
                    scores,
                    ranks,
                    roundInfo.extra
            );
        }

        public OfflineRewardPacket buildOfflinePacket(int seatIndex, GameRoom room) {
            if (rewards[seatIndex] == null) {
                return null;
            }

            OfflineRewardPacket p = new OfflineRewardPacket();
            p.xp = rewards[seatIndex].bonusXp;
            p.round = true;
            // win means the seat's score change this deal was positive; kaboot also needs its side
            // to have taken all 13 tricks, read from the room's trick counts at call time.
            p.win = bonuses[seatIndex] > 0;
            p.kaboot = p.win && hasSweep(seatIndex, room);
            return p;
        }
    }

    /** Per-match aggregation: per-seat outcomes and final rewards. */
    public static class RoundSummary {

        public int[] ranks = new int[PLAYER_COUNT];
        public int[] teamRanks = new int[PLAYER_COUNT];
        public int[] wins = new int[PLAYER_COUNT];
        public int[] losses = new int[PLAYER_COUNT];
        public Reward[] playerRewards = new Reward[PLAYER_COUNT];
        public Reward[] playerTotals = new Reward[PLAYER_COUNT];

        /**
         * Every seat starts ranked last (3) until computeRanks replaces the array.
         */
        public RoundSummary() {
            for (int i = 0; i < ranks.length; i++) {
                ranks[i] = PLAYER_COUNT - 1;
            }
        }

        public GameRewardResultPacket buildRewardPacket(
                int seatIndex,
                boolean debug,
                boolean test,
                float xpMultiplier
        ) {
            // playerTotals must have been filled by applyRewards; otherwise r is null.
            Reward r = playerTotals[seatIndex];
            return new GameRewardResultPacket(
                    buildGameResultPacket(),
                    r.baseXp,
                    r.bonusXp,
                    r.penalty,
                    wins[seatIndex],
                    losses[seatIndex],
                    debug || GameFlags.debugEnabled,
                    test || GameFlags.testMode,
                    xpMultiplier
            );
        }

        public GameResultPacket buildGameResultPacket() {
            return new GameResultPacket(teamRanks);
        }

        public OfflineRewardPacket buildOfflinePacket(int seatIndex) {
            OfflineRewardPacket p = new OfflineRewardPacket();
            p.xp = playerRewards[seatIndex].bonusXp;
            p.round = false;
            // Rank 0 is first place and 3 is last; middle ranks set neither win nor lose.
            p.win = ranks[seatIndex] == 0;
            p.lose = ranks[seatIndex] == (PLAYER_COUNT - 1);
            return p;
        }
    }

    /**
     * True when {@code seatIndex}'s team collected all tricks — pairs scoop 13
     * combined, Syrian single seat scoops 13 alone.
     */
    public static boolean hasSweep(int seatIndex, GameRoom room) {

        RoundState me = room.getSeat(seatIndex);

        if (TileCodec.isSyrianType(room.getConfig().getBet())) {
            return me.getTrickCount() >= 13;
        }

        // remapTeam gives the partner seat, so 7 tricks plus the partner's 6 make a sweep.
        RoundState partner = room.getSeat(TileCodec.remapTeam(seatIndex));
        return me.getTrickCount() + partner.getTrickCount() >= 13;
    }

    private static final int PLAYER_COUNT = 4;

    /**
     * Scales a base value by the mode multiplier and the status and tier
     * modifiers.
     */
    private int applyModifiers(
            int encodedMode, double baseValue,
            boolean partnerMode, boolean local
            , boolean slave,
            String tier
    ) {
        // Zero or negative inputs give 0 before any modifier runs.
        if(baseValue <= 0) return 0;

        // partnerMode is passed as getMultiplier's second argument, so partner-mode rewards get
        // the smaller value of each pair.
        double multiplier = getMultiplier(encodedMode, partnerMode);

        multiplier = multiplier < 0 ? 0 : multiplier;

        // Example: mode 10 in partner mode gives 0.25, so a base of 40 becomes 40 + 10 = 50.
        double result = baseValue + (multiplier * baseValue);

        // Partner mode halves the result unless local and not slave; solo mode keeps 40% when not
        // local.
        if (partnerMode && (!local || slave)) {
            result = result * 0.5;
        }

        if (!partnerMode && !local) {
            result = result * 0.4;
        }

        if(!TierUtils.hasTier(tier) && !partnerMode && local && GameFlags.debugEnabled) {
            result *= 2d;
        }

        if(!TierUtils.hasTier(tier) && partnerMode && local && GameFlags.testMode) {
            result *= 2d;
        }

        // A tier doubles the result when local or in solo mode: a local partner-mode 50 becomes
        // 100.
        if(TierUtils.hasTier(tier) && (local || !partnerMode)) {
            result = result * 2d;
        }

        // The cast truncates toward zero, so 45.5 becomes 45.
        return (int) result;
    }

    private double getMultiplier(int encodedMode, boolean local) {
        int val;

        // Modes 5 to 30 in steps of 5 map to steps 0 to 5; anything else falls to step 6, which
        // gets no multiplier.
        if(encodedMode == 5) {
            val = 0;
        } else if(encodedMode == 10) {
            val = 1;
        } else if(encodedMode == 15) {
            val = 2;
        } else if(encodedMode == 20) {
            val = 3;
        } else if(encodedMode == 25) {
            val = 4;
        } else if(encodedMode == 30) {
            val = 5;
        } else {
            val = 6;
        }

        double multiplier;

        // In each pair the true case is half the false case: step 0 gives 0.3 or 0.6, step 5 gives
        // 0.05 or 0.1.
        if(val == 0) {
            multiplier = local ? 0.3d : 0.6d;
        } else if(val == 1) {
            multiplier = local ? 0.25d : 0.5d;
        } else if(val == 2) {
            multiplier = local ? 0.2d : 0.4d;
        } else if(val == 3) {
            multiplier = local ? 0.15d : 0.3d;
        } else if(val == 4) {
            multiplier = local ? 0.1d : 0.2d;
        } else if(val == 5) {
            multiplier = local ? 0.05d : 0.1d;
        } else {
            multiplier = 0;
        }

        return multiplier;
    }

    /**
     * Sums every entry in {@code results} that belongs to {@code playerId}
     * in seat {@code slot}.
     */
    private Reward accumulateHistory(
            int slot, int playerId, ArrayList<RoundResult> results
    ) {
        // Only the three point fields are summed; the returned multiplier stays 0.
        Reward total = new Reward();
        total.playerId = playerId;

        for (RoundResult entry : results) {
            Reward r = entry.rewards[slot];

            if (r == null) {
                continue;
            }

            // Rewards earned by a different player in the same seat are left out.
            if (r.playerId != playerId) {
                continue;
            }

            total.accumulate(r);
        }

        return total;
    }

    public static int[] rankScores(int[] outcomes) {
        // The default rank 3 is overwritten for every seat, since each outcome appears in the
        // sorted copy.
        int[] ranks = new int[PLAYER_COUNT];
        for (int i = 0; i < ranks.length; i++) {
            ranks[i] = PLAYER_COUNT - 1;
        }

        int[] sorted = new int[PLAYER_COUNT];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = outcomes[i];
        }
        Arrays.sort(sorted);

        // Reverse into descending order so the best score comes first
        int swapCount = sorted.length / 2;
        for (int i = 0; i < swapCount; i++) {
            int temp = sorted[i];
            sorted[i] = sorted[sorted.length - 1 - i];
            sorted[sorted.length - 1 - i] = temp;
        }

        for (int s = 0; s < PLAYER_COUNT; s++) {
            for (int r = 0; r < sorted.length; r++) {
                // Ties take the first matching position, so equal scores share a rank and the next
                // rank is skipped: outcomes {10, 5, 10, -2} sort to {10, 10, 5, -2} and give ranks
                // {0, 2, 0, 3}.
                if (outcomes[s] == sorted[r]) {
                    ranks[s] = r;
                    break;
                }
            }
        }

        return ranks;
    }

    public static int[] pickWinningTeam(int[] outcomes) {
        int winningTeam = 0;
        int teamScore = 0;

        for (int i = 0; i < 4; i++) {
            // Seats 0 and 2 form team 0, seats 1 and 3 team 1.
            int teamId = (i == 2) ? 0 : ((i == 3) ? 1 : i);
            int partner = 0;

            if (i == 0) {
                partner = 2;
            } else if (i == 1) {
                partner = 3;
            } else if (i == 2) {
                partner = 0;
            } else if (i == 3) {
                partner = 1;
            }

            int score =
                    (outcomes[i]);
            // A seat counts only when it beats the best score so far and its partner is not
            // negative; teamScore starts at 0, so if no seat qualifies team 0 wins.
            if (score > teamScore && (outcomes[partner]) >= 0) {
                winningTeam = teamId;
                teamScore = score;
            }
        }

        // The winning pair gets rank 0 and the other pair rank 3.
        if (winningTeam == 0) {
            return new int[]{0, 3, 0, PLAYER_COUNT - 1};
        } else {
            return new int[]{PLAYER_COUNT - 1, 0, PLAYER_COUNT - 1, 0};
        }
    }

    public static int[] teamRanks(int[] outcomes, boolean singleMode) {
        if (singleMode) {
            return pickWinningTeam(outcomes);
        }

        int[] result = new int[PLAYER_COUNT];
        // Each team is judged by its better seat.
        int[] teams = new int[]{
                Math.max(outcomes[0], outcomes[2]),
                Math.max(outcomes[1], outcomes[3])
        };

        Arrays.sort(teams);

        for (int i = 0; i < 4; i++) {
            int partner;

            if (i == 0) {
                partner = 2;
            } else if (i == 1) {
                partner = 3;
            } else if (i == 2) {
                partner = 0;
            } else if (i == 3) {
                partner = 1;
            } else {
                partner = 0;
            }

            int score = Math.max(outcomes[i], outcomes[partner]);

            // After the ascending sort teams[1] is the top team score, so outcomes {20, 35, -5,
            // 10} give seats 1 and 3 rank 0 and seats 0 and 2 rank 3; a tie gives all four seats
            // 0.
            if (score == teams[1]) {
                result[i] = 0;
            } else {
                result[i] = PLAYER_COUNT - 1;
            }
        }

        return result;
    }

    /**
     * Counts each seat's round wins and losses and ranks the seats and teams
     * by score.
     */
    public RoundSummary buildRoundSummary(
            RoundState[] seats, ArrayList<RoundResult> history,
            PlayerStatus status
    ) {
        RoundSummary summary = new RoundSummary();

        for (RoundResult round : history) {
            for (int i = 0; i < PLAYER_COUNT; i++) {
                RoundState seat = seats[i];
                int realId = seat.getPlayer().getId();
                // rank_player_id overrides the real id when set.
                int id = seat.getInt("rank_player_id", realId);
                // Only rounds recorded under the same id count, so rounds played by an earlier
                // occupant of the seat are not tallied.
                if (id == round.roundIds[i]) {
                    if (round.winners[i]) {
                        summary.wins[i]++;
                    } else {
                        summary.losses[i]++;
                    }
                }
            }
        }

        // Ranks and team ranks come from current seat scores, not from the history.
        summary.ranks = computeRanks(seats);
        summary.teamRanks =
                computeTeamRanks(seats, TileCodec.isSyrianType(status.getBet()));
        return summary;
    }

    /**
     * Computes each player's rewards for the match and adds them to the
     * player's totals from earlier rounds.
     */
    public void applyRewards(
            RoundSummary summary, RoundState[] seats,
            ArrayList<RoundResult> history,
            PlayerStatus status,
            Evaluator ranker
    ) {

        for (int i = 0; i < PLAYER_COUNT; i++) {
            RoundState seat = seats[i];
            UserProfile owner = seat.getPlayer();
            // Same id override as in buildRoundSummary, so history entries are matched against it.
            int id = seat.getInt("rank_player_id", owner.getId());
            int storedRank = seat.getInt("rank_player_rank", owner.getLevel());
            float booster = seat.getFloat(
                    "rp_booster_multiplier", owner.getRpBoosterMultiplier()
            );

            int rank = storedRank;

            // Except in mode one, a stored rank below the current round is raised to it before the
            // rank-point evaluation.
            if (!seat.isModeOne() && storedRank < status.getRound()) {
                rank = status.getRound();
            }

            Reward total = accumulateHistory(i, id, history);
            Reward earned = new Reward();
            // summary.teamRanks must already be set by buildRoundSummary; its values are 0 or 3.
            int team = summary.teamRanks[i];

            int streak = computeStreakBonus(team, status, owner.getTier());
            earned.bonusXp = streak;

            int booster2 =
                    computeRpBonus(rank, team, booster, status, ranker);
            earned.penalty = booster2;

            int base = computeBaseReward(team, status, owner.getTier());
            earned.baseXp = base;

            // total already holds the history sums, so playerTotals becomes the match's grand
            // total while playerRewards keeps only the match-end part.
            total.accumulate(earned);
            summary.playerRewards[i] = earned;
            summary.playerTotals[i] = total;
        }
    }

    private int computeStreakBonus(
            int teamRank,
            PlayerStatus status,
            String tier
    ) {
        double tierBonus = 0;

        // A losing team still gets 25 and a winning team 100; any other rank gets 0.
        if(teamRank == 3) {
            tierBonus = 25d;
        } else if(teamRank == 0) {
            tierBonus = 100d;
        }

        // The mode is found by encoding the bet and decoding it again.
        String encoded = TileCodec.encodeMode(status.bet);
        int mode =
                TileCodec.decodeMode(encoded);

        double multiplier;

        if(mode == 3) {
            multiplier = 1.5d;
        } else if(mode == 2) {
            multiplier = 1.25d;
        } else {
            multiplier = 1d;
        }

        tierBonus = tierBonus * multiplier;

        // Solo-mode modifiers apply: a win in mode 3 enters them as 150.
        return applyModifiers(status.score, tierBonus,
                false, status.passed, status.ready, tier);
    }

    private int computeRpBonus(
            int playerRank,
            int teamRank,
            float booster,
            PlayerStatus status,
            Evaluator ranker
    ) {

        int rp;

        // All-in games give a flat 4 to the winning team and 2 otherwise, with no evaluator or
        // booster.
        if(status.isAllIn() && teamRank == 0) {
            rp = 4;
        } else if(status.isAllIn()) {
            rp = 2;
        } else {
            // Otherwise points come from the evaluator only when one is given, status.passed is
            // set, status.ready is not and the round is non-zero; any other case gives 0.
            if (ranker != null && status.passed && !status.ready
                    && status.round != 0) {

                rp = ranker.evaluate(
                        playerRank,
                        status.getBet(),
                        status.getRound(),
                        teamRank
                );

                if(rp > 0 && booster > 1) {
                    // Only positive points are boosted: 10 with a 1.5 booster rounds to 15.
                    rp = MathUtils.round(rp * booster);
                }
            } else {
                rp = 0;
            }
        }

        return rp;
    }

    private int computeBaseReward(
            int teamRank,
            PlayerStatus status,
            String tier
    ) {
        int encoded = TileCodec.encodeModeIndex(status.bet);
        double tierBonus = 0;

        // Only mode indexes 31, 41 and 61 pay anything; any other index leaves 0, which
        // applyModifiers turns into 0.
        if(teamRank == 0) {
            if(encoded == 31) {
                tierBonus = 30d;
            } else if(encoded == 41) {
                tierBonus = 70d;
            } else if(encoded == 61) {
                tierBonus = 100d;
            }
        }

        if(teamRank == 3) {

            if(encoded == 31) {
                tierBonus = 5d;
            } else if(encoded == 41) {
                tierBonus = 10d;
            } else if(encoded == 61) {
                tierBonus = 25d;
            }
        }

        // Example: a win at index 41 gives 70 × 0.65 = 45.5 before modifiers.
        tierBonus *= 0.65d;

        return applyModifiers(status.score, tierBonus,
                true, status.passed, status.ready, tier);
    }

    public boolean isGameOver(
            RoundState[] seats,
            PlayerStatus status
    ) {
        int modeIndex = TileCodec.encodeModeIndex(status.getBet());

        boolean gameOver = true;

        // Each team is measured by its better seat.
        int player1Team = Math.max(seats[0].getScore(), seats[2].getScore());
        int player2Team = Math.max(seats[1].getScore(), seats[3].getScore());

        if(TileCodec.isSyrianType(status.getBet())) {
            // Count seats at or over the limit whose partner is not negative
            int players = 0;

            for(int i = 0; i < PLAYER_COUNT; i++) {
                RoundState seat = seats[i];
                // A seat counts when it has reached modeIndex and its partner's score is not
                // negative.
                boolean canPlayThisHand = seat.getScore() >= modeIndex &&
                        seats[TileCodec.remapTeam(i)].getScore() >= 0;

                if(canPlayThisHand) {
                    players++;
                }
            }


            //If all players exceeded the limit and teams are equal then
            //no one has an advantage

            gameOver = (players < 4 || player1Team != player2Team) && players > 0;
        } else {
            // Example with modeIndex 41: a team best of 41 or -41 ends the game; 40 and -40 do
            // not.
            boolean teamOneWithinLimit = player1Team < modeIndex && player1Team > -modeIndex;
            boolean teamTwoWithinLimit = player2Team < modeIndex && player2Team > -modeIndex;

            gameOver = !teamOneWithinLimit || !teamTwoWithinLimit;
        }

        return gameOver;
    }

    public int[] computeRanks(RoundState[] seats) {

        int[] scores = new int[seats.length];

        for (int i = 0; i < seats.length; i++) {
            RoundState seat = seats[i];
            scores[i] = seat.getScore();
        }

        // rankScores reads four entries, so seats must hold at least four.
        return rankScores(scores);
    }

    public RoundResult computeRoundResult(
            RoundState[] seats,
            RoundProperties roundInfo,
            PlayerStatus status) {

        boolean syrian = TileCodec.isSyrianType(status.getBet());

        RoundResult result = new RoundResult(roundInfo);
        int bidPlayer = roundInfo.bid;

        for (int i = 0; i < seats.length; i++) {
            RoundState seat = seats[i];

            // A seat without a round_id records 0.
            result.roundIds[i] = seat.getIntOrZero("round_id");
            result.scores[i] = seat.getTrickCount();

            // In pair mode each seat is judged on its own and its partner's tricks pooled, against
            // its own getSuit value.
            int trickCount = syrian ? seat.getTrickCount() :
                    seat.getTrickCount() + seats[TileCodec.remapTeam(i)].getTrickCount();

            // seat.getSuit() is the target compared with the tricks and is passed to the adjust
            // methods as the bid.
            boolean success = trickCount >= seat.getSuit();
            result.winners[i] = success;

            // The bidding seat and its partner form the bid team.
            boolean bidTeam = bidPlayer == i || bidPlayer == TileCodec.remapTeam(i);

            int extraScore;

            if(syrian) {
                extraScore = computeLeadAdjust(seat.getTrickCount(), seat.getSuit());
            } else {
                extraScore = computeRankAdjust(
                        result.winners[i], bidTeam, trickCount, seat.getSuit(),
                        roundInfo.multiplier
                );
            }

            // The bid team's change is scaled by a round multiplier of 2 or more: a winning bid
            // team with 8 pooled tricks and multiplier 2 gets 16.
            if(bidTeam && roundInfo.multiplier >= 2) {
                extraScore = extraScore * roundInfo.multiplier;
            }

            // The score changes here, so a second call for the same deal adds the change again.
            seat.addScore(extraScore);

            result.bonuses[i] = extraScore;
            // Read after addScore, so this is the new total.
            result.ranks[i] = seat.getScore();
        }

        return result;
    }

    public void applyCarryOver(RoundResult result, RoundState[] seats,
                               ArrayList<RoundResult> history, PlayerStatus status) {

        // The last history entry serves as the previous deal; if result were already appended, it
        // would be compared with itself.
        RoundResult lastRound = history.isEmpty() ? null :
                history.get(history.size() - 1);

        for (int i = 0; i < PLAYER_COUNT; i++) {
            RoundState seat = seats[i];
            UserProfile owner = seat.getPlayer();
            int myId = seat.getInt("rank_player_id", owner.getId());

            // A seat whose ranking id differs from its round id gets no reward for this deal.
            if (myId != seat.getIntOrZero("round_id")) {
                result.rewards[i] = null;
                continue;
            }

            Reward mine = new Reward();
            mine.playerId = myId;

            // A missing previous reward counts as multiplier 1.
            double previous = lastRound != null
                    && lastRound.rewards[i] != null
                    ? lastRound.rewards[i].multiplier : 1;
            boolean winned = lastRound != null && lastRound.winners[i];

            double multiplier = 1;

            // A win in the previous round raises the multiplier, capped at 5
            if (winned) {
                // Each consecutive win adds 0.75: 1.75, 2.5, 3.25, 4.0, 4.75, then 5; any loss
                // drops it back to 1.
                multiplier = 0.75d + previous;
            }

            if (multiplier > 5) {
                multiplier = 5;
            }

            mine.multiplier = multiplier;

            // Both rewards use the seat's score change from this deal.
            int bonus = computeParticipation(result.bonuses[i], multiplier,
                    status, owner.getTier());
            int baseX = computeWinBonus(result.bonuses[i], multiplier,
                    status, owner.getTier());

            mine.bonusXp = bonus;
            mine.baseXp = baseX;
            result.rewards[i] = mine;
        }
    }

    public int[] computeTeamRanks(RoundState[] seats, boolean syrian) {
        int[] outcomes = new int[seats.length];

        for (int i = 0; i < seats.length; i++) {
            RoundState seat = seats[i];
            outcomes[i] = seat.getScore();
        }

        return teamRanks(outcomes, syrian);
    }

    /**
     * Score change for a seat when partners' tricks are counted together.
     */
    private int computeRankAdjust(boolean winner, boolean bidTeam, int trickCount,
                                  int bid, int multiplier) {
        // A winning bid team with bid 13 always gets 26; 13 tricks on a lower bid give 16; a
        // losing bid team loses its bid, or 16 on a bid of 13; a losing non-bid team gets 0.
        int extraScore = 0;

        if(winner) {
            if(bidTeam) {
                extraScore = trickCount;
                if(bid == 13) {
                    extraScore = 26;
                } else if(trickCount == 13) {
                    extraScore += 3;
                }
            } else {
                extraScore = trickCount;
                // Doubling needs bid 6 or lower and at least 14 - bid pooled tricks: bid 6,
                // multiplier 2 and 9 tricks give 18.
                int delta = 14 - bid;
                if(multiplier >= 2 && delta >= 8) {
                    if(trickCount >= delta) {
                        extraScore = trickCount * multiplier;
                    }
                }
            }
        } else {
            if(bidTeam) {
                extraScore = 0 - bid;
                if(bid == 13) {
                    extraScore = -3 - bid;
                }
            }
        }

        return extraScore;
    }

    private int computeLeadAdjust(int score, int streak) {
        // Falling short of the bid loses the bid, meeting it gains it, and bids of 7 or more
        // double either way: bid 7 with 5 tricks gives -14.
        int total = score < streak ? -1 * streak : streak;
        return streak >= 7 ? total * 2 : total;
    }

    private int computeWinBonus(double extraScore, double multiplier, PlayerStatus status,
                                String tier) {
        // Example: change 30 with multiplier 1.75 gives 6, then 7, and after the cap check 4.55
        // from the 0.65 factor.
        double bonusPoints = extraScore > 0 ? extraScore / 5d : 0;
        bonusPoints = bonusPoints * (multiplier / 1.5);

        // Capped at 15
        if(bonusPoints > 15) {
            bonusPoints = 15;
        }

        bonusPoints = bonusPoints * 0.65d;

        return applyModifiers(status.score, bonusPoints, true,
                status.passed, status.ready, tier);
    }

    private int computeParticipation(double extraScore, double multiplier, PlayerStatus status,
                                     String tier) {
        // Every seat gets 25 base; a positive change adds a third of it: change 30 gives 35, times
        // 1.75 makes 61.25 before modifiers.
        double bonusPoints = extraScore > 0 ? (25 + (extraScore / 3d)) : 25;
        bonusPoints = bonusPoints * multiplier;
        return applyModifiers(status.score, bonusPoints, false,
                status.passed, status.ready, tier);
    }

    public int getRoundsPlayed() {
        return roundsPlayed;
    }

    public void incrementRoundsPlayed() {
        roundsPlayed++;
    }

    private int roundsPlayed;

}
