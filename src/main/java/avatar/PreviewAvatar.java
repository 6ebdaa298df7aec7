/*
 * Builds a lighter avatar thumbnail lazily: on the first draw, when the context is available, it
 * decodes its code, builds its frame and avatar group, and renders with AvatarRenderer.renderMini.
 * A load that fails or has no code shows the empty image instead. act is skipped until the decoded
 * items report a layered item, so actions added to this group do not run before that.
 */
package avatar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.avatar.items.AvatarRenderer;
import app.avatar.items.ItemCollection;
import app.ui.context.ContextGroup;

import logging.Log2;

public class PreviewAvatar extends ContextGroup {

    private final String avatarCode;
    private final String tier;
    /**
     * A copy of the shared background colour, so setTint changes this instance and not
     * AvatarView.BACKGROUND_COLOR.
     */
    private final Color tint = AvatarView.BACKGROUND_COLOR.cpy();

    private AvatarFrame frame;
    private ContextGroup avatarGroup;

    private boolean loadAttempted;
    private boolean ready;

    public PreviewAvatar(float size, String avatarCode, String tier) {
        this.avatarCode = avatarCode;
        this.tier = tier;

        setSize(size, size);
        setOrigin(Align.center);
    }

    private void loadAvatar() {

        try {

            // loadAttempted is set in the finally block, so a failed load is not retried on every
            // frame.
            if(loadAttempted) return;

            avatarGroup = new ContextGroup();
            avatarGroup.setOrigin(Align.center);
            avatarGroup.setSize(getWidth() * 0.75f, getHeight() * 0.75f);
            avatarGroup.setPosition(getWidth()/2, getHeight()/2, Align.center);
            addActor(avatarGroup);

            frame = new AvatarFrame(getWidth(), getHeight(), tier);
            frame.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            frame.setColor(tint);
            addActor(frame);

            ItemCollection avatarItems = avatarCode == null ? null : AvatarCodec.decode(avatarCode);

            if(avatarItems != null) {

                ready = avatarItems.hasLayeredItem();

                AvatarRenderer renderer = new AvatarRenderer(context);
                renderer.renderMini(avatarItems, avatarGroup, true);

            }
            else {
                showEmptyAvatar();
            }

        }
        catch (Exception e) {

            Log2.exception(e);
            showEmptyAvatar();

        }
        finally {
            loadAttempted = true;
        }

    }

    private void showEmptyAvatar() {

        // There is nothing to replace if the load failed before avatarGroup was created.
        if(avatarGroup == null) return;

        avatarGroup.clearChildren();

        Image emptyImage = new Image(context.loadRegionDrawable("texture/avatars/empty"));
        emptyImage.setSize(avatarGroup.getWidth(), avatarGroup.getHeight());
        emptyImage.setPosition(avatarGroup.getWidth() / 2, avatarGroup.getHeight() / 2, Align.center);
        avatarGroup.addActor(emptyImage);

    }

    @Override
    public void act(float delta) {
        // Skipping super.act also stops the children's actions.
        if(!ready) return;
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if(!loadAttempted) loadAvatar();
        super.draw(batch, parentAlpha);

    }

    public void setTint(Color color) {

        tint.set(color);
        // Before loading, only the stored tint changes; the frame picks it up when it is created.
        if(frame != null) frame.setColor(color);

    }

}
