/*
 * A player profile kept as named keys in JsonMetadata, with typed getters and setters for id,
 * username, avatar, guest and admin flags, win and loss counts, xp, rp, tier and punishment state.
 * Each accessor reads or writes one fixed key, so a getter and setter pair works only while both
 * use the same string. For example, setOnlineGameLose writes online_game_lose, which
 * getOnlineGameLoses reads. Subclasses supply getLevel.
 */
package app.game;

import metadata.JsonMetadata;

public abstract class UserProfile extends JsonMetadata {
	
	public UserProfile() {}
	
	public int getOnlineGameLoses() {
		return getIntOrZero("online_game_lose");
	}
	
	public int getOnlineGameWins() {
		return getIntOrZero("online_game_win");
	}
	
	public int getId() {
		return getIntOrZero("id");
	}

	public abstract int getLevel();
	
	/**
	 * @return Admin misin?
	 **/
	public boolean isAdmin() {
		// Reads through getBoolean2, as isGuest does, while the chat-block and punished flags use
		// getBoolean with an explicit false default.
		return getBoolean2("admin");
	}
	
	/**
	 * Sohbeti engellendi mi?
	 **/
	public boolean isChatBlocked() {
		return getBoolean("punished_chat_block", false);
	}

	/**
	 * @return Cezalı mısın?
	 **/
	public boolean isPunished() {
		return getBoolean("punished", false);
	}
	
	public boolean isGuest() {
		return getBoolean2("guest");
	}
	
	public void setAvatar(String avatar) {
		putString("avatar", avatar);
	}
	
	public void setOnlineGameLose(int onlineGameLose) {
		putInteger("online_game_lose", onlineGameLose);
	}

	public void setOnlineGameWin(int onlineGameWin) {
		putInteger("online_game_win", onlineGameWin);
	}
	
	public void setGuest(boolean guest) {
		putBoolean("guest", guest);
	}
	
	public void setId(int id) {
		putInteger("id", id);
	}

	public void setUsername(String username) {
		putString("username", username);
	}
	
	public String getUsername() {
		return getString("username");
	}
	
	public UserProfile(String name) {
		super(name);
	}

	/**
	 * @return Puning açılmaya kalacak saniye. 0: Cezalı değil
	 **/
	public long getPunishmentSecondsLeft() {
		// A missing key gives the 0L default passed here.
		return getLongOrDefault("punishment_seconds_left", 0L);
	}
	
	/**
	 * The round win and loss setters use the keys online_round_lose and online_round_win, which
	 * differ from the game-count keys above.
	 */
	public void setOnlineRoundLose(int onlineRoundLose) {
		putInteger("online_round_lose", onlineRoundLose);
	}

	public void setOnlineRoundWin(int onlineRoundWin) {
		putInteger("online_round_win", onlineRoundWin);
	}
	
	public void setRp(int rp) {
		putInteger("rp", rp);
	}
	
	public void setTier(String tier) {
		putString("tier", tier);
	}
	
	public void setXp(int xp) {
		putInteger("xp", xp);
	}
	
	public String getAvatar() {
		return getString("avatar");
	}

	/**
	 * @return Rating Points
	 */
	public int getRp() {
		return getIntOrZero("rp");
	}

	/**
	 * @return Tier
	 */
	public String getTier() {
		return getString("tier");
	}

	/**
	 * @return kazandigi rating puani arttirma orani 1f = 1, 2f ise 2 kat
	 */
	public float getRpBoosterMultiplier() {
		// Clamped below at 1, so a stored 0.5 still gives 1 and the multiplier never lowers RP. A
		// missing key passes 1 as the default.
		return Math.max(getFloat("rp_booster_multiplier", 1), 1);
	}

	/**
	 * @return Experience points
	 */
	public int getXp() {
		return getIntOrZero("xp");
	}
}
