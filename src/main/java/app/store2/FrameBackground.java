/*
 * Draws a resizable frame with a 35-pixel border from "corner", "side" and "body" sprites, stacked
 * in a Table. The top row is a corner strip, then a side group holding the body, then the same
 * corner strip turned 180 degrees. Every part comes from a sprite folder chosen by the active flag
 * and the optional skin. The frame is only built once the context is attached, and again on each
 * setActive call.
 */
package app.store2;

import app.ui.context.ContextGroup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * Resizable frame built from corner, side and body images, stacked as a
 * top edge, a middle part and a bottom edge.
 */
public class FrameBackground extends ContextGroup {

    private boolean active;
    private String skin;

    public FrameBackground(float width, float height) {
        this(width, height, false);
    }

    public FrameBackground(float width, float height, boolean withAvatarBell) {
        this.active = withAvatarBell;
        setSize(width, height);
        setOrigin(Align.center);
        setTransform(false);
    }

    private void rebuildFrame() {
        // Drawables come from the context, so nothing is built before attachment;
        // onContextAttached repeats the call.
        if (!attached) return;

        // Each 35-pixel border is taken off both sides. A 300x200 frame gives an inner area of
        // 230x130, and the rows come to 35+130+35, which is 200 high.
        float iw = innerWidth(getWidth());
        float ih = innerWidth(getHeight());

        clearChildren();

        Table inner = new Table();
        inner.setSize(getWidth(), getHeight());
        inner.add(buildCorner(iw,   0)).row();
        inner.add(buildSide  (iw, ih)).row();
        inner.add(buildCorner(iw, 180)).row();
        addActor(inner);
    }

    private Drawable getPartDrawable(String part) {
        // Active with skin "gold" gives the folder "1-gold". Inactive with no skin gives "0".
        String suffix = (active ? "1" : "0") + (skin != null ? "-" + skin : "");
        return context.loadSpriteDrawable("store/avatars/background/" + suffix + "/" + part, "texture/menu/menu");
    }

    private Group buildSide(float iw, float ih) {
        Group side = new Group();
        side.setSize(iw + 70f, ih);

        Image leftSide = new Image(getPartDrawable("side"));
        leftSide.setSize(ih, 35f);
        leftSide.setX(35f);
        // Rotated 90 degrees about its bottom-left corner, the 35-high strip fills x 0 to 35 and y
        // 0 to ih.
        leftSide.setRotation(90f);
        side.addActor(leftSide);

        Image body = new Image(getPartDrawable("body"));
        body.setSize(iw, ih);
        body.setX(35f);
        side.addActor(body);

        Image rightSide = new Image(getPartDrawable("side"));
        rightSide.setSize(ih, 35f);
        // Placed at the top-right, the 270-degree turn folds the strip down into the last 35
        // pixels of width.
        rightSide.setPosition(side.getWidth() - 35f, side.getHeight());
        rightSide.setRotation(270f);
        side.addActor(rightSide);

        return side;
    }

    private Group buildCorner(float iw, int rotation) {
        Group corner = new Group();
        corner.setSize(iw + 70f, 35f);

        Image leftCorner = new Image(getPartDrawable("corner"));
        leftCorner.setSize(35f, 35f);
        corner.addActor(leftCorner);

        Image side = new Image(getPartDrawable("side"));
        side.setSize(iw, 35f);
        side.setX(35f);
        corner.addActor(side);

        Image rightCorner = new Image(getPartDrawable("corner"));
        rightCorner.setSize(35f, 35f);
        rightCorner.setOrigin(Align.center);
        rightCorner.setRotation(270f);
        rightCorner.setPosition(corner.getWidth(), corner.getHeight() / 2f, Align.right);
        corner.addActor(rightCorner);

        corner.setOrigin(Align.center);
        // A rotation of 180 about the centre flips the top strip into the bottom edge, corners
        // included.
        corner.rotateBy(rotation);

        return corner;
    }

    private float innerWidth(float total) {
        float w = total - 70f;
        // Clamped so a frame under 70 pixels gets empty inner parts instead of negative sizes.
        return w < 0f ? 0f : w;
    }

    @Override
    protected void onContextAttached() {
        rebuildFrame();
    }

    public void setActive(boolean active) {
        this.active = active;
        rebuildFrame();
    }

    public void setSkin(String skin) {
        // Does not rebuild, so a new skin only shows on the next attach or setActive call.
        this.skin = skin;
    }
}
