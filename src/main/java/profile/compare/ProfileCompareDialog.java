/*
 * Builds a popup that loads one player's profile and lays out their avatar, XP, rank, win and loss
 * counts, games played, kaboot count, an info panel, a badge list and a column of action buttons.
 * Attaching it to a context starts an async profile request. A spinner shows until the request
 * ends, and then either the full layout or an error view with a retry button replaces it. Once
 * built, the dialog rescales and shifts itself depending on whether badges and buttons are
 * present, and records that shift in offsetX. The compare button nests a read-only dialog for the
 * signed-in user below this one, then moves and shrinks the pair, and the nested dialog's close is
 * routed to this outer one.
 */
package profile.compare;

import app.callback.ResultCallback;

import app.popup.PopupView;
import app.popup.PopupBackground;

import app.popup2.CompareButton;
import app.popup2.FriendButton;
import app.popup2.KickButton;
import app.popup2.MuteButton;
import app.popup2.ReportButton;
import app.popup2.ReportPopup;

import app.profile2.GameStats2;
import app.profile2.PlayerSummary;
import app.profile2.UserProfile;

import app.result.ProfileInfoPanel;

import app.text.Localization;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;

import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;

import app.menu.ScalePressListener;

import ui.common.LabelStyles;

import app.util2.NumberUtils;

import avatar.AvatarView;

import badges.BadgeList;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import game3.ScoreUtil;

import level.LevelBadge;

import remote.HandEntry;
import remote.HandStats;

import theme.ColorPalette;

import ui.button.BaseWidget;
import ui.button.DividerLine;
import ui.button.LabeledButton;
import ui.button.LogoButton;

public class ProfileCompareDialog extends BaseWidget implements PopupView
{
    /**
     * Factor that turns design-space sizes into widget sizes; e.g. the dialog is 1185 x 565 in
     * design units, so it becomes 782.1 x 372.9. showOpponentPanel shadows it with a local 0.85.
     */
    private final float				scale = 0.66f;
    /**
     * Left inset for the stats body; the loading divider spans the width minus twice this, 782.1 -
     * 53 = 729.1.
     */
    private final float				margin = 26.5f;
    /**
     * Net horizontal shift applied in buildContent: plus half the button column's width, minus
     * half the badge list's width. showOpponentPanel reads it from this dialog or, when it is
     * zero, from the nested one.
     */
    private float					offsetX;
    final int						userId;
    /**
     * True only for the nested comparison dialog made through the private constructor; it stops
     * the compare button from being added and stops the dialog from rescaling or moving itself.
     */
    private final boolean			readOnly;
    private final boolean			compact;
    private FitLabel				winLabel;
    private FitLabel				loseLabel;
    /**
     * Set when the compare button is added and cleared by the first showOpponentPanel call, so at
     * most one nested dialog is opened.
     */
    private boolean					revealPending;

    public ProfileCompareDialog(int userId)
    {
        this(userId, false);
    }

    /**
     * Both public constructors pass readOnly as false; only showOpponentPanel builds read-only
     * dialogs.
     */
    public ProfileCompareDialog(int userId, boolean compact)
    {
        this(userId, false, compact);
    }

    private ProfileCompareDialog(int userId, boolean readOnly, boolean compact)
    {
        this.userId = userId;
        this.readOnly = readOnly;
        this.compact = compact;
        setSize(1185f*scale, 565f*scale);
        setOrigin(Align.center);
    }

    // false removes at once, true plays a short pop and fade before removing
    @Override
    public void close(boolean animated)
    {
        if (animated) {
            addAction(Actions.sequence(Actions.parallel(
                    Actions.scaleTo(1.1f, 1.1f, 0.035f),
                    Actions.alpha(0f, 0.035f)),
                    Actions.removeActor()
            ));
        }
        else {
            remove();
        }
    }

