/*
 * Collects a job's settings in a WorkSpecData; build wraps them in a WorkRequest with a new random
 * UUID on each call.
 */
package support;

import androidx.work.WorkRequest;

import core.WorkSpecData;

import java.util.UUID;

public class WorkRequestBuilder {
    public final WorkSpecData workSpec;

    public WorkRequestBuilder(Class workerClass) {
        workSpec = new WorkSpecData(workerClass);
    }

    public WorkRequest build() {
        return new WorkRequest(UUID.randomUUID(), workSpec);
    }
}
