/*
 * Shows one championship to the player: a profile strip with avatar, level, league, XP and RP,
 * then a rewards panel, and for non-pending championships an agreement dialog and a join or quit
 * panel. Everything is built in onContextAttached, which first registers a session event handler
 * for join and quit events. When either event arrives while the panel is still attached, the
 * handler walks four parents up to the enclosing championship container and calls its
 * loadChampionship to rebuild the view.
 */
package championship2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.championship4.ChampionshipRewardsPanel;
import app.championship6.ChampionshipAgreementDialog;
import app.championship6.ChampionshipJoinPanel;
import app.championship6.ChampionshipQuitPanel;
import app.game.LeagueCalculator;
import app.util2.NumberUtils;
import app.profile2.UserProfile;
import app.profile2.GameStats2;
import app.core.GameBase;
import app.events.Event;
import app.events.EventListener;
import level.LevelBadge;
import avatar.AvatarView;
import ui.common.LabelStyles;
import championship.Championship;
import logging.Log2;
import theme.ColorPalette;
import app.GameApp;

public class ChampionshipPanel extends BindableGroup {

    /**
     * The championship shown by this panel; its pending and active flags decide which sections are
     * built.
     */
    private final Championship info;

    public ChampionshipPanel(float width, float height, Championship challenge) {

        this.info = challenge;

        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Builds the 185-unit profile strip pinned 20 units below the top. Children are placed in the
     * strip's own coordinates: the level badge and the XP row share y 93, while the league icon at
     * 27 sits beside the RP row at 32.
     */
    private void buildStats() {

        BindableGroup handle = new BindableGroup();
        handle.setSize(getWidth(), 185.0f);
        handle.setOrigin(Align.center);
        handle.setPosition(getWidth() / 2.0f, getHeight() - 20.0f, Align.top);
        addActor(handle);

        //-----------------------------------------------------------------

        UserProfile profile = GameApp.getSessionManager().getProfile();

        // The avatar is 55 units taller than the strip and starts 5 units left of it, so it
        // overflows the strip's bounds.
        AvatarView avatarView = new AvatarView(handle.getHeight() + 55.0f);
        avatarView.setPosition(-5.0f, handle.getHeight() / 2.0f, Align.left);
        handle.addActor(avatarView);
        avatarView.applyAvatarCode(profile.getAvatar(), profile.getTier());

        //-----------------------------------------------------------------

        FitLabel nickname = new FitLabel(profile.getUsername(), LabelStyles.createLabelStyle(context, profile.getTier()));
        nickname.setSize(500.0f, 60.0f);
        nickname.setPosition(220.0f, handle.getHeight() + 7.5f, Align.topLeft);
        nickname.setAlignment(Align.left);
        nickname.setFontScale(0.65f);
        handle.addActor(nickname);

        //-----------------------------------------------------------------

        GameStats2 stats = profile.getObveTec();

        LevelBadge levelBadge = new LevelBadge(profile.getXp(), stats);
        levelBadge.setPosition(250.0f, 93.0f, Align.center);
        levelBadge.setScale(0.3f);
        handle.addActor(levelBadge);

        // The league comes from RP, game wins and the estimation flag, and it picks the
        // ranks/r<rank> sprite.
        int rank = LeagueCalculator.getLeague(profile.getRp(), stats.getGameWin(),
        GameBase.isEstimation());
        Image rankIcon = new Image(context.loadSpriteDrawable("ranks/r" + rank,
        "texture/menu/menu"));
        rankIcon.setPosition(250.0f, 27.0f, Align.center);
        rankIcon.setTouchable(Touchable.disabled);
        rankIcon.setOrigin(Align.center);
        rankIcon.setScale(0.25f);
        handle.addActor(rankIcon);

        //-----------------------------------------------------------------

        ContextTable xpTable = new ContextTable();
        xpTable.align(Align.left);
        xpTable.setSize(400.0f, 60.0f);
        xpTable.setPosition(290.0f, 93.0f, Align.left);
        handle.addActor(xpTable);

        FitLabel xpText = new FitLabel(NumberUtils.formatNumber(profile.getXp()), new Label.LabelStyle(context.loadFont(
        "font/menu/exo-bold-outline"),
        ColorPalette.cornflowerBlue));
        xpText.setFontScale(1.1f);
        xpTable.add(xpText).spaceRight(5.0f);

        Image xpIcon = new Image(context.loadSpriteDrawable("xp-coin/xp-coin-small",
        "texture/menu/menu"));
        xpTable.add(xpIcon).size(xpIcon.getWidth() * 0.65f, xpIcon.getHeight() * 0.65f).padTop(7.5f);

        //-----------------------------------------------------------------

        ContextTable rpTable = new ContextTable();
        rpTable.align(Align.left);
        rpTable.setSize(400.0f, 60.0f);
        // Reuses the XP table's left edge, which is 290 after the left-aligned setPosition, so
        // both value rows line up.
        rpTable.setPosition(xpTable.getX(), 32.0f, Align.left);
        handle.addActor(rpTable);

        FitLabel rpText = new FitLabel(NumberUtils.formatNumber(profile.getRp()), new Label.LabelStyle(context.loadFont(
        "font/menu/exo-bold-outline"),
        ColorPalette.whiteLabel));
        rpText.setFontScale(1.1f);
        rpTable.add(rpText);

        Image rpIcon = new Image(context.loadSpriteDrawable("logo/rp",
        "texture/menu/menu"));
        rpTable.add(rpIcon).size(rpIcon.getWidth() * 0.3f, rpIcon.getHeight() * 0.3f).padTop(7.5f);
    }

    private void subscribeEvents() {
        // The handler is registered under the ChampionshipEntryPanel name for the
        // championship_join and championship_quit events only.
        GameApp.getSessionManager().addHandler("ChampionshipEntryPanel",
        new EventListener() {

            @Override
            public void onEvent(Event event) {
                try {

                    // Returns early once this panel has no parent, so a detached panel neither
                    // plays the alert nor walks a parent chain that no longer exists.
                    if(!hasParent()) {
                        //Already removed from the stage
                        return;
                    }

                    if(event.getEventName().equals("championship_join")) {
                        stateBinding.play2("audio/misc/alert-2");
                    }

                    //If any of the join/quit events happen here, refresh everything...
                    app.championship5.ChampionshipPanel clone = (app.championship5.ChampionshipPanel) getParent().getParent().getParent().getParent();
                    clone.loadChampionship();
                }
                catch(Throwable t) {
                    Log2.exception(t);
                }
            }
        }, "championship_join", "championship_quit"
        );
    }

    @Override
    protected void onContextAttached() {

        subscribeEvents();

        //-----------------------------------------------------------------

        Actor background = new PopupBackground(getWidth(), getHeight(), 0.6f, true, Align.left);
        background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(background);

        //-----------------------------------------------------------------

        buildStats();

        //-----------------------------------------------------------------

        float rewardsPanelHeight = (info.isPending()) ? getHeight() - 250.0f : 250.0f;

        ChampionshipRewardsPanel rewardsPanel = new ChampionshipRewardsPanel(getWidth() - 40.0f, rewardsPanelHeight,
        info.getGameMode(), info.getRequirements());
        rewardsPanel.setPosition(getWidth() / 2.0f, getHeight() - 225.0f, Align.top);
        addActor(rewardsPanel);

        if(info.isPending()) {
            //No join/quit buttons for pending challenges...
            return;
        }

        //-----------------------------------------------------------------

        ChampionshipAgreementDialog agreementDialog = new ChampionshipAgreementDialog(getWidth() - 45.0f, 60.0f,
        info.getId());
        // Hangs 5 units below the rewards panel's bottom edge, so the dialog moves with the
        // rewards height.
        agreementDialog.setPosition(getWidth() / 2.0f, rewardsPanel.getY(Align.bottom) - 5.0f, Align.top);
        addActor(agreementDialog);

        //-----------------------------------------------------------------

        Actor joinOrQuitPanel;

        // Both panels receive the same championship and are placed 140 units tall along the
        // bottom, 15 units up.
        if(info.isActive()) {
            //We have already joined, show quit button...
            joinOrQuitPanel = new ChampionshipQuitPanel(getWidth() - 20.0f, 140.0f, info);
        }
        else {
            joinOrQuitPanel = new ChampionshipJoinPanel(getWidth() - 20.0f, 140.0f, info);
        }
        joinOrQuitPanel.setPosition(getWidth() / 2.0f, 15.0f, Align.bottom);
        addActor(joinOrQuitPanel);
    }
}
