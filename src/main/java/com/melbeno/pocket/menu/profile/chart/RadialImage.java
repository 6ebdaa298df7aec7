/*
 * Draws its texture region as a radial wipe: a pie-shaped polygon swept counterclockwise from the
 * top center around the image's center, covering the fraction given to setFillAmount. Setting the
 * fraction only marks the image dirty. On the next draw it casts a ray at the fill angle and picks
 * the rectangle edge that ray crosses. It then fills the matching vertex buffer, triangulates it
 * and swaps the region inside one reused PolygonSprite.
 */
package com.melbeno.pocket.menu.profile.chart;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ShortArray;

import app.util2.Angles;

public class RadialImage extends Image {

    /**
     * Edge hit by the last ray; written by findEdgeIntersection and read straight after it in
     * computeVertices.
     */
    private enum IntersectAt { NONE, TOP, BOTTOM, LEFT, RIGHT }

    private final TextureRegion textureRegion;
    private final EarClippingTriangulator triangulator = new EarClippingTriangulator();
    private final Vector2 intersection = new Vector2();
    private PolygonSprite sprite;
    private IntersectAt intersectSide;
    private float fillAmount = 1;
    private boolean dirty = true;
    private float[] polygonVertices;
    /**
     * Buffers reused across updates, sized at two floats per outline point: 7 points once the
     * sweep wraps onto the top edge right of center, then 6 for right, 5 for bottom, 4 for left
     * and 3 for top left of center.
     */
    private final float[] topRightVerts = new float[14];
    private final float[] rightVerts = new float[12];
    private final float[] bottomVerts = new float[10];
    private final float[] leftVerts = new float[8];
    private final float[] topLeftVerts = new float[6];
    /**
     * Outline points in local space, computed once from the size the Image has right after
     * construction.
     */
    private final Vector2 center;
    private final Vector2 topCenter;
    private final Vector2 topLeft;
    private final Vector2 bottomLeft;
    private final Vector2 bottomRight;
    private final Vector2 topRight;

    public RadialImage(TextureRegion textureRegion) {
        super(textureRegion);
        this.textureRegion = textureRegion;
        this.center = new Vector2(getWidth() / 2, getHeight() / 2);
        this.topCenter = new Vector2(getWidth() / 2, getHeight());
        this.topLeft = new Vector2(0, getHeight());
        this.bottomLeft = new Vector2(0, 0);
        this.bottomRight = new Vector2(getWidth(), 0);
        this.topRight = new Vector2(getWidth(), getHeight());
    }

    /**
     * Tests the top, bottom, left and right edges in that order and keeps the first hit, so a ray
     * through a corner counts as top or bottom. The hit overwrites the shared intersection vector,
     * which is returned; null together with NONE means no edge was crossed.
     */
    private Vector2 findEdgeIntersection(Vector2 radialTo) {
        if (Intersector.intersectSegments(topLeft, topRight, center, radialTo, intersection)) {
            intersectSide = IntersectAt.TOP;
            return intersection;
        } else if (Intersector.intersectSegments(bottomLeft, bottomRight, center, radialTo, intersection)){
            intersectSide = IntersectAt.BOTTOM;
            return intersection;
        } else if (Intersector.intersectSegments(topLeft, bottomLeft, center, radialTo, intersection)) {
            intersectSide = IntersectAt.LEFT;
            return intersection;
        } else if (Intersector.intersectSegments(topRight, bottomRight, center, radialTo, intersection)) {
            intersectSide = IntersectAt.RIGHT;
            return intersection;
        }
        intersectSide = IntersectAt.NONE;
        return null;
    }

    private void updateVertices() {
        if (!dirty) return;
        computeVertices(fillAmount);
        updateSprite();
        dirty = false;
    }

