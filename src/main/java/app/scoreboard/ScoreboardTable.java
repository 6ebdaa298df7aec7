/*
 * Builds the end-of-game scoreboard panel: a mode badge, an optional rounds row, and rows naming
 * who gained and who lost the most in a single round. onContextAttached reads the GameSession from
 * getRankState and stacks every row in one centred table. The two constructors only choose whether
 * the rounds row appears.
 */
package app.scoreboard;

import app.game.PlayerStatus;
import app.game.UserProfile;
import game2.GameSession;
import game2.Player;
import game2.RoundSummary;
import app.hud.RewardPanel;
import app.text.Localization;
import app.ui.ModeBadge;
import app.ui.binding.BindableTable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import game.session.PlayerSeat;
import schedule.ui.Palette;
import theme.ColorPalette;
import ui.button.DividerLine;

public class ScoreboardTable extends RewardPanel {

    private final int roundsWon;
    private final int roundsLost;
    private final boolean hideRounds;


    public ScoreboardTable(float width, int rounds, int lives) {
        super(width, 300f);
        this.roundsWon = rounds;
        // The second argument is stored as rounds lost and shown as the losses count.
        this.roundsLost = lives;
        this.hideRounds = false;
    }

    //helper methods

    private Color teamColor(PlayerSeat seat){
        // Team 0 gets one palette colour, and every other team gets the second.
        Player p = (Player) seat;

        return p.getTeam() == 0? Palette.teamZero : Palette.teamTwo;
    }

    /**
     * Returns {topIdx, topScore, fallIdx, fallScore} over the first four deltas of every round.
     * Both scores start at 0, so only a positive delta can become top and only a negative one the
     * fall, and ties keep the earliest seat. With no rounds or all-zero deltas, everything stays
     * 0. For example, {5,-3,0,-2} then {8,-9,1,0} gives {0,8,1,-9}.
     */
    private int[] findTopScores(){
        GameSession session = (GameSession) getRankState();
        Iterable<RoundSummary> summaries = session.getRoundSummaries();

        int topScore = 0;
        int topIdx = 0;
        int fallScore = 0;
        int fallIdx = 0;
        for(RoundSummary summary : summaries){
            int[] deltas = summary.getDeltas();
            for(int i = 0; i < 4; i++){
                if(deltas[i] > topScore){
                    topScore = deltas[i];
                    topIdx = i;
                }
                if(deltas[i] < fallScore){
                    fallScore = deltas[i];
                    fallIdx = i;
                }
            }
        }

        return new int[]{topIdx, topScore, fallIdx, fallScore};
    }


    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        GameSession session = (GameSession) getRankState();
        PlayerStatus status = session.getConfig();

        BindableTable rootTable = new BindableTable();
        // An alignment of 1 is Align.center in libGDX.
        rootTable.align(1);
        rootTable.setSize(getWidth(), getHeight());
        rootTable.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(rootTable);

        ModeBadge modeBadge = new ModeBadge(getWidth(), 100f, status.getBet(), status.getRound(), status.isAllIn());
        rootTable.add(modeBadge).row();

        DividerLine sep = new DividerLine(getWidth() - 20f);
        rootTable.add(sep).row();

        if(!hideRounds){
            RoundsRow roundsRow = new RoundsRow(getWidth(), 60f, roundsWon, roundsLost);
            rootTable.add(roundsRow).row();
        }

        DividerLine sep2 = new DividerLine(getWidth() - 20f);
        // Without the rounds row, 30 units of padding above this divider and 10 above the
        // high-score row fill part of the freed space.
        rootTable.add(sep2).padTop(hideRounds ? 30f : 0f).row();


        int[] scores = findTopScores();

        boolean is4 = session.isPartnerRound();

        //High score row
        {
            Player topPlayer = session.getPlayer(scores[0]);
            UserProfile profile = topPlayer.getSeatState();
            String name;
            // Outside partner rounds the row names the team, numbered from 1. In partner rounds it
            // shows the username, or an empty string when there is no profile, in white text.
            if(!is4) name = Localization.getText("team-number", topPlayer.getTeam() + 1);
            else name = profile != null ? profile.getUsername() : "";
            int score = scores[1];

            BiggestRow b1 = new BiggestRow(getWidth(), 60f, name, score, true, is4 ? ColorPalette.whiteLabel : teamColor(topPlayer));
            rootTable.add(b1).padTop(hideRounds ? 10f : 0).row();
        }


        //Low score row
        {
            Player topPlayer = session.getPlayer(scores[2]);
            UserProfile profile = topPlayer.getSeatState();
            String name;
            if(!is4) name = Localization.getText("team-number", topPlayer.getTeam() + 1);
            else name = profile != null ? profile.getUsername() : "";
            int score = scores[3];

            BiggestRow b1 = new BiggestRow(getWidth(), 55f, name, score, false, is4 ? ColorPalette.whiteLabel : teamColor(topPlayer));
            rootTable.add(b1).row();
        }


    }

    /**
     * Creates a scoreboard that hides the rounds won and lost counts.
     */
    public ScoreboardTable(float width){
        super(width, 300f);
        this.roundsWon = -1;
        this.roundsLost = -1;
        this.hideRounds = true;
    }


}
