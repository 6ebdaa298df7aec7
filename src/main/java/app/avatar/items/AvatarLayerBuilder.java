/*
 * Builds the bottom-to-top list of avatar items to draw from an ItemCollection keyed by category,
 * then tints those items. buildLayers picks one of three layouts: premium, AI, or the full base
 * stack. Each step appends through addLayer, which keeps layers and defaults in step so each
 * category appears at most once. The result lives in static state shared by every caller, so
 * builds must not overlap, and each build replaces the list from the previous one. The renderers
 * call adjustOffsets once per option after building.
 */
package app.avatar.items;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;
import java.util.Collection;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.avatar.neck.ConditionalNeckItem;
import app.avatar.neck.DefaultNeckItem;
import app.prefs2.Preferences2;
import avatar.hair.HairColorLayers;

public class AvatarLayerBuilder {
	
	/**
	 * The one list returned by every buildLayers call; clearing it at the next build also empties
	 * any collection a caller still holds.
	 */
	private static final ArrayList<AvatarItem> layers = new ArrayList<>();
	/**
	 * Mirrors layers by category, so addLayer can reject a second item of a category and tintItems
	 * can look built items up by category.
	 */
	private static final ItemCollection defaults = new ItemCollection();
	
	private static boolean isPresent(AvatarItem item) {
		return item != null && defaults.containsId(item.getCategory());
	}
	
	/**
	 * Falls back to MALE when there is no body item.
	 */
	public static Gender getGender(ItemCollection items) {
		AvatarItem body = items.getById("body");
		if (body != null) {
			return body.getGender();
		}
		return Gender.MALE;
	}
	
	private static void addBackgroundAndAi(ItemCollection items) {
		addLayer(items.getById("background"));
		addLayer(items.getById("ai"));
	}
	
	/**
	 * The premium branch wins over the AI branch, and neither adds body parts. Background comes
	 * first in every branch, so it is drawn beneath everything else.
	 */
	public static Collection<AvatarItem> buildLayers(ItemCollection items) {
		layers.clear();
		defaults.clear();
		if (items.containsId("premium")) {
			addPremiumLayers(items);
		} else if (items.containsId("ai")) {
			addBackgroundAndAi(items);
		} else {
			Gender gender = getGender(items);
			addBaseLayers(items, gender);
		}
		return layers;
	}
	
	private static void addPremiumLayers(ItemCollection items) {
		addLayer(items.getById("background"));
		addLayer(items.getById("premium"));
	}
	
	/**
	 * Expects a face item, and on the male path a body item, since both are used without checks.
	 * Later layers sit above earlier ones. Example with no hat, hair id 10 and glasses:
	 * background, neck, body, face, eye, ear, hair, glasses, mouth, nose, with glasses moved above
	 * the hair by replaceLayer.
	 */
	private static void addBaseLayers(ItemCollection items, Gender gender) {
		addLayer(items.getById("background"));
		
		Color color = items.getById("face").getColor1();
		AvatarItem hair = items.getById("hair");
		Color hairColor = hair != null ? hair.getColor1() : HairColorLayers.DEFAULT_COLOR;
		AvatarItem hat = items.getById("hat");
		// A missing hat gives 0, so the checks below treat a bare head like hat ids 3 and 8 when
		// deciding whether to draw hair.
		int hatId = hat != null ? hat.getId() : 0;
		
		if (gender == Gender.MALE) {
			boolean drawFullBody = items.getById("body").getConfig().getBoolean("draw_full_body", false);
			addLayer(new ConditionalNeckItem(drawFullBody));
		} else if (gender == Gender.FEMALE) {
			addLayer(new DefaultNeckItem());
		}
		
		addLayer(items.getById("body"));
		addLayer(items.getById("face"));
		addLayer(items.getById("eye"));
		
		if (hatId != 4 && hatId != 13 && hatId != 14) {
			addLayer(items.getById("ear"));
		}
		
		addLayer(items.getById("glasses"));
		
		// Hair is drawn only with no hat or under hat ids 3 and 8. Glasses then move above the
		// hair unless the hair id is 4, 23 or 30.
		if (hatId == 0 || hatId == 3 || hatId == 8) {
			if (hair != null) {
				addLayer(hair);
				int hairId = hair.getId();
				if (hairId != 4 && hairId != 23 && hairId != 30) {
					AvatarLayerBuilder.replaceLayer(items.getById("glasses"));
				}
			}
		}
		
		addLayer(items.getById("hat"));
		
		// For hat ids 13 and 14, glasses with ids 4 through 9 are moved above the hat.
		if (hatId == 13 || hatId == 14) {
			AvatarItem glasses = items.getById("glasses");
			if (glasses != null) {
				int glassesId = glasses.getId();
				if (glassesId == 4 || glassesId == 5 || glassesId == 6 || glassesId == 7 || glassesId == 8 || glassesId == 9) {
					replaceLayer(glasses);
				}
			}
		}
		
		if (hatId == 6) {
			replaceLayer(items.getById("ear"));
		}
		
		addLayer(items.getById("mouth"));
		addLayer(items.getById("nose"));
		
		// Tinting runs after every layer is added because tintItems finds items through defaults.
		// It changes the item objects themselves, which are shared with the input collection.
		// Indexes 1 and 2 take the face color and index 3 takes the hair color.
		tintPrimary(color, "ear", "neck", "nose");
		tintSecondary(color, "mouth");
		tintTertiary(hairColor, "eye", "mouth", "hat", "face");
		
		// Hidden nose and mouth are removed only after tinting, so the shared item objects still
		// keep their tint.
		if (hat != null && hat.getConfig().getBoolean("hide_nose", false)) {
			removeLayer(items.getById("nose"));
		}
		if (hat != null && hat.getConfig().getBoolean("hide_mouth", false)) {
			removeLayer(items.getById("mouth"));
		}
	}
	
