/*
 * Adds a fixed set of device, app-build, channel and user headers to each outgoing OkHttp request,
 * then passes it on. The values are read fresh on every call from the app-info object, the Android
 * Build fields, the web view user agent and the cached user access key. As a result, a new access
 * key appears on the next request. The interceptor keeps no state and leaves the URL, body and
 * response unchanged.
 */
package com.velvidex.base.library.net.interceptor

import android.os.Build
import com.meltezo.base.sdk.BuildConfigBase
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.MWebView
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeadInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header the caller already set stays and
        // gains a second value. Both "ua" and "user-agent" carry the same web view string, and
        // both fall back to empty when it returns null. OkHttp throws on a header value with
        // characters it disallows, which fails the call here, before proceed runs.
        val request: Request =
            chain.request().newBuilder().addHeader("os", BaseApp.getAppInfo().os())
                .addHeader("brand", Build.MANUFACTURER)
                .addHeader("model", Build.MODEL)
                .addHeader("osVersion", Build.VERSION.RELEASE).addHeader("romVersion", "default")
                .addHeader("bs", "default").addHeader("isVp", MTool.useVpn().toString())
                .addHeader("appVersion", BaseApp.getAppInfo().appVersion())
                .addHeader("clientVersion", BaseApp.getAppInfo().appVersionCode().toString())
                .addHeader("sdkVersion", BuildConfigBase.AD_SDK_VERSION_NAME)
                .addHeader("channel", BaseApp.getAppInfo().channel())
                .addHeader("flavor", FlavorUtils.getFlavorName())
                .addHeader("appId", BaseApp.getAppInfo().appId())
                .addHeader("ua", MWebView.ua() ?: "")
                .addHeader("user-agent", MWebView.ua() ?: "")
                .addHeader("pkg", BaseApp.getAppInfo().applicationId())
                .addHeader("pkgId", BaseApp.getAppInfo().pkgId())
                .addHeader("product", BaseApp.getAppInfo().product())
                .addHeader("mac", "")
                .addHeader("oaid", BaseApp.getAppInfo().oaid())
                .addHeader("deviceId", BaseApp.getAppInfo().deviceId())
                .addHeader("androidId", BaseApp.getAppInfo().androidId())
                .addHeader("gps", "todo")
                .addHeader("accessKey", AppCache.User.accesskey)
                .addHeader("adSdkType", BuildConfigBase.AD_SDK_TYPE)
                .build()
        return chain.proceed(request)
    }
}
