/*
 * Mutable holder for three avatar strings (inventory data, current avatar and presets), set
 * together through the full constructor or one by one through setters.
 */
package com.melbeno.pockettarneeb.gui.avatar.preference;

public class AvatarSnapshot {
	private String[] presets;
	private String avatar;
	private String inventory;

	public AvatarSnapshot() {
	}

	/**
	 * Parameter order is inventory, avatar, presets, which differs from the field order.
	 */
	public AvatarSnapshot(String inventory, String avatar, String[] presets) {
		this.inventory = inventory;
		this.avatar = avatar;
		this.presets = presets;
	}

	public String getAvatarData() {
		return avatar;
	}

	public String getInventoryData() {
		return inventory;
	}

	public String[] getPresets() {
		return presets;
	}

	/**
	 * Clears all three values to null.
	 */
	public void reset() {
		inventory = avatar = null;
		presets = null;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public void setPresets(String[] presets) {
		this.presets = presets;
	}
}
