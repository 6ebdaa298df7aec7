/*
 * Shows the player's profile header and their daily and other challenge lists, loaded from the
 * session cache or, on a miss, from the server. onContextAttached starts loadChallenges. A cache
 * hit renders at once; otherwise a spinner shows until the request callback either populates the
 * panel and caches the list, or shows an error view with a retry button. Each view begins with
 * clearContent, so only one state is on screen at a time. lastLoadTime holds the earliest list
 * expiry, and act reloads once the clock passes it by 1.5 seconds.
 */
package challenges;

import app.popup.PopupView;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.menu.ScalePressListener;
import app.menu.LineDivider;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.profile2.GameStats2;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.game.LeagueCalculator;
import app.callback.ResultCallback;
import app.challenge.Challenge;
import app.challenge.ChallengeList;
import app.challenges.CountdownRow;
import app.challenges.ChallengeRow;
import app.core.GameBase;
import app.util2.NumberUtils;
import level.LevelBadge;
import avatar.AvatarView;
import cache.ExpiringCache;
import logging.Log2;
import ui.common.LabelStyles;
import theme.ColorPalette;
import app.GameApp;

public class ChallengesPanel extends BindableGroup {

    /**
     * An expiry timestamp on the TimeUtils.millis scale that act compares against; zero means no
     * reload is scheduled.
     */
    private long lastLoadTime;

    public ChallengesPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Resetting lastLoadTime here stops act from scheduling reloads while the spinner or the error
     * view is up; only populateChallenges sets a new value.
     */
    private void clearContent() {
        lastLoadTime = 0L;
        clearChildren();
    }

