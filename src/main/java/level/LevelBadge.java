/*
 * A 200x200 badge actor that shows a level as a tier texture with the level number drawn over it,
 * or a max-level texture with no number once the level reaches 500. Level, tier, sub-level and
 * points are public fields. The icon and label exist only after the context is attached, so
 * setters called earlier just record values. On attach the shown level is recomputed from points,
 * not from the stored level, and levels map to tiers through LevelTable.
 */
package level;

import app.core.GameBase;
import app.profile2.GameStats2;
import app.ui.context.ContextGroup;
import level.LevelTable.LevelInfo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class LevelBadge extends ContextGroup {

    private Image icon;
    private Label label;
    private boolean maxed;

    public int level, tier, points, subLevel;

    public LevelBadge() {
        setSize(200, 200);
        setOrigin(Align.center);
    }

    /**
     * Does nothing until the group is attached, because the font comes from the context; the
     * (points, subLevel) constructor calls it too, and onContextAttached calls it again.
     */
    private void buildView() {
        if (!attached) return;

        // Clearing first lets a repeated attach rebuild the icon and label instead of stacking
        // duplicates.
        clearChildren();

        icon = new Image();
        icon.setSize(200, 200);
        addActor(icon);

        label = new Label("1", new Label.LabelStyle(context.loadFont("font/level/level.fnt"), Color.WHITE));
        label.setSize(getWidth(), getHeight());
        label.setPosition(getWidth() / 2f, getHeight() / 2f + 35f, Align.center);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(1.3f);
        addActor(label);
    }

    /**
     * Sprite names are "<tier>-<subLevel>" in the levels atlas, with tier clamped to 0..5 and
     * subLevel to 0..2; for example tier 7 with subLevel -1 gives "5-0".
     */
    private Drawable levelTexture(int tier, int subLevel) {
        return context.loadSpriteDrawable(
                MathUtils.clamp(tier, 0, 5) + "-" + MathUtils.clamp(subLevel, 0, 2), "texture/levels/levels");
    }

    private Drawable maxLevelTexture(int subLevel) {
        return context.loadSpriteDrawable("5-" + MathUtils.clamp(subLevel, 0, 2), "texture/levels/levels");
    }

    /**
     * Shifts the number sideways for particular values: level 1 moves 2.5 left, and any level
     * whose first digit is 4 moves 5 left, except 444, which moves 3; for example 42 gives -5 and
     * 444 gives -3.
     */
    private float labelOffsetX(int level) {
        // fix offsets of specific levels
        if (level == 1) {
            return -2.5f;
        }

        String str = Integer.toString(level);
        if (str.charAt(0) == '4') {
            return level == 444 ? -3f : -5f;
        }

        return 0;
    }

    /**
     * Single-digit levels sit 3 units higher than longer numbers.
     */
    private float labelOffsetY(int level) {
        if (level < 10) {
            return 13f;
        } else {
            return 10f;
        }
    }

    /**
     * At 500 or above the tier argument is ignored: level is clamped to 500, tier forced to 5, the
     * max texture shown and the label emptied. Fields and maxed are updated even when the view is
     * not built yet; the null icon check only skips drawing.
     */
    private void applyLevel(int level, int tier, int subLevel) {
        if (level >= 500) {
            maxed = true;
            this.level = 500;
            this.tier = 5;
            this.subLevel = subLevel;
            if (icon == null) return;
            icon.setDrawable(maxLevelTexture(subLevel));
            label.setText("");
        } else {
            maxed = false;
            this.level = level;
            this.tier = tier;
            this.subLevel = subLevel;
            if (icon == null) return;
            icon.setDrawable(levelTexture(tier, subLevel));
            updateLabel(level);
        }
    }

    private void updateLabel(int level) {
        label.setText(Integer.toString(level));
        // Three-digit levels drop the font scale from 1.3 to 1.1 to fit.
        label.setFontScale(level >= 100 ? 1.1f : 1.3f);
        label.setPosition(getWidth() / 2f + labelOffsetX(level), getHeight() / 2f + labelOffsetY(level), Align.center);
    }

    @Override
    protected void onContextAttached() {
        buildView();

        // Because this reads the points field, a level set earlier through setLevelOf or advance
        // is replaced here.
        LevelInfo levelInfo = LevelTable.infoFor(points);
        applyLevel(levelInfo.getLevel(), levelInfo.getTier(), subLevel);
    }

    public boolean isMaxed() {
        return maxed;
    }

    public void setLevelInfo(LevelInfo info, int subLevel) {
        applyLevel(info.getLevel(), info.getTier(), subLevel);
    }

    public void setLevelOf(int level, int subLevel) {
        int tier = LevelTable.starsFor(level);
        applyLevel(level, tier, subLevel);
    }

    public void setPoints(int points, int subLevel) {
        LevelInfo info = LevelTable.infoFor(points);
        setLevelInfo(info, subLevel);
    }

    /**
     * Steps one level and recomputes the star tier, so 99 becomes 100 with tier 1, and 499 becomes
     * 500 and maxed; advancing at 500 gives 501, which applyLevel clamps back to 500.
     */
    public void advance() {
        level += 1;

        tier = LevelTable.starsFor(level);
        applyLevel(level, tier, subLevel);
    }

    /**
     * Copies the other badge's values and then advances, so this badge ends one level above it.
     */
    public void copyFrom(LevelBadge other) {
        this.level = other.level;
        this.tier = other.tier;
        this.subLevel = other.subLevel;

        advance();
    }

    public LevelBadge(int points, GameStats2 stats) {
        // The sub-level comes from the round win ratio when GameBase.isEstimation() is true,
        // otherwise from the win-rate level.
        this(points, GameBase.isEstimation() ? stats.getRoundWinRatio() : stats.getWinRateLevel());
    }

    /**
     * Only stores points and subLevel for onContextAttached; applyLevel is not called, so level
     * and tier stay 0 until then.
     */
    public LevelBadge(int points, int subLevel) {
        setSize(200, 200);
        setOrigin(Align.center);

        buildView();

        this.points = points;
        this.subLevel = subLevel;
    }

}
