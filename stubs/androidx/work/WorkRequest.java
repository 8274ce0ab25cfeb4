// Stand-in for WorkManager's WorkRequest (WorkManager is not served here): an id and its work spec.
package androidx.work;

import core.WorkSpecData;

import java.util.UUID;

public class WorkRequest {
    public final UUID id;
    public final WorkSpecData workSpec;

    public WorkRequest(UUID id, WorkSpecData workSpec) {
        this.id = id;
        this.workSpec = workSpec;
    }
}
