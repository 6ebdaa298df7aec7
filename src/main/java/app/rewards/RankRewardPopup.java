/*
 * Popup that explains rank points and, on request, shows the points won or lost for each ball type
 * and rank. On attach, the constructor flag decides between the info view and the loading path.
 * The loading path shows a spinner and asks the session's remote API for the points matrix; the
 * callback then swaps in either the ranks table or an error view. Every view starts from
 * resetLayout, which wipes the previous children and listeners, so views replace one another
 * instead of stacking. The info view's button and the error view's retry button both re-enter the
 * loading path.
 */
package app.rewards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.callback.ResultCallback;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.multiplier.MultiplierBadge;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.ProgressBar;
import app.ui.widget.TiledBackground;
import app.util2.NumberUtils;
import game.rank.RankPointPair;
import game.rank.RankPoints;
import remote.RemoteApi;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class RankRewardPopup extends BindableGroup implements PopupView {

    /**
     * Set once in the constructor; at attach time it chooses between fetching data and showing the
     * static info view.
     */
    private final boolean loadData;

    public RankRewardPopup(boolean load) {
        loadData = load;
        setSize(1300, 900);
        setOrigin(Align.center);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    /**
     * Common base for every view: removes whatever the previous view added, including listeners on
     * this group, then lays down the full-size background and a divider 110 below the top edge,
     * inset 50 on each side.
     */
    private void resetLayout() {
        clearChildren();
        clearListeners();

        Actor bg = new PopupBackground(getWidth(), getHeight());
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(bg);

        Actor divider = new ThinDivider(getWidth() - 100);
        divider.setPosition(50, getHeight() - 110);
        addActor(divider);
    }

    /**
     * Loading path: the spinner stays until the callback rebuilds the whole layout through
     * showRanks or showError.
     */
    private void requestResults() {
        resetLayout();

        Actor spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2 - 40, Align.center);
        addActor(spinner);

        // The cast means this path needs the session manager to be a RemoteApi; otherwise it
        // throws ClassCastException before any request is made.
        var session = (RemoteApi) GameApp.getSessionManager();
        session.fetchRpMatrix(new ResultCallback<RankPoints>() {
            @Override
            public void onSuccess(RankPoints result) {
                showRanks(result);
            }

            @Override
            public void onFailure(Throwable error) {
                showError();
            }
        });
    }

    /**
     * Static explanation view: title, the five rank tiers with their point thresholds, the
     * player's current points on a progress bar, a description text and a button that leads to the
     * loaded ranks table.
     */
    private void showInfo() {
        resetLayout();

        Color textColor = ColorPalette.whiteLabel;

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), textColor);
        Label title = new Label(Localization.getText("rp-info-popup-title"), labelStyle);
        title.setAlignment(Align.center);
        title.setFontScale(0.55f);
        title.setSize(250, 50);
        title.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
        addActor(title);

        // =====================================
        // Rank List
        // =====================================
        ContextTable rankTable = new ContextTable();
        rankTable.setSize(getWidth() - 130, 180);
        // The table's top edge is anchored 150 below the popup top, so y becomes 750 - 180 = 570,
        // and the progress bar placed at rankTable.getY() - 20 hangs from y 550.
        rankTable.setPosition(getWidth() / 2 - 5, getHeight() - 150, Align.top);
        addActor(rankTable);

        // Tier thresholds run 0-500, 500-1500, 1500-3000, 3000-6000 and 6000 upwards; the right
        // padding shrinks to 40 before the last tier, which gets 40 left padding instead.
        rankTable.add(new RankRangeRow(1, NumberUtils.formatNumber(0), NumberUtils.formatNumber(500)))
                .padRight(65);

        rankTable.add(new RankRangeRow(2, NumberUtils.formatNumber(500), NumberUtils.formatNumber(1500)))
                .padRight(65);

        rankTable.add(new RankRangeRow(3, NumberUtils.formatNumber(1500), NumberUtils.formatNumber(3000)))
                .padRight(65);

        rankTable.add(new RankRangeRow(4, NumberUtils.formatNumber(3000), NumberUtils.formatNumber(6000)))
                .padRight(40);

        // A null upper text makes RankRangeRow show only the lower text with its appended plus.
        rankTable.add(new RankRangeRow(5, NumberUtils.formatNumber(6000) + "+", null))
                .padLeft(40);

        var profile = GameApp.getSessionManager().getProfile();

        Actor progressBar = new ProgressBar(getWidth() - 150, profile.getRp());
        progressBar.setPosition(getWidth() / 2, rankTable.getY() - 20, Align.top);
        addActor(progressBar);

        TiledBackground descrptionFrame = new TiledBackground(getWidth() - 150, 350, Align.top);
        descrptionFrame.setPosition(getWidth() / 2, 75, Align.bottom);
        addActor(descrptionFrame);

        // Arabic text goes through ArLabelUtils with an explicit width, height and scale and has
        // wrapping turned off below; other languages get a wrapping FitLabel.
        boolean isArabic = Localization.getLanguage().equals("arb");

        Label locationLabel;
        float freeWidth = descrptionFrame.getWidth() - 50;
        if (isArabic) {
            locationLabel = ArLabelUtils.createLabel(Localization.getText("rp-description-text"),
                    new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-1-arb"), textColor),
                    freeWidth, 100, 0.7f);
        } else {
            locationLabel = new FitLabel(Localization.getText("rp-description-text"),
                    new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-1-arb"), textColor));
        }
        locationLabel.setFontScale(0.7f);
        locationLabel.setWrap(!isArabic);
        locationLabel.setAlignment(Align.center);
        locationLabel.setSize(freeWidth, descrptionFrame.getHeight());
        // Centred across the frame but raised 60 above its centre, which leaves room for the
        // button placed 80 above the frame's bottom.
        locationLabel.setPosition(descrptionFrame.getX(Align.center), descrptionFrame.getY(Align.center) + 60, Align.center);
        addActor(locationLabel);

        // Pressing it starts the loading path; for a popup built with loadData false, this is the
        // route to the ranks table.
        Actor infoButton = new NotificationButton(490, 91, 5, "how-rp-is-calculated", "info-button", 0.85f) {
            @Override
            protected void onPressed() {
                requestResults();
            }
        };
        infoButton.setPosition(getWidth() / 2, descrptionFrame.getY(Align.bottom) + 80, Align.center);
        addActor(infoButton);

    }

    /**
     * Shown when the fetch fails: the same title, an error icon and message, and a retry button
     * that reruns the loading path as often as it is pressed.
     */
    private void showError() {
        resetLayout();

        Color textColor = ColorPalette.whiteLabel;

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), textColor);
        Label title = new Label(Localization.getText("rp-info-popup-title"), labelStyle);
        title.setAlignment(Align.center);
        title.setFontScale(0.55f);
        title.setSize(250, 50);
        title.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
        addActor(title);

        Actor wrongIcon = new Image(Assets.loadTexture("logo/wrong-popup-icon", "texture/menu/menu"));
        wrongIcon.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
        addActor(wrongIcon);

        Label errorLabel = new Label(Localization.getText("rp-schedule-error"),
                new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), textColor));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        errorLabel.setPosition(getWidth() / 2, wrongIcon.getY(Align.bottom) - 30, Align.top);
        addActor(errorLabel);

        Actor tryAgainButton = new NotificationButton(650, 91, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                requestResults();
            }
        };
        tryAgainButton.setPosition(getWidth() / 2, 80, Align.bottom);
        addActor(tryAgainButton);
    }

    /**
     * Ranks table built from the fetched matrix. In the 1300x900 popup, the list background is
     * 1200x645 and spans x 50-1250 and y 120-765. The 250-wide key column starts at x 52, and the
     * score table fills the rest: 944 wide and 535 tall, from x 304.
     */
    private void showRanks(RankPoints rankPoints) {
        resetLayout();

        // =====================================
        // Background
        // =====================================
        Actor listBg = new TiledBackground(getWidth() - 100, 645, Align.top);
        listBg.setPosition(getWidth() / 2, 120, Align.bottom);
        addActor(listBg);

        Color textColor = ColorPalette.whiteLabel;

        // =====================================
        // Title
        // =====================================
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), textColor);
        Label title = new Label(Localization.getText("rp-info-popup-title"), labelStyle);
        title.setAlignment(Align.center);
        title.setFontScale(0.55f);
        title.setSize(250, 50);
        title.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
        addActor(title);

        // =====================================
        // Ball list (left)
        // =====================================
        Actor keyList = new BallTypeList();
        keyList.setPosition(listBg.getX() + 2, listBg.getY());
        addActor(keyList);

        // =====================================
        // Score table (right)
        // =====================================
        ContextTable scoreTable = new ContextTable();
        // 10 is libGDX's Align.top | Align.left, so rows pack from the table's top-left corner;
        // three 178-high rows take 534 of its 535 units.
        scoreTable.align(10);
        scoreTable.setSize(listBg.getWidth() - keyList.getWidth() - 6, listBg.getHeight() - 110);
        scoreTable.setPosition(keyList.getRight() + 2, keyList.getY());
        addActor(scoreTable);

        // Vertical column lines are each 641 long, rotated 90 degrees about their bottom-left
        // corner so they stand upright from y 122.
        Actor div0 = new ThinDivider(listBg.getHeight() - 4);
        div0.setOrigin(Align.bottomLeft);
        div0.rotateBy(90);
        div0.setPosition(keyList.getX(Align.right) + 2, listBg.getY() + 2, Align.bottomLeft);
        addActor(div0);

        Actor div1 = new ThinDivider(listBg.getHeight() - 4);
        div1.setOrigin(Align.bottomLeft);
        div1.rotateBy(90);
        // Columns are spaced (1200 - 250) / 5 = 190 apart from div0 at x 304, giving lines at 494,
        // 684, 874 and 1064.
        div1.setPosition(div0.getX() + (listBg.getWidth() - keyList.getWidth()) / 5, listBg.getY() + 2, Align.bottomLeft);

        addActor(div1);

        Actor div2 = new ThinDivider(listBg.getHeight() - 4);
        div2.setOrigin(Align.bottomLeft);
        div2.rotateBy(90);
        div2.setPosition(div1.getX() + (listBg.getWidth() - keyList.getWidth()) / 5, listBg.getY() + 2, Align.bottomLeft);
        addActor(div2);

        Actor div3 = new ThinDivider(listBg.getHeight() - 4);
        div3.setOrigin(Align.bottomLeft);
        div3.rotateBy(90);
        div3.setPosition(div2.getX() + (listBg.getWidth() - keyList.getWidth()) / 5, listBg.getY() + 2, Align.bottomLeft);
        addActor(div3);

        Actor div4 = new ThinDivider(listBg.getHeight() - 4);
        div4.setOrigin(Align.bottomLeft);
        div4.rotateBy(90);
        div4.setPosition(div3.getX() + (listBg.getWidth() - keyList.getWidth()) / 5, listBg.getY() + 2, Align.bottomLeft);
        addActor(div4);

        // Horizontal row lines are 945 long: div5 sits at the table top (655) and div6 a third of
        // the table height lower (about 477). div7 sits at 120 + 215 - 36 = 299. Together they
        // match the edges of the three 178-high rows packed from the top.
        Actor div5 = new ThinDivider(listBg.getWidth() - keyList.getWidth() - 5);
        div5.setPosition(scoreTable.getX(), scoreTable.getTop(), Align.left);
        addActor(div5);

        Actor div6 = new ThinDivider(listBg.getWidth() - keyList.getWidth() - 5);
        div6.setPosition(scoreTable.getX(), scoreTable.getTop() - scoreTable.getHeight() / 3, Align.left);
        addActor(div6);

        Actor div7 = new ThinDivider(listBg.getWidth() - keyList.getWidth() - 5);
        div7.setPosition(scoreTable.getX(), listBg.getY() + listBg.getHeight() / 3 - 36, Align.left);
        addActor(div7);

        // =====================================
        // Disclaimer
        // =====================================
        FitLabel disclaimer = new FitLabel(Localization.getText("rp-disclaimer"),
                new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), textColor));
        disclaimer.setAlignment(Align.center);
        // Arabic text gets a slightly larger scale, 0.75 instead of 0.7.
        if (Localization.getLanguage().equals("arb")) {
            disclaimer.setFontScale(0.75f);
        } else {
            disclaimer.setFontScale(0.7f);
        }
        disclaimer.setSize(getWidth() - 120, 85);
        disclaimer.setPosition(getWidth() / 2, 35, Align.bottom);
        addActor(disclaimer);

        // A level of zero or below is treated as 1, so the first rank column is always drawn
        // unlocked.
        int playerLevel = Math.max(1, GameApp.getSessionManager().getProfile().getLevel());

        // 944 / 5 = 188.8 per ScoreCell, five cells to a row.
        float cellWidth = scoreTable.getWidth() / 5;

        // Rows are added top to bottom as 61, 41, 31, mirroring BallTypeList, which stacks 31 at
        // the bottom and 61 at the top.
        String[] ballTypes = {"61", "41", "31"};
        for (String ballType : ballTypes) {
            for (int rank = 1; rank <= 5; rank++) {
                boolean locked = rank > playerLevel;

                // Unlocked columns query with the player's level, locked ones with the column's
                // own rank. Example: at level 3, columns 1-3 ask for (3, type, 1..3), while
                // columns 4 and 5 ask for (4, type, 4) and (5, type, 5) and are drawn at 35%
                // alpha.
                RankPointPair rankPair = rankPoints.getRankPointPair(locked ? rank : playerLevel, ballType, rank);
                ScoreCell cell = new ScoreCell(cellWidth, rankPair);
                scoreTable.add(cell);
                // ranks above the player's level are dimmed
                cell.getColor().a = locked ? 0.35f : 1f;
            }
            scoreTable.row();
        }

        // Header icons get their unscaled bottom-left at y 900 - 302 = 598. Their x is 302 - 20 +
        // 190 * (i - 1), that is 282, 472, 662, 852 and 1042. The 0.4 scale is applied about their
        // centre, and locked ranks share their cells' 35% alpha.
        final float headerY = getHeight() - 302;
        float colOffset = 20;
        for (int i = 1; i <= 5; i++) {
            boolean locked = i > playerLevel;

            Actor headerIcon = new Image(Assets.loadTexture("ranks/r" + i, "texture/menu/menu"));
            headerIcon.setOrigin(Align.center);
            headerIcon.setScale(0.4f);
            headerIcon.setPosition(keyList.getRight() - colOffset + (listBg.getWidth() - keyList.getWidth()) / 5 * (i - 1), headerY);
            headerIcon.getColor().a = locked ? 0.35f : 1f;

            addActor(headerIcon);
        }

        // The badge appears only for a multiplier above 1.0; it is pinned at (-75, 973) by its
        // top-left corner, which lies outside the 1300x900 bounds.
        float playerMultiplier = rankPoints.getPlayerMultiplier(playerLevel);
        if (playerMultiplier > 1.0f) {
            String multiplierStr = rankPoints.formatPlayerMultiplier(playerLevel);
            Actor multiplierBadge = new MultiplierBadge(multiplierStr);
            multiplierBadge.setPosition(-75, getHeight() + 73, Align.topLeft);
            addActor(multiplierBadge);
        }
    }

    /**
     * Content is built here, on each attach, not in the constructor; the flag picks the fetch or
     * the info view.
     */
    @Override
    protected void onContextAttached() {
        if (loadData) {
            requestResults();
        } else {
            showInfo();
        }
    }

    @Override
    public void close(boolean animated) {
        // Without animation the popup leaves the stage at once. Otherwise it grows to 110% about
        // the centre origin set in the constructor while fading out over 0.035 s, then removes
        // itself.
        if (!animated) {
            remove();
            return;
        }

        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1.1f, 1.1f, 0.035f),
                Actions.alpha(0f, 0.035f)
        ), Actions.removeActor()));
    }
}
