// Stand-in for PLog's PLogUtils (PLog is not served here): the network check and stack traces.
package com.blackbox.plog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class PLogUtils {
    public static final PLogUtils INSTANCE = new PLogUtils();

    public boolean isConnected$plog_release(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public String getStackTrace$plog_release(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
