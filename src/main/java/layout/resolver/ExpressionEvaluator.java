/*
 * Evaluates arithmetic in a numeric attribute string with the EvalEx Expression class as soon as
 * any operator character appears, returning the result as a float string. Its priority is the
 * lowest among these resolvers.
 */
package layout.resolver;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melbeno.core.ui.layout.attribute.AttributeType;
import com.udojava.evalex.Expression;

import app.prefs2.Preferences2;
import attribute.AttributeHandler;
import resolver.Resolver;

public class ExpressionEvaluator implements Resolver {
    private final String[] operators = new String[]{"+", "-", "*", "/", "%", "^"};

    @Override
    public int getPriority() {
        return -100;
    }

    @Override
    public String resolve(String expression, Actor context, AttributeHandler lookup, Preferences2 prefs) {
        for (String definition : operators) {
            // The first operator found triggers one evaluation of the whole string: "100/4"
            // becomes "25.0", and a leading minus as in "-5" also triggers evaluation, giving
            // "-5.0".
            if (expression.contains(definition)) {
                try {
                    expression = Float.toString(new Expression(expression).eval().floatValue());
                } catch (Expression.ExpressionException e) {
                }
                // On an ExpressionException the input string is returned unchanged.
                return expression;
            }
        }
        return expression;
    }

    @Override
    public AttributeType getType() {
        return AttributeType.NUMBER;
    }
}
