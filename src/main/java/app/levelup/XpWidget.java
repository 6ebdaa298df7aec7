/*
 * Builds a reward panel for gained experience. A counter runs from 0 to levelOffset, and a
 * ProgressBar animates from the level at the profile's XP to the level at that XP plus
 * levelOffset, between two badges. The badges take their win-rate level from ranked or offline
 * stats, depending on the session. The bar's level animations are queued before the progress
 * label's fade-in, because that fade waits on them.
 */
package app.levelup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextTable;
import app.hud.AnimatedCounterLabel;
import app.hud.RewardPanel;
import level.LevelBadge;
import level.LevelTable;
import app.profile2.GameStats2;
import app.profile2.UserProfile;
import game.session.GameSession;
import theme.ColorPalette;
import app.util2.NumberUtils;
import app.ui.widget.FitLabel;

public class XpWidget extends RewardPanel {
    private final int levelOffset;
    private final boolean doubleXp;

    public XpWidget(float width, int levelOffset, boolean doubleXp){
        super(width, 120f, true);
        this.levelOffset = levelOffset;
        this.doubleXp = doubleXp;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        
        GameSession session = getRankState();
        // Friendly or offline sessions use the offline stats; the chosen set only supplies the
        // win-rate level passed to the left badge.
        final boolean inGame = !session.isOffline() && !session.isFriendly();
        UserProfile profile = getGameSession().getProfile();
        GameStats2 stats = inGame ? profile.getObveTec() : profile.getOfflineStats();

        // oldInfo comes from the profile's XP as it stands and newInfo from that XP plus
        // levelOffset, so the bar spans exactly the gain.
        final int finalXp = profile.getXp() + levelOffset;

        LevelTable.LevelInfo oldInfo = LevelTable.infoFor(finalXp - levelOffset);
        LevelTable.LevelInfo newInfo = LevelTable.infoFor(finalXp);

        ProgressBar progress = new ProgressBar();
        progress.setPosition(content.getWidth()/2, content.getHeight()/2f - 20f, Align.center);
        content.addActor(progress);

        // setPercent takes 0–100 and keeps it as the bar's progress, so the animation fills on
        // from the old level's share.
        progress.setPercent(oldInfo.getPercent());

        LevelBadge oldLevel = new LevelBadge();
        oldLevel.setOrigin(Align.center);
        oldLevel.setPosition(65f, content.getHeight()/2f, Align.center);
        oldLevel.setScale(0.45f);
        content.addActor(oldLevel);
        oldLevel.setLevelOf(oldInfo.getLevel(), stats.getWinRateLevel());

        LevelBadge newLevel = new LevelBadge();
        newLevel.setOrigin(Align.center);
        newLevel.setPosition(content.getWidth() - 65f, content.getHeight()/2f, Align.center);
        newLevel.setScale(0.45f);
        content.addActor(newLevel);
        // The right badge starts as a copy of the left one and is dimmed to 0.45 alpha unless
        // maxed. ProgressBar advances it per level gained and makes it opaque once the left badge
        // is maxed.
        newLevel.copyFrom(oldLevel);
        if(!oldLevel.isMaxed()){
            newLevel.getColor().a = 0.45f;
        }

        if(!oldLevel.isMaxed()){
            progress.bindIcons(oldLevel, newLevel);
            progress.animateLevels(oldInfo, newInfo);
        }
        else{
            // A maxed starting level skips the animation and shows a full bar.
            progress.setFill(1f);
        }

        Label.LabelStyle counterStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.cornflowerBlue);
        AnimatedCounterLabel gainedCounter = new AnimatedCounterLabel("0", counterStyle);
        gainedCounter.setSize(150, progress.getHeight());
        gainedCounter.setFontScale(0.35f);
        gainedCounter.setPosition(content.getWidth()/2f, content.getHeight()/2f + 25f, Align.center);
        gainedCounter.setAlignment(Align.center);
        
        // Two seconds per 9000 gained, clamped to 0.25–3 seconds: a gain of 4500 counts for 1
        // second, 100 for 0.25 seconds and 20000 for 3 seconds.
        float counterDuration = MathUtils.clamp(levelOffset / 9000f * 2f, 0.25f, 3f);
        gainedCounter.animateTo(0, levelOffset, counterDuration);

        String xpText;
        // Max level shows fixed text; any other level shows the new level's progress over its tier
        // size.
        if(newInfo instanceof LevelTable.MaxLevelInfo){
            xpText = "MAX LEVEL";
        }
        else{
            xpText = String.format("%s / %s", NumberUtils.formatNumber(newInfo.getProgress()), NumberUtils.formatNumber(newInfo.getTierSize()));
        }

        ContextTable counterPanel = new ContextTable();
        counterPanel.setSize(140f, 45f);
        counterPanel.setPosition(275f, content.getHeight()/2f+20f, Align.center);
        addActor(counterPanel);

        Label.LabelStyle xpLabelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);

        // Progress text over the bar, faded in after a short delay
        FitLabel levelingUpLabel = new FitLabel(xpText, xpLabelStyle);
        levelingUpLabel.setAlignment(Align.center);
        levelingUpLabel.setSize(progress.getWidth()*0.9f, progress.getHeight());
        levelingUpLabel.setPosition(progress.getX(Align.center), progress.getY(Align.center)+1f, Align.center);
        levelingUpLabel.setFontScale(0.5f);
        levelingUpLabel.getColor().a = 0f;
        content.addActor(levelingUpLabel);

        // Actions.after waits only for the actions already on the bar, so the label follows the
        // level segments queued above, after a 0.5 s pause and a 0.15 s fade.
        progress.addAction(Actions.after(
            Actions.sequence(
                Actions.delay(0.5f),
                Actions.targeting(levelingUpLabel, Actions.alpha(1f, 0.15f))
            )
        ));

        Image logo = new Image(context.loadSpriteDrawable("logo/xp"+(doubleXp?"-double":""), "texture/game/game"));

        counterPanel.add(gainedCounter).padRight(4f);

        // The double logo gets a slightly larger box: 32 wide and 10 less than the panel's height,
        // against 30 and 15 for the plain one.
        if(doubleXp){
            counterPanel.add(logo)
                .padTop(6f).size(32f, counterPanel.getHeight()-10f);
        }
        else{
            counterPanel.add(logo)
                .padTop(6f).size(30f, counterPanel.getHeight()-15f);
        }
    }
}
