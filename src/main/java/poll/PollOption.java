/*
 * Holds one poll choice read from JSON: its id and its label in the language reported by
 * Localization.getLanguage.
 */
package poll;

import com.badlogic.gdx.utils.JsonValue;

import app.text.Localization;

public class PollOption {

    private final String optionId;
    private final String label;

    public PollOption(JsonValue option) {
        optionId = option.getString("id");
        label = option.get("label").getString(Localization.getLanguage());
    }

    public String getOptionId() {
        return optionId;
    }

    public String getLabel() {
        return label;
    }

}
