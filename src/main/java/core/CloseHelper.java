/*
 * Closes a resource after a failure and attaches any error from closing to the original cause as a
 * suppressed exception.
 */
package core;

import java.io.Closeable;

public class CloseHelper {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
