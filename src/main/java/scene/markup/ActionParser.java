/*
 * Turns an XML element tree into a libGDX scene2d Action, one element per action, recursing into
 * children for composite and wrapper actions. The element name selects the Actions factory, and
 * attributes supply its arguments. Colour, alignment and touchable text go to the sibling parsers.
 * parseActionFromString parses the markup first and turns any failure into a null result.
 */
package scene.markup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;

import logging.Log2;

public final class ActionParser {

    public static Action parseAction(XmlReader.Element element) {
        var actionName = element.getName();
        var attributes = element.getAttributes();
        // Duration defaults to 0, so an element without it completes on its first update. The
        // other numeric attributes have no default, and getFloat throws when one is absent.
        var duration = element.getFloat("duration", 0f);
        return switch (actionName) {
            case "moveTo" -> Actions.moveTo(
                    element.getFloat("x"),
                    element.getFloat("y"),
                    duration);
            case "moveBy" -> Actions.moveBy(
                    element.getFloat("x"),
                    element.getFloat("y"),
                    duration);
            case "scaleTo" -> Actions.scaleTo(
                    element.getFloat("x"),
                    element.getFloat("y"),
                    duration);
            case "scaleBy" -> Actions.scaleBy(
                    element.getFloat("x"),
                    element.getFloat("y"),
                    duration);
            case "rotateTo" -> Actions.rotateTo(
                    element.getFloat("rotation"),
                    duration);
            case "rotateBy" -> Actions.rotateBy(
                    element.getFloat("amount"),
                    duration);
            case "color" -> Actions.color(
                    ColorParser.parseColor(
                            attributes.get("color")),
                    duration);
            case "alpha" -> Actions.alpha(
                    element.getFloat("alpha"),
                    duration);
            case "moveToAligned" -> Actions.moveToAligned(
                    element.getFloat("x"),
                    element.getFloat("y"),
                    AlignmentParser.parseAlignment(
                            attributes.get("align")),
                    duration);
            // timeScale, forever and repeat wrap only the first child. Further children are
            // ignored, and an element with none fails in getChild.
            case "timeScale" -> Actions.timeScale(
                    element.getFloat("scale"),
                    parseAction(
                            element.getChild(0)));
            case "removeActor" -> Actions.removeActor();
            case "touchable" -> Actions.touchable(
                    TouchableParser.parseTouchable(
                            attributes.get("touchable")));
            case "delay" -> Actions.delay(duration);
            // Children run in document order. For example, <sequence><delay
            // duration="1"/><removeActor/></sequence> removes the actor after one second.
            case "sequence" -> {
                var sequence = Actions.sequence();
                for (var i = 0; i < element.getChildCount(); ++i) {
                    sequence.addAction(parseAction(element.getChild(i)));
                }
                yield sequence;
            }
            case "parallel" -> {
                var parallel = Actions.parallel();
                for (var i = 0; i < element.getChildCount(); ++i) {
                    parallel.addAction(parseAction(element.getChild(i)));
                }
                yield parallel;
            }
            case "forever" -> Actions.forever(
                    parseAction(element.getChild(0)));
            case "repeat" -> Actions.repeat(
                    element.getInt("count"),
                    parseAction(element.getChild(0)));
            // Unknown names are reported and yield null instead of throwing, so the caller
            // receives a null action.
            default -> {
                Log2.error("Unsupported action name: %s", actionName);
                yield null;
            }
        };
    }

    public static Action parseActionFromString(String xml) {
        try {
            var reader = new XmlReader();
            var element = reader.parse(xml);
            return parseAction(element);
        } catch (Throwable error) {
            Log2.exception(error);
        }
        return null;
    }
}
