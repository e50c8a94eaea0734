package com.meltezo.adbase.helper;

import android.content.Context;

import com.meltezo.base.sdk.util.ContextUtils;

/**
 * The ad module's own preferences (e.g. "APPID_TT" overrides the server's app id).
 */
public class Pref {
    private static final String NAME = "adbase_pref";

    /** The stored value, or null when the key is absent. */
    public static String get(String key) {
        return ContextUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
