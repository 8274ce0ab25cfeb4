// Stand-in for PLog's PLogImpl (PLog is not served here): holds the Context that the app sets.
package com.blackbox.plog.pLogs.impl;

import android.content.Context;

public class PLogImpl {
    public static Context context;
}
