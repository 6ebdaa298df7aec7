/*
 * Builds a framed panel of any size from three sprites of the chosen variant: a corner sprite
 * loaded four times with different flag pairs and pinned to the four corners, a side sprite
 * stretched along each edge, and a body sprite filling the middle. The size is copied into the
 * width and height fields at construction and used for all placement, so a later setSize does not
 * move the pieces.
 */
package app.ui.widget;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import assets.Assets;

public class TiledBackground extends ContextGroup {

    float width, height;
    int variant;

    public TiledBackground(float width, float height, int variant) {
        this.width = width;
        this.height = height;
        this.variant = variant;
        setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        // The same corner sprite is loaded with each of the four combinations of the two flags; bl
        // stays at the origin.
        Image bl = new Image(Assets.loadSprite("background/" + variant + "/corner", "texture/misc/misc", false, true));
        Image bottom = new Image(Assets.loadSprite("background/" + variant + "/corner", "texture/misc/misc", true, true));
        // Alignments 20 (bottom-right), 10 (top-left) and 18 (top-right) pin each corner load to
        // its corner of the panel.
        bottom.setX(width, 20);
        Image tr = new Image(Assets.loadSprite("background/" + variant + "/corner", "texture/misc/misc", false, false));
        tr.setY(height, 10);
        Image br = new Image(Assets.loadSprite("background/" + variant + "/corner", "texture/misc/misc", true, false));
        br.setPosition(width, height, 18);

        Image top = new Image(Assets.loadSpriteDrawable("background/" + variant + "/side", "texture/misc/misc"));
        // The position uses the sprite's natural width before the stretch below changes it;
        // swapping the two lines would offset the side by the stretched width.
        top.setPosition(top.getWidth(), height, 10);
        // The side leaves one sprite width at each end for the corners: width 400 with a 30-wide
        // side gives 340.
        top.setWidth(width - top.getWidth() * 2);

        Image bot = new Image(Assets.loadSprite("background/" + variant + "/side", "texture/misc/misc", false, true));
        bot.setX(bot.getWidth());
        bot.setWidth(width - bot.getWidth() * 2);

        Image left = new Image(Assets.loadSpriteDrawable("background/" + variant + "/side", "texture/misc/misc"));
        // Rotated 90 degrees about its default origin, then stretched along the panel's height
        // instead of its width.
        left.setRotation(90);
        left.setPosition(left.getWidth(), left.getHeight());
        left.setWidth(height - left.getHeight() * 2);

        Image right = new Image(Assets.loadSpriteDrawable("background/" + variant + "/side", "texture/misc/misc"));
        right.setRotation(-90);
        right.setPosition(width - right.getWidth(), height - right.getHeight());
        right.setWidth(height - right.getHeight() * 2);

        Image fill = new Image(Assets.loadSpriteDrawable("background/" + variant + "/body", "texture/misc/misc"));
        // The fill is inset on every side by the body sprite's natural width and centred.
        fill.setSize(width - fill.getWidth() * 2, height - fill.getWidth() * 2);
        fill.setPosition(width / 2, height / 2, 1);

        this.addActor(bl);
        this.addActor(bottom);
        this.addActor(tr);
        this.addActor(br);
        this.addActor(top);
        this.addActor(bot);
        this.addActor(left);
        this.addActor(right);
        // The fill is added last, so it is drawn over the border pieces.
        this.addActor(fill);
    }
}
