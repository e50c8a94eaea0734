/*
 * Reads and writes ints, strings and booleans in one private SharedPreferences file named mstore.
 * Each write goes through apply, so a read right after it sees the new value in memory while the
 * disk write happens later.
 */
package com.velvidex.base.library.tool

import android.content.Context
import android.content.SharedPreferences
import com.meltezo.base.sdk.util.ContextUtils

/** Key-value store over the app's SharedPreferences "mstore". */
object MStore {
    private const val NAME = "mstore"

    /**
     * The file is looked up from the shared context on every access. The platform returns the same
     * instance for the same name.
     */
    private val prefs: SharedPreferences
        get() = ContextUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * The elvis operator keeps the result non-null for Kotlin callers by falling back to the
     * default.
     */
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
