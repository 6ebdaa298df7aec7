/*
 * Draws an avatar from an ItemCollection, taking the layer order from AvatarLayerBuilder and
 * turning each available option of each item into scene2d actors on a Group. renderLayers stacks
 * one Image per option, so the group gains many actors. renderToTexture instead composites the
 * options into one 180x180 Pixmap, tints non-white options pixel by pixel, and adds a single Image
 * made from the result. Both call adjustOffsets before reading an option's scale, which acts as a
 * vertical shift.
 */
package app.avatar.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.Collection;

import assets.PixmapCache;
import app.assets.AssetProvider;
import app.avatar3.AvatarEffects;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;

public class AvatarRenderer {
	
	private final AssetProvider avatarSource;
	
	public AvatarRenderer(AssetProvider assets) {
		avatarSource = assets;
	}
	
	// Draws every non-transparent pixel of src into dst, with its RGB channels scaled by the color.
	private static void blendRegion(Rectangle region, Pixmap dst, Pixmap src, Color color) {
		if (region == null) return;
		
		// region.width and region.height hold the exclusive right and bottom edges rather than
		// sizes, matching how renderToTexture builds the rectangle.
		for (int x = MathUtils.floor(region.x); x < MathUtils.floor(region.width); x++) {
			for (int y = MathUtils.floor(region.y); y < MathUtils.floor(region.height); y++) {
				int srcColor = src.getPixel(x, y);
				
				// RGBA8888 pixels pack red in the top byte and alpha in the low byte. Alpha is
				// kept as is and the tint's alpha is ignored. Example: red 200 with color.r 0.5
				// becomes 100.
				int alpha = srcColor & 0xFF;
				if (alpha == 0) continue;
				
				int red   = (srcColor >> 24) & 0xFF;
				int green = (srcColor >> 16) & 0xFF;
				int blue  = (srcColor >> 8)  & 0xFF;
				
				int newRed   = (int) (red * color.r);
				int newGreen = (int) (green * color.g);
				int newBlue  = (int) (blue * color.b);
				
				int newColor = (newRed << 24) + (newGreen << 16) + (newBlue << 8) + alpha;
				
				dst.setColor(newColor);
				dst.drawPixel(x, y);
			}
		}
	}
	
	/**
	 * A name such as hat-2 is looked up as region hat/hat-2: the text before the first dash names
	 * the folder, and a name without a dash is used for both parts.
	 */
	private TextureAtlas.AtlasRegion findAtlasRegion(String taxonomy) {
		String option = taxonomy.split("-", 2)[0];
		TextureAtlas atlas = avatarSource.loadAtlas("texture/avatars/avatars");
		return atlas.findRegion(option + "/" + taxonomy);
	}
	
	public void renderMini(ItemCollection items, Group group, boolean frontFacing) {
		renderLayers(items, group, frontFacing, true);
	}
	
	/**
	 * Only background items are ever skipped, and only when the flag is false.
	 */
	private boolean shouldSkipItem(AvatarItem item, boolean b) {
		return !b && item.getCategory().equals("background");
	}
	
	/**
	 * b decides whether the background is drawn, and frontFacing picks the -mini atlas. Existing
	 * children of the group are kept, and new images are added above them.
	 */
	public void renderLayers(ItemCollection items, Group group, boolean frontFacing, boolean b) {
		Gender gender = AvatarLayerBuilder.getGender(items);
		Collection<AvatarItem> layerItems = AvatarLayerBuilder.buildLayers(items);
		
		for (AvatarItem item : layerItems) {
			if (item == null) continue;
			if (shouldSkipItem(item, b)) continue;
			
			Collection<AvatarOption> layers = item.getLayers(gender);
			for (AvatarOption option : layers) {
				if (!option.isAvailable(items)) continue;
				// Must run before getScale is read below, since it sets the offset for mouth and
				// nose options.
				AvatarLayerBuilder.adjustOffsets(items, item, option);
				
				// Options that have a group are not drawn here.
				if (!option.hasGroup()) {
					Drawable draw = avatarSource.loadSpriteDrawable(option.getPath(), "texture/avatars/avatars" + (frontFacing ? "-mini" : ""));
					Image image = new Image(draw);
					image.setColor(option.getColor());
					image.setSize(group.getWidth(), group.getHeight());
					image.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
					// The offset is in 180-pixel canvas units and shrinks for smaller groups. A
					// 90x90 group halves it, so a scale of 2.5 moves the image up 1.25. Groups of
					// 180 or larger use it unchanged.
					image.moveBy(0, option.getScale() * Math.min(1f, Math.max(group.getWidth(), group.getHeight()) / 180f));
					group.addActor(image);
				}
			}
			// Effects run after the item's own images, so any actors they add sit above them.
			if (item instanceof AvatarEffects) {
				((AvatarEffects) item).applyEffects(avatarSource, group);
			}
		}
	}
	
