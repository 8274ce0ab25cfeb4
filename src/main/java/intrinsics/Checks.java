/*
 * Null guards. Each throws NullPointerException when the value is null, with a message that names
 * either the parameter or the expression that produced the value.
 */
package intrinsics;

public class Checks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
