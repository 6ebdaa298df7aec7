/*
 * Builds the home menu body once a context is attached; the constructor only fixes size and
 * origin. A rotated divider splits the panel at 47.5% of its width. The left column holds a
 * top-aligned table with a championship panel and a weekly winner panel, and a profile button sits
 * below that table. The right column has a promo carousel at the top, a row of two game buttons at
 * the bottom and a streak bar placed between them. Left-side widgets are built at a reference
 * width of 854 and shrunk by one shared leftScale, which also sizes the button row and the streak
 * bar.
 */
package app.home;

import app.core.GameBase;
import app.leaderboard.ChampionshipPanel;
import app.leaderboard.CreateGameButton;
import app.leaderboard.PlayerSummaryButton;
import app.leaderboard.MelteLioButton;
import app.leaderboard.WeeklyWinnerPanel;
import app.menu.LineDivider;
import app.menu.ScaledActorGroup;
import app.reward.ChampionshipWinner;
import app.reward.EntryChampionship;
import app.streak.StreakBarPanel;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import game.promo.PromoCarousel;
import ui.common.ScaleHelper;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import app.GameApp;

/** Home menu body: profile button, championship and weekly winner panels, game buttons, streak bar and promo carousel. */
public class HomeContentPanel extends BindableGroup {
    public HomeContentPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The divider is 30 units shorter than the panel and is turned a quarter turn about its
        // centre, so its length runs vertically along the column boundary.
        float contentHeight = getHeight() - 30;
        Actor divider = new LineDivider(contentHeight);
        divider.setOrigin(Align.center);
        divider.setRotation(90);
        divider.setPosition(getWidth() * 0.475f, getHeight() / 2, Align.center);
        addActor(divider);

        BindableTable leftTable = new BindableTable();
        // align(2) is Align.top, so rows stack from the top; the table stops 280 units above the
        // bottom so the profile button fits underneath.
        leftTable.align(2);
        leftTable.padTop(10);
        leftTable.setSize(getWidth() * 0.475f, getHeight() - 280);
        leftTable.setPosition(0, getHeight(), Align.topLeft);
        addActor(leftTable);

        // Shared scale for widgets authored 854 wide, keeping a 50 margin; for example, a
        // 1000-wide panel gives a 475 left table and (475 - 50) / 854 ≈ 0.50.
        float leftScale = (leftTable.getWidth() - 50) / 854f;
        Actor baseProfile = GameBase.resolve("home-profile-button", PlayerSummaryButton.class, 854f, 225f);
        Actor profilePanel = new ScaledActorGroup(baseProfile, leftScale);
        addActor(profilePanel);
        // The profile button is added to the group, not to the table, and is pinned 20 above the
        // bottom, centred under the left column.
        profilePanel.setPosition(leftTable.getX(Align.center), 20, Align.bottom);

        ChampionshipWinner championshipReward = GameApp.getSessionManager().getProgressTracker().getChampionshipWinner();
        EntryChampionship championship = championshipReward != null ? championshipReward.getEntryChampionship() : null;
        // A championship is shown only if a reward exists, has an entry, and that entry's end time
        // is still ahead of now; otherwise the panel gets null.
        boolean hasChampionship = championship != null && championship.getEndsAtMillis() > TimeUtils.millis();
        // Both left panels get half the table height clamped to 250..415 in unscaled units; for
        // example, a table height of 520 gives 260 and a height of 1000 gives 415.
        float planSectionHeight = MathUtils.clamp(leftTable.getHeight() / 2f, 250, 415);
        Actor plan = new ChampionshipPanel(854f, planSectionHeight, hasChampionship ? championship : null);
        leftTable.add(new ScaledActorGroup(plan, leftScale)).row();

        Actor winnerSection = new WeeklyWinnerPanel(854f, planSectionHeight);
        leftTable.add(new ScaledActorGroup(winnerSection, leftScale)).row();

        float rightWidth = getWidth() * 0.525f;

        BindableTable actionTable = new BindableTable();
        // align(1) is Align.center; the row's height of 175 * leftScale and its bottom at the
        // profile button's y keep both bottom rows level.
        actionTable.align(1);
        actionTable.setSize(rightWidth - 42, 175f * leftScale);
        actionTable.setPosition(getWidth() * 0.475f + rightWidth / 2, profilePanel.getY(), Align.bottom);
        addActor(actionTable);
        actionTable.add(new CreateGameButton(actionTable.getWidth() / 2, actionTable.getHeight()));
        actionTable.add(new MelteLioButton(actionTable.getWidth() / 2, actionTable.getHeight()));

        StreakBarPanel externalContent = new StreakBarPanel(924f, 100f);
        Actor external = new ScaledActorGroup(externalContent, leftScale);
        addActor(external);
        // Space left for the carousel after the button row, the streak bar and a 50 margin,
        // clamped to at least 400 and at most targetWidth, which is itself capped at 475.
        float targetHeight = getHeight() - (actionTable.getHeight() + external.getHeight()) - 50;
        float targetWidth = Math.min(rightWidth - 62, 475);
        targetHeight = MathUtils.clamp(targetHeight, 400, targetWidth);
        // The returned x and y become the carousel's unscaled size and z its scale, with 850
        // passed as the reference value.
        Vector3 scale = ScaleHelper.computeScaleVector(rightWidth - 62, targetHeight, 850f);

        float externalWidth = scale.x;
        float externalHeight = scale.y;

        Actor feed = new PromoCarousel(externalWidth, externalHeight);
        feed.setOrigin(Align.top);
        feed.setPosition(getWidth() * 0.475f + rightWidth / 2, getHeight() - 25, Align.top);
        feed.setScale(scale.z);
        addActor(feed);

        // The streak bar is centred halfway between 10 below the top of the button row and the
        // carousel's bottom, taken as its top minus targetHeight.
        float targetMarginY = (actionTable.getY(Align.top) - 10 + ((feed.getY(Align.top) - targetHeight))) / 2;
        external.setPosition(actionTable.getX(Align.center), targetMarginY, Align.center);
    }
}
