/*
 * Runtime field annotation whose value names the layout actor that LayoutBinder writes into the
 * field.
 */
package app.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ActorBinding {
	String value();
}
