/*
 * A module named "core_ui_layout" that sets up the layout system in two phases. init creates,
 * initializes and registers the tag, complex tag and attribute registries, plus the value
 * resolver, the attribute sorter and the layout binder. start builds one LayoutBuilder from those
 * registries and the app overlay and stores it in LayoutService, which DynamicLayoutActor.attach
 * uses. registerExtensions adds the layout command category. The module is supported only for
 * BaseScreenApplication.
 */
package attribute.registry;

import app.attribute.ComplexAttributes;
import app.core2.BaseApplication;
import app.core2.BaseScreenApplication;
import app.module.Module;
import attribute.AttributeOrderComparator;
import attribute.AttributeRegistry;
import attribute.value.AttributeValueResolver;
import command.CommandRegistrar;
import tags.ComplexTagRegistry;
import ui.builder.ActorTypeRegistry;
import ui.layout.LayoutCategory;

public final class LayoutModule extends Module
   {

      public LayoutModule()
         {
            // TagRegistrar finds this module by this exact name to reach its tag registry.
            super("core_ui_layout");
         }

      @Override
      public void init(BaseApplication app)
         {
            // Each repository is initialized before it is registered. Keys must match the names
            // read in start and TagRegistrar.
            ActorTypeRegistry tagRepository = new ActorTypeRegistry();
            tagRepository.initialize();
            register("tag_repository", tagRepository);

            ComplexTagRegistry complexTagRepository = new ComplexTagRegistry();
            complexTagRepository.initialize();
            register("complex_tag_repository", complexTagRepository);

            AttributeRegistry attributeRepository = new AttributeRegistry();
            attributeRepository.initialize();
            register("attribute_repository", attributeRepository);

            ComplexAttributes complexAttributeRepository = new ComplexAttributes();
            complexAttributeRepository.initialize();
            register("complex_attribute_repository", complexAttributeRepository);

            // The resolver and the sorter below share the same attribute registry instance, so
            // attributes registered later are seen by both.
            AttributeValueResolver attributeResolver = new AttributeValueResolver(attributeRepository);
            attributeResolver.initialize();
            register("attribute_value_resolver", attributeResolver);

            register("attribute_sorter", new AttributeOrderComparator(attributeRepository));

            // A new binder with no setup; LayoutBuilder calls bindLayout on it after each
            // component's children are built.
            register("layout_actor_connector", new app.binding.LayoutBinder());
         }

      @Override
      public void start(BaseApplication app)
         {
            // Reads the registries stored by init, so that must run first.
            // app.getOverlay() becomes the asset provider for every built actor.
            LayoutService.setBuilder(new LayoutBuilder(
                    app.getOverlay(),
                    getRegistry("tag_repository", ActorTypeRegistry.class),
                    getRegistry("complex_tag_repository", ComplexTagRegistry.class),
                    getRegistry("attribute_repository", AttributeRegistry.class),
                    getRegistry("complex_attribute_repository", ComplexAttributes.class),
                    getRegistry("attribute_value_resolver", AttributeValueResolver.class),
                    getRegistry("attribute_sorter", AttributeOrderComparator.class),
                    getRegistry("layout_actor_connector", app.binding.LayoutBinder.class)
            ));
         }

      @Override
      public void registerExtensions(BaseApplication app)
         {
            // The cast throws ClassCastException for an app that is not a BaseScreenApplication,
            // which is the case isSupported reports as false.
            CommandRegistrar.registerAll(app, new LayoutCategory((BaseScreenApplication) app));
         }

      @Override
      public boolean isSupported(BaseApplication app)
         {
            return app instanceof BaseScreenApplication;
         }
   }
