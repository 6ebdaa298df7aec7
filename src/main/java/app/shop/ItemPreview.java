/*
 * Draws a fixed 300x300, non-touchable preview of one avatar item by stacking centred images. When
 * the item is null, only a placeholder image is shown. Otherwise eye, mouth and nose items first
 * get a skin-tinted colour layer, then each available layer for the profile's gender is drawn, and
 * finally effects are applied if the item supports them. build clears the existing children, so it
 * can be called again to redraw; it runs on context attach.
 */
package app.shop;

import app.avatar.ProfilePage;
import app.avatar3.AvatarEffects;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import assets.Assets;
import avatar.face.FaceItem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ItemPreview extends ProfilePage {
    private final AvatarItem item;

    public ItemPreview(AvatarItem item) {
        this.item = item;
        setSize(300f, 300f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    /**
     * The placeholder comes from the menu atlas and is shrunk to 0.4 scale.
     */
    private void addNoneImage() {
        Image noneImage =
                new Image(Assets.getDrawable("store/avatars/item/none",
                        "texture/menu/menu"));
        noneImage.setScale(0.4f);
        noneImage.setOrigin(Align.center);
        noneImage.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(noneImage);
    }

    private void addColorImage() {
        // Any exception while loading the colour layer is swallowed, so the item's regular layers
        // are still drawn without it.
        try {
            boolean eye = item.getCategory().equals("eye");

            // Eye colour art lives in the menu atlas under its own folder; other categories use
            // colorTexturePath, so key "smile-2" becomes "smile-2-color" and then
            // "smile/smile-2-color".
            String path = eye ? "store/avatars/item/eye/" + item.getKey() + "-color"
                    : colorTexturePath(item.getKey() + "-color");
            Image image = new Image(Assets.getDrawable(path,
                    eye ? "texture/menu/menu"
                            : "texture/avatars/avatars"));

                image.setOrigin(Align.center);
                image.setColor(FaceItem.DEFAULT_SKIN_COLOR);

            image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            // Non-eye colour images use the same 5/3 scale as the regular layers so they line up.
            image.setScale(eye ? 1f : 5f / 3f);
            addActor(image);
        } catch (Exception ignored) {
        }
    }

    /**
     * Splits on the first dash only and prefixes the first part as a folder, so "abc-color"
     * becomes "abc/abc-color".
     */
    private String colorTexturePath(String key) {
        String[] p = key.split("-", 2);
        return p[0] + '/' + key;
    }

    private boolean hasColorLayer() {
        return item.getCategory().equals("eye")
                || item.getCategory().equals("mouth")
                || item.getCategory().equals("nose");
    }

    @Override protected void onContextAttached() { build(); }

    public void build() {
        clearChildren();
        if (item == null) addNoneImage();

        if (item == null) return;

        if (hasColorLayer()) addColorImage();

        for (AvatarOption layer : item.getLayers(profile.getGender())) {
            // Layers that report themselves unavailable are skipped entirely, with no placeholder
            // in their place.
            if (!layer.isAvailable(null)) continue;
            Color color = layer.getColor();
            Image image = new Image(Assets.getDrawable(layer.getPath(),
                    "texture/avatars/avatars"));
            image.setOrigin(Align.center);

            // A null layer colour leaves the image with its default tint.
            if (color != null) image.setColor(color);
            image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            image.setScale(5f / 3f);
            addActor(image);
        }
        // Effects run after all layers are added, so they act on the complete stack of images.
        if (item instanceof AvatarEffects effects) effects.applyEffects(Assets.getInstance(), this);
    }
}
