/*
 * Replaces each [name] in an attribute string with the value of attribute name read from the
 * context actor's parent group rather than the actor itself. Unknown handlers or null values leave
 * the reference as written.
 */
package layout.resolver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.prefs2.Preferences2;
import attribute.AttributeHandler;
import attribute.AttributeRegistry;
import resolver.Resolver;

public class ParentReferenceResolver implements Resolver {
    private final Pattern pattern;
    private final AttributeRegistry resolverLookup;

    public ParentReferenceResolver(AttributeRegistry resolverLookup) {
        // Brackets are escaped because unescaped they would form a regex character class.
        this.pattern = Pattern.compile("\\[(.*?)\\]");
        this.resolverLookup = resolverLookup;
    }

    @Override
    public int getPriority() {
        return 90;
    }

    @Override
    public String resolve(String s, Actor context, AttributeHandler lookup, Preferences2 prefs) {
        if (context == null) return s;
        if (!s.contains("[")) return s;
        if (!s.contains("]")) return s;
        Group group = context.getParent();
        // With no parent the input, brackets included, is returned unchanged.
        if (group == null) return s;
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            String refName = matcher.group(1);
            AttributeHandler otherHandler = resolverLookup.get(refName);
            // Skipped matches are copied verbatim by the next appendReplacement or appendTail, so
            // "[name]" stays in the output.
            if (otherHandler == null) continue;
            String otherValue = otherHandler.getValue(group);
            if (otherValue == null) continue;
            // quoteReplacement keeps $ or \ in a value literal.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(otherValue));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    @Override
    public AttributeType getType() {
        return AttributeType.ANY;
    }
}
