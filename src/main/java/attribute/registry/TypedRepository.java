/*
 * A generic key-to-item store backed by a libGDX ObjectMap, filled by subclasses in initialize.
 * get returns null for an unknown key, which LayoutBuilder treats as an unknown tag or attribute;
 * libGDX ObjectMap does not accept null keys.
 */
package attribute.registry;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * A repository class for storing UI item data.
 */
public abstract class TypedRepository<K, V>
   {

      private final ObjectMap<K, V> entries = new ObjectMap<>();
      private final String label;


      public TypedRepository(final String label)
         {
            this.label = label;
         }

      /**
       * Registers a UI item.
       */
      public void register(final K clazz,
                           final V factory)
         {
            // Registering a key again replaces the earlier value.
            this.entries.put(clazz, factory);
         }

      public V get(K key)
         {
            return this.entries.get(key);
         }

      public abstract void initialize();
   }
