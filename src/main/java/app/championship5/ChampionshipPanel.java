/*
 * Loads a championship overview and lays it out inside a scroll pane. level chooses which
 * championship is requested, and after a successful load checkEligibility either redirects the
 * player or lets buildContent add a top row of championship card and entry status, a wide middle
 * panel, and a bottom row of prize panel beside a leaderboard or, on level 2, another panel.
 * Loading, content and error states each start with clearChildren, so they replace one another,
 * and the error state's retry button calls loadChampionship again.
 */
package app.championship5;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.championship6.ChampionshipJoinPanel;
import app.popup.MenuDialog;
import app.menu2.MainMenu;
import app.social.SessionUpdater;
import app.callback.ResultCallback;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import ui.common.ScaleHelper;
import app.ui.context.ContextGroup;
import app.ui.context.ContextScrollPane;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.profile.ChampionshipLeaderboard;
import ui.multiplayer.message.MiniButton;
import logging.Log2;
import theme.ColorPalette;
import ui.championship.ChampionshipCard;
import ui.championship.JoinTicketPanel;
import ui.championship.JoinedPopup;
import ui.championship.NextEntryPanel;
import championship.ChampionshipOverview;
import championship.ChampionshipSchedule;
import championship.Championship;
import app.GameApp;

public class ChampionshipPanel extends BindableGroup {
    private final int level;

    public ChampionshipPanel(float w, float h, int level) {
        this.level = level;
        setSize(w, h);
        setOrigin(1);
    }

    /**
     * Picks the right-hand top-row actor by checking the next schedule in order: unset gives an
     * empty group, pending a NextEntryPanel, active now a JoinedPopup; otherwise level 2 gets a
     * ChampionshipJoinPanel for the current championship and other levels a JoinTicketPanel, both
     * 20 px shorter than the row.
     */
    private ContextGroup createRewardActor(float w, float h, ChampionshipOverview data) {
        ChampionshipSchedule next = data.getNext();
        if (next.isUnset()) {
            return new ContextGroup();
        }
        if (next.isPending()) {
            return new NextEntryPanel(w, h, next);
        }
        if (next.isActiveNow()) {
            return new JoinedPopup(w, h, next);
        }
        if (level == 2) {
            return new ChampionshipJoinPanel(w, h - 20f, data.getCurrent(), 1.2f);
        }
        return new JoinTicketPanel(w, h - 20f, next);
    }

    private void buildContent(ChampionshipOverview data) {
        clearChildren();

        Championship cs = data.getCurrent();

        Table contentTable = new BindableTable();
        contentTable.align(2);
        contentTable.padBottom(20);
        contentTable.padTop(30);
        bindChildren(contentTable);

        // The pane is sized and scaled from the 1450-wide content and the panel's area less 30 px,
        // taking x and y as size and z as scale.
        Vector3 scale = ScaleHelper.computeScaleVector(getWidth() - 30f, getHeight(), 1450f);
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = context.loadSpriteDrawable("scroll-knob", "texture/menu/menu");
        ContextScrollPane scrollPane = new ContextScrollPane(contentTable, style);
        // Scrolling is vertical only, and flick scrolling is off.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setVariableSizeKnobs(false);
        scrollPane.setFlickScroll(false);
        scrollPane.setSize(scale.x, scale.y);
        scrollPane.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        scrollPane.setOrigin(1);
        scrollPane.setScale(scale.z);
        addActor(scrollPane);

        // Top row: Championship card (left) + Next entry/Joined/etc (right)
        BindableTable topRow = new BindableTable();
        bindChildren(topRow);
        topRow.align(1);
        topRow.setSize(1450f, 200f);

        contentTable.add(topRow)
                .size(topRow.getWidth(), topRow.getHeight())
                .row();

        // The two widths add up to the 1450 width of the top row.
        topRow.add(new ChampionshipCard(761.24994f, 200, cs));
        topRow.add(createRewardActor(688.75006f, 200, data)).row();

        contentTable
                .add(new app.championship.ChampionshipPanel(1440, 250, cs))
                .space(12.5f)
                .padTop(30)
                .row();

        // Bottom row
        float panelHeight = level == 2 ? 700f : 800f;

        BindableTable prizeAndLeaderRow = new BindableTable();
        bindChildren(prizeAndLeaderRow);
        prizeAndLeaderRow.align(1);
        prizeAndLeaderRow.setSize(1450f, panelHeight);

        contentTable.add(prizeAndLeaderRow)
                .size(prizeAndLeaderRow.getWidth(), prizeAndLeaderRow.getHeight())
                .row();

        prizeAndLeaderRow
                .add(new app.championship3.ChampionshipPanel(715, panelHeight, cs))
                .space(10);

        if (level == 2) {
            prizeAndLeaderRow
                    .add(new championship2.ChampionshipPanel(715, panelHeight, cs))
            .space(10)
            .row();
        } else {
            prizeAndLeaderRow
                    .add(new ChampionshipLeaderboard(715, panelHeight, cs))
            .space(10)
            .row();
        }
    }