    @Override
    public boolean isDismissable()
    {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop()
    {
        return false;
    }

    /**
     * Each attach starts a new load, which first replaces all children with the spinner view.
     */
    @Override
    protected void onContextAttached()
    {
        loadProfile();
    }

    private void loadProfile()
    {
        showSpinner();

        // Success builds the full layout, and failure shows the error view, whose retry button
        // calls loadProfile again.
        audioPlayer.getHost().getPrefs().requestUserProfile(userId, new ResultCallback<PlayerSummary>()
        {
            @Override
            public void onSuccess(PlayerSummary playerSummary)
            {
                buildContent(playerSummary);
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                showLoadError();
            }
        });
    }

    private void buildContent(PlayerSummary summary)
    {
        // Clears the spinner and puts down the background, divider and logo close button;
        // everything below is added on top of them.
        showLoadingState();

        // Inside this anonymous button, remove() detaches the compare button itself, not the
        // dialog, before the comparison view opens.
        CompareButton addFriendBtn = new CompareButton("compare")
        {
            @Override
            protected void onSelect()
            {
                remove();
                showOpponentPanel();
            }
        };
        addFriendBtn.setScale(0.6f);
        // Bottom-right aligned at width + 20, so the button sticks 20 px past the dialog's right
        // edge.
        addFriendBtn.setPosition(getWidth()+20, 10, Align.bottomRight);
        
        // Read-only dialogs never get this button, so their revealPending stays false and they
        // cannot open a further nested dialog.
        if (!readOnly) {
            revealPending = true;
            addActor(addFriendBtn);
        }
    
        GameStats2 gameStats = summary.getObveTec();

        AvatarView avatarCircle = new AvatarView(220f*0.6f);
        avatarCircle.setPosition(11f, getHeight()-13f, Align.topLeft);
        addActor(avatarCircle);
        avatarCircle.applyAvatarCode(summary.getAvatar(), summary.getTier());

        // Added as a child of the avatar, so (16, 16) is relative to the avatar's corner; its
        // scale is 0.33 * 0.6 = 0.198.
        LevelBadge levelBadge = new LevelBadge(summary.getXp(), gameStats.getWinRateLevel());
        levelBadge.setOrigin(Align.bottomLeft);
        levelBadge.setPosition(16, 16);
        levelBadge.setScale(0.33f*0.6f);
        avatarCircle.addActor(levelBadge);

        FitLabel nameLabel = new FitLabel(summary.getUsername(), LabelStyles.createLabelStyle(context, summary.getTier()));
        nameLabel.setAlignment(Align.left);
        nameLabel.setFontScale(0.36300004f);
        nameLabel.setSize(341f*0.6f, 77f*0.6f);
        nameLabel.setPosition(231f*0.6f, avatarCircle.getY(Align.top)-8, Align.topLeft);
        addActor(nameLabel);

        ContextGroup statsTop = new ContextGroup();
        statsTop.setSize(240f*scale, 50f*scale);
        // getY() of the name label is its bottom edge, so aligning statsTop's top-left there puts
        // the XP row directly under the name.
        statsTop.setPosition(nameLabel.getX(), nameLabel.getY(), Align.topLeft);
        addActor(statsTop);

        Image xpImage = new Image(context.loadSpriteDrawable("logo/xp", "texture/game/game"));
        xpImage.setSize(statsTop.getHeight()*0.66f, statsTop.getHeight()*0.66f);
        xpImage.setY(1f);
        statsTop.addActor(xpImage);

        FitLabel xpLabel = new FitLabel(
                NumberUtils.formatNumber(summary.getXp()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.cornflowerBlue)
        );
        xpLabel.setFontScale(0.85f*scale);
        // Width leaves room for the icon: 158.4 - 33 = 125.4 px.
        xpLabel.setSize(statsTop.getWidth() - statsTop.getHeight(), statsTop.getHeight());
        xpLabel.setPosition(xpImage.getWidth() + 4f, -1f);
        statsTop.addActor(xpLabel);

        ContextGroup statsBot = new ContextGroup();
        statsBot.setSize(240f*scale, 50f*scale);
        // Its top sits 5 px above statsTop's bottom, so the rank row slightly overlaps the XP row.
        statsBot.setPosition(nameLabel.getX()-1f, statsTop.getY() + 5, Align.topLeft);
        addActor(statsBot);
        
        // The rank sprite index comes from rank points and game wins, and is used to build the
        // "ranks/<index>" sprite name.
        int rankIndex = ScoreUtil.scoreRound(summary.getRp(), gameStats.getGameWin());
        Image rankImage = new Image(context.loadSpriteDrawable("ranks/"+rankIndex, "texture/misc/misc"));
        // statsTop and statsBot have the same 33 px height, so the icon is 23 x 23 either way.
        rankImage.setSize(statsTop.getHeight() - 10f, statsBot.getHeight() - 10f);
        rankImage.setY(1f);
        statsBot.addActor(rankImage);

        FitLabel rankLabel = new FitLabel(
                NumberUtils.formatNumber(summary.getRp()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        rankLabel.setFontScale(0.85f*scale);
        rankLabel.setSize(statsBot.getWidth() - statsBot.getHeight(), statsBot.getHeight());
        rankLabel.setPosition(xpImage.getWidth() + 5f, -2f);
        statsBot.addActor(rankLabel);

        // Scaled by 0.66 about its top-left corner, so getWidth() still reports the unscaled 480;
        // the table below multiplies by 0.66 to match the drawn size.
        TiledBackground statsBody = new TiledBackground(480f, 230f, Align.top);
        statsBody.setOrigin(Align.topLeft);
        statsBody.setScale(0.66f);
        statsBody.setPosition(margin, statsBot.getY()-15f, Align.topLeft);
        addActor(statsBody);

        ContextTable table2 = new ContextTable();
        table2.padRight(2f);
        // 480 * 0.66 = 316.8 wide and 230 / 2.5 * 0.66 = 60.72 tall, covering the top part of the
        // drawn body.
        table2.setSize(statsBody.getWidth() * 0.66f, statsBody.getHeight() / 2.5f * 0.66f);
        // Scaling about the top-left keeps the top edge fixed, so the unscaled top from
        // getY(Align.top) is also the drawn top.
        table2.setPosition(statsBody.getX(), statsBody.getY(Align.top), Align.topLeft);
        addActor(table2);

        ContextTable leftTable = new ContextTable();
        leftTable.setSize(table2.getWidth()/2f, table2.getHeight());
        table2.add(leftTable).padRight(50f);

        Image winImage = new Image(context.loadSpriteDrawable("avatar/call/win", "texture/game/game"));
        winImage.setOrigin(Align.center);
        leftTable.add(winImage).size(65f*scale, 65f*scale).padTop(5f).padRight(6f);

        // Each click flips between the win-rate text and the win count. The listener reads the
        // winLabel field at click time, after the field has been assigned further down. Width is
        // reset to 120 * 0.66 = 79.2 after each text change.
        winImage.addListener(new ScalePressListener(winImage, winImage.getScaleX()) {
            private boolean showWinRate;
            @Override
            protected void onClicked() {
                showWinRate = !showWinRate;
                winLabel.setText(showWinRate ? gameStats.getWinRateText() : NumberUtils.formatNumber(gameStats.getGameWin()));
                winLabel.setWidth(120f*scale);
            }
        });

        winLabel = new FitLabel(
                NumberUtils.formatNumber(gameStats.getGameWin()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.greenLabel.cpy().lerp(ColorPalette.whiteLabel, 0.25f))
        );
        winLabel.setWidth(120f*scale);
        winLabel.setFontScale(0.6f*scale);
        winLabel.setAlignment(Align.left);
        leftTable.add(winLabel).padBottom(8f);

        ContextTable rightTable = new ContextTable();
        rightTable.setSize(table2.getWidth()/2f, table2.getHeight());
        table2.add(rightTable);

        Image loseImage = new Image(context.loadSpriteDrawable("avatar/call/lose", "texture/game/game"));
        loseImage.setOrigin(Align.center);
        rightTable.add(loseImage).size(65f*scale, 65f*scale).padTop(5f).padRight(6f);

        // Same toggle as the win image, switching between the loss-rate text and the loss count.
        loseImage.addListener(new ScalePressListener(loseImage, loseImage.getScaleX()) {
            private boolean showLoseRate;
            @Override
            protected void onClicked() {
                showLoseRate = !showLoseRate;
                loseLabel.setText(showLoseRate? gameStats.getLoseRateText() : NumberUtils.formatNumber(gameStats.getGameLose()));
                loseLabel.setWidth(120f*scale);
            }
        });

        loseLabel = new FitLabel(
                NumberUtils.formatNumber(gameStats.getGameLose()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.lightGray)
        );
        loseLabel.setWidth(120f*scale);
        loseLabel.setFontScale(0.6f*scale);
        loseLabel.setAlignment(Align.left);
        rightTable.add(loseLabel).padBottom(8f);

        // (480 - 30) * 0.66 = 297 px wide, drawn along the bottom of the win/loss table.
        DividerLine lineWidget = new DividerLine((statsBody.getWidth()-30f)*0.66f);
        lineWidget.setPosition(36f, table2.getY());
        addActor(lineWidget);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel);

        Label gamesPlayedText = new Label(Localization.getText("profile-games-played"), labelStyle);
        gamesPlayedText.setHeight(30f);
        gamesPlayedText.setAlignment(Align.left);
        // Arabic text uses a smaller font scale, 0.8 * 0.66 = 0.528, against 0.561 for other
        // languages.
        if (Localization.getLanguage().equals("arb"))
            gamesPlayedText.setFontScale(0.8f*scale);
        else
            gamesPlayedText.setFontScale(0.85f*scale);
        gamesPlayedText.setPosition(40f, lineWidget.getY()-8f, Align.topLeft);
        addActor(gamesPlayedText);

        FitLabel gamesPlayedAmount = new FitLabel(
                NumberUtils.formatNumber(gameStats.getGamesPlayed()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        gamesPlayedAmount.setAlignment(Align.center);
        gamesPlayedAmount.setFontScale(1f*scale);
        gamesPlayedAmount.setSize(130f*scale, 50f*scale);
        // Bottom-right corner at x = 340, level with the bottom of the label text; size 85.8 x 33.
        gamesPlayedAmount.setPosition(340f, gamesPlayedText.getY(), Align.bottomRight);
        addActor(gamesPlayedAmount);

        Label kabootText = new Label(Localization.getText("profile-kabboot"), labelStyle);
        kabootText.setAlignment(Align.left);
        kabootText.setHeight(30f);

        if (Localization.getLanguage().equals("arb"))
            kabootText.setFontScale(0.8f*scale);
        else
            kabootText.setFontScale(0.85f*scale);
        kabootText.setPosition(gamesPlayedText.getX(), gamesPlayedText.getY()-12f, Align.topLeft);
        addActor(kabootText);

        // Precondition: the object from getObveTec() must also be a HandEntry, otherwise this
        // cast throws ClassCastException.
        String formattedScore2 = NumberUtils.formatNumber(((HandEntry) summary.getObveTec()).getCount());

        FitLabel kabootLabel = new FitLabel(
                formattedScore2,
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        kabootLabel.setAlignment(Align.center);
        kabootLabel.setFontScale(1f*scale);
        kabootLabel.setSize(130f*scale, 50f*scale);
        // Centred horizontally on the games-played number, so both numbers line up in one column.
        kabootLabel.setPosition(gamesPlayedAmount.getX(Align.center), kabootText.getY(), Align.bottom);
        addActor(kabootLabel);

        // The panel is built from summary.getGameStats() cast to HandStats, 610 wide and height +
        // 33 tall in its own units, then scaled 0.66 about its bottom-right corner, which is
        // placed 27 px inside the right edge and 78 px up.
        ProfileInfoPanel infoPanel = new ProfileInfoPanel(610f, getHeight()+33f, (HandStats) summary.getGameStats());
        infoPanel.setOrigin(Align.bottomRight);
        infoPanel.setScale(0.66f);
        infoPanel.setPosition(getWidth()-27f, 78f, Align.bottomRight);
        addActor(infoPanel);

        ContextTable buttonGroup = new ContextTable();
        buttonGroup.setSize(100f, getHeight()-20f);
        // Right-aligned at x = 0 and centred vertically, so the button column hangs outside the
        // dialog's left edge.
        buttonGroup.setPosition(0, getHeight()/2f, Align.right);
        addActor(buttonGroup);

        String userName = summary.getUsername();

        UserProfile currUser = audioPlayer.getHost().getPrefs().getProfile();

        boolean isCurrentUser = userId == currUser.getId();
        boolean addFriendVis = true;
        // Hidden for your own profile, when either side is a guest, offline, or when canAddFriend
        // refuses (already a friend, or already asked).
        if (isCurrentUser || currUser.isGuest() || summary.isGuest() || audioPlayer.isOffline() || !audioPlayer.canAddFriend(userId))
            addFriendVis = false;

        // Starts in the stored mute state. On click the button flips its own state first, and that
        // new state is then written back to audioPlayer.
        MuteButton muteButton = new MuteButton(90f, 106f, audioPlayer.isMuted(userId));
        muteButton.addListener(new ScalePressListener(muteButton) {
            @Override
            protected void onClicked() {
                layerContext.play2("audio/misc/button/click-1");
                muteButton.onClick();
                audioPlayer.setMuted(userId, muteButton.isMuted());
            }
        });

        FriendButton addFriendButton = new FriendButton(90f, 106f, true);
        // The same button is passed both as the actor that scales on press and as the friend
        // button whose listeners get swapped after the first click.
        addFriendButton.addListener(new FriendRequestButton(this, addFriendButton, addFriendButton, userName));

        ReportButton reportButton = new ReportButton(90f, 106f);
        if (!audioPlayer.isKickable(userId))
            reportButton.dim();
        reportButton.addListener(new ScalePressListener(reportButton) {
            @Override
            protected void onClicked() {
                layerContext.play2("audio/misc/button/click-1");
                // Closes without animation before the report popup is added to the stage.
                close(false);
                viewModel.addStageActor(new ReportPopup(userId));
            }
        });

        KickButton kickButton = new KickButton(90f, 106f);
        kickButton.addListener(new ScalePressListener(kickButton) {
            @Override
            protected void onClicked() {
                layerContext.play2("audio/misc/button/click-1");
                close(true);
                audioPlayer.kickPlayer(userId);
            }
        });

        // On your own profile the compare button is taken off, and no action buttons are added
        // below.
        if (isCurrentUser)
            addFriendBtn.remove();

        // Adding rows in this order fixes the column from top to bottom as mute, friend, report,
        // kick. Report needs isKickable, kick needs canKick, and practice games hide both.
        if (!isCurrentUser)
            buttonGroup.add(muteButton).spaceBottom(5f).row();
        if (!isCurrentUser && addFriendVis)
            buttonGroup.add(addFriendButton).spaceBottom(5f).row();
        if (!isCurrentUser && !audioPlayer.isPractice() && audioPlayer.isKickable(userId))
            buttonGroup.add(reportButton).spaceBottom(5f).row();
        if (!isCurrentUser && !audioPlayer.isPractice() && audioPlayer.canKick(userId))
            buttonGroup.add(kickButton).spaceBottom(5f).row();
        
        // Compact dialogs build the buttons and then drop them all, so hasButtons below is false.
        if (compact)
            buttonGroup.clear();

        boolean hasBadges = !summary.getBadges().isEmpty();
        boolean hasButtons = buttonGroup.hasChildren();
        // Both badges and buttons give 1, neither gives 1.25, and only one of them gives 1.15;
        // e.g. badges with compact set gives 1.15.
        float targScale = hasBadges && hasButtons ? 1f : !hasBadges && !hasButtons ? 1.25f : 1.15f;
        if (!readOnly) setScale(targScale);

        if (hasButtons) {
            // The column is 100 px wide, so offsetX grows by 50. A scale of 1.15 moves the dialog
            // 57.5 px right, making room for the column on the left.
            offsetX = offsetX+buttonGroup.getWidth()/2f;

            if (!readOnly) {
                moveBy((buttonGroup.getWidth()/2f) *getScaleX(), 0);
            }
        }
        if (hasBadges)
        {
            // Left edge 12.5 px inside the right edge, so the 264 px wide list extends out to the
            // right. The dialog then shifts left by half that width times its scale to stay
            // centred.
            BadgeList horizontalList = new BadgeList(400f*scale, getHeight(), summary.getBadges());
            horizontalList.setPosition(getWidth()-12.5f, getHeight()/2f, Align.left);
            addActor(horizontalList);
            offsetX += -horizontalList.getWidth()/2;

            if (!readOnly) {
                moveBy((-horizontalList.getWidth()/2f) *getScaleX(), 0);
            }
        }
    }

    private void showSpinner()
    {
        // Clears everything first, so a retry starts from an empty view.
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));

        LoadingSpinner loadingSpinner = new LoadingSpinner();
        loadingSpinner.setOrigin(Align.center);
        // 0.9 * 0.66 = 0.594, centred in the dialog.
        loadingSpinner.setScale(0.9f*scale);
        loadingSpinner.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(loadingSpinner);
    }

    private void showLoadingState()
    {
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));

        // With the default size this divider is 729.1 px wide and sits 66 px above the bottom.
        DividerLine divider = new DividerLine(getWidth()-(margin*2f));
        divider.setPosition(margin, 100f*0.66f);
        addActor(divider);

        LogoButton btnLogo = new LogoButton()
        {
            @Override
            protected void onClick()
            {
                // The logo button closes with the pop-and-fade animation.
                close(true);
            }
        };
        btnLogo.setScale(0.6f);
        btnLogo.setPosition(-8f, 7f);
        addActor(btnLogo);
    }

    private void showLoadError()
    {
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));

