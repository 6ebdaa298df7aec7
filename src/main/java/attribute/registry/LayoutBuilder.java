/*
 * Turns parsed layout elements into libGDX scene2d actors. layoutComponent looks up a
 * DynamicLayoutActor's layout, applies the root attributes, then handles each child. A "data"
 * child is merged into the component's Preferences2, and any other child is built by buildActor.
 * buildActor creates the actor from a tag factory, or creates a nested DynamicLayoutActor for
 * "dynamic", adds it to its parent, and applies layout, attributes, complex tags and actions. A
 * nested dynamic actor's attach re-enters layoutComponent, so layouts build recursively. Failures
 * are logged instead of thrown, so a bad element loses only its own part.
 */
package attribute.registry;

import app.assets.AssetProvider;
import app.attribute.ComplexAttributes;
import app.binding.LayoutBinder;
import app.prefs2.Preferences2;
import app.ui.context.ContextAware;
import attribute.AttributeHandler;
import attribute.AttributeOrderComparator;
import attribute.AttributeRegistry;
import attribute.value.AttributeValueResolver;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;
import logging.Log2;
import scene.markup.ActionParser;
import tags.ComplexTagRegistry;
import tags.TagHandler;
import ui.builder.ActorAdder;
import ui.builder.ActorFactory;
import ui.builder.ActorTypeRegistry;

/**
 * Builds UI actors from registered xml layouts.
 */
