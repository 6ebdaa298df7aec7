/*
 * Shows the weekly "rp" leaderboard with a live countdown to the tournament deadline. requestBoard
 * cancels any pending HTTP request and fetches either friends' or global weekly scores. On
 * success, populateTable builds the view: top-three headers and the user's own pinned row in
 * global mode, and a scrolling list of the remaining entries. act refreshes the countdown every
 * frame and, once the deadline has passed by 1.5 s, forces a new fetch.
 */
package app.leaderboard3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;

import app.leaderboard2.PlayerScore;
import app.leaderboard2.Reward;
import app.leaderboard2.Tournament;
import app.menu.ThinDivider;
import app.profile2.ProfileSessionManager;
import app.callback.ResultCallback;
import app.prefs2.BasePreferences;
import app.ui.binding.BindableTable;
import app.ui.context.ContextScrollPane;
import app.ui.widget.FitLabel;
import logging.Log2;
import theme.ColorPalette;

public class WeeklyLeaderboardScreen extends LeaderboardScreen {
    private FitLabel countdownLabel;

    /**
     * Holds the deadline in epoch milliseconds, set by each populateTable. Zero means "no
     * deadline": the countdown shows an empty string and no auto-refresh fires.
     */
    private long endTimeMillis;

    public WeeklyLeaderboardScreen() {
        super("rp");
    }

    private void populateTable(Tournament tournament) {
        // The deadline is stored before the empty checks, so the countdown runs even when there
        // are no scores to show.
        listArea.clear();
        endTimeMillis = tournament.getDeadline();
        Array<PlayerScore> entries = tournament.getScores();
        if (entries.isEmpty()) {
            showNoScores();
            return;
        }
        // In friends mode, a single entry is assumed to be the user alone, which is shown as "no
        // scores".
        if (friendsOnly && entries.size == 1) {
            // only you
            showNoScores();
            return;
        }
        int id = styleBinding.getPrefs().getProfile().getId();
        // Global mode pins the user's own row at the bottom when the server sends one; friends
        // mode never does and lists everyone in the scroll list.
        boolean hasYour = !friendsOnly && tournament.getOwnScore() != null;
        boolean hasTopThree = !friendsOnly;
        float h = 0;
        float w = listArea.getWidth();
        if (hasTopThree) {
            BindableTable topTable = new BindableTable();
            topTable.align(2);
            topTable.setSize(listArea.getWidth(), 450);
            topTable.setPosition(listArea.getWidth() / 2, listArea.getHeight(), Align.top);
            listArea.addActor(topTable);
            h += topTable.getHeight();
            // Fills up to three 150-high headers (450 / 3) from the first three entries; with
            // fewer entries the missing slots are skipped. Each header gets the reward for place i
            // + 1.
            for (int i = 0; i < 3; i++) {
                PlayerScore entry = null;
                if (entries.size >= i + 1) {
                    entry = entries.get(i);
                }
                if (entry != null) {
                    Reward reward = tournament.getReward(i + 1);
                    ProfileHeader popup = new ProfileHeader(topTable.getWidth(), topTable.getHeight() / 3, entry, reward, entry.getId() == id);
                    topTable.add(popup).row();
                }
            }
        }

        // The pinned row occupies the bottom 75 pixels, with a divider at 72 just above it, and
        // those 75 are reserved out of the scroll area.
        if (hasYour) {
            LeaderboardEntryRow ownView = new LeaderboardEntryRow(w, boardType, tournament.getOwnScore(), true);
            ownView.setPosition(listArea.getWidth() / 2, 0, Align.bottom);
            listArea.addActor(ownView);
            ThinDivider separator = new ThinDivider(getWidth() - 100);
            separator.setPosition(listArea.getWidth() / 2, 72, Align.bottom);
            listArea.addActor(separator);
            h += 75;
        }

        Table tableList = new BindableTable();
        tableList.align(2);

        bindChildren(tableList);
        ContextScrollPane scrollPane = new ContextScrollPane(tableList, new ScrollPane.ScrollPaneStyle());
        // The scroll pane gets whatever height the header block and pinned row leave. For example,
        // 1000 high with both present gives 1000 - 450 - 75 = 475, starting at y = 75.
        scrollPane.setSize(listArea.getWidth(), listArea.getHeight() - h);
        scrollPane.setPosition(listArea.getWidth() / 2, hasYour ? 75 : 0, Align.bottom);
        scrollPane.setScrollingDisabled(true, false);
        listArea.addActor(scrollPane);

        for (PlayerScore row : entries) {
            // In global mode, ranks 1 to 3 already appear as headers, so the list starts at rank
            // 4; friends mode lists every entry.
            if (friendsOnly || row.getRank() > 3) {
                boolean isYou = row.getId() == id;
                tableList.add(new LeaderboardEntryRow(w, boardType, row, isYou)).row();
            }
        }
    }

