package scene.markup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;

import logging.Log2;

public final class ActionParser {

    /**
     * Returns null for an unsupported name; a null from a nested child is passed on to the
     * enclosing action as is.
     */
    public static Action parseAction(XmlReader.Element element) {
        var actionName = element.o();
        var attributes = element.e();
        var duration = element.k("duration", 0f);
        return switch (actionName) {
            case "moveTo" -> Actions.s(
                    element.j("x"),
                    element.j("y"),
                    duration);
            case "moveBy" -> Actions.p(
                    element.j("x"),
                    element.j("y"),
                    duration);
            case "scaleTo" -> Actions.Q(
                    element.j("x"),
                    element.j("y"),
                    duration);
            case "scaleBy" -> Actions.N(
                    element.j("x"),
                    element.j("y"),
                    duration);
            case "rotateTo" -> Actions.K(
                    element.j("rotation"),
                    duration);
            case "rotateBy" -> Actions.H(
                    element.j("amount"),
                    duration);
            case "color" -> Actions.g(
                    ColorParser.parseColor(
                            attributes.h("color")),
                    duration);
            case "alpha" -> Actions.d(
                    element.j("alpha"),
                    duration);
            case "moveToAligned" -> Actions.v(
                    element.j("x"),
                    element.j("y"),
                    AlignmentParser.parseAlignment(
                            attributes.h("align")),
                    duration);
            // timeScale, forever and repeat parse only child index 0 recursively.
            case "timeScale" -> Actions.d0(
                    element.j("scale"),
                    parseAction(
                            element.f(0)));
            case "removeActor" -> Actions.D();
            case "touchable" -> Actions.e0(
                    TouchableParser.parseTouchable(
                            attributes.h("touchable")));
            case "delay" -> Actions.i(duration);
            // Children are parsed in index order, so the sequence keeps document order.
            case "sequence" -> {
                var sequence = Actions.S();
                for (var i = 0; i < element.h(); ++i) {
                    sequence.q(parseAction(element.f(i)));
                }
                yield sequence;
            }
            case "parallel" -> {
                var parallel = Actions.x();
                for (var i = 0; i < element.h(); ++i) {
                    parallel.q(parseAction(element.f(i)));
                }
                yield parallel;
            }
            case "forever" -> Actions.n(
                    parseAction(element.f(0)));
            case "repeat" -> Actions.F(
                    element.l("count"),
                    parseAction(element.f(0)));
            default -> {
                Log2.error("Unsupported action name: %s", actionName);
                yield null;
            }
        };
    }

    /**
     * Any Throwable, including IllegalArgumentException from the alignment and touchable parsers
     * or NumberFormatException from ColorParser, is logged and turned into null. Malformed markup
     * and unsupported names both give null.
     */
    public static Action parseActionFromString(String xml) {
        try {
            var reader = new XmlReader();
            var element = reader.q(xml);
            return parseAction(element);
        } catch (Throwable error) {
            Log2.exception(error);
        }
        return null;
    }
}
