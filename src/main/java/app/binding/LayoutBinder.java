/*
 * Fills annotated fields of a layout with actors found by name. bindLayout walks the layout
 * class's fields, reads each ActorBinding value, looks up the actor with findActor, and sets it
 * into the field through reflection.
 */
package app.binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import attribute.registry.DynamicLayoutActor;
import logging.Log2;

public class LayoutBinder{

	private void injectActor(Field field, DynamicLayoutActor layout, Actor a){

		try{
			field.setAccessible(true);
			field.set(layout, a);
		}
		catch(ReflectionException ex){
			Log2.exception(ex);
		}
	}

	private String getBindingName(Field field){
		if(!field.isAnnotationPresent(ActorBinding.class)) return null;
		// The libgdx Annotation wrapper is unwrapped with getAnnotation to reach the ActorBinding
		// instance and its value.
		return field.getDeclaredAnnotation(ActorBinding.class).getAnnotation(ActorBinding.class).value();
	}

	public void bindLayout(DynamicLayoutActor layout){
		Class<?> cls = layout.getClass();

		// Only fields declared on the runtime class itself are scanned, not those inherited from
		// superclasses.
		Field[] fields = ClassReflection.getDeclaredFields(cls);
		for(Field f : fields){

			String bindingName = getBindingName(f);
			if(bindingName == null) continue;

			Actor a = layout.findActor(bindingName);
			// A name with no matching actor is logged and leaves the field unchanged; reflection
			// failures in injectActor are logged the same way.
			if(a == null){
				Log2.error("Layout actor \"%s\" could not be found", bindingName);
				continue;
			}

			injectActor(f, layout, a);
		}
	}
}
