package support;

import androidx.work.q_2;

import core.WorkSpecData;

import java.util.UUID;

public class WorkRequestBuilder {
    public final WorkSpecData workSpec;

    public WorkRequestBuilder(Class workerClass) {
        workSpec = new WorkSpecData(workerClass);
    }

    public q_2 build() {
        return new q_2(UUID.randomUUID(), workSpec);
    }
}
