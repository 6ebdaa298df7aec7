/*
 * Sets a "Language" header on each outgoing library request to the current localization language
 * in lower case, leaving the request untouched when none is set.
 */
package app.language;

import app.net.modifiers.RequestModifier;
import app.text.Localization;
import com.badlogic.gdx.Net;
import net.jalvovia.HttpRequest;

/**
 * Adds the currently selected language to outgoing requests.
 */
public class LanguageHeaderFilter implements RequestModifier {

    @Override
    public void apply(Net.HttpRequest libRequest, HttpRequest req) {
        String lang = Localization.getLanguage();
        if (lang == null) {
            return;
        }

        libRequest.setHeader("Language", lang.toLowerCase());
    }
}