        Image errorImage = new Image(context.loadSpriteDrawable("logo/wrong-big", "texture/game/game"));
        errorImage.setOrigin(Align.center);
        errorImage.setScale(1f*scale);
        // Centred horizontally and 130 * 0.66 = 85.8 px above the centre.
        errorImage.setPosition(getWidth()/2f, getHeight()/2f+130f*scale, Align.center);
        addActor(errorImage);

        Label errorLabel = new Label(Localization.getText("profile-load-error"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        errorLabel.setPosition(getWidth()/2f, errorImage.getY(Align.bottom)+10, Align.top);
        addActor(errorLabel);

        LabeledButton btnRetry = new LabeledButton(650f*scale, 91f, Align.center, "try-again", "settings/reset", 1f, 0.6f)
        {
            @Override
            protected void onClick()
            {
                // loadProfile clears this error view and shows the spinner again before the new
                // request.
                loadProfile();
            }
        };
        btnRetry.setPosition(getWidth()/2f, 70f*scale, Align.bottom);
        addActor(btnRetry);
    }
    
    /**
     * Only the first call does anything. The nested dialog is a child of this one, so it moves and
     * scales along with it.
     */
    private void showOpponentPanel() {
        if (!revealPending) return;
        revealPending = false;
        
        UserProfile user = audioPlayer.getHost().getPrefs().getProfile();
    
        // Read-only, built for the signed-in user's id, and compact is passed through. Its close
        // is overridden so that closing it dismisses this outer dialog instead.
        ProfileCompareDialog nextStatsList = new ProfileCompareDialog(user.getId(), true, compact)
        {
            @Override
            public void close(boolean animated)
            {
                forwardDismiss(animated);
            }
        };
        // Its top edge is at this dialog's bottom, centred, so it hangs below; it fades in from
        // alpha 0 over 0.15 s.
        nextStatsList.setPosition(getWidth()/2f, 0, Align.top);
        
        nextStatsList.getColor().a = 0f;
        nextStatsList.addAction(Actions.alpha(1f, 0.15f));
        addActor(nextStatsList);
        
        // This dialog's own shift wins unless it is zero, in which case the nested dialog's
        // offsetX is used.
        float offset = offsetX == 0 ? ((ProfileCompareDialog)nextStatsList).offsetX : offsetX;
        
        // This needs the dialog to have a parent, whose centre is used as the target point.
        Actor parent = getParent();
        float centerX = parent.getWidth()/2f;
        float centerY = parent.getHeight()/2f;
    
        float scale = 0.85f;
        
        // Example: a parent 1280 wide with offset 50 gives fx = 640 + 50 * 0.85 = 682.5. The
        // dialog's bottom-centre glides there, 30 px below the parent's centre, while the pair
        // shrinks to 0.85 over 0.15 s.
        float fx = centerX + offset* scale;
        float fy = centerY + -30f;
        
        addAction(Actions.parallel(
                Actions.moveToAligned(fx, fy, Align.bottom, 0.15f),
                Actions.scaleTo(scale, scale, 0.15f)
        ));
    }
    
    /**
     * Called from the nested dialog's close override. Closing the outer dialog also removes the
     * nested one, since it is a child.
     */
    private void forwardDismiss(boolean open)
    {
        // This is the outer dialog's own close, not the overridden one, so it does not loop.
        close(open);
    }
}
