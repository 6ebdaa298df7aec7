/*
 * Builds a JSON object of the current profile through methods inherited from ad: xp, coins, rp,
 * two stats arrays, backgrounds and cards, avatar data, a reset count and a flag. The string and
 * JsonValue constructors hand parsing to ad. The getters read back the same keys, so a key renamed
 * on one side must be renamed on the other.
 */
package com.melbeno.pockettarneeb;

import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pockettarneeb.gui.avatar.preference.a_2;

public class GameSnapshot extends ad {

	public GameSnapshot() {
		// The object start and end must bracket every write.
		writeObjectStart();

		writeInt("xp", ap.d());
		writeInt("coins", ap.e());
		writeInt("rp", ap.f());
		writeIntArray("obveTec", ap.n().n());
		writeIntArray("offlineStats", ap.o().n());
		writeStringArray("backgrounds", ap.q().e());
		writeStringArray("cards", ap.r().e());
		writeString("avatar", a_2.d());
		writeString("avatarInventory", a_2.c());
		writeStringArray("avatarPresets", a_2.e());
		writeInt("onlineResets", ap.m());
		writeBoolean("fanella", ap.k());

		writeObjectEnd();
	}

	public GameSnapshot(String s) {
		super(s);
	}

	public GameSnapshot(JsonValue jv) {
		super(jv);
	}

	public int getXP() {
		return getInt("xp");
	}

	public int[] getObveTec() {
		return getIntArray("obveTec");
	}

	public int[] getOfflineStats() {
		return getIntArray("offlineStats");
	}

	public int getCoins() {
		return getInt("coins");
	}

	public int getRP() {
		return getInt("rp");
	}

	public boolean isFanella() {
		return getBoolean("fanella");
	}

	public int getObveTecResets() {
		return getInt("onlineResets");
	}

	public String[] getBackgrounds() {
		return getStringArray("backgrounds");
	}

	public String[] getCards() {
		return getStringArray("cards");
	}

	public String[] getAvatarPresets() {
		return getStringArray("avatarPresets");
	}

	public String getAvatarInventoryData() {
		return getString("avatarInventory");
	}

	public String getCurrentAvatar() {
		return getString("avatar");
	}

	public int[] getStats(boolean offline) {
		// Offline selects offlineStats; otherwise the obveTec array is returned.
		return offline ? getOfflineStats() : getObveTec();
	}
}
