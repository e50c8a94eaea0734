/*
 * Reports a message only to the info log, under the caller's tag.
 */
package com.meltezo.base.sdk.log;

import android.util.Log;

public class DebugReport {

    public static void reportMsg(String tag, String msg) {
        Log.i(tag, msg);
    }
}
