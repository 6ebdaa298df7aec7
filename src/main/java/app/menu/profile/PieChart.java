/*
 * Draws a pie chart from slices registered through addSlice before the chart is attached. Nothing
 * is drawn when the chart is added; the drawing happens in onContextAttached, which reads the
 * slice list once. It checks that the ratios total 1, then stacks a tinted radial piece per slice
 * and boundary lines between slices. An overlay image goes on top of everything.
 */
package app.menu.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pocket.menu.profile.chart.RadialImage;

import app.ui.context.ContextGroup;
import logging.Log2;
import assets.Assets;

public class PieChart extends ContextGroup {
    /**
     * Read only when the chart is attached, so slices added after that are never drawn.
     */
    private final Array<PieSlice> slices = new Array<>();

    public PieChart() {
        this.setSize(250.0f, 250.0f);
        this.setOrigin(1);
        this.setTouchable(Touchable.disabled);
    }

    /**
     * Uses exact float equality, so only a slice of exactly 1f counts; such a slice means there
     * are no boundaries to draw.
     */
    private boolean hasFullSlice() {
        for (PieSlice slice : slices) {
            if (slice.ratio == 1f) {
                return true;
            }
        }
        return false;
    }

    /**
     * MathUtils.isEqual compares within a small tolerance, so float rounding such as 0.1f + 0.2f +
     * 0.7f still passes.
     */
    private boolean sumsToOne() {
        float total = 0f;
        for (PieSlice slice : slices) {
            total += slice.ratio;
        }
        return MathUtils.isEqual(total, 1f);
    }

    private static class PieSlice {
        private float ratio;
        private Color color;
    }

    @Override
    protected void onContextAttached() {
        // If the ratios do not total 1, it logs and returns before adding any actor, so the chart
        // stays empty.
        if (!sumsToOne()) {
            Log2.errorValue("Total percentage must add up to 1f");
            return;
        }
        // Start angle for the first slice; each later slice starts where the previous one ended.
        float angle = 24f;
        boolean fullSlotPresent = hasFullSlice();
        Array<Image> lines = new Array<>();
        for (PieSlice slice : slices) {
            // Zero or negative slices get no piece and no line, and they do not move the angle.
            if (slice.ratio <= 0) {
                continue;
            }
            RadialImage piece = new RadialImage(new TextureRegion(Assets.getTexture("texture/misc/chart/pie")));
            piece.setOrigin(1);
            piece.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
            piece.setRotation(angle);
            // The ratio is used directly as the fill amount, so 0.25 fills a quarter circle
            // starting at the current rotation.
            piece.setFillAmount(slice.ratio);
            piece.setColor(slice.color);
            this.addActor(piece);
            // A single full slice has no edges, so all boundary lines are skipped in that case.
            if (!fullSlotPresent) {
                Image line = new Image(Assets.getTexture("texture/misc/chart/line"));
                // Aligned and rotated about its bottom edge at the centre, so each line runs
                // outward from the chart's middle.
                line.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 4);
                line.setOrigin(4);
                line.setRotation(angle);
                this.addActor(line);
                lines.add(line);
            }
            // Example with 0.5, 0.3 and 0.2: the pieces start at 24, 204 and 312 degrees.
            angle += slice.ratio * 360f;
        }
        // Runs after every piece has been added, so that later pieces do not cover earlier lines.
        for (Image line : lines) {
            line.toFront();
        }
        Actor overlay = new Image(Assets.getTexture("texture/misc/chart/overlay"));
        overlay.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(overlay);
    }

    public void addSlice(float ratio, Color color) {
        PieSlice slice = new PieSlice();
        slice.ratio = ratio;
        // Copied so that later changes to the caller's Color do not tint this slice.
        slice.color = color.cpy();
        slices.add(slice);
    }
}
