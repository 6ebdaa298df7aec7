/*
 * Shows a game's score schedule as a panel with a drawn grid, a header of per-seat or per-team
 * score cells, and a scroll pane of RoundResultRow entries. onSessionChanged must set the session
 * before the panel attaches. The event handlers and the bottom arrow are set up in
 * onContextAttached only when a session exists. Each round_result_success event appends a row,
 * which is compared with lastResult. player_information events write usernames into the header
 * cells. refreshSchedule later fetches the game history after a delay and pushes each round's
 * cards into the matching row.
 */
package schedule.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.callback.ResultCallback;
import app.config.RemoteConfig;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.events.Event;
import app.events.EventListener;
import app.game.TierUtils;
import app.game.UserProfile;
import logging.Log2;
import app.popup.PopupBackground;
import remote.RemoteApi;
import app.replay.GameHistory;
import game.session.GameSession;
import game.session.GameSessionListener;
import game.session.PlayerSeat;

import java.util.Iterator;
import assets.Assets;
import app.GameApp;

public class SchedulePanel extends BindableGroup implements GameSessionListener {

    private static final Color darkColor = new Color(0.11764706f, 0.11764706f, 0.11764706f, 1.0f);
    private static final Color lightColor = new Color(0.24705882f, 0.24705882f, 0.24705882f, 1.0f);

    /**
     * Column position i in the four-player header shows seat seatOrder[i].
     */
    public static final int[] seatOrder = new int[] {0, 2, 1, 3};

    private final boolean fourPlayers;
    /**
     * In four-player mode this is indexed by header column. In two-player mode it is indexed by
     * seat, with each team's pair cell filling two slots.
     */
    private final ScoreCell[] cells = new ScoreCell[4];
    private GameSession schedule;

    private BindableTable rowGroup;
    private ContextScrollPane scrollPane;
    /**
     * The previous round's packet, used by two-player rows to decide whether each team's score
     * rose, fell or stayed the same.
     */
    private RoundResultPacket lastResult;
    private Actor bottomBar;

    /**
     * Alternates the row background; the first row gets false.
     */
    private boolean rowFlip;

    public SchedulePanel(float width, float height, boolean fourPlayers) {
        this.fourPlayers = fourPlayers;

        setSize(width, height);
    }

    private void addHorizontalLine(float y) {
        Actor lineActor = new Image(Assets.getTexture("texture/pixel"));
        lineActor.setSize(getWidth() - 4f, 1.75f);
        lineActor.setPosition(getWidth() / 2f, y, Align.center);
        lineActor.setColor(lightColor);
        addActor(lineActor);
    }

    private void addFilledRect(float x, float y, float width, float height) {
        Actor rectActor = new Image(Assets.getTexture("texture/pixel"));
        rectActor.setSize(width, height);
        rectActor.setPosition(x, y, Align.bottomLeft);
        rectActor.setColor(darkColor);
        addActor(rectActor);
    }

    private void addVerticalLine(float x, float y, float height) {
        Actor lineActor = new Image(Assets.getTexture("texture/pixel"));
        lineActor.setSize(1.75f, height);
        lineActor.setPosition(x, y, Align.bottom);
        lineActor.setColor(lightColor);
        addActor(lineActor);
    }

