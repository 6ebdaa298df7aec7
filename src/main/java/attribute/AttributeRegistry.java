/*
 * Maps each layout attribute name string, such as "x" or "labelAlign", to the handler object that
 * applies it. The comparator in this package looks handlers up here by name to order attributes,
 * so a name must be registered before it can get a priority other than the -999 fallback.
 */
package attribute;

import attribute.registry.TypedRepository;

import attribute.impl.ColorAttribute;
import attribute.impl.DebugAttribute;
import attribute.impl.FontScaleAttribute;
import attribute.impl.HeightAttribute;
import attribute.impl.LabelAlignmentAttribute;
import attribute.impl.LabelWrapAttribute;
import attribute.impl.NameAttribute;
import attribute.impl.OriginAlignmentAttribute;
import attribute.impl.OriginXAttribute;
import attribute.impl.OriginYAttribute;
import attribute.impl.PositionAlignmentAttribute;
import attribute.impl.RotationAttribute;
import attribute.impl.ScaleAttribute;
import attribute.impl.ScaleXAttribute;
import attribute.impl.ScaleYAttribute;
import attribute.impl.ScrollingDisabledXAttribute;
import attribute.impl.ScrollingDisabledYAttribute;
import attribute.impl.TableAlignmentAttribute;
import attribute.impl.TouchableAttribute;
import attribute.impl.VisibleAttribute;
import attribute.impl.WidthAttribute;
import attribute.impl.XAlignmentAttribute;
import attribute.impl.XAttribute;
import attribute.impl.YAlignmentAttribute;
import attribute.impl.YAttribute;

public class AttributeRegistry extends TypedRepository<String, AttributeHandler> {

    public AttributeRegistry() {
        super("Attribute");
    }

    @Override
    public void initialize() {

        // Registration order here does not decide the order attributes are applied in;
        // AttributeOrderComparator sorts by each handler's getOrder instead.
        register("x", new XAttribute());
        register("y", new YAttribute());
        register("width", new WidthAttribute());
        register("height", new HeightAttribute());

        // "origin", "scale" and "align" sit beside per-axis keys; each key has its own handler
        // object, and when both kinds appear on one element, their relative order comes from those
        // handlers' getOrder values.
        register("origin", new OriginAlignmentAttribute());
        register("originX", new OriginXAttribute());
        register("originY", new OriginYAttribute());

        register("scale", new ScaleAttribute());
        register("scaleX", new ScaleXAttribute());
        register("scaleY", new ScaleYAttribute());

        register("align", new PositionAlignmentAttribute());
        register("alignX", new XAlignmentAttribute());
        register("alignY", new YAlignmentAttribute());

        register("fontScale", new FontScaleAttribute());
        register("labelAlign", new LabelAlignmentAttribute());

        register("labelWrap", new LabelWrapAttribute());

        register("rotation", new RotationAttribute());
        register("color", new ColorAttribute());

        register("visible", new VisibleAttribute());
        register("touchable", new TouchableAttribute());

        register("debug", new DebugAttribute());

        register("name", new NameAttribute());

        register("tableAlign", new TableAlignmentAttribute());

        register("scrollDisabledX", new ScrollingDisabledXAttribute());
        register("scrollDisabledY", new ScrollingDisabledYAttribute());

    }

}
