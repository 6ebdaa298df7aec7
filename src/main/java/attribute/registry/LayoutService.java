package attribute.registry;

import logging.Log2;

/**
 * Holds the layout builder used to lay out dynamic components.
 */
public final class LayoutService
   {

      private static LayoutBuilder builder;

      /**
       * Lays out the specified component from its registered layout.
       *
       * @param component the component to be laid out
       */
      public static void bind(final DynamicLayoutActor component)
         {
            // Any exception is logged and swallowed. This includes the NullPointerException thrown
            // when setBuilder has not run yet.
            try
               {
                  builder.layoutComponent(component);
               }
            catch (final Exception e)
               {
                  Log2.exception(e);
               }
         }

      /**
       * Called from LayoutModule.publishServices. A later call replaces the builder.
       */
      static void setBuilder(LayoutBuilder builder)
         {
            LayoutService.builder = builder;
         }
   }
