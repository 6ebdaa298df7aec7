package championship;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonValue;

import attribute.registry.LayoutRegistry;

import app.language.LanguageManager;

public class ChampionshipInfo {

  protected final String id;
  private final RewardAmount requirements;
  private final int gameMode;

  /**
   * Constructing this registers the terms layout under "championship.terms" and adds the terms
   * text strings globally. Both side effects go beyond the object's own fields. The "requirements"
   * and "terms" objects are read without null checks.
   */
  public ChampionshipInfo(JsonValue rawJson) {
    id = rawJson.H("id");
    gameMode = rawJson.C("game_mode");
    requirements = new RewardAmount(rawJson.v("requirements"));

    JsonValue terms = rawJson.v("terms");
    LayoutRegistry.putLayout("championship.terms", Base64Coder.e(terms.H("layout")));
    LanguageManager.addStringsRecursive(terms.J("text") ? terms.v("text") : null, null);
  }

  public int getGameMode() {
    return gameMode;
  }

  public RewardAmount getRequirements() {
    return requirements;
  }
}
