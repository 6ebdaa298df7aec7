/*
 * Stores the create-game choices (mode, time, chat, spectate) in a libGDX Preferences object under
 * fixed keys, with a default returned whenever a key is absent. clearCreateSettings removes all
 * four keys, so the next reads return the defaults again.
 */
package app.multiplayer;

import app.config.RemoteConfig;
import app.core.GameBase;

import com.badlogic.gdx.Preferences;

public class CreateSettingsStore {

    private final Preferences prefs;

    public CreateSettingsStore(Preferences prefs) {
        this.prefs = prefs;
    }

    public int getCreateMode() {
        // The default mode comes from the remote config key, whose fallback is 310 when
        // GameBase.isEstimation() is true and 12 otherwise; a stored value overrides both.
        int defaultMode = RemoteConfig.getInt2("default_create_mode", GameBase.isEstimation() ? 310 : 12);
        return prefs.getInteger("create_mode", defaultMode);
    }

    public int getCreateTime() {
        // The default of 10 matches the fallback time in CreateGamePanel when nothing is selected.
        return prefs.getInteger("create_time", 10);
    }

    public boolean isCreateChat() {
        // Chat is off and spectating is on until the player changes them.
        return prefs.getBoolean("create_chat", false);
    }

    public boolean isCreateSpectate() {
        return prefs.getBoolean("create_spectate", true);
    }

    public void clearCreateSettings() {
        prefs.remove("create_mode");
        prefs.remove("create_time");
        prefs.remove("create_chat");
        prefs.remove("create_spectate");
    }

    public void setCreateChat(boolean createChat) {
        prefs.putBoolean("create_chat", createChat);
    }

    public void setCreateMode(int createMode) {
        prefs.putInteger("create_mode", createMode);
    }

    public void setCreateSpectate(boolean createSpectate) {
        prefs.putBoolean("create_spectate", createSpectate);
    }

    public void setCreateTime(int createTime) {
        prefs.putInteger("create_time", createTime);
    }

}
