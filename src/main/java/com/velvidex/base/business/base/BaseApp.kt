package com.velvidex.base.business.base

import android.app.Activity
import android.app.Application
import com.meltezo.base.sdk.util.ContextUtils
import com.meltezo.gromore.AppUtils
import com.velvidex.b.base.ad.impl.AdManagerGromore

/**
 * The app's start: keeps the instance, sets up the shared context and starts the ad SDK.
 */
class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ContextUtils.init(this)
        AdManagerGromore().initAdSdk()
    }

    companion object {
        private lateinit var instance: BaseApp

        /** The app's info; tests may replace it with a subclass. */
        @JvmField
        var appInfo: AppInfo = AppInfo()

        fun getAppInfo(): AppInfo = appInfo

        fun getInstance(): BaseApp = instance

        fun getTopActivity(): Activity? = AppUtils.getTopActivity()
    }
}
