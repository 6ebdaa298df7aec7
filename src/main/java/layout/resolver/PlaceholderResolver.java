/*
 * Substitutes {key} and {key?default} placeholders with strings read from the given preferences.
 * The actor and lookup arguments are unused. Its priority is the highest among these resolvers.
 */
package layout.resolver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.prefs2.Preferences2;
import attribute.AttributeHandler;
import resolver.Resolver;

public class PlaceholderResolver implements Resolver {
    private final Pattern placeholderPattern;

    public PlaceholderResolver() {
        this.placeholderPattern = Pattern.compile("\\{(.*?)\\}");
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public String resolve(String s, Actor context, AttributeHandler lookup, Preferences2 prefs) {
        // prefs is used without a null check, so callers must supply it whenever braces can
        // appear.
        if (!s.contains("{")) return s;
        if (!s.contains("}")) return s;
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = placeholderPattern.matcher(s);
        while (matcher.find()) {
            String placeholder = matcher.group(1);
            // Limit 2 splits only at the first ?, so "{a?b?c}" reads key "a" with default "b?c".
            String[] variable = placeholder.contains("?") ? placeholder.split("\\?", 2) : null;
            if (variable != null) {
                placeholder = variable[0];
            }
            String defaultValue = variable != null && variable.length >= 2 ? variable[1] : null;
            String value = prefs.getString(placeholder, defaultValue);
            // A null value leaves the "{...}" text in place, because appendTail or the next
            // replacement copies it.
            if (value == null) continue;
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    @Override
    public AttributeType getType() {
        return AttributeType.ANY;
    }
}
