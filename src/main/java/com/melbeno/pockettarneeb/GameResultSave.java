/*
 * Record of one finished game, kept as public fields for JSON storage. Rounds are held in memory
 * in the transient roundsList. initialize turns that list into the rounds JSON string and stamps
 * id, final points and date, while exportRounds rebuilds the list from the string. Nested Round
 * derives per-team trick counts and contract results from seat tricks.
 */
package com.melbeno.pockettarneeb;

import com.badlogic.gdx.utils.Json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GameResultSave {
    public int id;
    public String date;
    public int rp;
    public int xp;
    public int cash;
    public String rounds;
    public int mode;
    public int gameRank;
    public int boost;
    public int[] rank = new int[2];
    public int[] points = new int[2];
    public Player[] players = new Player[4];
    public transient ArrayList<Round> roundsList = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        // Identity is the id alone, so two saves with the same id count as equal in sets and
        // lists.
        return obj instanceof GameResultSave && ((GameResultSave) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean canBeShared() {
        try {
            // A null players array or entry throws and is caught, returning false even if a later
            // seat would match.
            for (Player p : players) {
                if (p.isLocalPlayer()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void exportRounds() {
        try {
            // Parses only once: a list that is already filled, or a null string, is left as is.
            if (roundsList.isEmpty() && rounds != null)
                roundsList = new Json().fromJson(ArrayList.class, rounds);
        } catch (Exception e) {
            roundsList = new ArrayList<>();
        }
    }

    public void initialize() {
        try {
            if (!roundsList.isEmpty()) {
                Json json = new Json();
                rounds = json.toJson(roundsList);

                id = ap.w();
                // Final team points are the last round's points array, the same array object.
                points = roundsList.get(roundsList.size() - 1).points;

                try {
                    date = new SimpleDateFormat("d-MMM-yy (h:mm a)", Locale.getDefault()).format(new Date());
                } catch (Exception e) {
                    date = null;
                }
            }
        } catch (Exception e) {
        }
    }

    public static class Player {
        public String id;
        public String name;
        public int rank;
        public boolean ai;
        public int[] cards;
        public int seat;
        public int score;

        public boolean isLocalPlayer() {
            return id != null && id.equalsIgnoreCase(ap.c());
        }
    }

    public static class Round {
        public int bid;
        public int[] points;
        public int level;
        public int declarer;
        public int multiplier;
        public int number;
        public byte[] seatTricks;

        // The defending team needs enough tricks out of 13 to break the bid
        public int requiredTricks(int team) {
            // Example: bid 10 gives the declaring team a target of 10 and the defenders 13 - 10 +
            // 1 = 4.
            return isDeclaringTeam(team) ? bid : 13 - bid + 1;
        }

        public boolean madeContract(int team) {
            return tricks(team) >= requiredTricks(team);
        }

        public int tricks(int team) {
            // Team 0 is seats 0 and 2; any other team value counts as seats 1 and 3. The 0 + makes
            // the byte sum an int.
            return team == 0 ? (0 + seatTricks[0] + seatTricks[2]) : (0 + seatTricks[1] + seatTricks[3]);
        }

        public boolean isDeclaringTeam(int team) {
            if (team == 0) {
                return declarer == 0 || declarer == 2;
            } else {
                return declarer == 1 || declarer == 3;
            }
        }
    }
}
