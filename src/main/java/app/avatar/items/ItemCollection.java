/*
 * Holds at most one avatar item per category, keyed by the item's category string, so adding a
 * second item of a category replaces the first. getById, containsId and removeById all take that
 * category. It serves both as the avatar's item set and, inside AvatarLayerBuilder, as a
 * by-category index of built layers. toString encodes it through AvatarCodec.
 */
package app.avatar.items;

import java.util.Collection;
import java.util.HashMap;

import app.avatar3.AvatarEffects;
import app.avatar3.AvatarItem;
import avatar.AvatarCodec;

public class ItemCollection {
	
	private final HashMap<String, AvatarItem> items = new HashMap<>();
	
	public ItemCollection() {}
	
	private ItemCollection(Collection<AvatarItem> items) {
		this.addAll(items);
	}
	
	public ItemCollection add(AvatarItem item) {
		if (item != null) {
			items.put(item.getCategory(), item);
		}
		return this;
	}
	
	public void addAll(Collection<AvatarItem> items) {
		for (AvatarItem item : items) {
			this.add(item);
		}
	}
	
	public void clear() {
		items.clear();
	}
	
	public boolean containsId(String id) {
		return items.containsKey(id);
	}
	
	public boolean hasTexturedItem() {
		for (AvatarItem item : items.values()) {
			if (item.getTier() != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The new collection holds the same item objects, so a change to an item through either
	 * collection shows in both.
	 */
	public ItemCollection copy() {
		return new ItemCollection(values());
	}
	
	public AvatarItem getById(String id) {
		return items.get(id);
	}
	
	/**
	 * Returns the map's live view, which changes whenever the collection changes.
	 */
	public Collection<AvatarItem> values() {
		return items.values();
	}
	
	public boolean hasLayeredItem() {
		for (AvatarItem item : items.values()) {
			if (item instanceof AvatarEffects) {
				return true;
			}
		}
		return false;
	}
	
	public ItemCollection removeById(String id) {
		items.remove(id);
		return this;
	}
	
	public ItemCollection remove(AvatarItem item) {
		items.remove(item.getCategory());
		return this;
	}
	
	/**
	 * Passing this collection itself empties it, since clear runs before the values are read.
	 */
	public void replaceWith(ItemCollection other) {
		this.clear();
		this.addAll(other.values());
	}
	
	@Override
	public String toString() {
		return AvatarCodec.encode(this);
	}
}
