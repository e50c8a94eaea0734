/*
 * Wraps android.util.Log so debug, info, warning and error lines are written only while the static
 * enableDebug flag is true; it defaults to false, so nothing is logged until a caller sets it.
 */
package com.meltezo.adbase.helper;

import android.util.Log;

/**
 * Ad logging, written only while enableDebug is on.
 */
public class ALogBase {
    public static boolean enableDebug;

    public static void d(String tag, String msg) {
        if (enableDebug) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enableDebug) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enableDebug) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enableDebug) Log.e(tag, msg);
    }
}