	/**
	 * Here frontFacing doubles as the background flag, so the background is skipped when it is
	 * false. Effect items are added to the group as separate actors, drawn from the full atlas
	 * without availability checks or offsets. The composed texture is added last and so covers
	 * them.
	 */
	public void renderToTexture(ItemCollection items, Group group, boolean frontFacing) {
		Pixmap image = new Pixmap(180, 180, Pixmap.Format.RGBA8888);
		Gender gender = AvatarLayerBuilder.getGender(items);
		
		Collection<AvatarItem> layerItems = AvatarLayerBuilder.buildLayers(items);
		
		for (AvatarItem item : layerItems) {
			if (item == null) continue;
			if (shouldSkipItem(item, frontFacing)) continue;
			
			if (item instanceof AvatarEffects) {
				for (AvatarOption option : item.getLayers(gender)) {
					Drawable draw = avatarSource.loadSpriteDrawable(option.getPath(), "texture/avatars/avatars");
					Image actor = new Image(draw);
					actor.setColor(option.getColor());
					actor.setSize(group.getWidth(), group.getHeight());
					actor.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
					group.addActor(actor);
				}
				((AvatarEffects) item).applyEffects(avatarSource, group);
				
			} else {
				Collection<AvatarOption> options = item.getLayers(gender);
				for (AvatarOption option : options) {
					if (!option.isAvailable(items)) continue;
					
					TextureAtlas.AtlasRegion region = findAtlasRegion(option.getName());
					if (region == null) continue;
					
					// Top-left position of the region inside the 180x180 canvas.
					int x = (int) region.offsetX;
					// Atlas offsets count from the bottom-left while Pixmap rows count from the
					// top. Example: originalHeight 180, offsetY 20 and region height 40 give y =
					// 120.
					int y = (int) (region.originalHeight - region.offsetY - region.getRegionHeight());
					int w = region.getRegionWidth();
					int h = region.getRegionHeight();
					
					AvatarLayerBuilder.adjustOffsets(items, item, option);
					// Subtracting moves the part up, since Pixmap y grows downward.
					y -= (int) option.getScale();
					
					FileTextureData textureData = (FileTextureData) region.getTexture().getTextureData();
					// The asset provider must also be a PixmapCache, or this cast throws.
					Pixmap atlasPixmap = ((PixmapCache) avatarSource).getPixmap(textureData.getFileHandle());
					
					// White needs no tint, so the region is copied straight in. Other colors are
					// first copied into a blank canvas at the same position, because blendRegion
					// reads src and writes dst at identical coordinates.
					if (Color.WHITE.equals(option.getColor())) {
						image.drawPixmap(atlasPixmap, region.getRegionX(), region.getRegionY(), w, h, x, y, w, h);
					} else {
						Pixmap texturePixmap = new Pixmap(180, 180, Pixmap.Format.RGBA8888);
						texturePixmap.drawPixmap(atlasPixmap, region.getRegionX(), region.getRegionY(), w, h, x, y, w, h);
						Rectangle dstRegion = new Rectangle(x, y, x + w, y + h);
						blendRegion(dstRegion, image, texturePixmap, option.getColor());
						texturePixmap.dispose();
					}
				}
			}
		}
		
		// The Texture takes its pixels from the Pixmap when it is created, so the Pixmap can be
		// disposed right after.
		Texture texture = new Texture(image);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		image.dispose();
		
		Drawable drawable = new TextureRegionDrawable(texture);
		Image finalImage = new Image(drawable);
		finalImage.setName("texture-image");
		finalImage.setSize(group.getWidth(), group.getHeight());
		finalImage.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
		group.addActor(finalImage);
	}
}
