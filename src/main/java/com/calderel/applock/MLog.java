/*
 * Writes debug-level log lines under one tag, and only when BuildConfig.DEBUG is true.
 */
package com.calderel.applock;

import android.util.Log;

public final class MLog {

    private static final String TAG = "AppLock";

    /**
     * Logs only in debug builds.
     */
    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
