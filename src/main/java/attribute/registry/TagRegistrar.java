/*
 * Adds an actor factory under a tag name to the tag registry of the "core_ui_layout" service;
 * LayoutBuilder looks tags up when each actor is built, so a tag added later affects only later
 * builds.
 */
package attribute.registry;

import app.core2.BaseApplication;
import ui.builder.ActorFactory;
import ui.builder.ActorTypeRegistry;

/**
 * A convenience class for registering new tags.
 */
public final class TagRegistrar
   {

      public static void registerTag(BaseApplication app, String name, ActorFactory factory)
         {
            app.getService("core_ui_layout")
                    .getRegistry("tag_repository", ActorTypeRegistry.class)
                    .register(name, factory);
         }
   }