    @Override
    protected void onContextAttached() {
        boolean isFourPlayers = this.fourPlayers;
        // With no session the panel is primary: a 75-unit footer instead of 50, a different
        // background flag, and no bottom arrow or event handlers.
        boolean isPrimaryPanel = this.schedule == null;
        float offsetX = -115f;

        Actor backgroundActor = new PopupBackground(getWidth() + 17.5f, getHeight() + 11f,  0.4f, isPrimaryPanel);
        backgroundActor.setPosition(getWidth() / 2f, getHeight() / 2f + 7.5f, Align.center);
        addActor(backgroundActor);

        int columnCount = isFourPlayers ? 4 : 2;
        float headerHeight = isFourPlayers ? 65f : 85f;
        float footerHeight = isPrimaryPanel ? 75f : 50f;
        // Width fraction per column. For example, at width 1000 with four players: padding 50, so
        // the column boundaries sit at 50 + 237.5 * i.
        float availableWidth = (isFourPlayers ? 0.95f : 0.915f) / columnCount;
        float padding = getWidth() * (1f - (isFourPlayers ? 0.95f : 0.915f));
        // The footer is halved only for non-primary panels. At height 600, a primary panel's lines
        // run 525 tall and a non-primary panel's run 575.
        float lineHeight = getHeight() - footerHeight / (isPrimaryPanel ? 1f : 2f);

        for(int i = 1; i <= columnCount; i++) {
            // One 115-wide dark strip at the right end of each column, behind the call-result
            // cells that RoundResultRow places there.
            addFilledRect(offsetX + padding + getWidth() * (i * availableWidth), footerHeight, Math.abs(offsetX), getHeight() - (headerHeight + footerHeight));
        }

        addHorizontalLine(getHeight() - headerHeight);
        addHorizontalLine(footerHeight);

        addVerticalLine(padding, footerHeight, lineHeight);

        for(int i = 1; i <= columnCount; i++) {
            addVerticalLine(padding + getWidth() * (i * availableWidth), footerHeight, lineHeight);
        }

        for(int i = 1; i <= columnCount; i++) {
            addVerticalLine(offsetX + padding + getWidth() * (i * availableWidth), footerHeight, getHeight() - (headerHeight + footerHeight));
        }

        rowGroup = new BindableTable();
        // The value 2 is Align.top, so rows stack from the top of the scroll area.
        rowGroup.align(2);
        bindChildren(rowGroup);

        scrollPane = new ContextScrollPane(rowGroup, new ScrollPane.ScrollPaneStyle());
        scrollPane.setSize(getWidth(), getHeight() - (footerHeight + headerHeight));
        scrollPane.setPosition(getWidth() / 2f, footerHeight, Align.bottom);
        addActor(scrollPane);

        BindableTable headerTable = new BindableTable();
        headerTable.setTouchable(Touchable.disabled);
        headerTable.setSize(getWidth(), headerHeight - 10f);
        headerTable.setPosition(getWidth() / 2f, getHeight(), Align.top);
        addActor(headerTable);
        // The first header cell has the same width as the round-number column in each row.
        headerTable.add(new HeaderLabelCell(padding, 80f, true, "R", 0.5f));

        for(int i = 0; i < columnCount; i++) {
            if(!isFourPlayers) {
                Color cellColor = i == 0 ? TeamColors.teamOneColor : TeamColors.teamTwoColor;
                ScorePairCell pairCell = new ScorePairCell(getWidth() * availableWidth, headerHeight, cellColor);
                headerTable.add(pairCell);

                // Two-player pair cells are stored by seat: column 0 fills seats 0 and 2, column 1
                // fills seats 1 and 3.
                cells[i == 0 ? 0 : 1] = pairCell.getCell(0);
                cells[i == 0 ? 2 : 3] = pairCell.getCell(1);

                continue;
            }

            // Four-player columns 0 and 1 hold seats 0 and 2 and use team one's colour; columns 2
            // and 3 use team two's.
            Color cellColor = i == 0 || i == 1 ? TeamColors.teamOneColor : TeamColors.teamTwoColor;
            ScoreCell scoreCell = new ScoreCell(getWidth() * availableWidth, cellColor);
            cells[i] = scoreCell;
            headerTable.add(scoreCell);
        }

        bottomBar = new Actor();
        bottomBar.setSize(getWidth(), 60f);
        bottomBar.setPosition(getWidth() / 2f, 0f, Align.bottom);
        bottomBar.setVisible(schedule != null);
        addActor(bottomBar);
        Actor arrowImage = new Image(Assets.getTextureOr("schedule/arrow", "texture/game/game"));
        arrowImage.setPosition(bottomBar.getWidth() / 2f, bottomBar.getHeight() / 2f, Align.center);
        arrowImage.setTouchable(Touchable.disabled);
        arrowImage.setOrigin(Align.center);
        arrowImage.setVisible(schedule != null ? true : false);
        arrowImage.setScale(0.7f);
        addActor(arrowImage);

        if(schedule != null) {
            // Handlers are registered only if a session was set before attach; a session set later
            // gets none.
            schedule.addHandler("SchedulePanel.player_information", new EventListener() {
                @Override
                public void onEvent(Event event) {
                    // The seat index defaults to 0 when the event lacks it.
                    int index = event.getIntOrZero("index");
                    PlayerSeat seat = event.getObject("player", PlayerSeat.class);
                    UserProfile profile = seat.getSeatState();

                    setCellText(index, profile.getUsername());
                }
            }, "player_information");
        }

        if(schedule != null) {
            schedule.addHandler("SchedulePanel.round_result_success", new EventListener() {
                @Override
                public void onEvent(Event event) {
                    addRoundResult(event.getObject("packet", RoundResultPacket.class));
                }
            }, "round_result_success");
        }
    }

