package attribute.registry;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import logging.Log2;

/**
 * Stores layout xml sources and caches their parsed elements.
 */
public final class LayoutRegistry
   {

      /**
       * Sources are kept separately from parsed elements so that parsing happens only when a
       * layout is first requested.
       */
      private static final ObjectMap<String, LayoutElement> layoutElements = new ObjectMap<>();
      private static final ObjectMap<String, String> layoutSources = new ObjectMap<>();
      /**
       * One parser instance is shared by all getLayout calls.
       */
      private static final XmlReader xmlParser = new XmlReader();

      /**
       * Registers the xml source of a layout.
       *
       * @param layoutName the identifier for this layout
       * @param layoutSrc  the xml source of the layout
       * @see #getLayout(String)
       */
      public static void putLayout(final String layoutName,
                                   final String layoutSrc)
         {
            layoutSources.put(layoutName, layoutSrc);
            layoutElements.remove(layoutName);
         }

      /**
       * Retrieves the parsed layout element that has been previously registered.
       *
       * @param layoutName the name under which the layout has been previously registered
       * @return the layout element found under the provided key, or null if no such layout found
       * @see #putLayout(String, String)
       */
      public static LayoutElement getLayout(final String layoutName)
         {
            // A parse failure is logged and returns null. Nothing is cached, so the next call
            // parses again.
            try
               {
                  LayoutElement layoutElement = layoutElements.get(layoutName);

                  // A non-null result is returned as is, without reparsing.
                  if (layoutElement != null)
                     {
                        return layoutElement;
                     }

                  String layoutSrc = layoutSources.remove(layoutName);

                  if (layoutSrc == null)
                     {
                        return null;
                     }

                  XmlReader.Element layoutData = xmlParser.parse(layoutSrc);
                  layoutElement = new LayoutElement(layoutData);
                  layoutElements.put(layoutName, layoutElement);
                  return layoutElement;
               }
            catch (final Exception e)
               {
                  Log2.exception(e);
                  return null;
               }
         }

      /**
       * True for a source that is not yet parsed, so true does not guarantee getLayout succeeds.
       */
      public static boolean hasLayout(String layoutName)
         {
            try
               {
                  return layoutElements.containsKey(layoutName)
                          || layoutSources.containsKey(layoutName);
               }
            catch (final Exception e)
               {
                  return false;
               }
         }
   }
