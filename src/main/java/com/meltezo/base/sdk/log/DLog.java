/*
 * Writes debug lines under the fixed tag DLog, with no enable check.
 */
package com.meltezo.base.sdk.log;

import android.util.Log;

public class DLog {
    private static final String TAG = "DLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
