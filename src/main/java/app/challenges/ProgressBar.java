/*
 * Draws a capped progress bar: a background track made of a left edge, a stretched body and a
 * mirrored right edge, with a green fill of the same three pieces on top whose body width follows
 * current / max. A right-aligned label shows "current / max", or the localized completed text plus
 * a check icon. All pieces are built in onContextAttached, and setProgress needs the barBody and
 * barRightEdge created there.
 */
package app.challenges;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class ProgressBar extends ContextGroup {
    private final int current;
    private final int max;
    private final boolean completed;
    /**
     * Edge caps keep an 11:46 width-to-height ratio; at the fixed height of 60 they are 60 / 46 ×
     * 11 ≈ 14.35 wide.
     */
    private final float edgeWidth;

    private Image barRightEdge;
    private Image barBody;

    public ProgressBar(float w, int val, int max, boolean completed) {
        this.current = val;
        this.max = max;
        this.completed = completed;

        setSize(w, 60);
        setOrigin(1);

        this.edgeWidth = (getHeight() / 46f) * 11f;
    }

    /**
     * Only the fill body stretches, across the width left between the two caps, and the right cap
     * moves to its end; width 400 at half progress gives a body of (400 - 28.7) × 0.5 ≈ 185.65 and
     * a right cap starting at 14.35 + 185.65 = 200. Progress outside 0..1 is clamped, so current
     * above max fills the bar.
     */
    private void setProgress(float progress) {
        float edgeGap = edgeWidth * 2f;
        float clampedProgress = MathUtils.clamp(progress, 0f, 1f);
        barBody.setSize((getWidth() - edgeGap) * clampedProgress, getHeight());
        barBody.setPosition(edgeWidth, getHeight() / 2f, Align.left);
        barRightEdge.setPosition(barBody.getX(Align.right), getHeight() / 2f, Align.left);
    }

    @Override
    protected void onContextAttached() {
        // The fill is the green label color moved 10% toward clear.
        Color color = ColorPalette.greenLabel.cpy().lerp(Color.CLEAR, 0.1f);

        // Left edge Background
        {
            Actor backgroundLeft = new Image(Assets.getRegion("progress-bar/edge", "texture/misc/misc"));
            backgroundLeft.setSize(edgeWidth, getHeight());
            backgroundLeft.setPosition(0, getHeight() / 2f, Align.left);
            addActor(backgroundLeft);
        }

        // Center body Background
        {
            Actor backgroundBody = new Image(Assets.getRegion("progress-bar/body", "texture/misc/misc"));
            backgroundBody.setSize(getWidth() - edgeWidth * 2f, getHeight());
            backgroundBody.setPosition(edgeWidth, getHeight() / 2f, Align.left);
            addActor(backgroundBody);
        }

        // Right edge Background
        {
            Actor backgroundLeft = new Image(Assets.getFlippedRegion("progress-bar/edge",
                    "texture/misc/misc", true, false));
            backgroundLeft.setSize(edgeWidth, getHeight());
            backgroundLeft.setPosition(getWidth(), getHeight() / 2f,
                    Align.right);
            addActor(backgroundLeft);
        }

        // Left edge Bar
        Actor barLeftEdge = new Image(Assets.getRegion("progress-bar/bar-edge", "texture/misc/misc"));
        barLeftEdge.setSize(edgeWidth, getHeight());
        barLeftEdge.setPosition(0, getHeight() / 2f, Align.left);
        barLeftEdge.setColor(color);
        addActor(barLeftEdge);

        // Center body Bar
        barBody = new Image(Assets.getRegion("progress-bar/bar-body", "texture/misc/misc"));
        // The fill body starts one cap wide until setProgress resizes it.
        barBody.setSize(edgeWidth, getHeight());
        barBody.setPosition(edgeWidth, getHeight() / 2f, Align.left);
        barBody.setColor(color);
        addActor(barBody);

        // Right edge Bar
        barRightEdge = new Image(Assets.getFlippedRegion("progress-bar/bar-edge",
                "texture/misc/misc", true, false));
        barRightEdge.setSize(edgeWidth, getHeight());
        barRightEdge.setPosition(barBody.getX(Align.right), getHeight() / 2f, Align.left);
        barRightEdge.setColor(color);
        addActor(barRightEdge);

        String progressText = completed ? Localization.getText("completed") : current + " / " + max;
        FitLabel progressLabel = new FitLabel(progressText, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        progressLabel.setAlignment(Align.right);
        progressLabel.setFontScale(0.3f);
        progressLabel.setSize(130f, getHeight() - 25f);
        progressLabel.setPosition(getWidth() - 17f, getHeight() / 2f + 2f, Align.right);
        addActor(progressLabel);

        if (completed) {
            Image correctIcon = new Image(Assets.getRegion("logo/correct", "texture/menu/menu"));
            correctIcon.setOrigin(Align.right);
            correctIcon.setScale(0.5f);
            // The check icon's right edge sits 7.5 px left of the label's left edge, or 45 px to
            // the right of it for Arabic.
            float correctOffset = Localization.getLanguage().equals("arb") ? 45f : -7.5f;
            correctIcon.setPosition(progressLabel.getX(8) + correctOffset, getHeight() / 2f, Align.right);
            addActor(correctIcon);
            setProgress(1);
        } else if (current != 0) {
            setProgress((float) current / max);
        } else {
            // With no progress the fill pieces are removed, so not even its caps show on the empty
            // track.
            barLeftEdge.remove();
            barBody.remove();
            barRightEdge.remove();
        }
    }
}
