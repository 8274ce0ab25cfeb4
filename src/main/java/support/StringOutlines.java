/*
 * String helpers: one logs a warning of a prefix joined to a number, and the other appends two
 * strings and returns the builder's whole text, earlier content included.
 */
package support;

import mediautil.MediaLog;

public class StringOutlines {
    public static void logConcat(String prefix, int value, String tag) {
        MediaLog.warn(tag, prefix + value);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
