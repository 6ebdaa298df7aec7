/*
 * Orders attribute names by their registered handlers' getOrder values, highest first, and
 * rebuilds an attribute map in that key order.
 */
package attribute;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Comparator;

public class AttributeOrderComparator implements Comparator<String> {

	private final AttributeRegistry registry;

	public AttributeOrderComparator(AttributeRegistry registry) {
		this.registry = registry;
	}

	@Override
	public int compare(String left, String right) {

		// Unregistered names count as order -999.
		int ord1 = -999, ord2 = -999;

		AttributeHandler handler1 = registry.get(left);
		if(handler1 != null) ord1 = handler1.getOrder();

		AttributeHandler handler2 = registry.get(right);
		if(handler2 != null) ord2 = handler2.getOrder();

		// Reversed subtraction sorts descending: orders 10 and 2 give 2 - 10 = -8, so the order-10
		// name comes first.
		return ord2 - ord1;

	}

	public ObjectMap<String, String> sortAttributes(ObjectMap<String, String> attributes) {

		// Null or empty input is returned as is, not copied.
		if(attributes == null || attributes.size == 0) return attributes;

		OrderedMap<String, String> sorted = new OrderedMap<>();
		Array<String> keys = attributes.keys().toArray();

		keys.sort(this);

		for(String key : keys) {
			sorted.put(key, attributes.get(key));
		}

		return sorted;

	}

}
