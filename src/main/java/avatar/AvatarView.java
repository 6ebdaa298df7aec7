/*
 * Shows an avatar inside a frame, built from an ItemCollection or an encoded avatar string. Its
 * child groups are created in onContextAttached, so clearAvatar, showEmptyAvatar, applyAvatar and
 * applyAvatarCode need the view attached first. Rendering goes through AvatarRenderer into the
 * inner group. Failures fall back first to a fixed avatar code and then to an empty placeholder
 * image.
 */
package avatar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.avatar.items.AvatarRenderer;
import app.avatar.items.ItemCollection;
import app.ui.context.ContextGroup;

import logging.Log2;

public class AvatarView extends ContextGroup {

    public static final Color BACKGROUND_COLOR = new Color(33 / 255f, 33 / 255f, 33 / 255f, 1f);

    private AvatarFrame frame;

    private ContextGroup overlay;
    private ContextGroup avatarGroup;

    private AvatarRenderer renderer;

    private boolean premium = false;
    private boolean hidden = false;

    public AvatarView() {
        this(400f);
    }

    public AvatarView(float size) {

        setSize(size, size);
        setOrigin(Align.center);

    }

    @Override
    protected void onContextAttached() {

        this.renderer = new AvatarRenderer(context);

        // Children are added in draw order: avatar group, then the untouchable overlay, then the
        // frame on top.
        avatarGroup = new ContextGroup();
        avatarGroup.setOrigin(Align.center);
        // The avatar area is 75% of the view and centred, for example 300 by 300 inside the
        // default 400.
        avatarGroup.setSize(getWidth() * 0.75f, getHeight() * 0.75f);
        avatarGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(avatarGroup);

        this.overlay = new ContextGroup();
        overlay.setOrigin(Align.center);
        overlay.setSize(getWidth(), getHeight());
        overlay.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        overlay.setTouchable(Touchable.disabled);
        addActor(overlay);

        this.frame = new AvatarFrame(getWidth(), getHeight());
        frame.setColor(BACKGROUND_COLOR);
        frame.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // Applies any setHidden call made before attachment.
        frame.setVisible(!hidden);
        addActor(frame);

        clearAvatar();

    }

    public void clearAvatar() {
        // Disposal must run before clearChildren, because it finds the rendered texture image by
        // name inside avatarGroup.
        this.dispose();
        avatarGroup.clearChildren();
    }

    public void showEmptyAvatar() {

        clearAvatar();
        frame.applyTier(null);

        Image emptyImageLayer = new Image(context.loadRegionDrawable("texture/avatars/empty"));
        emptyImageLayer.setSize(avatarGroup.getWidth(), avatarGroup.getHeight());
        emptyImageLayer.setPosition(avatarGroup.getWidth() / 2, avatarGroup.getHeight() / 2, Align.center);
        avatarGroup.addActor(emptyImageLayer);

    }

    @Override
    public void dispose() {
        try {

            Image image = avatarGroup.findActor("texture-image");
            if(image == null) return;

            // Only a texture that reports itself as not managed is disposed here; errors, such as
            // a drawable that is not a TextureRegionDrawable, are logged and ignored.
            Texture texture = ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
            if(!(texture.isManaged())) texture.dispose();

        }
        catch (Exception e) {
            Log2.exception(e);
        }
    }

    public Image getFrame() {
        return frame.getFrameImage();
    }

    public ContextGroup getOverlay() {
        return overlay;
    }

    public void applyAvatar(ItemCollection collection, String tier) {
        try {

            frame.applyTier(tier);

            if(collection == null) return;

            // Premium avatars render into a single texture, others as separate layers; both calls
            // receive !hidden.
            if(premium) renderer.renderToTexture(collection, avatarGroup, !hidden);
            else renderer.renderLayers(collection, avatarGroup, false, !hidden);

        }
        catch (Exception e) {
            try {

                Log2.exception(e);
                // On a render failure, logs and retries with a fixed built-in avatar code; if that
                // also throws, shows the empty image.
                applyAvatarCode("d1j3e1x-138961665g1x336860415i1a1x-1c1b1x-1", tier);

            }
            catch (Throwable th) {

                Log2.exception(e);
                showEmptyAvatar();

            }
        }

    }

    public void applyAvatarCode(String avatarCode, String tier) {

        // Clears first, so a null or undecodable code leaves only the empty image.
        clearAvatar();

        if(avatarCode == null) {

            showEmptyAvatar();
            return;

        }

        try {

            ItemCollection avatarItems = AvatarCodec.decode(avatarCode);
            applyAvatar(avatarItems, tier);

        }
        catch (Exception e) {
            Log2.exception(e);
            showEmptyAvatar();
        }

    }

    public void setFrameColor(Color color) {
        frame.setColor(color);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;

        // frame stays null until attachment, when the stored flag is applied.
        if(frame != null) frame.setVisible(!hidden);

    }

    public void setPremium(boolean premium) {
        // Affects only later applyAvatar calls; the current render is unchanged.
        this.premium = premium;
    }

}
