// Stand-in for Play services' Status (not served here): the status code m, where <= 0 is success,
// and the resolution o.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    public final int m;
    public final PendingIntent o;

    public Status(int m, PendingIntent o) {
        this.m = m;
        this.o = o;
    }
}
