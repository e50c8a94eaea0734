package com.velvidex.base.library.tool

import android.os.SystemClock

object MTime {
    /** Milliseconds since boot, including deep sleep. */
    val elapsedRealtime: Long
        get() = SystemClock.elapsedRealtime()
}
