package com.velvidex.base.business.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.meltezo.base.sdk.BuildConfigBase
import com.meltezo.base.sdk.util.ContextUtils
import com.meltezo.gromore.AppUtils
import com.velvidex.base.library.tool.MStore

/**
 * The app's own info: manifest meta-data, package values and device ids, read from the
 * application context at call time.
 */
open class AppInfo {

    private val context: Context get() = ContextUtils.getContext()

    /** A manifest meta-data value as text; numbers and booleans come back as their text. */
    @Suppress("DEPRECATION")
    private fun meta(key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString() ?: ""
    }

    open fun os(): String = "android"

    open fun appId(): String = meta("APP_ID")

    open fun channel(): String = meta("CHANNEL")

    open fun flavor(): String = meta("FLAVOR")

    open fun group(): String = meta("GROUP")

    open fun product(): String = meta("PRODUCT")

    open fun pkgId(): String = meta("PKG_ID")

    open fun containA(): Boolean = meta("CONTAIN_A").equals("true", ignoreCase = true)

    open fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    open fun applicationId(): String = context.packageName

    open fun appVersion(): String = AppUtils.getVerName(context) ?: ""

    @Suppress("DEPRECATION")
    open fun appVersionCode(): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    open fun adSdkVersion(): String = BuildConfigBase.AD_SDK_VERSION_NAME

    open fun androidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** No OAID provider in this module: the value stored under "oaid", or "". */
    open fun oaid(): String = MStore.getString("oaid", "")

    open fun deviceId(): String = androidId()
}
