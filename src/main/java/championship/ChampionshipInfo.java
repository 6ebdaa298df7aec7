/*
 * Reads championship terms from JSON, keeping the id, game mode and entry requirements. As side
 * effects it stores the decoded terms layout in LayoutRegistry under "championship.terms" and adds
 * the terms text to LanguageManager.
 */
package championship;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonValue;

import attribute.registry.LayoutRegistry;

import app.language.LanguageManager;

public class ChampionshipInfo {

  protected final String id;
  private final RewardAmount requirements;
  private final int gameMode;

  public ChampionshipInfo(JsonValue rawJson) {
    id = rawJson.getString("id");
    gameMode = rawJson.getInt("game_mode");
    // Unlike Championship, this has no null check, so "requirements" must be present.
    requirements = new RewardAmount(rawJson.get("requirements"));

    JsonValue terms = rawJson.get("terms");
    // The layout arrives Base64-encoded and is decoded before it is registered. A second terms
    // object replaces the same registry key.
    LayoutRegistry.putLayout("championship.terms", Base64Coder.decodeString(terms.getString("layout")));
    // When "text" is absent, null is passed instead of a missing child.
    LanguageManager.addStringsRecursive(terms.has("text") ? terms.get("text") : null, null);
  }

  public int getGameMode() {
    return gameMode;
  }

  public RewardAmount getRequirements() {
    return requirements;
  }
}
