package assets;

import app.assets.AssetProvider;
import app.core2.BaseApplication;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * <p>
 * Static access to the assets the running application has loaded. Nothing is loaded here: every
 * call reads the application's {@link AssetProvider} (set by the core asset module), so the asset
 * must already be loaded by a load queue or the provider throws.
 * </p>
 * <p>
 * Names are the extension-less aliases registered by {@link AssetRegistrar}. Region calls take
 * the region name first and the atlas second, e.g. {@code ("logo/caution", "texture/menu/menu")},
 * and return a new drawable per call, so flipping or tinting one never affects another.
 * Several spellings name the same operation; they are kept for the screens that use them.
 * </p>
 */
public final class Assets {

    private Assets() {
    }

    /**
     * <p>
     * The running application's asset provider.
     * </p>
     */
    public static AssetProvider getInstance() {
        return ((BaseApplication) Gdx.app.getApplicationListener()).getOverlay();
    }

    /* ========== Fonts ========== */

    public static BitmapFont getFont(String name) {
        return getInstance().loadFont(name);
    }

    /**
     * Same as {@link #getFont(String)}.
     */
    public static BitmapFont loadFont(String name) {
        return getFont(name);
    }

    /**
     * Same as {@link #getFont(String)}.
     */
    public static BitmapFont font(String name) {
        return getFont(name);
    }

    /**
     * Same as {@link #getFont(String)}.
     */
    public static BitmapFont X(String name) {
        return getFont(name);
    }

    /* ========== Atlas regions ========== */

    /**
     * <p>
     * A drawable of the region {@code region} in the atlas {@code atlas}.
     * </p>
     */
    public static SpriteDrawable getRegion(String region, String atlas) {
        return getInstance().loadSpriteDrawable(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable loadSpriteDrawable(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable getDrawable(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable getTexture(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable getTextureRegion(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable getTextureOr(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable findTexture(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable loadRegion(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable loadTexture(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable texture(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable region(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /**
     * Same as {@link #getRegion(String, String)}.
     */
    public static SpriteDrawable M(String region, String atlas) {
        return getRegion(region, atlas);
    }

    /* ========== Flipped atlas regions ========== */

    /**
     * <p>
     * A drawable of the region {@code region} in the atlas {@code atlas}, flipped on the axes
     * asked for. The atlas region itself stays unflipped.
     * </p>
     */
    public static SpriteDrawable getFlippedRegion(String region, String atlas, boolean flipX, boolean flipY) {
        return getInstance().loadSprite(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable loadSprite(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable getFlippedDrawable(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable getTexture(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable getTextureFlipped(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable textureFlipped(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable flippedTexture(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable drawable(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /**
     * Same as {@link #getFlippedRegion(String, String, boolean, boolean)}.
     */
    public static SpriteDrawable E(String region, String atlas, boolean flipX, boolean flipY) {
        return getFlippedRegion(region, atlas, flipX, flipY);
    }

    /* ========== Plain textures ========== */

    /**
     * <p>
     * The loaded texture at {@code path}, e.g. {@code "texture/pixel"}.
     * </p>
     */
    public static Texture getTexture(String path) {
        return getInstance().loadTexture(path);
    }

    /**
     * Same as {@link #getTexture(String)}.
     */
    public static Texture loadTexture(String path) {
        return getTexture(path);
    }

    /**
     * <p>
     * A drawable of the whole texture at {@code path}.
     * </p>
     */
    public static TextureRegionDrawable D(String path) {
        return getInstance().loadRegionDrawable(path);
    }
}
