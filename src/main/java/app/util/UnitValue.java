/*
 * A single shared instance with a private constructor, whose string form is "kotlin.Unit".
 */
package app.util;

public final class UnitValue {

    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

    private UnitValue() {
    }
}
