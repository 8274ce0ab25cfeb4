/*
 * Exposes RxJava's shared I/O scheduler under a local class name.
 */
package schedulers;

import io.reactivex.rxjava3.core.Scheduler;

public class Schedulers {
    public static final Scheduler IO = io.reactivex.rxjava3.schedulers.Schedulers.io();
}
