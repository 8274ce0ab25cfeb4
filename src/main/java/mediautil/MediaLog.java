/*
 * Logs a warning through Android's Log with the given tag.
 */
package mediautil;

import android.util.Log;

public class MediaLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
