package com.meltezo.base.sdk.util;

import android.content.Context;

/**
 * Holds the application context, set once at start (BaseApp.onCreate).
 */
public class ContextUtils {
    private static volatile Context context;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
