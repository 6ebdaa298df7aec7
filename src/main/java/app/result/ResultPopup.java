/*
 * Shows a player's profile results as a popup. Once attached to a context, it requests the profile
 * for userId and shows a spinner, then either the result layout or an error with a retry button.
 * The result layout shows avatar, level, XP, rank, win and lose counts, games played, the kabboot
 * count, hand statistics and badges. For another player's profile, a compare banner opens a
 * second, embedded popup of the local player's own profile; closing that embedded popup closes
 * this one. Embedded popups skip the popup's own scaling and shifting, so only the outer popup
 * moves.
 */
package app.result;

import app.popup.PopupBackground;
import app.popup.PopupView;
import app.ui.binding.BindableGroup;
import app.profile2.PlayerSummary;
import app.profile2.ProfileSessionManager;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.callback.ResultCallback;
import ui.banner.TitledBanner;
import app.ui.widget.LoadingSpinner;
import avatar.AvatarView;
import level.LevelBadge;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.util2.NumberUtils;
import app.text.Localization;
import theme.ColorPalette;
import badges.BadgeList;
import app.menu.ScalePressListener;
import game3.ScoreUtil;
import ui.common.LabelStyles;
import remote.HandEntry;
import remote.HandStats;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.GameApp;

public class ResultPopup extends BindableGroup implements PopupView {
    /**
     * Inset for the divider and stats panel; half of it is also the avatar's top margin.
     */
    private final float padding;
    /**
     * True only for the comparison popup built in showCompare. It then keeps scale 1, shows no
     * compare banner and does not shift for badges.
     */
    private final boolean embedded;
    private final int userId;
    /**
     * Gains minus half the badge list width in showResult. showCompare uses it as the horizontal
     * shift when sliding this popup aside.
     */
    private float scaleOffset;
    /**
     * Set when the compare banner is added and cleared by showCompare, so each shown banner opens
     * at most one comparison.
     */
    private boolean compareRequested;

    /**
     * Kept as fields so the icon click listeners can switch their text between counts and rate
     * text.
     */
    private FitLabel winLabel;
    private FitLabel loseLabel;

    private void showCompare() {
        if (!compareRequested) {
            return;
        }
        compareRequested = false;
        // The comparison always shows the local player's own profile. Its close is overridden to
        // call this popup's close, so closing it removes this popup and the comparison with it.
        final var player = GameApp.getSessionManager().getProfile();

        // the comparison popup forwards its open state to this popup
        final ResultPopup actor = new ResultPopup(player.getId(), true) {
            @Override
            public void close(boolean animated) {
                ResultPopup.this.onCompareClosed(animated);
            }
        };
        // Top-aligned at this popup's horizontal centre at y 0 in local coordinates, so the
        // comparison hangs below this popup; it fades in over 0.15 s.
        actor.setPosition(getWidth() / 2f, 0f, Align.top);
        actor.getColor().a = 0f;
        actor.addAction(Actions.alpha(1f, 0.15f));
        addActor(actor);

        final var parent = getParent();
        // Uses the embedded popup's offset when this popup has none, then scales it by 0.85 to
        // match the shrink below. Example: a 400-wide badge list gives an offset of -200, so this
        // popup's bottom centre moves 170 left of the parent's centre and 40 below it.
        var scale = scaleOffset == 0 ? actor.scaleOffset : scaleOffset;
        scale *= 0.85f;
        addAction(Actions.parallel(Actions.moveToAligned(parent.getWidth() / 2f + scale, parent.getHeight() / 2f + -40f, Align.bottom, 0.15f), Actions.scaleTo(0.85f, 0.85f, 0.15f)));
    }

