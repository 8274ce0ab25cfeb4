/*
 * Throws IllegalArgumentException when the expression is false, with each %s in the template
 * filled by the value.
 */
package checks;

import common.Helpers;

public class Preconditions {
    public static void checkArgument(boolean expression, String template, Object value) {
        if (!expression) {
            throw new IllegalArgumentException(Helpers.format(template, value));
        }
    }
}
