package core;

import androidx.work.d_2;
import androidx.work.g_2;

public class WorkSpecData {
    public final Class workerClass;
    public d_2 constraints;
    public long initialDelay;
    public g_2 input;

    public WorkSpecData(Class workerClass) {
        this.workerClass = workerClass;
    }
}
