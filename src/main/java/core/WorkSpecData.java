/*
 * A mutable description of one background job: its worker class, its constraints, an initial delay
 * in milliseconds, and input data.
 */
package core;

import androidx.work.Constraints;
import androidx.work.Data;

public class WorkSpecData {
    public final Class workerClass;
    public Constraints constraints;
    public long initialDelay;
    public Data input;

    public WorkSpecData(Class workerClass) {
        this.workerClass = workerClass;
    }
}