@SuppressWarnings ({ "unchecked" })
public class LayoutBuilder implements ActorAdder<Group>
   {

      // Passed to every tag factory and to attach of each context-aware actor; LayoutModule
      // supplies the application overlay.
      private final AssetProvider actorResolver;
      private final ActorTypeRegistry tagRepository;
      private final ComplexTagRegistry complexTagRepository;
      private final AttributeRegistry attributeRepository;
      private final ComplexAttributes complexAttributeRepository;
      private final AttributeValueResolver attributeResolver;
      private final AttributeOrderComparator attributeSorter;
      private final LayoutBinder actorConnector;


      public LayoutBuilder(final AssetProvider actorResolver,
                           final ActorTypeRegistry tagRepository,
                           final ComplexTagRegistry complexTagRepository,
                           final AttributeRegistry attributeRepository,
                           final ComplexAttributes complexAttributeRepository,
                           final AttributeValueResolver attributeResolver,
                           final AttributeOrderComparator attributeSorter,
                           final LayoutBinder actorConnector)
         {
            this.actorResolver = actorResolver;
            this.tagRepository = tagRepository;
            this.complexTagRepository = complexTagRepository;
            this.attributeRepository = attributeRepository;
            this.complexAttributeRepository = complexAttributeRepository;
            this.attributeResolver = attributeResolver;
            this.attributeSorter = attributeSorter;
            this.actorConnector = actorConnector;
         }

      // Writes every entry as a string preference, replacing any existing value under the same
      // key.
      private void applyAttributeMap(final ObjectMap<String, String> attributeMap,
                                     final Preferences2 attributes)
         {
            for (final ObjectMap.Entry<String, String> entry : attributeMap)
               {
                  attributes.putString(entry.key, entry.value);
               }
         }

      // Only the first child element named "action" is used, and only its first child element is
      // parsed into an Action.
      private void addActions(final Actor actor,
                              final LayoutElement layoutElement)
         {
            try
               {
                  final LayoutElement parsedActions = layoutElement.getChild("action");

                  if (parsedActions == null)
                     {
                        return;
                     }

                  // An action element with no children makes getChild(0) throw; the catch below
                  // logs it and the actor keeps no action.
                  final Action action = ActionParser.parseAction(parsedActions.getElement().getChild(0));

                  if (action != null)
                     {
                        actor.addAction(action);
                     }
               }
            catch (final Exception e)
               {
                  Log2.exception(e);
               }
         }

      private void processChild(final DynamicLayoutActor component,
                                final LayoutElement layoutElement,
                                final Preferences2 attributes)
         {
            // A "data" element is resolved against the current context and then copied into it, so
            // siblings processed after it can refer to its values; it creates no actor.
            if (layoutElement.getName().equals("data"))
               {
                  final ObjectMap<String, String> rawAttributeMap = layoutElement.getAttributes();
                  attributeResolver.resolveAttributes(rawAttributeMap, attributes);
                  applyAttributeMap(rawAttributeMap, attributes);
               }
            else
               {
                  // The component itself is the parent, and this builder is the adder, so the
                  // child goes in through addTo.
                  buildActor(component, layoutElement, this, attributes);
               }
         }

      private void applyComplexTag(final Actor actor,
                                   final LayoutElement layoutElement,
                                   final Preferences2 attributes)
         {
            final String tagName = layoutElement.getName();
            final TagHandler complexTag = complexTagRepository.get(tagName);

            // A tag without a registered complex handler still builds as a plain actor.
            if (complexTag == null) // Not a complex tag.
               {
                  return;
               }

            // Complex tags apply only to groups; on any other actor they are ignored without a log
            // entry.
            if (actor instanceof Group)
               {
                  try
                     {
                        complexTag.apply((Group) actor, layoutElement, attributes, this);
                     }
                  catch (final ClassCastException exception)
                     {
                        Log2.error("\"%s\" complex tag is not valid for %s", tagName, actor.getClass().getSimpleName());
                     }
                  catch (final LayoutException exception)
                     {
                        Log2.errorValue(exception.getMessage());
                     }
                  catch (final Exception e)
                     {
                        Log2.exception(e);
                     }
               }
         }

      private void applyActorLayout(final Actor actor,
                                    final ObjectMap<String, String> attributes)
         {
            // Only ContextAware actors get an asset provider; others are left as built.
            if (!(actor instanceof ContextAware))
               {
                  return;
               }

            final ContextAware layoutActor = (ContextAware) actor;

            // The tag's remaining attributes are copied into the nested layout's map before
            // attach, so that layout resolves its own values against them.
            if (layoutActor instanceof DynamicLayoutActor)
               {
                  applyAttributeMap(attributes, ((DynamicLayoutActor) layoutActor).getAttributeMap());
               }

            // For a DynamicLayoutActor this clears it and runs layoutComponent on it, building its
            // whole subtree before the caller applies the tag's attributes.
            layoutActor.attach(actorResolver);
         }

      private Actor createActor(final String tag,
                                final ObjectMap<String, String> attributes,
                                final Preferences2 context)
         {
            ActorFactory tagFactory = tagRepository.get(tag);

            // A registered factory named "dynamic" takes precedence; this branch runs only when
            // none exists.
            if (tagFactory == null && tag.equals("dynamic"))
               {
                  // Removing "id" from the sorted copy keeps it from being applied later as an
                  // ordinary attribute. For example, <dynamic id="menu" width="5"/> with "menu"
                  // registered gives a DynamicLayoutActor and leaves only width in the map.
                  final String layout = attributes.remove("id");

                  if (layout != null && LayoutRegistry.hasLayout(layout))
                     {
                        // Returned without resolving attributes; they reach the nested layout
                        // unresolved through applyActorLayout.
                        return new DynamicLayoutActor(layout);
                     }
               }

            if (tagFactory == null) // Invalid tag.
               {
                  Log2.error("Unknown layout tag \"%s\"", tag);
                  // An unknown tag, or a "dynamic" tag whose id is missing or unregistered, yields
                  // null, and buildActor then skips the element.
                  return null;
               }

            // Values are resolved against the enclosing layout's context before the factory sees
            // them.
            attributeResolver.resolveAttributes(attributes, context);

            return tagFactory.create(attributes, actorResolver);
         }

      @Override
      public void addTo(final Actor actor,
                        final Group context)
         {
            context.addActor(actor);
         }

      // Attribute operations:

      public void applyAttribute(final Actor actor,
                                 final String name,
                                 final String value,
                                 final Preferences2 context)
         {
            // The handler is looked up by name only; an unknown name is logged and skipped, and
            // later attributes are still applied.
            final AttributeHandler attribute = (AttributeHandler) attributeRepository.get(name);

            if (attribute == null) // Invalid attribute.
               {
                  Log2.error("Unknown layout attribute \"%s\"", name);
                  return;
               }

            // The value is resolved with the actor and handler in hand before it is set.
            setAttributeValue(attribute, name, attributeResolver.resolveValue(value, actor, attribute, context), actor);
         }

      public void applyAttributes(final Actor actor,
                                  final ObjectMap<String, String> attributes,
                                  final Preferences2 context)
         {
            // Applied in the map's iteration order, which the sorted maps from attributeSorter
            // decide.
            for (final ObjectMap.Entry<String, String> entry : attributes)
               {
                  applyAttribute(actor, entry.key, entry.value, context);
               }
         }

      // Every failure of the setter is caught and logged with a message that fits its type, so one
      // bad attribute never stops the rest.
      @SuppressWarnings ("rawtypes")
      public void setAttributeValue(final AttributeHandler attribute,
                                    final String name,
                                    final String value,
                                    final Object actor)
         {
            try
               {
                  attribute.setValue(actor, value);
               }
            catch (final ClassCastException exception)
               {
                  Log2.error("\"%s\" attribute is not valid for %s", name, actor != null ? actor.getClass().getSimpleName() : "null");
               }
            catch (final NumberFormatException exception)
               {
                  Log2.error("Attribute value \"%s\" is not valid for %s", value, name);
               }
            catch (final LayoutException exception)
               {
                  Log2.errorValue(exception.getMessage());
               }
            catch (final Exception e)
               {
                  Log2.exception(e);
               }
         }

      // The handler is found by the object's runtime class, so the same name can map to different
      // handlers per class; a null object throws NullPointerException here.
      public void applyComplexAttribute(final Object object,
                                        final String name,
                                        final String value,
                                        final Preferences2 context)
         {
            final Class objectClass = object.getClass();
            final AttributeHandler attribute = complexAttributeRepository.findAttribute(objectClass, name);

            if (attribute == null) // Invalid attribute.
               {
                  Log2.error("Unknown layout complex attribute \"%s\"", name);
                  return;
               }

            // Unlike plain attributes, the value is resolved with no actor and no handler.
            setAttributeValue(attribute, name, attributeResolver.resolveValue(value, null, null, context), object);
         }

      // Each entry is applied through applyComplexAttribute, so unknown names are logged and
      // skipped one by one.
      public void applyComplexAttributes(final Object object,
                                         final ObjectMap<String, String> attributes,
                                         final Preferences2 context)
         {
            for (final ObjectMap.Entry<String, String> entry : attributes)
               {
                  applyComplexAttribute(object, entry.key, entry.value, context);
               }
         }

      // Actor operations:

      public Actor buildActor(final Group actor,
                              final LayoutElement layoutElement,
                              final ActorAdder injector,
                              final Preferences2 attributes)
         {
            // "action" elements yield null here, so they are never built as actors; the parent's
            // buildActor reads them through addActions.
            final String tag = layoutElement.getName();

            if (tag.equals("action")) // Actions are handled by parent actors.
               {
                  return null;
               }

            final ObjectMap<String, String> rawAttributeMap = layoutElement.getAttributes();
            // The sorter decides the order in which attributes are applied later.
            final ObjectMap<String, String> attributeMap = attributeSorter.sortAttributes(rawAttributeMap);

            // For non-dynamic tags this resolves the sorted map against the current context before
            // the factory runs.
            final Actor child = createActor(tag, attributeMap, attributes);

            if (child == null) // Skip invalid actor creation.
               {
                  return null;
               }

            // Attach the new actor to its parent:
            try
               {
                  // If adding to the parent fails, the error is logged and the actor is still
                  // configured and returned, just without a parent.
                  injector.addTo(child, actor);
               }
            catch (ClassCastException exception)
               {
                  Log2.error("\"%s\" tag injector is not valid for %s", tag, actor != null ? actor.getClass().getSimpleName() : "null");
               }
            catch (Exception e)
               {
                  Log2.exception(e);
               }

            // This order lets a nested layout apply its own root attributes first and the tag's
            // attributes override them afterwards; complex tags and actions then see a fully
            // configured actor.
            applyActorLayout(child, attributeMap);
            applyAttributes(child, attributeMap, attributes);
            applyComplexTag(child, layoutElement, attributes);
            addActions(child, layoutElement);

            return child;
         }

      public void layoutComponent(final DynamicLayoutActor component)
         {
            // The component's attribute map acts as the shared context for every element of this
            // layout and grows as "data" children are processed.
            final String layoutName = component.getLayoutName();
            final Preferences2 attributes = component.getAttributeMap();
            final LayoutElement layoutElement = LayoutRegistry.getLayout(layoutName);

            if (layoutElement == null)
               {
                  // A missing or unparsable layout leaves the component empty and unbound.
                  Log2.errorValue("Invalid layout data for component: " + layoutName);
                  return;
               }

            final ObjectMap<String, String> rawAttributeMap = layoutElement.getAttributes();
            final ObjectMap<String, String> attributeMap = attributeSorter.sortAttributes(rawAttributeMap);

            // Root attributes are applied to the component itself before any child exists.
            applyAttributes(component, attributeMap, attributes);

            for (final LayoutElement child : layoutElement.getChildren())
               {
                  // Each child is caught separately, so one failing child does not stop its
                  // siblings.
                  try
                     {
                        processChild(component, child, attributes);
                     }
                  catch (final LayoutException exception)
                     {
                        Log2.errorValue(exception.getMessage());
                     }
                  catch (final Exception e)
                     {
                        Log2.exception(e);
                     }
               }

            // Binding runs only after all children are built, so the binder sees the complete
            // tree.
            actorConnector.bindLayout(component);
         }

      // True exactly when applyComplexAttribute would find a handler for this class and name.
      public boolean hasComplexAttribute(final Class actorClass,
                                         final String attribute)
         {
            return complexAttributeRepository.findAttribute(actorClass, attribute) != null;
         }
   }
