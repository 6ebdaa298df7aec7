/*
 * Stores championship names in TextTable, one entry per language, and reads them back through
 * Localization. Championship and ChampionshipSchedule fill the table when they are parsed, and the
 * getName lookups depend on that.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;
import com.raldebex.gdx.rtllang.arabic.ArbTextResolver;

import app.text.Localization;
import app.text.TextTable;

public final class ChampionshipNames {

  /**
   * Writes keys such as "championship-name-<id>_eng", "_frn" and "_arb". A null id or a null names
   * object makes this a no-op.
   */
  public static void putNames(String id, JsonValue names) {
    if (id == null || names == null) {
      return;
    }
    TextTable
        .addTranslation(String.format("championship-name-%s_%s", id, "eng"),
            names.getString("eng"));
    TextTable
        .addTranslation(String.format("championship-name-%s_%s", id, "frn"),
            names.getString("frn"));
    // Only the Arabic name goes through ArbTextResolver before it is stored.
    TextTable
        .addTranslation(String.format("championship-name-%s_%s", id, "arb"),
            ArbTextResolver.resolve(names.getString("arb")));
  }

  public static String getName(String id) {
    // Asks for the key without a language suffix and returns an empty string for a null id.
    return id == null ? "" : Localization.getText("championship-name-" + id);
  }
}