    private void showErrorPanel() {
        clearChildren();
        // Moves the icon, message and button down 20 px together.
        float yOffset = -20f;

        // Error icon (upper area)
        Image errorIcon = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        errorIcon.setPosition(getWidth() / 2f, getHeight() / 2f + 120f + yOffset, 1);
        errorIcon.setOrigin(1);
        errorIcon.setScale(0.75f);
        addActor(errorIcon);

        // Error message (center)
        FitLabel errorMsg = new FitLabel(
                Localization.getText("sorry-unknown-error"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        errorMsg.setSize(getWidth(), 85f);
        errorMsg.setAlignment(1);
        errorMsg.setFontScale(0.5f);
        errorMsg.setPosition(getWidth() / 2f, getHeight() / 2f + 35f + yOffset, 1);
        addActor(errorMsg);

        // Retry button (lower area)
        Actor retryButton = new MiniButton("multiplayer/mini-refresh", Localization.getText("try-again")) {
            @Override
            protected void onButtonClicked() {
                loadChampionship();
            }
        };
        retryButton.setPosition(getWidth() / 2f, getHeight() / 2f - 35f + yOffset, 1);
        addActor(retryButton);
    }

    /**
     * Returns false when content must not be built. With no current championship, a level other
     * than 2 switches to a level-2 screen if the next entry is open; otherwise the player returns
     * to the previous screen or home and sees a not-available dialog. A live championship opens
     * the championship game on the session sync before returning true. viewModel has to be a
     * MainMenu for the casts.
     */
    private boolean checkEligibility(ChampionshipOverview data) {
        Championship cs = data.getCurrent();
        ChampionshipSchedule next = data.getNext();

        // Not available
        if (cs.isUnset() && next.isEntryOpen() && level != 2) {
            ((MainMenu) viewModel).openScreen(new ChampionshipScreen(2));
            return false;
        }

        if (cs.isUnset()) {
            ((MainMenu) viewModel).openScreen(((MainMenu) viewModel).getPreviousScreenOrHome());
            ((MainMenu) viewModel).showPopup(new MenuDialog(530f, "logo/caution", Localization.getText("championship-not-available")));
            return false;
        }

        SessionUpdater sync = GameApp.getSessionManager().getSessionSync();
        if (cs.isLive()) {
            sync.openChampionshipGame();
        }

        return true;
    }

    @Override
    protected void onContextAttached() {
        loadChampionship();
    }

    public void loadChampionship() {
        // Clearing first drops old content or the error panel, so a retry starts from an empty
        // panel.
        clearChildren();

        Actor loader = new LoadingSpinner();
        loader.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        addActor(loader);

        // Level 2 asks for "next", level 0 for "previous", any other level passes null.
        GameApp.getSessionManager().requestChampionshipOverview(
                level == 2 ? "next" : level == 0 ? "previous" : null,
                new ResultCallback<ChampionshipOverview>() {
                    @Override
                    public void onSuccess(ChampionshipOverview resultSet) {
                        // Any exception while checking or building is logged and replaced by the
                        // error panel, so the spinner does not stay on screen.
                        try {
                            if (checkEligibility(resultSet)) {
                                buildContent(resultSet);
                            }
                        } catch (Exception e) {
                            Log2.exception(e);
                            showErrorPanel();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Failure shows the error panel; a throw from it is only logged.
                        try {
                            showErrorPanel();
                        } catch (Throwable t) {
                            Log2.exception(t);
                        }
                    }
                }
        );
    }
}
