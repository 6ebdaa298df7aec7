/*
 * Shows one round of the score schedule as a clickable row of cells, and expands it to show each
 * seat's hand cards once card data has been supplied. onContextAttached builds the summary: a
 * round-number cell, then a trick-result cell and a call-result cell for each column. A left click
 * calls toggleExpanded. That method changes the height, clears the row, rebuilds it through
 * attach, asks the owning SchedulePanel to relayout, and then adds HandCardsCell actors. setCards
 * stores per-seat card arrays and rebuilds an attached row. The row expects to sit three parents
 * below a SchedulePanel.
 */
package schedule.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.game.CardUtils;
import app.game.TierUtils;
import logging.Log2;
import app.menu2.MainMenu;
import app.subscription.SubscriptionFeatures;
import app.subscription.SubscriptionScreen;
import app.GameApp;

public class RoundResultRow extends BindableGroup {

    private final boolean alternateColor;
    private final boolean fourPlayers;
    private final RoundResultPacket roundResult;
    private final RoundResultPacket previousResult;
    private boolean expanded;
    /**
     * Card arrays indexed by seat. While this is null, hasCards is false and clicks never expand
     * the row.
     */
    private int[][] cards;

    public RoundResultRow(float width, boolean alternateColor, boolean fourPlayers, RoundResultPacket roundResult, RoundResultPacket previousResult) {
        this.alternateColor = alternateColor;
        this.fourPlayers = fourPlayers;
        this.roundResult = roundResult;
        this.previousResult = previousResult;

        setSize(width, 80f);
    }

