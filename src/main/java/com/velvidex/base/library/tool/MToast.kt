package com.velvidex.base.library.tool

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.meltezo.base.sdk.BuildConfigBase
import com.meltezo.base.sdk.util.ContextUtils

object MToast {
    /** Shows a short toast; posted to the main looper, so any thread may call it. */
    fun show(msg: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** Like [show], only in debug builds. */
    fun showDebug(msg: String) {
        if (BuildConfigBase.DEBUG) show(msg)
    }
}