    private void showLoadingPanel() {
        // Builds the base panel that showResult adds to: backdrop, divider and back button.
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));
        ThinDivider divider = new ThinDivider(getWidth() - 2 * padding);
        divider.setPosition(padding, 100f);
        addActor(divider);
        // back button
        Actor closeBtn = new BackButton() {
            @Override
            protected void onSelected() {
                // Passing true runs the action sequence in close instead of removing the popup
                // at once.
                ResultPopup.this.close(true);
            }
        };
        closeBtn.setScale(0.7f);
        closeBtn.setPosition(-5f, 7f);
        addActor(closeBtn);
    }

    /**
     * Replaces any content with an error icon, a message and a try-again button. The button reruns
     * loadResult, which brings back the spinner.
     */
    private void showLoadError() {
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));
        final var wrongIcon = context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu");
        final var wrongImage = new Image(wrongIcon);
        wrongImage.setPosition(getWidth() / 2f, getHeight() / 2f + 120f, Align.center);
        addActor(wrongImage);
        final var loadingErrorLbl = new Label(Localization.getText("profile-load-error"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        loadingErrorLbl.setAlignment(Align.center);
        loadingErrorLbl.setFontScale(0.9f);
        loadingErrorLbl.setPosition(getWidth() / 2f, wrongImage.getY(Align.bottom) - 30f, Align.top);
        addActor(loadingErrorLbl);
        // try again button
        Actor tryAgain = new NotificationButton(650f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                ResultPopup.this.loadResult();
            }
        };
        tryAgain.setPosition(getWidth() / 2f, 80f, Align.bottom);
        addActor(tryAgain);
    }

    /**
     * Spinner-only state shown while the profile request is pending.
     */
    private void showLoading() {
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));
        // show a spinner
        final var loadingSpinner = new LoadingSpinner();
        loadingSpinner.setOrigin(Align.center);
        loadingSpinner.setScale(0.9f);
        loadingSpinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(loadingSpinner);
    }

    private void showResult(PlayerSummary player) {
        showLoadingPanel();
        final ProfileSessionManager profile = GameApp.getSessionManager();
        // Compare is offered only for another player's profile, and only in a popup that is not
        // embedded.
        final boolean ownPlayer = userId == profile.getProfile().getId();

        // compare button causes a popup to open
        final var compareBanner = new TitledBanner("compare") {
            @Override
            protected void onClick() {
                // The banner removes itself before opening the comparison, so it cannot be pressed
                // twice.
                remove();
                ResultPopup.this.showCompare();
            }
        };
        compareBanner.setScale(0.7f);
        compareBanner.setPosition(getWidth() + 20f, 7f, Align.bottomRight);
        if (!embedded && !ownPlayer) {
            compareRequested = true;
            addActor(compareBanner);
        }

        // show player information
        final var playerStats = player.getObveTec();
        final var avatar = new AvatarView(200f);
        avatar.setPosition(18f, getHeight() - padding / 2, Align.topLeft);
        addActor(avatar);
        avatar.applyAvatarCode(player.getAvatar(), player.getTier());

        // small level badge inside the AvatarView
        final var levelBadge = new LevelBadge(player.getXp(), playerStats.getWinRateLevel());
        levelBadge.setOrigin(Align.bottomLeft);
        levelBadge.setPosition(28, 28);
        levelBadge.setScale(0.3f);
        avatar.addActor(levelBadge);

        final var usernameLabel = new FitLabel(player.getUsername(), LabelStyles.createLabelStyle(context, player.getTier()));
        usernameLabel.setAlignment(Align.left);
        usernameLabel.setFontScale(0.55f);
        usernameLabel.setSize(310f, 70f);
        usernameLabel.setPosition(210f, avatar.getY(Align.top) - 5f, Align.topLeft);
        addActor(usernameLabel);

        // this group used to combine the xp icon with label
        final var xpGroup = new ContextGroup();
        xpGroup.setSize(240f, 50f);
        xpGroup.setPosition(usernameLabel.getX(), usernameLabel.getY() - 3f, Align.topLeft);
        addActor(xpGroup);
        final var xpIcon = new Image(context.loadSpriteDrawable("logo/xp", "texture/menu/menu"));
        xpIcon.setSize(xpGroup.getHeight() - 10f, xpGroup.getHeight() - 10f);
        xpIcon.setY(1f);
        xpGroup.addActor(xpIcon);
        final var xpLabel = new FitLabel(NumberUtils.formatNumber(player.getXp()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.cornflowerBlue));
        xpLabel.setFontScale(0.85f);
        xpLabel.setSize(xpGroup.getWidth() - xpGroup.getHeight(), xpGroup.getHeight());
        xpLabel.setX(xpIcon.getWidth() + 7f);
        xpGroup.addActor(xpLabel);

        // ranking information
        final var rankGroup = new ContextGroup();
        rankGroup.setSize(240f, 50f);
        rankGroup.setPosition(usernameLabel.getX(), xpGroup.getY(), Align.topLeft);
        addActor(rankGroup);
        // add rank icon
        final var scoreID = ScoreUtil.scoreRound(player.getRp(), playerStats.getGameWin());
        final var rankIcon = new Image(context.loadSpriteDrawable("ranks/" + scoreID, "texture/misc/misc"));
        rankIcon.setSize(xpGroup.getHeight() - 10f, rankGroup.getHeight() - 10f);
        rankIcon.setY(1f);
        rankGroup.addActor(rankIcon);
        // add rank label
        final var rankLabel = new FitLabel(NumberUtils.formatNumber(player.getRp()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        rankLabel.setFontScale(0.85f);
        rankLabel.setSize(rankGroup.getWidth() - rankGroup.getHeight(), rankGroup.getHeight());
        rankLabel.setX(xpIcon.getWidth() + 7f);
        rankGroup.addActor(rankLabel);

        // stats panel
        final var statsPopup = new TiledBackground(480f, 230f, 2);
        statsPopup.setPosition(padding, rankGroup.getY() - 15f, Align.topLeft);
        addActor(statsPopup);

        // stats table
        final var statsTable = new ContextTable();
        // The top part of the stats panel (230 / 2.5 = 92 high) holds the win and lose cells, each
        // half the table's width.
        statsTable.setSize(statsPopup.getWidth(), statsPopup.getHeight() / 2.5f);
        statsTable.setPosition(statsPopup.getX(), statsPopup.getY(Align.top), Align.topLeft);
        addActor(statsTable);

        // win stuff
        final var winContext = new ContextTable();
        winContext.setSize(statsTable.getWidth() / 2f, statsTable.getHeight());
        statsTable.add(winContext).padRight(50f);
        final var winIcon = new Image(context.loadSpriteDrawable("logo/win", "texture/menu/menu"));
        winIcon.setOrigin(Align.center);
        winContext.add(winIcon).size(65f, 65f).padTop(5f).padRight(10f);
        winIcon.addListener(new ScalePressListener(winIcon, winIcon.getScaleX()) {
            // Each icon keeps its own toggle: the first click shows the rate text and the next
            // restores the formatted count.
            private boolean priorityStats;

            @Override
            protected void onClicked() {
                priorityStats = !priorityStats;
                winLabel.setText(priorityStats ? playerStats.getWinRateText() : NumberUtils.formatNumber(playerStats.getGameWin()));
                // The width is set again after setText so the label keeps its 120 box.
                winLabel.setWidth(120f);
            }
        });

        final var winLabelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.greenLabel.cpy().lerp(ColorPalette.whiteLabel, 0.25f));
        winLabel = new FitLabel(NumberUtils.formatNumber(playerStats.getGameWin()), winLabelStyle);
        winLabel.setWidth(120f);
        winLabel.setFontScale(0.6f);
        winLabel.setAlignment(Align.left);
        winContext.add(winLabel).padBottom(8f);

        // lose stuff
        final var loseContext = new ContextTable();
        loseContext.setSize(statsTable.getWidth() / 2f, statsTable.getHeight());
        statsTable.add(loseContext);
        final var loseIcon = new Image(context.loadSpriteDrawable("logo/lose", "texture/menu/menu"));
        loseIcon.setOrigin(Align.center);
        loseContext.add(loseIcon).size(65f, 65f).padTop(5f).padRight(10f);
        loseIcon.addListener(new ScalePressListener(loseIcon, loseIcon.getScaleX()) {
            private boolean priorityStats;

            @Override
            protected void onClicked() {
                priorityStats = !priorityStats;
                loseLabel.setText(priorityStats ? playerStats.getLoseRateText() : NumberUtils.formatNumber(playerStats.getGameLose()));
                loseLabel.setWidth(120f);
            }
        });

        final var loseLabelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.lightGray);
        loseLabel = new FitLabel(NumberUtils.formatNumber(playerStats.getGameLose()), loseLabelStyle);
        loseLabel.setWidth(120f);
        loseLabel.setFontScale(0.6f);
        loseLabel.setAlignment(Align.left);
        loseContext.add(loseLabel).padBottom(8f);

        // stats divider
        final var statsDivider = new ThinDivider(statsPopup.getWidth() - 30f);
        // Centred on the stats table's bottom edge, it separates the win/lose row from the totals
        // below.
        statsDivider.setPosition(statsPopup.getX(Align.center), statsTable.getY(), Align.center);
        addActor(statsDivider);

        // played games
        final var playedGamesLabel = new Label(Localization.getText("profile-games-played"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        playedGamesLabel.setAlignment(Align.left);
        // Arabic labels use a 0.8 font scale instead of 0.85.
        if (Localization.getLanguage().equals("arb")) {
            playedGamesLabel.setFontScale(0.8f);
        } else {
            playedGamesLabel.setFontScale(0.85f);
        }
        playedGamesLabel.setPosition(statsPopup.getX() + 25f, statsPopup.getY(Align.center) + 20f, Align.topLeft);
        addActor(playedGamesLabel);

        // show the total games played
        final var playedGamesValue = new FitLabel(NumberUtils.formatNumber(playerStats.getGamesPlayed()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        playedGamesValue.setAlignment(Align.center);
        playedGamesValue.setSize(130f, 50f);
        playedGamesValue.setPosition(statsPopup.getX(Align.right) - 25f, statsPopup.getY(Align.center) - 13f, Align.right);
        addActor(playedGamesValue);

        final var kabbootLabel = new Label(Localization.getText("profile-kabboot"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        kabbootLabel.setAlignment(Align.left);
        if (Localization.getLanguage().equals("arb")) {
            kabbootLabel.setFontScale(0.8f);
        } else {
            kabbootLabel.setFontScale(0.85f);
        }
        kabbootLabel.setPosition(statsPopup.getX() + 25f, statsPopup.getY() + 7f);
        addActor(kabbootLabel);

        // show the kabboot games
        final var kabbootValue = new FitLabel(NumberUtils.formatNumber(((HandEntry) player.getObveTec()).getCount()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        kabbootValue.setAlignment(Align.center);
        kabbootValue.setSize(130f, 50f);
        kabbootValue.setPosition(statsPopup.getX(Align.right) - 25f, statsPopup.getY() + 20f, Align.bottomRight);
        addActor(kabbootValue);

        // hand statistics
        final var handPanel = new ProfileInfoPanel(610f, getHeight() - 160f, (HandStats) player.getGameStats());
        handPanel.setPosition(statsPopup.getX(Align.right) + 15f, statsPopup.getY());
        addActor(handPanel);

        final boolean hasBadges = !player.getBadges().isEmpty();
        // With badges, the popup is scaled to 1.15 instead of 1.25 to leave room for the list
        // drawn past its right edge.
        final float scale = hasBadges ? 1.15f : 1.25f;
        if (!embedded) {
            setScale(scale);
        }
        // check if player has badges
        if (hasBadges) {
            final var badgeList = new BadgeList(400f, getHeight(), player.getBadges());
            badgeList.setPosition(getWidth() - 12.5f, getHeight() / 2f, Align.left);
            addActor(badgeList);
            // Example: a 400-wide list adds -200 to scaleOffset and, at scale 1.15, moves the
            // popup 230 left so the popup and list stay centred together.
            scaleOffset += -badgeList.getWidth() / 2f;
            if (!embedded) {
                moveBy(-badgeList.getWidth() / 2f * getScaleX(), 0f);
            }
        }
    }

    private void onCompareClosed(boolean open) {
        close(open);
    }

    private void loadResult() {
        showLoading();
        // start requesting the player's profile including data regarding his statistics
        GameApp.getSessionManager().requestUserProfile(userId, new ResultCallback<PlayerSummary>() {
            @Override
            public void onSuccess(PlayerSummary player) {
                showResult(player);
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadError();
            }
        });
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        // Loading starts only once a context is attached, because every view state loads its
        // sprites and fonts through that context.
        loadResult();
    }

    @Override
    public void close(boolean animated) {
        // A close without animation removes the popup at once. With animation, it grows to 1.1 and
        // fades over 0.035 s before removal.
        if (!animated) {
            remove();
            return;
        }
        final float duration = 0.035f;
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, duration), Actions.alpha(0f, duration)), Actions.removeActor()));
    }

    /**
     * Public popups are never embedded; only showCompare builds embedded ones.
     */
    public ResultPopup(int userId) {
        this(userId, false);
    }

    private ResultPopup(int userId, boolean embedded) {
        padding = 40f;
        this.userId = userId;
        this.embedded = embedded;
        // Fixed 1185 by 565 layout, scaled about its centre. Non-embedded popups start at 1.15,
        // which showResult later sets to 1.15 or 1.25.
        setSize(1185f, 565f);
        setOrigin(Align.center);
        if (!embedded) {
            setScale(1.15f);
        }
    }
}
