/*
 * Draws a horizontal XP bar as a three-piece track of edge, body and edge. A three-piece blue fill
 * is laid over the track, and its middle piece is stretched to the level's completion percent. A
 * centered label shows either the progress numbers or 'MAX LEVEL'. Every piece is sized from the
 * bar's height.
 */
package app.ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.context.ContextGroup;
import level.LevelTable;
import app.util2.NumberUtils;
import theme.ColorPalette;

public class XpProgressBar extends ContextGroup {
    private final LevelTable.LevelInfo progress;

    public XpProgressBar(float width, float height, LevelTable.LevelInfo progress) {
        this.progress = progress;

        setSize(width, height);
        setOrigin(1); // Set origin to center.
    }

    @Override
    protected void onContextAttached() {
        // Edge pieces keep an 11:46 width-to-height ratio, so a 50-high bar has edges about 11.96
        // wide.
        final float barWidth = ((getHeight() / 46f) * 11f);

        Actor leftEdge = new Image(context.loadSpriteDrawable("progress-bar/edge", "texture/misc/misc"));
        leftEdge.setSize(barWidth, getHeight());
        leftEdge.setPosition(0f, getHeight() / 2f, Align.left);
        addActor(leftEdge);

        Actor middleBar = new Image(context.loadSpriteDrawable("progress-bar/body", "texture/misc/misc"));
        middleBar.setSize(getWidth() - (barWidth * 2f), getHeight());
        middleBar.setPosition(barWidth, getHeight() / 2f, Align.left);
        addActor(middleBar);

        Actor rightEdge = new Image(context.loadSprite("progress-bar/edge", "texture/misc/misc", true, false));
        rightEdge.setSize(barWidth, getHeight());
        rightEdge.setPosition(getWidth(), getHeight() / 2f, Align.right);
        addActor(rightEdge);

        // The fill starts on top of the track's left edge, so at zero progress only its two caps
        // show, side by side.
        Actor barLeftEdge = new Image(context.loadSpriteDrawable("progress-bar/bar-edge", "texture/misc/misc"));
        barLeftEdge.setSize(barWidth, getHeight());
        barLeftEdge.setPosition(0f, getHeight() / 2f, Align.left);
        Color blue = ColorPalette.cornflowerBlue;
        barLeftEdge.setColor(blue);
        addActor(barLeftEdge);

        Actor barMiddleBar = new Image(context.loadSpriteDrawable("progress-bar/bar-body", "texture/misc/misc"));
        // This starting width is replaced further down once the percent is known.
        barMiddleBar.setSize(barWidth, getHeight());
        barMiddleBar.setPosition(barWidth, getHeight() / 2f, Align.left);
        barMiddleBar.setColor(blue);
        addActor(barMiddleBar);

        Actor barRightEdge = new Image(context.loadSprite("progress-bar/bar-edge", "texture/misc/misc", true, false));
        barRightEdge.setSize(barWidth, getHeight());
        barRightEdge.setPosition(barMiddleBar.getX(Align.right), getHeight() / 2f, Align.left);
        barRightEdge.setColor(blue);
        addActor(barRightEdge);

        // The percent arrives on a 0 to 100 scale and is clamped to 0 to 1. A value below 0 shows
        // no middle fill, and a value above 100 fills the whole inner width.
        float progressPercent = MathUtils.clamp(progress.getPercent() / 100f, 0f, 1f);
        // For example, a 300 by 50 bar has an inner width of 300 - 2 * 11.96 ≈ 276.1. At 40% the
        // fill is 110.4 wide, and the right cap starts at 11.96 + 110.4 ≈ 122.3.
        barMiddleBar.setSize((getWidth() - barWidth * 2f) * MathUtils.clamp(progressPercent, 0f, 1f), getHeight());
        barMiddleBar.setPosition(barWidth, getHeight() / 2f, Align.left);
        // The right cap has to be placed again because its x was taken from the middle piece's
        // earlier right edge.
        barRightEdge.setPosition(barMiddleBar.getX(Align.right), getHeight() / 2f, Align.left);

        // MaxLevelInfo is the only case that shows no numbers. Any other level shows 'progress /
        // tier size'.
        String progressText = progress instanceof LevelTable.MaxLevelInfo
                ? "MAX LEVEL"
                : String.format("%s / %s",
                NumberUtils.formatNumber(progress.getProgress()),
                NumberUtils.formatNumber(progress.getTierSize()));
        FitLabel progressLabel = new FitLabel(progressText, new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.paleBlue));
        progressLabel.setAlignment(Align.center);
        progressLabel.setSize(getWidth() - 30f, getHeight());
        progressLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        progressLabel.setFontScale(0.65f);
        addActor(progressLabel);
    }
}
