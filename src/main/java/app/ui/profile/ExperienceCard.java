/*
 * Shows the player's level badge, total XP with a coin icon, and an XP progress bar, stacked
 * vertically inside one scaled body group. Data is read from the session profile when the card is
 * attached. The static ProfileStatsPage.showingDetails flag chooses between offline stats and
 * getObveTec stats for the badge.
 */
package app.ui.profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.profile2.UserProfile;
import app.profile2.GameStats2;
import level.LevelBadge;
import level.LevelTable;
import app.util2.NumberUtils;
import theme.ColorPalette;
import profile.ProfileStatsPage;
import app.GameApp;

public class ExperienceCard extends BindableGroup {
    public ExperienceCard(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Shifts the badge, the XP row and the bar upward together by 7 units.
        final float offset = 7f;

        // Retrieve user profile.
        UserProfile profile = GameApp.getSessionManager().getProfile();

        // Offline stats while the stats page flag is set, otherwise online stats.
        GameStats2 stats = ProfileStatsPage.showingDetails
                ? profile.getOfflineStats()
                : profile.getObveTec();

        // Main body.
        BindableGroup body = new BindableGroup();
        body.setSize(getWidth(), getHeight());
        body.setOrigin(Align.center);
        // Shrinks the body for cards shorter than 300 units and never enlarges it. A 240-high card
        // gives a scale of 0.8, while a 400-high card stays at 1. The center origin keeps the
        // shrink centered.
        body.setScale(Math.min(getHeight() / 300f, 1f));
        addActor(body);

        // Level badge.
        Actor levelBadge = new LevelBadge(profile.getXp(), stats);
        // The body has the same size as the card, so positions use the card's coordinates. The
        // badge sits 72 units above center, the XP row 23 below center, and the bar 93 below
        // center.
        levelBadge.setPosition(getWidth() / 2f, getHeight() / 2f + 65f + offset, Align.center);
        levelBadge.setScale(0.7f);
        body.addActor(levelBadge);

        // Experience label section.
        ContextTable experienceTable = new ContextTable();
        experienceTable.align(Align.center);
        experienceTable.setSize(getWidth() - 50f, 80f);
        experienceTable.setPosition(getWidth() / 2f, getHeight() / 2f - 30f + offset, Align.center);
        body.addActor(experienceTable);

        FitLabel experienceLabel = new FitLabel(NumberUtils.formatNumber(profile.getXp()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.cornflowerBlue));
        experienceLabel.setFontScale(0.50f);
        experienceTable.add(experienceLabel).spaceRight(5f);

        Actor experienceIcon = new Image(context.loadSpriteDrawable("xp-coin/xp-coin-small", "texture/menu/menu"));
        experienceTable.add(experienceIcon).size(experienceIcon.getWidth() * 0.675f, experienceIcon.getHeight() * 0.675f).padTop(13f);

        // Experience progress bar.
        LevelTable.LevelInfo progress = LevelTable.infoFor(profile.getXp());
        // Uses level info for the same XP total shown in the label, so the bar and the number
        // agree.
        XpProgressBar progressBar = new XpProgressBar(getWidth() - 50f, 50f, progress);
        progressBar.setPosition(getWidth() / 2f, getHeight() / 2f - 100f + offset, Align.center);
        body.addActor(progressBar);
    }
}
