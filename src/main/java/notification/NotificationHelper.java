/*
 * Looks up the NotificationManager system service once from the given context and keeps it.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }
}