    @Override
    protected void onContextAttached() {
        BindableTable rowGroup = new BindableTable();
        // The value 1 is Align.center.
        rowGroup.align(1);
        rowGroup.setSize(getWidth(), getHeight());
        rowGroup.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The table and its cells never take touches, so clicks fall through to the full-size
        // click overlay added later.
        rowGroup.setTouchable(Touchable.disabled);
        addActor(rowGroup);

        // The columns share this fraction of the width, and the rest is the round-number column.
        // For example, at width 1000 with four players: padding 50, call cell 115, trick cell 1000
        // * 0.2375 - 115 = 122.5.
        float availableWidth = fourPlayers ? 0.95f : 0.915f;
        float padding = (getWidth() * (1f - availableWidth));
        // Evaluates to 115, the width of the dark strips SchedulePanel draws at the right end of
        // each column.
        float callResultWidth = Math.abs(-115f);
        float trickResultWidth = getWidth() * (availableWidth / (float)(fourPlayers ? 4 : 2.0f)) - callResultWidth;

        rowGroup.add(new CallCountCell(padding, getHeight(), alternateColor, roundResult.roundNumber));

        if(fourPlayers) {
            // seatOrder puts the seats in the same column order as the panel header.
            for(int i : SchedulePanel.seatOrder) {
                int points = roundResult.points[i];
                RoundPropertiesPacket properties = roundResult.properties;
                boolean calling = properties.callerIndex == i;
                // A seat counts as making its call when its tricks reach or exceed its call. That
                // gives outcome 0 (up arrow); anything else gives 1 (down arrow).
                boolean result = roundResult.tricks[i] >= properties.calls[i];
                String icon = calling ? CardUtils.suitName(properties.callColor) : null;

                rowGroup.add(new TrickResultCell(trickResultWidth, getHeight(), alternateColor, result ? 0 : 1, points));
                rowGroup.add(new CallResultCell(callResultWidth, getHeight(), roundResult.properties.calls[i], roundResult.tricks[i], icon));
            }
        }else {
            // In two-player layout, column 0 combines seats 0 and 2, and column 1 combines seats 1
            // and 3.
            for(int t = 0; t < 2; t++) {
                // The team's previous score is the higher of its two seats' points in the earlier
                // round, or 0 for the first row.
                int pt0 = this.previousResult == null ? 0 : Math.max(previousResult.points[t == 0 ? 0 : 1], previousResult.points[t == 0 ? 2 : 3]);
                int pt1 = Math.max(roundResult.points[t == 0 ? 0 : 1], roundResult.points[t == 0 ? 2 : 3]);
                boolean calling = roundResult.properties.callerIndex == (t == 0 ? 0 : 1) || roundResult.properties.callerIndex == (t == 0 ? 2 : 3);
                int numCalls = roundResult.tricks[t == 0 ? 0 : 1] + roundResult.tricks[t == 0 ? 2 : 3];
                int callCount = Math.max(roundResult.properties.calls[t == 0 ? 0 : 1], roundResult.properties.calls[t == 0 ? 2 : 3]);
                String icon = calling ? CardUtils.suitName(roundResult.properties.callColor) : null;
                // Outcome 2 when the score is unchanged, 0 when it rose, 1 when it fell. For
                // example, previous 20 and now 31 gives 0.
                int outcome = pt0 == pt1 ? 2 : (pt1 >= pt0 ? 0 : 1);

                rowGroup.add(new TrickResultCell(trickResultWidth, getHeight(), alternateColor, outcome, pt1));
                rowGroup.add(new CallResultCell(callResultWidth, getHeight(), callCount, numCalls, icon));
            }
        }

        Actor clickActor = new Actor();
        clickActor.setSize(getWidth(), getHeight());
        clickActor.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(clickActor);
        clickActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the left button toggles the row.
                if(event.getButton() != Input.Buttons.LEFT) {
                    return;
                }
                toggleExpanded();
            }
        });
    }

    public boolean hasCards() {
        return cards != null;
    }

    public float getRowOffset() {
        return fourPlayers ? 40f : 115f;
    }

    public boolean isExpanded() {
        return expanded;
    }

    protected void toggleExpanded() {
        if(!hasCards()) {
            return;
        }

        expanded = !expanded;
        // Expanded height is 80 * 2 = 160 for four players and 80 * 4 - 10 = 310 for two;
        // collapsed is 80.
        setHeight(expanded ? (80f * (fourPlayers ? 2f : 4f) - (fourPlayers ? 0f : 10f)) : 80f);
        clear();
        // Resetting the attached flag lets attach rerun onContextAttached, which rebuilds the
        // summary cells at the new height. The hand cells are added after this.
        attached = false;
        attach(context);

        // The chain is row, then the rows table, then the scroll pane, then the panel. The
        // relayout lets the other rows move to fit the new height.
        SchedulePanel schedulePanel = (SchedulePanel)getParent().getParent().getParent();
        schedulePanel.relayoutAll();

        if(!expanded) {
            return;
        }

        float availableWidth = fourPlayers ? 0.95f : 0.915f;
        float padding = (getWidth() * (1f - availableWidth));
        float cellWidth = getWidth() * (availableWidth / (float)(fourPlayers ? 4 : 2.0f));
        // Four players get 160 - 75 = 85 per hand cell; two players use a fixed 85.
        float cellHeight = fourPlayers ? (getHeight() - 75f) : 85f;
        String username = GameApp.getSessionManager().getProfile().getUsername();
        // When isGolden is true, the cells get real card arrays and log feature use each time the
        // row expands. Otherwise the cells get null data and a click opens the subscription
        // screen.
        boolean golden = TierUtils.isGolden(username);

        if(golden) {
            SubscriptionFeatures.logFeatureUse("cards-history", styleBinding);
        }

        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getButton() != Input.Buttons.LEFT) {
                    return;
                }
                openHistory();
            }
        };
        if(fourPlayers) {
            int i = 0;
            for(int t : SchedulePanel.seatOrder) {
                int[] dataVector = golden ? this.cards[t] : null;
                Actor cell = new HandCardsCell(cellWidth, cellHeight, dataVector);
                cell.setPosition(padding + i * cellWidth, 10f, Align.bottomLeft);
                // Golden cells ignore touches so they never trigger openHistory.
                cell.setTouchable(golden ? Touchable.disabled : Touchable.enabled);
                if(!golden) {
                    cell.addListener(listener);
                }
                addActor(cell);
                i += 1;
            }
        }else {
            for(int p = 0; p < 2; p++) {
                // Column p holds seats 2 and 0 for p = 0, or seats 3 and 1 for p = 1. Seats 2 and
                // 3 sit at y 10 and seats 0 and 1 at y 120, so the second seat of each pair is
                // drawn above.
                for(int t : (p == 0 ? new int[]{2, 0} : new int[]{3, 1})) {
                    int[] dataVector = golden ? this.cards[t] : null;
                    HandCardsCell cell = new HandCardsCell(cellWidth, cellHeight, dataVector);
                    cell.setPosition(padding + p * cellWidth, (t == 2 || t == 3) ? 10f : 120f, Align.bottomLeft);
                    cell.setTouchable(golden ? Touchable.disabled : Touchable.enabled);
                    if(!golden) {
                        cell.addListener(listener);
                    }
                    addActor(cell);

                    SchedulePanel schedulePanel2 = getPanel();
                    // Labels each hand with the text of that seat's header score cell; no label is
                    // shown when the panel can't be reached.
                    String text = schedulePanel2 != null ? schedulePanel2.getCellText(t) : null;

                    if(text != null) {
                        cell.setLabel(text, p == 0 ? TeamColors.teamOneColor : TeamColors.teamTwoColor);
                    }
                }
            }
        }
    }

    /**
     * Follows the same parent chain as toggleExpanded, but logs any failure and returns null
     * instead of throwing.
     */
    private SchedulePanel getPanel() {
        try {
            return (SchedulePanel)getParent().getParent().getParent();
        } catch (Throwable e) {
            Log2.exception(e);
            return null;
        }
    }

    private void openHistory() {
        // Interest is logged on every click, but the screen opens only when the view model is a
        // MainMenu.
        SubscriptionFeatures.logFeatureInterest("cards-history", styleBinding);
        if(this.viewModel instanceof MainMenu) {
            ((MainMenu)this.viewModel).openScreen(new SubscriptionScreen("cards-history"));
        }
    }

    public void setCards(int[][] cards) {
        this.cards = cards;

        // A row that isn't attached yet just keeps the data for its first build.
        if(attached) {
            clear();
            attached = false;
            attach(context);
        }
    }
}
