/*
 * Logs messages under one fixed tag through the static methods inherited from ALogBase. The object
 * overload does nothing while enableDebug is off. Otherwise it logs the caller's tag followed by
 * the object's JSON from GsonUtils, and it sends any serialization exception to Android's error
 * log instead of throwing it.
 */
package com.meltezo.gromore.helper;

import android.util.Log;

import com.meltezo.adbase.helper.ALogBase;
import com.meltezo.base.sdk.util.GsonUtils;

public class ALog extends ALogBase {
    private final static String TAG = "gromore";

    public static void d(String tag, Object object) {
        if(!enableDebug) return;
        try {
            d(TAG, tag + GsonUtils.toJson(object));
        }catch (Exception e) {
            Log.e("gromore", "e="+e.getMessage());
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

}
