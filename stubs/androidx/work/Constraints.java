// Stand-in for WorkManager's Constraints (WorkManager is not served here): keeps the network type,
// the one constraint that WorkScheduler applies.
package androidx.work;

import java.util.Set;

public class Constraints {
    public final int networkType;

    public Constraints(int networkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
            boolean requiresStorageNotLow, long contentTriggerUpdateDelay, long contentTriggerMaxDelay, Set contentUriTriggers) {
        this.networkType = networkType;
    }
}