    private void populateChallenges(ChallengeList list) {

        clearContent();

        final UserProfile profile = GameApp.getSessionManager().getProfile();

        GameStats2 stats = profile.getObveTec();

        //-----------------------------------------------------------------

        AvatarView avatarView = new AvatarView(230.0f);
        avatarView.setPosition(10.0f, getHeight() - 5.0f, Align.top | Align.left);
        addActor(avatarView);
        avatarView.applyAvatarCode(profile.getAvatar(), profile.getTier());

        // Only a left click opens the profile popup, and only for a positive profile id; the cast
        // assumes the bound view model is a MainMenu.
        avatarView.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(event.getButton() != Input.Buttons.LEFT) {
                    return;
                }
                if(profile.getId() > 0) {
                    ((MainMenu) viewModel).showPopup(GameBase.resolve("profile-popup",
                    PopupView.class,
                    profile.getId()));
                }
            }
        });

        LevelBadge levelBadge = new LevelBadge(profile.getXp(), stats);
        levelBadge.setOrigin(Align.bottomLeft);
        levelBadge.setPosition(28.0f, 28.0f);
        levelBadge.setScale(0.33f);
        // The badge is added to the avatar rather than the panel, so its 28,28 offset is measured
        // from the avatar's bottom-left corner.
        avatarView.addActor(levelBadge);

        //-----------------------------------------------------------------

        FitLabel nickname = new FitLabel(profile.getUsername(), LabelStyles.createLabelStyle(context, profile.getTier()));
        nickname.setSize(500.0f, 75.0f);
        nickname.setPosition(230.0f, getHeight() - 30.0f, Align.topLeft);
        nickname.setAlignment(Align.left);
        nickname.setFontScale(0.75f);
        addActor(nickname);

        //-----------------------------------------------------------------

        ContextTable rankTable = new ContextTable();
        rankTable.align(Align.left);
        rankTable.setSize(500.0f, 95.0f);
        rankTable.setPosition(230.0f, getHeight() - 112.5f, Align.topLeft);
        addActor(rankTable);

        //-----------------------------------------------------------------

        int league = LeagueCalculator.getLeague(profile.getRp(), stats.getGameWin(), GameBase.isEstimation());
        Image leagueImage = new Image(context.loadSpriteDrawable("ranks/r" + league,
        "texture/menu/menu"));
        rankTable.add(leagueImage).size(leagueImage.getWidth() * 0.375f,
        leagueImage.getHeight() * 0.375f).padTop(7.5f);

        //-----------------------------------------------------------------

        FitLabel rpLabel = new FitLabel(NumberUtils.formatNumber(profile.getRp()), new Label.LabelStyle(context.loadFont(
        "font/menu/exo-bold-outline"),
        ColorPalette.whiteLabel));
        rpLabel.setFontScale(1.4f);
        rpLabel.setWidth(200.0f);
        rankTable.add(rpLabel).padLeft(7.5f);

        Actor rpIcon = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        rankTable.add(rpIcon).size(rpIcon.getWidth() * 0.475f, rpIcon.getHeight() * 0.475f).padTop(7.5f).padLeft(
        5.0f);

        Actor informationIcon = new Image(context.loadSprite("profile/more",
        "texture/menu/menu", true, false));
        informationIcon.setOrigin(Align.center);
        informationIcon.setPosition(getWidth(), getHeight(), Align.topRight);
        rankTable.add(informationIcon).size(informationIcon.getWidth() * 0.85f,
        informationIcon.getHeight() * 0.85f).padLeft(15.0f).padTop(10.0f);
        informationIcon.addListener(new ScalePressListener(informationIcon, informationIcon.getScaleX()) {

            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                ((MainMenu) viewModel).showPopup(GameBase.resolve("rp-info-popup", PopupView.class));
            }
        });

        //-----------------------------------------------------------------

        Actor divider = new LineDivider(getWidth() - 70.0f);
        // Sits at height - 225, which is exactly where the challenge scroller's top edge falls.
        divider.setPosition(getWidth() / 2.0f, getHeight() - 200.0f - 25.0f, Align.center);
        addActor(divider);

        //-----------------------------------------------------------------

        lastLoadTime = list.getDailyExpiry() == 0L ? list.getOtherExpiry()
                : list.getOtherExpiry() == 0L ? list.getDailyExpiry()
                : Math.min(list.getDailyExpiry(), list.getOtherExpiry());

        Table challengesTable = new ContextTable();
        challengesTable.align(Align.top);
        challengesTable.padTop(10.0f);
        challengesTable.padBottom(15.0f);

        bindChildren(challengesTable);

        //-----------------------------------------------------------------

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = context.loadSpriteDrawable("scroll-knob", "texture/menu/menu");

        ContextScrollPane challengesScroller = new ContextScrollPane(challengesTable, scrollPaneStyle);
        // The height is the panel height less 250, and the center is 100 below the middle, so the
        // top sits at height - 225. For an 800-high panel the scroller is 550 tall with its top at
        // 575.
        challengesScroller.setSize(getWidth() - 80.0f, getHeight() - 200.0f - 50.0f);
        challengesScroller.setPosition(getWidth() / 2.0f, getHeight() / 2.0f - 100.0f, Align.center);
        // Horizontal scrolling is off and flick scrolling is disabled, so the list moves through
        // the knob or the mouse wheel rather than by dragging its content.
        challengesScroller.setScrollingDisabled(true, false);
        challengesScroller.setVariableSizeKnobs(false);
        challengesScroller.setFlickScroll(false);
        addActor(challengesScroller);

        // Each section starts with a countdown row for its expiry, followed by one row per
        // challenge; every row is 50 units narrower than the scroller.
        float itemWidth = challengesScroller.getWidth() - 50.0f;
        challengesTable.add(new CountdownRow(itemWidth, true, list.getDailyExpiry())).row();
        for(Challenge challenge : list.getDailyChallenges()) {
            challengesTable.add(new ChallengeRow(itemWidth, 200.0f, 0.375f, challenge)).row();
        }
        challengesTable.add(new CountdownRow(itemWidth, false, list.getOtherExpiry())).row();
        for(Challenge challenge : list.getOtherChallenges()) {
            challengesTable.add(new ChallengeRow(itemWidth, 200.0f, 0.375f, challenge)).row();
        }
    }

    /**
     * Tries the session cache under the challenges key first. If rendering a cached list throws,
     * the error is logged and the code falls through to a fresh request, as on a cache miss.
     */
    private void loadChallenges() {

        ProfileSessionManager manager = GameApp.getSessionManager();

        ExpiringCache cache = manager.getCache();

        ChallengeList cachedList;

        cachedList = (ChallengeList) cache.get("challenges");
        if(cachedList != null) {
            try {
                lastLoadTime = Math.min(cachedList.getDailyExpiry(),
                cachedList.getOtherExpiry());
                populateChallenges(cachedList);
                return;
            }
            catch(Throwable t) {
                Log2.exception(t);
            }
        }

        // Replaces the current view with a spinner, which also clears lastLoadTime, so act cannot
        // trigger another request while this one is in flight.
        showLoading();

        manager.requestChallenges(new ResultCallback<ChallengeList>() {

            @Override
            public void onSuccess(ChallengeList challengeList) {

                try {
                    // The list is cached only after it renders without throwing. Its lifetime is
                    // ten seconds short of the reset and capped at an hour: 600 seconds to reset
                    // gives 590, and 7200 gives 3600.
                    populateChallenges(challengeList);

                    cache.put("challenges", challengeList, Math.min(challengeList.getSecondsUntilReset() - 10,
                    60 * 60));
                }
                catch(Throwable t) {
                    Log2.exception(t);
                }
            }

            @Override
            public void onFailure(Throwable t) {

                try {
                    // Errors raised while building the error view are logged instead of escaping
                    // the callback.
                    showLoadError();
                }
                catch(Throwable t2) {
                    Log2.exception(t2);
                }
            }
        });
    }

    /**
     * The error state holds a warning icon, the failed-to-load text below it, and a retry button
     * whose press runs loadChallenges again, restarting the cache check and the request.
     */
    private void showLoadError() {

        clearContent();

        //-----------------------------------------------------------------

        Actor wrongPopupIcon = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        wrongPopupIcon.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 100.0f, Align.center);
        addActor(wrongPopupIcon);

        //-----------------------------------------------------------------

        Label errorText = new Label(Localization.getText("failed-to-load"), new Label.LabelStyle(context.loadFont(
        "font/menu/exo-bold-outline"),
        ColorPalette.whiteLabel));
        errorText.setAlignment(Align.center);
        errorText.setFontScale(0.9f);
        errorText.setPosition(getWidth() / 2.0f, wrongPopupIcon.getY(Align.bottom) - 30.0f, Align.top);
        addActor(errorText);

        //-----------------------------------------------------------------

        Actor retryButton = new NotificationButton(getWidth() - 200.0f, 100.0f, 5,
        "try-again",
        "profile/sign-in-register-popup/reset", 1.0f) {

            @Override
            protected void onPressed() {
                loadChallenges();
            }
        };
        retryButton.setPosition(getWidth() / 2.0f, errorText.getY(Align.bottom) - 150.0f, Align.bottom);
        addActor(retryButton);
    }

    //---------------------------------------------------------------------

    private void showLoading() {

        clearContent();

        //-----------------------------------------------------------------

        Actor spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(spinner);
    }

    //---------------------------------------------------------------------

    @Override
    public void act(float delta) {

        super.act(delta);

        // Reloads once the clock is 1.5 seconds past the stored expiry; loadChallenges then
        // replaces the content and lastLoadTime, which decides whether this fires again.
        if(lastLoadTime != 0L && TimeUtils.millis() >= lastLoadTime + 1500L) {
            loadChallenges();
        }
    }

    @Override
    protected void onContextAttached() {
        loadChallenges();
    }
}
