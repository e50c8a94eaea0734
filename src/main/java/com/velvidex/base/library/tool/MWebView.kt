package com.velvidex.base.library.tool

import android.webkit.WebSettings
import com.meltezo.base.sdk.util.ContextUtils

object MWebView {
    @Volatile
    private var cachedUa: String? = null

    /** The system WebView's default user agent, cached once read; null on error. */
    fun ua(): String? {
        cachedUa?.let { return it }
        return try {
            WebSettings.getDefaultUserAgent(ContextUtils.getContext()).also { cachedUa = it }
        } catch (e: Exception) {
            null
        }
    }
}
