/*
 * Builds a nine-part frame from one style's corner, side and body sprites in the misc atlas. The
 * parts are four corner squares, top and bottom strips, two rotated side strips and a body that
 * fills the rest. Every edge piece is 100 units times scale thick, so the inner parts shrink by
 * twice that. The corner flag switches the top row between corner pieces with a side strip and
 * rotated side pieces with a body strip; the bottom row always uses corners.
 */
package app.popup;

import app.ui.context.ContextGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

public class PopupBackground extends ContextGroup {

    /**
     * Multiplier on the 100-unit edge thickness. At 1.0 on a 900 by 530 frame, the top and bottom
     * strips are 700 long, the side strips 330 and the body 700 by 330.
     */
    private final float scale;
    private final boolean corner;
    /**
     * Used as the folder under "background/" in every sprite path.
     */
    private final int style;

    public PopupBackground(float width, float height) {
        this(width, height, 1.0F);
    }

    public PopupBackground(float width, float height, float scale) {
        this(width, height, scale, true);
    }

    public PopupBackground(float width, float height,  float scale, boolean corner) {
        this(width, height, scale, corner, 1);
    }

    public PopupBackground(float width, float height, float scale, boolean corner, int style) {

        setSize(width, height);
        setOrigin(Align.center);

        this.scale = scale;
        this.corner = corner;
        this.style = style;
    }

    @Override
    protected void onContextAttached() {

        // Without corners, the side sprite is turned 90 degrees about its center to fill the
        // top-left square.
        final SpriteDrawable topLeft = context.loadSpriteDrawable(corner ? ("background/" + style + "/corner") : ("background/" + style + "/side"), "texture/misc/misc");
        final Actor tlImage = new Image(topLeft);
        tlImage.setSize(scale * 100.0F, scale * 100.0F);
        tlImage.setPosition(0.0F, getHeight(), Align.topLeft);
        if (!corner) tlImage.setOrigin(Align.center);
        if (!corner) tlImage.setRotation(90.0F);
        addActor(tlImage);

        // The two loadSprite flags change per corner, which lets one corner image serve the
        // top-right, bottom-left and bottom-right squares.
        final SpriteDrawable topRight = context.loadSprite(corner ? ("background/" + style + "/corner") : ("background/" + style + "/side"), "texture/misc/misc", true, false);
        final Actor trImage = new Image(topRight);
        trImage.setSize(scale * 100.0F, scale * 100.0F);
        trImage.setPosition(getWidth(), getHeight(), Align.topRight);
        if (!corner) trImage.setOrigin(Align.center);
        if (!corner) trImage.setRotation(-90.0F);
        addActor(trImage);


        final SpriteDrawable bottomLeft = context.loadSprite("background/" + style + "/corner", "texture/misc/misc", false, true);
        final Actor blImage = new Image(bottomLeft);
        blImage.setSize(scale * 100.0F, scale * 100.0F);
        blImage.setPosition(0.0F, 0.0F, Align.bottomLeft);
        addActor(blImage);


        final SpriteDrawable bottomRight = context.loadSprite("background/" + style + "/corner", "texture/misc/misc", true, true);
        final Actor brImage = new Image(bottomRight);
        brImage.setSize(scale * 100.0F, scale * 100.0F);
        brImage.setPosition(getWidth(), 0.0F, Align.bottomRight);
        addActor(brImage);

        // The top strip is centered and spans the width between the two top squares.
        final SpriteDrawable topBody = context.loadSpriteDrawable(corner ? ("background/" + style + "/side") : ("background/" + style + "/body"), "texture/misc/misc");
        final Actor tBImage = new Image(topBody);
        tBImage.setSize(getWidth() - scale * 100.0F * 2.0F, scale * 100.0F);
        tBImage.setPosition(getWidth() / 2.0F, getHeight(), Align.top);
        addActor(tBImage);


        final SpriteDrawable side = context.loadSprite("background/" + style + "/side", "texture/misc/misc", false, true);
        final Actor sImage = new Image(side);
        sImage.setSize(getWidth() - scale * 100.0F * 2.0F, scale * 100.0F);
        sImage.setPosition(getWidth() / 2.0F, 0.0F, Align.bottom);
        addActor(sImage);


        final SpriteDrawable left = context.loadSpriteDrawable("background/" + style + "/side", "texture/misc/misc");
        final Actor lImage = new Image(left);
        // The strip is laid out horizontally, as long as the height minus two edges. It is then
        // rotated 90 degrees about its bottom-left corner, placed at (edge, edge), so it runs
        // upward and covers x 0 to edge between the corners.
        lImage.setSize(getHeight() - scale * 100.0F * 2.0F, scale * 100.0F);
        lImage.setOrigin(Align.bottomLeft);
        lImage.setRotation(90.0F);
        lImage.setPosition(scale * 100.0F, scale * 100.0F, Align.bottomLeft);
        addActor(lImage);

        final SpriteDrawable right = context.loadSpriteDrawable("background/" + style + "/side", "texture/misc/misc");
        final Actor rImage = new Image(right);
        rImage.setSize(getHeight() - scale * 100.0F * 2.0F, scale * 100.0F);
        rImage.setOrigin(Align.bottomRight);
        rImage.setRotation(-90.0F);
        // Rotated -90 degrees about its bottom-right corner at (width - edge, edge), the strip
        // runs upward and covers x from width - edge to width.
        rImage.setPosition(getWidth() - scale * 100.0F, scale * 100.0F, Align.bottomRight);
        addActor(rImage);

        final SpriteDrawable middle = context.loadSpriteDrawable("background/" + style + "/body", "texture/misc/misc");
        final Actor mImage = new Image(middle);
        // The body fills the inner rectangle left between the four edges.
        mImage.setSize(getWidth() - scale * 100.0F * 2.0F, getHeight() - scale * 100.0F * 2.0F);
        mImage.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        addActor(mImage);
    }
}
