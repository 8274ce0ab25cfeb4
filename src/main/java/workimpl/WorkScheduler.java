/*
 * Runs WorkRequests on one shared single-thread executor, scheduling each after its initial delay
 * in milliseconds. If the constraints require a connected network and PLog reports no connection,
 * the run is rescheduled until a connection appears. The worker class is built by reflection from
 * a (Context, Data) constructor and run as a Runnable.
 */
package workimpl;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkRequest;

import com.blackbox.plog.utils.PLogUtils;

import core.WorkSpecData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Runs each request's worker on a background thread after its initial delay.
public class WorkScheduler {
    /**
     * The executor is static and single-threaded, so the work from every instance runs one job at
     * a time, in the order the delays expire.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static final int NETWORK_CONNECTED = 2;
    private static final long NETWORK_RETRY_MILLIS = 1000;
    private final Context context;

    private WorkScheduler(Context context) {
        this.context = context;
    }

    public static WorkScheduler getInstance(Context context) {
        // Every call makes a new instance, and all instances share the static executor.
        return new WorkScheduler(context);
    }

    public void enqueue(WorkRequest request) {
        WorkSpecData spec = request.workSpec;
        executor.schedule(() -> run(spec), spec.initialDelay, TimeUnit.MILLISECONDS);
    }

    private void run(WorkSpecData spec) {
        // A missing connection does not fail the work: it is tried again after
        // NETWORK_RETRY_MILLIS, with no limit on the number of tries.
        if (spec.constraints.networkType == NETWORK_CONNECTED && !PLogUtils.INSTANCE.isConnected$plog_release(context)) {
            executor.schedule(() -> run(spec), NETWORK_RETRY_MILLIS, TimeUnit.MILLISECONDS);
            return;
        }
        try {
            ((Runnable) spec.workerClass.getConstructor(Context.class, Data.class).newInstance(context, spec.input)).run();
        } catch (ReflectiveOperationException e) {
            // A constructor that throws arrives here as an InvocationTargetException and is
            // wrapped too; since this runs inside an executor task, the caller of enqueue never
            // sees it.
            throw new IllegalStateException("Cannot start worker " + spec.workerClass, e);
        }
    }
}
