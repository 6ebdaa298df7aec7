package attribute.value;

import attribute.AttributeHandler;
import attribute.AttributeRegistry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.attribute.AttributeType;

import java.util.Comparator;

import app.prefs2.Preferences2;
import layout.resolver.ActorReferenceResolver;
import layout.resolver.ExpressionEvaluator;
import layout.resolver.ParentReferenceResolver;
import layout.resolver.PercentResolver;
import layout.resolver.PlaceholderResolver;
import resolver.Resolver;

/**
 * Resolves raw layout attribute values: placeholders from the context ({name}), references to
 * the actor's own ({@literal <name>}) and its parent's ([name]) attributes, percentages of the
 * parent's value and arithmetic, in that order (by resolver priority).
 */
public class AttributeValueResolver {

	private final AttributeRegistry registry;
	private final Array<Resolver> resolvers = new Array<>();

	public AttributeValueResolver(AttributeRegistry registry) {
		this.registry = registry;
	}

	/**
	 * Registers the resolvers, sorted from the highest priority down.
	 */
	public void initialize() {
		resolvers.add(new PlaceholderResolver());
		resolvers.add(new ActorReferenceResolver(registry));
		resolvers.add(new ParentReferenceResolver(registry));
		resolvers.add(new PercentResolver());
		resolvers.add(new ExpressionEvaluator());

		resolvers.sort(new Comparator<Resolver>() {
			@Override
			public int compare(Resolver left, Resolver right) {
				return Integer.compare(right.getPriority(), left.getPriority());
			}
		});
	}

	/**
	 * Runs each resolver whose type fits the handler's on the value. Without a handler (or with
	 * one of no type) only the ANY resolvers run. A null value stays null.
	 */
	public String resolveValue(String value, Actor actor, AttributeHandler handler, Preferences2 prefs) {
		if (value == null) return null;

		AttributeType type = handler != null ? handler.getType() : null;

		for (Resolver resolver : resolvers) {
			if (resolver.getType() == AttributeType.ANY || resolver.getType() == type) {
				value = resolver.resolve(value, actor, handler, prefs);
			}
		}

		return value;
	}

	/**
	 * Replaces every value of the map with its resolved value. The handler for each value is the
	 * one registered under its key, if any; there is no actor.
	 */
	public void resolveAttributes(ObjectMap<String, String> attributes, Preferences2 prefs) {
		for (String key : attributes.keys().toArray()) {
			attributes.put(key, resolveValue(attributes.get(key), null, registry.get(key), prefs));
		}
	}
}