	/**
	 * A null item passes the presence check and is appended to layers, while ItemCollection.add
	 * ignores it; the renderers skip null entries. An item whose category is already present is
	 * dropped.
	 */
	private static void addLayer(AvatarItem item) {
		if (isPresent(item)) return;
		layers.add(item);
		defaults.add(item);
	}
	
	// Moves the item to the top of the layer order.
	private static void replaceLayer(AvatarItem item) {
		removeLayer(item);
		addLayer(item);
	}
	
	/**
	 * Removal from layers goes by object, removal from defaults by category.
	 */
	private static void removeLayer(AvatarItem item) {
		if (item == null) return;
		layers.remove(item);
		defaults.remove(item);
	}
	
	private static void tintItems(int colorIndex, Color color, String... taxonomy) {
		for (String category : taxonomy) {
			if (category == null) continue;
			AvatarItem item = defaults.getById(category);
			if (item != null) {
				item.setColor(colorIndex, color);
			}
		}
	}
	
	/**
	 * Writes a vertical offset through option.setScale, which the renderers apply as an upward
	 * shift. A mouth with a nonzero offset_y of 3 gives 3, or 2 when the nose is pointy; this case
	 * needs a nose item. A nose gives 3.5 when pointy and 2.5 otherwise, but only if the mouth
	 * sets offset_nose; in every other case the option is left unchanged.
	 */
	public static void adjustOffsets(ItemCollection items, AvatarItem item, AvatarOption option) {
		if (item.getCategory().equals("mouth")) {
			AvatarItem nose = items.getById("nose");
			boolean pointy = nose.getConfig().getBoolean("pointy", false);
			Preferences2 config = item.getConfig();
			float value = config.getFloat("offset_y", 0);
			if (value != 0) {
				option.setScale(value + (pointy ? -1 : 0));
			}
		} else if (item.getCategory().equals("nose")) {
			AvatarItem mouth = items.getById("mouth");
			boolean pointy = item.getConfig().getBoolean("pointy", false);
			if (mouth != null && mouth.getConfig().getBoolean("offset_nose", false)) {
				option.setScale(pointy ? 3.5f : 2.5f);
			}
		}
	}
	
	private static void tintPrimary(Color color, String... taxonomy) {
		tintItems(1, color, taxonomy);
	}
	
	private static void tintSecondary(Color color, String... taxonomy) {
		tintItems(2, color, taxonomy);
	}
	
	private static void tintTertiary(Color color, String... taxonomy) {
		tintItems(3, color, taxonomy);
	}
}
