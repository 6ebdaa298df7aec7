/*
 * Wraps a libGDX XmlReader element for LayoutBuilder and LayoutRegistry, handing out attribute
 * copies and child wrappers. getAttributes never returns null and returns a fresh map on each
 * call, so callers can sort or remove entries without changing the parsed element. getChild wraps
 * the first direct child with the given name, or returns null. getChildren builds new wrappers in
 * document order on every call.
 */
package attribute.registry;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader.Element;

public class LayoutElement
   {

      private final Element element;

      public LayoutElement(final Element data)
         {
            this.element = data;
         }

      public ObjectMap<String, String> getAttributes()
         {
            final ObjectMap attributes = element.getAttributes();

            if (attributes == null)
               {
                  return new ObjectMap<String, String>();
               }

            return new ObjectMap<String, String>(attributes);
         }

      public LayoutElement getChild(final String name)
         {
            final Element child = element.getChildByName(name);
            return child != null ? new LayoutElement(child) : null;
         }

      public Array<LayoutElement> getChildren()
         {
            final Array<LayoutElement> children = new Array<LayoutElement>();
            int count = element.getChildCount();

            for (int i = 0; i < count; ++i)
               {
                  Element child = element.getChild(i);
                  children.add(new LayoutElement(child));
               }

            return children;
         }

      public Element getElement()
         {
            return element;
         }

      public String getName()
         {
            return element.getName();
         }

      @Override
      public String toString()
         {
            return element.toString();
         }
   }
