/*
 * Draws an avatar's frame image, plus an optional tier image layered over it, both sized to this
 * group. A tier can be given before the context is attached; it is stored and then applied in
 * onContextAttached, since loading drawables needs the context.
 */
package avatar;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class AvatarFrame extends ContextGroup {

    private String tier;
    private Image frameImage;

    public AvatarFrame(float size, float radius) {
        this(size, radius, null);
    }

    public AvatarFrame(float size, float radius, String tier) {

        super();
        // Width comes from size and height from radius; AvatarView passes its own width and height
        // here.
        setSize(size, radius);
        setOrigin(Align.center);
        this.tier = tier;

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Copies this group's colour to the frame image on every act, so tints and colour actions
        // on the group reach it; the tier image keeps its own colour.
        if(frameImage != null) frameImage.setColor(getColor());

    }

    @Override
    protected void onContextAttached() {
        applyTier(tier);
    }

    public Image getFrameImage() {
        return frameImage;
    }

    public void applyTier(String tier) {

        this.tier = tier;
        if(!attached) return;

        // Removing old children first stops repeated calls from stacking images.
        clearChildren();

        frameImage = new Image(context.loadRegionDrawable("texture/avatars/frame"));
        frameImage.setSize(getWidth(), getHeight());
        frameImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        frameImage.setColor(getColor());
        addActor(frameImage);

        if(tier != null) {

            Image tierImage = new Image(context.loadRegionDrawable("texture/avatars/tier-" + tier));
            tierImage.setSize(getWidth(), getHeight());
            tierImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(tierImage);

        }

    }

}
