/*
 * Wraps android.util.Log so that d and e write only in debug builds, under the tag MLog when no
 * tag is passed.
 */
package com.velvidex.base.library.tool.log

import android.util.Log
import com.meltezo.base.sdk.BuildConfigBase

/** The app's log, on only in debug builds. */
object MLog {
    private const val DEFAULT_TAG = "MLog"

    fun isLogEnable(): Boolean = BuildConfigBase.DEBUG

    fun d(msg: String) = d(DEFAULT_TAG, msg)

    fun d(tag: String, msg: String) {
        if (isLogEnable()) Log.d(tag, msg)
    }

    fun e(msg: String) = e(DEFAULT_TAG, msg)

    fun e(tag: String, msg: String) {
        if (isLogEnable()) Log.e(tag, msg)
    }
}