    /**
     * Two-player mode looks the seat up directly. Four-player mode searches seatOrder, so seat 1
     * maps to column 2. Returns null when no column matches.
     */
    private ScoreCell findCell(int index) {
        if(!fourPlayers) {
            return cells[index];
        }

        for(int i = 0; i < seatOrder.length; i++) {
            if(index != seatOrder[i]) {
                continue;
            }

            return cells[i];
        }
        return null;
    }

    @Override
    public void onSessionChanged(GameSession schedule) {
        this.schedule = schedule;
    }

    public void addRoundResult(RoundResultPacket packet) {
        // The row gets the current flip value and the previous round before lastResult advances,
        // and it takes its cards straight from the packet.
        RoundResultRow cell = new RoundResultRow(getWidth(), rowFlip, fourPlayers, packet, lastResult);
        cell.setCards(packet.cards);
        appendRow(cell);

        lastResult = packet;
    }

    private void appendRow(ContextGroup row) {
        rowFlip = !rowFlip;
        rowGroup.add(row).row();
        // Validating first makes getMaxY include the new row, so the scroll lands on it.
        scrollPane.validate();
        scrollPane.setScrollY(scrollPane.getMaxY());
    }

    public void refreshSchedule() {
        // Only online, non-friendly sessions with a share key fetch history.
        if(schedule == null || schedule.isOffline() || schedule.isFriendly()) {
            return;
        }

        String shareKey = schedule.getShareKey();

        if(shareKey == null) {
            return;
        }
        String username = GameApp.getSessionManager().getProfile().getUsername();
        if(!TierUtils.isGolden(username)) {
            // Non-golden users get empty four-seat arrays. These still count as cards, so rows can
            // expand and show the subscription prompt.
            refreshCards(null);
            return;
        }
        // The remote-config template, or the default, gets the share key put in its placeholder.
        final String url = String.format(RemoteConfig.getString2("game_assets_url", "https://assets.example/game/data/%s.json"), shareKey);
        // Waits one second and skips the fetch if the panel has been removed by then.
        addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if(!hasParent()) {
                    return;
                }
                loadRoundData(url);
            }
        })));
    }

    private void loadRoundData(final String gameId) {
        // Passes the formatted URL to fetchProfile, even though the parameter is named gameId.
        RemoteApi remoteApi = (RemoteApi)GameApp.getSessionManager();
        remoteApi.fetchProfile(gameId, new ResultCallback<GameHistory>() {
            @Override
            public void onSuccess(GameHistory data) {
                try {
                    // The response can arrive after the panel has left the stage.
                    if(!hasParent()) {
                        return;
                    }

                    refreshCards(data);
                } catch (Exception e) {
                    Log2.error("Failed to update cards for game %s", gameId);
                    Log2.exception(e);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Log2.exception(error);
            }
        });
    }

    private void refreshCards(GameHistory gameHistory) {
        Array<RoundResultPacket> resultList = null;
        if(gameHistory != null) {
            resultList = gameHistory.getRounds();
        }
        // Matches rows to history rounds by order. Array.get throws when the history has fewer
        // rounds than rows; onSuccess catches and logs that.
        Iterator<Actor> childIter = rowGroup.getChildren().iterator();
        int i = 0;
        while (childIter.hasNext()) {
            Actor child = childIter.next();
            if(!(child instanceof RoundResultRow)) {
                continue;
            }
            int[][] cards = resultList == null ? new int[4][] : resultList.get(i).cards;
            ((RoundResultRow)child).setCards(cards);
            i++;
        }
    }

    public Actor getBottomBar() {
        return bottomBar;
    }

    protected String getCellText(int index) {
        ScoreCell cell = findCell(index);

        if(cell == null) {
            return null;
        }
        return cell.getText();
    }

    /**
     * Called after a row changes height, so the table recomputes row positions and the scroll pane
     * its bounds.
     */
    protected void relayoutAll() {
        rowGroup.invalidate();
        rowGroup.layout();
        scrollPane.layout();
    }

    public void setCellText(int index, String text) {
        ScoreCell cell = findCell(index);

        if(cell == null) {
            return;
        }
        cell.setText(text);
    }
}
