/*
 * Reads a poll from JSON: its id, its message in the current language, whether several options may
 * be picked, and each entry of "options" as a PollOption, all fixed at construction.
 */
package poll;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.text.Localization;

public class Poll {

    private final String pollId;
    private final String message;
    private final boolean allowMultiple;
    private final Array<PollOption> options;

    public Poll(JsonValue poll) {
        this.options = new Array<>();

        pollId = poll.getString("id");
        // "message" must be an object keyed by language code; if the current language key is
        // absent, getString throws rather than returning null.
        message = poll.get("message").getString(Localization.getLanguage());
        allowMultiple = poll.getBoolean("allow_multiple_options", false);

        for (JsonValue option : poll.get("options")){
            this.options.add(new PollOption(option));
        }
    }

    public String getPollId() {
        return pollId;
    }

    public String getMessage() {
        return message;
    }

    public Array<PollOption> getOptions() {
        return options;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

}
