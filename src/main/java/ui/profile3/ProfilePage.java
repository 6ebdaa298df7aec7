/*
 * Menu page that shows one of five profile tabs, chosen by the index given at construction, inside
 * a navigation layout. build picks the tab content, scales it from a 1520-wide reference layout
 * and rebuilds the side bar with one button per tab. When the context attaches, the page may
 * refresh stale profile data and registers a profile_load listener under the key "ProfilePage";
 * onEnter removes the handler with that key.
 */
package ui.profile3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.championship2.ChampionshipList;
import app.events.Event;
import app.events.EventListener;
import app.game.TierUtils;
import app.menu.ScaledActorGroup;
import app.menu.profile.ProfileSummary;
import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.navigation.SideNavBar;
import app.obvetec.ObveTecResetPopup;
import app.popup3.ConfirmPopup;
import profile.ProfileStatsPage;
import app.profile2.GameStats;
import app.profile2.ProfileSessionManager;
import app.profile3.ProfileNavButton;
import app.profile3.ProfileTabs;
import app.store.StoreItemGrid;
import achievements2.AchievementsPanel;
import app.ui.binding.BindableGroup;
import dialog.PremiumFeatureDialog;

public class ProfilePage extends MenuPage {
    /**
     * This index selects both the content page and the side bar button shown as active.
     */
    private final int tabIndex;

    public ProfilePage(int tab) {
        super(ProfileTabs.screenFor(tab));
        tabIndex = tab;
    }

    private Actor createTabPage(float width, float height) {
        // Any index outside 1 to 4 gets the same page as tab 0.
        switch (tabIndex) {
            case 0:
                return new ConfirmPopup(width, height);
            case 1:
                return new ProfileSummary(width, height);
            case 2:
                return new StoreItemGrid(width, height);
            case 3:
                return new AchievementsPanel(width, height);
            case 4:
                return new ChampionshipList(width, height);
            default:
                return new ConfirmPopup(width, height);
        }
    }

    private void openOrResetChart() {
        String tier = this.styleBinding.getPrefs().getProfile().getTier();
        // Players without a golden tier get a premium-feature toast and no popup.
        if (!TierUtils.isGolden(tier)) {
            ((MainMenu) this.viewModel).showToast(new PremiumFeatureDialog("reset-chart"));
            return;
        }
        ((MainMenu) this.viewModel).showPopup(new ObveTecResetPopup());
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        ProfileSessionManager session = this.styleBinding.getPrefs();
        long loadedMs = TimeUtils.timeSinceMillis(session.getProfileLoadedAt());
        // Reload the profile when the first tab opens with data older than 30 seconds
        boolean isGamesTab = this.tabIndex == 0;
        if (isGamesTab && session.isProfileReady() && loadedMs > 30000L) {
            session.refreshProfile(null);
        }
        // The handler key must match the one that onEnter removes; the page resets only while it
        // is still attached to a parent.
        session.addHandler("ProfilePage", new EventListener() {
            @Override
            public void onEvent(Event event) {
                if (ProfilePage.this.hasParent()) {
                    ProfilePage.this.reset();
                }
            }
        }, new String[]{"profile_load"});
    }

    @Override
    protected void onEnter() {
        // styleBinding can be null here, so this returns before touching the preferences.
        if (this.styleBinding == null) return;
        this.styleBinding.getPrefs().removeHandler("ProfilePage");
        ProfileStatsPage.showingDetails = false;
    }

    @Override
    protected void build() {
        LayoutOptions options = new LayoutOptions();
        options.showRightPanel = true;
        String parentScreen = this.resolveParentScreen();
        // The help target is set only when there is a parent screen and that screen is not itself
        // a profile screen.
        options.helpTarget = (parentScreen != null && !parentScreen.startsWith("profile")) ? parentScreen : null;
        GameStats stats = this.styleBinding.getPrefs().getProfile().getGameStats();
        // The reset action is offered only on tab 1, and only while the game stats are incomplete.
        boolean statsIncomplete = this.tabIndex == 1 && !stats.isComplete();
        if (statsIncomplete) {
            options.onReset = new Runnable() {
                @Override
                public void run() {
                    ProfilePage.this.openOrResetChart();
                }
            };
        }
        BindableGroup layout = NavLayout.createWithOptions(this, options);
        // Tab content is laid out at a reference width of 1520 and scaled to fit
        float availWidth = 1520.0F;
        float availHeight = layout.getHeight() - 15.0F * (layout.getWidth() / 1520.0F);
        float targetHeight = 1.0F / (layout.getWidth() / 1520.0F);
        // Taking a 760x600 layout as an example: the ratio is 0.5, availHeight = 600 - 7.5 =
        // 592.5, and targetScale = 592.5 * 2 = 1185 reference units, which is drawn at 592.5 once
        // the group is scaled by 0.5.
        float targetScale = availHeight * targetHeight;
        ScaledActorGroup content = new ScaledActorGroup(this.createTabPage(availWidth, targetScale), 1.0F * (layout.getWidth() / 1520.0F));
        content.setPosition(layout.getWidth() / 2.0F, layout.getHeight() / 2.0F, Align.center);
        layout.addActor(content);
        // The cast relies on the layout having created an actor named "sideNavBar"; clearing it
        // first keeps repeated builds from stacking duplicate buttons.
        SideNavBar sideBar = (SideNavBar) this.findActor("sideNavBar");
        sideBar.clearItems();
        // One button is added per tab, and the only one flagged active is the one matching
        // tabIndex.
        sideBar.addItem(new ScaledActorGroup(new ProfileNavButton(0, this.tabIndex == 0), this.getScale()));
        sideBar.addItem(new ScaledActorGroup(new ProfileNavButton(1, this.tabIndex == 1), this.getScale()));
        sideBar.addItem(new ScaledActorGroup(new ProfileNavButton(2, this.tabIndex == 2), this.getScale()));
        sideBar.addItem(new ScaledActorGroup(new ProfileNavButton(3, this.tabIndex == 3), this.getScale()));
        sideBar.addItem(new ScaledActorGroup(new ProfileNavButton(4, this.tabIndex == 4), this.getScale()));
    }
}
