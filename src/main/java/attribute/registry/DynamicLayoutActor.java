/*
 * A group whose children come from a named layout, built when an asset provider is attached. It
 * carries a Preferences2 of initial attributes that LayoutBuilder uses as the resolution context
 * for the whole layout and extends with "data" elements.
 */
package attribute.registry;

import app.assets.AssetProvider;
import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;
import app.ui.context.ContextGroup;

public class DynamicLayoutActor extends ContextGroup
   {

      /**
       * Never null; with the one-argument constructor it starts empty.
       */
      protected final Preferences2 attributes = new BasePreferences();
      protected final String layoutName;


      public DynamicLayoutActor(final String layoutName)
         {
            this(layoutName, null);
         }

      public DynamicLayoutActor(final String layoutName,
                                final Preferences2 attributes)
         {
            // Slashes become dots, so "menu/main" is stored as "menu.main"; a null name throws
            // NullPointerException here.
            this.layoutName = layoutName.replace("/", ".");

            if (attributes != null)
               {
                  this.attributes.putAll(attributes);
               }
         }

      /**
       * Returns the attribute map with initial attributes for this layout.
       */
      public Preferences2 getAttributeMap()
         {
            return attributes;
         }

      public String getLayoutName()
         {
            return layoutName;
         }

      /**
       * Clears the group, stores the asset provider and lays out this component.
       *
       * @see LayoutService#bind(DynamicLayoutActor)
       * @see LayoutBuilder#layoutComponent(DynamicLayoutActor)
       */
      @Override
      public void attach(AssetProvider actorResolver)
         {
            // Clearing first makes a second attach rebuild the children instead of adding a second
            // copy.
            clear();
            this.context = actorResolver;
            // Builds the children through LayoutBuilder.layoutComponent, so onContextAttached runs
            // only after the layout exists.
            LayoutService.bind(this);
            onContextAttached();
         }
   }