    private void computeVertices(float progress) {
        // An exact zero clears the outline, so draw skips the sprite.
        if (progress == 0) {
            polygonVertices = null;
            return;
        }

        // normalize the partial angles; a full circle uses -270 as is
        float degrees = progress == 1 ? -270 : Angles.normalizeDegrees((360 * progress) + 90);

        // convert to radians
        degrees *= MathUtils.degreesToRadians;

        // take the larger of the image dimensions and calculate how far along we should go
        // from the center of the image to ensure we intersect with one of the images edges
        float size = Math.max(getWidth(), getHeight());
        // Example: progress 0.25 gives 360*0.25+90 = 180 degrees, a ray pointing left onto the
        // left edge; 0.5 gives 270, pointing down; a full fill uses -270, pointing straight up to
        // the top center. The ray's length is the larger side, which is beyond the half diagonal
        // (for 100x50 that is 100 against about 55.9), so the segment always leaves the rectangle.
        float x = center.x + (float) (Math.cos(degrees) * size);
        float y = center.y + (float) (Math.sin(degrees) * size);

        // find the edge intersection for the angle we are at
        Vector2 edgeIntersection = findEdgeIntersection(intersection.set(x, y));
        // ensure results was not null
        if (edgeIntersection == null) return;

        // Only reached with a hit; with none the method returned above and left the previous
        // outline in place.
        if (intersectSide == IntersectAt.TOP) {
            // When the hit is right of center on the top edge, the sweep has passed all four
            // corners and is coming back toward its start. When it is left of center, the sweep
            // has only just begun and the outline is a triangle.
            if (edgeIntersection.x >= getWidth() / 2) {
                polygonVertices = topRightVerts;
                topRightVerts[0] = center.x;
                topRightVerts[1] = center.y;
                topRightVerts[2] = topCenter.x;
                topRightVerts[3] = topCenter.y;
                topRightVerts[4] = topLeft.x;
                topRightVerts[5] = topLeft.y;
                topRightVerts[6] = bottomLeft.x;
                topRightVerts[7] = bottomLeft.y;
                topRightVerts[8] = bottomRight.x;
                topRightVerts[9] = bottomRight.y;
                topRightVerts[10] = topRight.x;
                topRightVerts[11] = topRight.y;
                topRightVerts[12] = edgeIntersection.x;
                topRightVerts[13] = edgeIntersection.y;
            } else {
                polygonVertices = topLeftVerts;
                topLeftVerts[0] = center.x;
                topLeftVerts[1] = center.y;
                topLeftVerts[2] = topCenter.x;
                topLeftVerts[3] = topCenter.y;
                topLeftVerts[4] = edgeIntersection.x;
                topLeftVerts[5] = edgeIntersection.y;
            }
        } else if (intersectSide == IntersectAt.BOTTOM) {
            // Each branch adds the corners the counterclockwise sweep has already passed: top-left
            // for a left hit, then bottom-left for a bottom hit, then bottom-right for a right
            // hit.
            polygonVertices = bottomVerts;
            bottomVerts[0] = center.x;
            bottomVerts[1] = center.y;
            bottomVerts[2] = topCenter.x;
            bottomVerts[3] = topCenter.y;
            bottomVerts[4] = topLeft.x;
            bottomVerts[5] = topLeft.y;
            bottomVerts[6] = bottomLeft.x;
            bottomVerts[7] = bottomLeft.y;
            bottomVerts[8] = edgeIntersection.x;
            bottomVerts[9] = edgeIntersection.y;
        } else if (intersectSide == IntersectAt.LEFT) {
            polygonVertices = leftVerts;
            leftVerts[0] = center.x;
            leftVerts[1] = center.y;
            leftVerts[2] = topCenter.x;
            leftVerts[3] = topCenter.y;
            leftVerts[4] = topLeft.x;
            leftVerts[5] = topLeft.y;
            leftVerts[6] = edgeIntersection.x;
            leftVerts[7] = edgeIntersection.y;
        } else if (intersectSide == IntersectAt.RIGHT) {
            polygonVertices = rightVerts;
            rightVerts[0] = center.x;
            rightVerts[1] = center.y;
            rightVerts[2] = topCenter.x;
            rightVerts[3] = topCenter.y;
            rightVerts[4] = topLeft.x;
            rightVerts[5] = topLeft.y;
            rightVerts[6] = bottomLeft.x;
            rightVerts[7] = bottomLeft.y;
            rightVerts[8] = bottomRight.x;
            rightVerts[9] = bottomRight.y;
            rightVerts[10] = edgeIntersection.x;
            rightVerts[11] = edgeIntersection.y;
        } else {
            polygonVertices = null;
        }
    }

    /**
     * Triangulates the outline and gives the single sprite a new region over the same texture;
     * toArray copies the indices out of the triangulator, which reuses its result array on its
     * next call.
     */
    private void updateSprite() {
        // ensure we have proper vertices
        if (polygonVertices == null) return;

        // generate triangles
        ShortArray triangles = triangulator.computeTriangles(polygonVertices);
        // create the polygon region
        PolygonRegion region = new PolygonRegion(textureRegion, polygonVertices, triangles.toArray());
        // create the sprite once, afterwards only swap its region
        if (sprite == null) {
            sprite = new PolygonSprite(region);
        } else {
            sprite.setRegion(region);
        }
    }

    /**
     * The equality test uses the raw value, so repeating an out-of-range value such as 2 still
     * marks the image dirty after it was stored as 1.
     */
    public void setFillAmount(float value) {
        if (fillAmount == value) return;
        fillAmount = MathUtils.clamp(value, 0, 1);
        dirty = true;
    }

    /**
     * Copies the actor's origin, position, rotation and color onto the sprite every frame, so
     * moving or tinting the actor never forces a rebuild; the batch must be a PolygonSpriteBatch
     * or the cast fails.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        updateVertices();
        if (polygonVertices == null) return;
        sprite.setOrigin(getOriginX(), getOriginY());
        sprite.setPosition(getX(), getY());
        sprite.setRotation(getRotation());
        sprite.setColor(getColor());
        sprite.draw((PolygonSpriteBatch) batch);
    }
}