    private String formatRemaining() {
        if (endTimeMillis == 0) {
            return "";
        }
        // The remaining time is clamped at zero, then split into days and h:mm:ss. For example,
        // 90,061,000 ms gives 90,061 s, which shows as "1D - 1:01:01".
        long toDealine = endTimeMillis - TimeUtils.millis();
        toDealine = Math.max(0, toDealine);
        toDealine = toDealine / 1000;
        long seconds = toDealine % 60;
        long minutes = (toDealine % 3600) / 60;
        long hours = (toDealine % 86400) / 3600;
        long days = toDealine / 86400;

        return  (days > 0 ? days + "D - " : "") + String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        countdownLabel.setText(formatRemaining());
        // Waiting 1.5 s past the deadline before refetching, and zeroing the deadline, makes the
        // refresh fire once. A new countdown starts only when populateTable stores the next
        // deadline.
        if (endTimeMillis != 0 && TimeUtils.millis() >= endTimeMillis + 1500) {
            endTimeMillis = 0;
            // time for a new board!
            requestBoard(true);
        }
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        LabelStyle labelStyle = new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.whiteLabel);

        // act writes to this label every frame, so it must exist before act runs, and it is only
        // created here.
        countdownLabel = new FitLabel(formatRemaining(), labelStyle);
        countdownLabel.setAlignment(Align.right);
        countdownLabel.setFontScale(0.45f);
        countdownLabel.setSize(300, 50);
        countdownLabel.setPosition(getWidth() - 50, getHeight() - 45, Align.topRight);
        countdownLabel.getColor().a = 0.65f;
        addActor(countdownLabel);
    }

    @Override
    protected void requestBoard(boolean force) {
        // A forced request clears the list and shows the spinner; an unforced one keeps the
        // current rows visible until the reply arrives.
        if (force) {
            listArea.clear();
        }
        if (force) {
            spinner.setVisible(true);
        }
        ResultCallback<Tournament> result = new ResultCallback<Tournament>() {
            @Override
            public void onSuccess(Tournament data) {
                spinner.setVisible(false);
                populateTable(data);
                pendingRequest = null;
                BasePreferences prefs = new BasePreferences();
                String type = boardType + "_weekly";
                prefs.putString("type", type);
                styleBinding.getAnalytics().logEvent("leaderboard_view", prefs);
            }

            @Override
            public void onFailure(Throwable error) {
                spinner.setVisible(false);
                showLoadFailed();
                pendingRequest = null;
            }
        };

        try {
            // Only one request is kept in flight: the previous one is cancelled, and failures
            // while cancelling are logged rather than stopping the new fetch.
            if (pendingRequest != null) {
                Gdx.net.cancelHttpRequest(pendingRequest);
            }
        } catch (Exception ex) {
            Log2.exception(ex);
        }
        ProfileSessionManager playerService = styleBinding.getPrefs();
        // The request handle is saved so a later call can cancel it; both callbacks reset it to
        // null when they finish.
        if (friendsOnly) {
            pendingRequest = playerService.requestFriendWeeklyScores(result);
        } else {
            pendingRequest = playerService.requestWeeklyScores(result);
        }
    }
}
