/*
 * Shows a fixed-size popup where the player picks a leaderboard: three banners for XP, RP and a
 * wins board in a row, with a wide weekly RP banner below them. All widgets are built in
 * onContextAttached, because fonts and sprites are loaded through context. Pressing a banner first
 * removes this popup without animation, then asks the MainMenu view model to show the matching
 * leaderboard screen, so the two popups are never shown together. The back button closes the menu
 * with the scale-and-fade animation instead.
 */
package app.leaderboard3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import app.menu.BackButton;
import app.menu.ThinDivider;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import theme.ColorPalette;

public class LeaderboardCategoryMenu extends BindableGroup implements PopupView  {

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    public LeaderboardCategoryMenu() {
        // Every layout value below is derived from getWidth and getHeight, so changing this size
        // moves all children; the centre origin makes the closing scale-up grow from the middle.
        setSize(1010, 820);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        buildTitleBar();

        BindableTable list = new BindableTable();
        // The row is 860 by 327 (1010 - 150). With its top 150 below the popup's top edge, it
        // spans y = 343 to 670.
        list.setSize(getWidth() - 150, 327);
        list.setPosition(getWidth()/2, getHeight() - 150, Align.top);
        addActor(list);

        LogoBanner xp = new LogoBanner(300, 327, "xp", "XP") {
            @Override
            protected void onPressed() {
                LeaderboardCategoryMenu.this.close(false);
                ((MainMenu) viewModel).showPopupAnimated(new LeaderboardScreen("xp"), false);
            }
        };
        list.add(xp);

        LogoBanner rp = new LogoBanner(300, 327, "rp", "RP") {
            @Override
            protected void onPressed() {
                LeaderboardCategoryMenu.this.close(false);
                ((MainMenu) viewModel).showPopupAnimated(new LeaderboardScreen("rp"), false);
            }
        };
        list.add(rp);

        // One key feeds three places: the logo sprite, the localization key ("profile-king" or
        // "profile-win") and the board type given to LeaderboardScreen. That screen requests
        // "king" as "win".
        String bountyName = GameBase.isEstimation() ? "king" : "win";

        LogoBanner wins = new LogoBanner(300, 327, bountyName, Localization.getText("profile-" + bountyName)) {
            @Override
            protected void onPressed() {
                LeaderboardCategoryMenu.this.close(false);
                ((MainMenu) viewModel).showPopupAnimated(new LeaderboardScreen(bountyName), false);
            }
        };
        list.add(wins);

        // Width is getWidth() - 110 = 900, so this banner spans nearly the whole popup.
        WeeklyRpBanner weekly = new WeeklyRpBanner(getWidth()-110, 233) {
            @Override
            protected void onPressed() {
                LeaderboardCategoryMenu.this.close(false);
                ((MainMenu) viewModel).showPopupAnimated(new WeeklyLeaderboardScreen(), false);
            }

            @Override
            protected void onRankShown() {
                // Forwards the banner's rank callback to onReturned, which is empty here and can
                // be overridden.
                LeaderboardCategoryMenu.this.onReturned();
            }
        };
        // list.getY() is the row's bottom edge, 343. Its top therefore sits at 363 and overlaps
        // the bottom 20 units of the banner row.
        weekly.setPosition(getWidth()/2, list.getY() + 20, Align.top);
        addActor(weekly);
    }

    public void buildTitleBar() {
        // Background and border
        Actor background = new PopupBackground(getWidth(), getHeight());
        // Added first so it is drawn beneath every actor added after it.
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        final BackButton back = new BackButton() {
            @Override
            protected void onSelected() {
                LeaderboardCategoryMenu.this.close(true);
            }
        };
        // The title is centred 65 below the top, between the top edge and a divider 110 below it.
        int topDividerY = 110, topMargin = 65;
        ThinDivider topDivider = new ThinDivider(getWidth() - 100);
        topDivider.setPosition(50, getHeight() - topDividerY);
        addActor(topDivider);

        // Title label

        Label titleLabel = new Label(Localization.getText("leaderboard-title"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.55f);
        titleLabel.setSize(250, 50);
        titleLabel.setPosition(getWidth() / 2, getHeight() - topMargin, Align.center);
        addActor(titleLabel);

        int bottomDividerY = 110;
        ThinDivider bottomDivider = new ThinDivider(getWidth() - 100);
        // The lower divider sits 110 above the bottom edge, leaving a strip for the back button.
        bottomDivider.setPosition(50, bottomDividerY);
        addActor(bottomDivider);

        float slideX = 5f;
        float slideY = 15f;
        // Scaled to 0.7 and anchored at (5, 15) from the bottom-left corner.
        back.setScale(0.7f);
        back.setPosition(slideX, slideY, Align.bottomLeft);
        addActor(back);
    }

    /**
     * Empty hook that runs once the weekly banner has shown its previous-week rank.
     */
    protected void onReturned() {

    }

    @Override
    public void close(boolean animated) {
        // An immediate remove is used when another popup replaces this one. The animated path
        // scales to 1.1 and fades to zero in parallel over 0.035 s, then removes the actor.
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)),
                Actions.removeActor()
            ));
        }
    }
}
