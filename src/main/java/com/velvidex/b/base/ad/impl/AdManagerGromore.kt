/*
 * Adapts the GroMore mediation SDK (TTAdSdk) to the app's IMixAdManager contract. initAdSdk counts
 * the launch, registers SdkLoaderGromore as the loader agent and posts a config request. A
 * successful response is stored in GromoreConfigManager, and its gromoreAppId is passed to
 * setTtAppId. setTtAppId initialises and starts TTAdSdk; only when the start callback reports
 * success does preloadAd request reward videos. The SDK is therefore never initialised until the
 * config response arrives with an app id, and adSdkIsValid stays false until then; getDelegate
 * hands out a new ad delegate for types 1 to 3.
 */
package com.velvidex.b.base.ad.impl

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.meltezo.adbase.helper.Pref
import com.meltezo.base.sdk.BuildConfigBase
import com.meltezo.base.sdk.ad.MixAdLoader
import com.meltezo.base.sdk.ad.api.IMixAdManager
import com.meltezo.base.sdk.ad.delegate.IAdDelegate
import com.meltezo.base.sdk.log.DLog
import com.meltezo.base.sdk.util.ContextUtils
import com.meltezo.gromore.JuliangInit
import com.meltezo.gromore.g5.type.GeneralImgDrawAd
import com.meltezo.gromore.g5.type.GeneralImgNativeAd
import com.meltezo.gromore.g5.type.GeneralImgTempAd
import com.meltezo.gromore.helper.ALog
import com.meltezo.gromore.helper.Api
import com.meltezo.gromore.helper.GromoreConfigManager
import com.meltezo.gromore.net.bean.GromoreConfigBean
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.qq.e.comm.managers.setting.GlobalSetting
import com.velvidex.b.base.ad.gromore.SdkLoaderGromore
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.Net
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.net.base.RxUtil
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.adapter.rxjava2.HttpException

/**
 * @describe：巨量引擎 GroMore 广告实现类
 */
class AdManagerGromore : IMixAdManager {
    /**
     * Reads readiness straight from TTAdSdk, so it only turns true after setTtAppId has run init
     * and start and the SDK reports ready; if the config request fails, nothing in this class
     * initialises the SDK.
     */
    override fun adSdkIsValid(): Boolean {
        return TTAdSdk.isSdkReady()
    }

    /**
     * The launch counter is bumped and the loader agent installed synchronously; SDK
     * initialisation happens later, inside the config request's success path.
     */
    override fun initAdSdk() {
        recordOpenAppTime()
        // Set before loadAdConfigThenLoadAd so that the ALog calls in the request callbacks follow
        // the same switch as MLog.
        ALog.enableDebug = MLog.isLogEnable()
        // 设置加载代理
        MixAdLoader.getInstance().setAdLoaderAgent(SdkLoaderGromore())
        // 请求广告配置
        loadAdConfigThenLoadAd()
    }

    /**
     * A fixed string rather than a value read from TTAdSdk; setTtAppId logs the version the SDK
     * itself reports.
     */
    override fun getSdkVersion(): String {
        return "7.4.2.1"
    }

    override fun isCanExposure(): Boolean {
        return true
    }

    /**
     * An unmatched adType yields null and shows the "config error" toast in every build type, not
     * only debug, so callers must accept a null delegate.
     */
    override fun getDelegate(adType: Int): IAdDelegate? {
        val delegate = dispatch(adType)
        if (delegate == null) {
            MToast.show("配置错误!")
            MLog.d("广告配置错误，adType 匹配不上！！！")
        }
        return delegate
    }

    override fun cosFailData(ex1: String, eMsg: String) {

    }

    override fun setAdActionBlackList(list: MutableList<String>) {
    }

    /**
     * Forwards the channel to GlobalSetting from the com.qq.e package, which is separate from the
     * TTAdConfig built in setTtAppId.
     */
    override fun setGDTGyChannel(channel: Int) {
        GlobalSetting.setChannel(channel)
    }

    /**
     * Read-increment-write on the MStore counter, starting from 0 when the key is absent, so the
     * first launch stores 1 and the third stores 3.
     */
    private fun recordOpenAppTime() {
        val times = MStore.getInt("key_open_app_times", 0)
        MStore.putInt("key_open_app_times", times + 1)
    }

    /**
     * Each call creates a fresh delegate instance, with nothing cached: 1 gives
     * GeneralImgNativeAd, 2 gives GeneralImgDrawAd and 3 gives GeneralImgTempAd. Any other value
     * matches no branch and returns null.
     */
    private fun dispatch(adType: Int): IAdDelegate? {
        var iAdDelegate: IAdDelegate? = null
        when (adType) {
            1 -> {
                iAdDelegate = GeneralImgNativeAd()
            }
            2 -> {
                iAdDelegate = GeneralImgDrawAd()
            }
            3 -> {
                iAdDelegate = GeneralImgTempAd()
            }
        }
        return iAdDelegate
    }

    override fun retryCount(): Int {
        return 5
    }

    /**
     * Posts the ad config request and decodes the reply by hand. A blank body, an envelope with a
     * non-OK code, empty data, a Gson failure, a JSON syntax error and a transport error each end
     * in callback.onFailed and a stat hit. Only a decoded GromoreConfigBean reaches onSuccess.
     */
    private fun loadAdConfigThenLoadAd() {
        DLog.d("loadAdConfigThenLoadAd")
        val params: Map<String, String> =
            mutableMapOf<String, String>(
                "flavor" to FlavorUtils.getFlavorName()
            )
        MLog.d("gromoreConfig", "params: $params")
        // Captured before the request and passed to both hitHttpRequest calls, so each stat can
        // measure from this moment.
        val startTimeMills = MTime.elapsedRealtime
        val body = mutableMapOf(
            "userId" to AppCache.User.getUserId(),
            "appId" to BaseApp.getAppInfo().appId(),
            "appPkgName" to BaseApp.getAppInfo().applicationId()
        )
        // Must run before getAdUrl, because the URL on the next line is built from Api and should
        // carry the current host suffix.
        Api.hostSuffix = NetHost.getCurrentHostSuffix()
        val url = Api.getAdUrl(Api.PATH_CONFIG)
        // On the coroutine paths, onSuccess and onFailed run on Dispatchers.Main. On the
        // blank-body, catch and onError paths they run on whatever thread RxUtil delivers events
        // on.
        val callback: INetCallback<GromoreConfigBean> = object : INetCallback<GromoreConfigBean> {
            override fun onSuccess(result: GromoreConfigBean) {
                ALog.d("gromoreConfig request success：appId=${result.gromoreAppId},skipReward=${result.skipReward}")
                // Stored before setTtAppId is called, because setTtAppId asks GromoreConfigManager
                // for the position id and must see this new config.
                GromoreConfigManager.getInstance().updateConfigBean(result)
                // A null gromoreAppId skips SDK initialisation entirely. An empty, non-null id is
                // still passed to setTtAppId, where a non-empty Pref override can replace it.
                result.gromoreAppId?.let {
                    setTtAppId(it)
                }
                // The success flag reflects whether an app id arrived, so a parsed response with a
                // null or empty gromoreAppId is recorded as a failed request even though onSuccess
                // ran.
                MStatNew.hitHttpRequest(
                    Api.PATH_CONFIG,
                    !TextUtils.isEmpty(result.gromoreAppId),
                    startTimeMills
                )
            }

            override fun onFailed(code: Int, errorInfo: String) {
                ALog.d("gromoreConfig request failed：code=${code}, errorInfo=${errorInfo}")
                MStatNew.hitHttpRequest(
                    Api.PATH_CONFIG,
                    false,
                    startTimeMills,
                    "code=${code}, errorInfo=${errorInfo}"
                )
                // Only debug builds show the failure toast; release builds record the failure in
                // logs and stats only.
                if (BuildConfigBase.DEBUG) {
                    MToast.show("获取广告配置失败，code=${code}, errorInfo=${errorInfo}")
                }
            }
        }
        val observable =
            Net.getPrivateService().postForm(url, body, params)

        // When postForm returns null, no request is made and neither callback nor any stat fires.
        if (observable != null) {
            RxUtil.rx(observable, object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: String) {
                    // A blank body is reported with the NullDataException code before any JSON
                    // parsing is attempted.
                    if (value.isBlank()) {
                        val code = NetCode.NullDataException.code
                        val msg = NetCode.NullDataException.msg
                        MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
                        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                        callback.onFailed(code, msg)
                    } else {
                        try {
                            // Read as JSON before the coroutine, so a malformed body reaches the
                            // catches below.
                            val json = JSONObject(value)
                            CoroutineScope(Dispatchers.IO).launch {
                                MLog.d("ResponseParserData：$value")
                                // "status" takes precedence over "code", so {"status":1,"code":0}
                                // yields 1. When neither key is present the code is 0, and
                                // NetCode.isNetOk alone decides how that is treated.
                                val code = if (json.has("status")) {
                                    json.optInt("status")
                                } else if (json.has("code")) {
                                    json.optInt("code")
                                } else {
                                    0
                                }
                                val msg =
                                    if (json.has("message")) json.optString("message") else ""
                                // "data" wins over "result". When neither key is present the whole
                                // body is used, so an un-enveloped config object is decoded as the
                                // bean itself. optString returns a nested object as its JSON text,
                                // which Gson then parses.
                                val data = if (json.has("data")) {
                                    json.optString("data")
                                } else if (json.has("result")) {
                                    json.optString("result")
                                } else {
                                    value
                                }
                                // A non-OK code forwards the server's own code and message to
                                // onFailed; the message is an empty string when the body has no
                                // "message" key.
                                if (NetCode.isNetOk(code)) {
                                    try {
                                        // When data is blank or Gson throws, the request is
                                        // logged, counted and reported to onFailed.
                                        if (data.isNotBlank()) {
                                            // Exceptions thrown inside the launched coroutine
                                            // cannot reach the outer catches, which only guard
                                            // JSONObject construction and launch. That is why Gson
                                            // failures are caught by the inner try and reported
                                            // with the JsonParseException code.
                                            val bean = Gson().fromJson(
                                                data,
                                                GromoreConfigBean::class.java
                                            )
                                            // The success and failure callbacks are moved to the
                                            // main thread, so setTtAppId and its TTAdSdk.init call
                                            // run there.
                                            withContext(Dispatchers.Main) {
                                                callback.onSuccess(bean)
                                            }
                                        } else {
                                            MToast.showDebug("空数据")
                                            MLog.e("接口异常--空数据")
                                            MStatNew.hitHttpParseError(url, "请求结果空数据")
                                            withContext(Dispatchers.Main) {
                                                callback.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        MToast.showDebug("Exception:${ex}")
                                        MLog.e("接口异常--Exception:${ex}")
                                        MStatNew.hitHttpParseError(url, "T Exception:${ex}")
                                        withContext(Dispatchers.Main) {
                                            callback.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
                                        }
                                    }
                                } else {
                                    withContext(Dispatchers.Main) {
                                        MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
                                        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                                        callback.onFailed(code, msg)
                                    }
                                }
                            }
                        } catch (ex1: JsonParseException) {
                            MStatNew.hitHttpParseError(url, "JsonParseException:${ex1}")
                            val error: Throwable = ex1
                            val eMsg = "onErrorParse: $error"
                            MLog.e(eMsg)
                            MStatNew.hitHttpParseError(url, eMsg)
                            if (error is HttpException) {
                                MLog.e("HttpException: ${error.code()}")
                                val errorCode: Int = error.code()
                                val errorMsg: String = error.message ?: "服务端异常"

                                MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "onError errorCode=$errorCode errorMsg=$errorMsg"
                                )
                                callback.onFailed(errorCode, errorMsg)
                            } else {
                                // The code is chosen from the exception's cause, not from the
                                // exception itself. An exception with no cause falls to the else
                                // branch and is reported as NetCode.Default.
                                val netCode: NetCode = when (error.cause) {
                                    is NullPointerException -> NetCode.NullPointerException
                                    is ConnectException -> NetCode.ConnectException
                                    is UnknownHostException -> NetCode.UnknownHostException
                                    is InterruptedException -> NetCode.InterruptedException
                                    is SocketTimeoutException -> NetCode.SocketTimeoutException
                                    is JsonSyntaxException -> NetCode.JsonSyntaxException
                                    is JsonParseException -> NetCode.JsonParseException
                                    is JSONException -> NetCode.JSONException
                                    else -> NetCode.Default
                                }
                                MLog.e("网络请求失败 errorCode=${netCode.code} errorMsg=${netCode.msg} url=$url")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "onError errorCode=${netCode.code} errorMsg=${netCode.msg}"
                                )
                                callback.onFailed(netCode.code, netCode.msg)
                            }
                        } catch (ex1: JSONException) {
                            MStatNew.hitHttpParseError(url, "JSONException:${ex1}")
                            val error: Throwable = ex1
                            val eMsg = "onErrorParse: $error"
                            MLog.e(eMsg)
                            MStatNew.hitHttpParseError(url, eMsg)
                            if (error is HttpException) {
                                MLog.e("HttpException: ${error.code()}")
                                val errorCode: Int = error.code()
                                val errorMsg: String = error.message ?: "服务端异常"

                                MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "onError errorCode=$errorCode errorMsg=$errorMsg"
                                )
                                callback.onFailed(errorCode, errorMsg)
                            } else {
                                // For a body such as a non-JSON HTML page, JSONObject throws here.
                                // If that JSONException carries no cause, the mapping below yields
                                // NetCode.Default rather than NetCode.JSONException.
                                val netCode: NetCode = when (error.cause) {
                                    is NullPointerException -> NetCode.NullPointerException
                                    is ConnectException -> NetCode.ConnectException
                                    is UnknownHostException -> NetCode.UnknownHostException
                                    is InterruptedException -> NetCode.InterruptedException
                                    is SocketTimeoutException -> NetCode.SocketTimeoutException
                                    is JsonSyntaxException -> NetCode.JsonSyntaxException
                                    is JsonParseException -> NetCode.JsonParseException
                                    is JSONException -> NetCode.JSONException
                                    else -> NetCode.Default
                                }
                                MLog.e("网络请求失败 errorCode=${netCode.code} errorMsg=${netCode.msg} url=$url")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "onError errorCode=${netCode.code} errorMsg=${netCode.msg}"
                                )
                                callback.onFailed(netCode.code, netCode.msg)
                            }
                        } catch (ex1: Exception) {
                            MStatNew.hitHttpParseError(url, "Exception:${ex1}")
                            val eMsg = "onErrorParse: $ex1"
                            MLog.e(eMsg)
                            MStatNew.hitHttpParseError(url, eMsg)
                            if (ex1 is HttpException) {
                                MLog.e("HttpException: ${ex1.code()}")
                                val errorCode: Int = ex1.code()
                                val errorMsg: String = ex1.message ?: "服务端异常"

                                MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "onError errorCode=$errorCode errorMsg=$errorMsg"
                                )
                                callback.onFailed(errorCode, errorMsg)
                            } else {
                                // Reached when the code inside the try throws something other than
                                // the two JSON exception types. The same cause-based mapping
                                // applies.
                                val netCode: NetCode = when (ex1.cause) {
                                    is NullPointerException -> NetCode.NullPointerException
                                    is ConnectException -> NetCode.ConnectException
                                    is UnknownHostException -> NetCode.UnknownHostException
                                    is InterruptedException -> NetCode.InterruptedException
                                    is SocketTimeoutException -> NetCode.SocketTimeoutException
                                    is JsonSyntaxException -> NetCode.JsonSyntaxException
                                    is JsonParseException -> NetCode.JsonParseException
                                    is JSONException -> NetCode.JSONException
                                    else -> NetCode.Default
                                }
                                MLog.e("网络请求失败 errorCode=${netCode.code} errorMsg=${netCode.msg} url=$url")
                                MStatNew.hitHttpParseError(
                                    url,
                                    "onError errorCode=${netCode.code} errorMsg=${netCode.msg}"
                                )
                                callback.onFailed(netCode.code, netCode.msg)
                            }
                        }
                    }
                }

                // Handles failures delivered by the Rx stream itself. An HttpException passes its
                // HTTP status through unchanged, so a 502 response reaches onFailed as 502.
                override fun onError(e: Throwable) {
                    val eMsg = "onErrorParse: $e"
                    MLog.e(eMsg)
                    MStatNew.hitHttpParseError(url, eMsg)
                    if (e is HttpException) {
                        MLog.e("HttpException: ${e.code()}")
                        val errorCode: Int = e.code()
                        // A null exception message is replaced by the fixed server-error text, so
                        // onFailed never receives a null message.
                        val errorMsg: String = if (null == e.message) "服务端异常" else e.message!!

                        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
                        callback.onFailed(errorCode, errorMsg)
                    } else {
                        // Matching is on e.cause. An exception whose cause is a
                        // SocketTimeoutException maps to that code, while an exception that is
                        // itself a ConnectException but has no cause maps to NetCode.Default.
                        val netCode: NetCode = when (e.cause) {
                            is NullPointerException -> NetCode.NullPointerException
                            is ConnectException -> NetCode.ConnectException
                            is UnknownHostException -> NetCode.UnknownHostException
                            is InterruptedException -> NetCode.InterruptedException
                            is SocketTimeoutException -> NetCode.SocketTimeoutException
                            is JsonSyntaxException -> NetCode.JsonSyntaxException
                            is JsonParseException -> NetCode.JsonParseException
                            is JSONException -> NetCode.JSONException
                            else -> NetCode.Default
                        }
                        MLog.e("网络请求失败 errorCode=${netCode.code} errorMsg=${netCode.msg} url=$url")
                        MStatNew.hitHttpParseError(url, "onError errorCode=${netCode.code} errorMsg=${netCode.msg}")
                        callback.onFailed(netCode.code, netCode.msg)
                    }
                }

                override fun onComplete() {}
            })
        }
    }

    /**
     * A non-empty "APPID_TT" value in Pref overrides the server-supplied id. The chosen id goes
     * into TTAdConfig, both init stats and preloadAd, so all of them report the same value.
     */
    fun setTtAppId(ttAppId: String) {
        var appId = ttAppId
        val coverTtAppId = Pref.get("APPID_TT")
        if (!TextUtils.isEmpty(coverTtAppId)) {
            ALog.d("上层业务赋值了头条穿山甲appId，API值=$appId, 使用覆写后的值=$coverTtAppId")
            appId = coverTtAppId
        }
        // Looked up once, before init, so the init stats and the later preloadAd use the same id.
        // The value may be null, in which case preloadAd records a failure and returns early.
        val postId = GromoreConfigManager.getInstance().getPosIdByAdTypeByStepRule(2200)
        // Only success leads on to preloadAd. A failed init records a stat and does nothing else,
        // and nothing here retries.
        val initCallback: TTAdSdk.Callback = object : TTAdSdk.Callback {
            override fun success() {
                ALog.d("adSdk **** tt init success：")
                MStatNew.v2HitGromoreSdkAction("gromore_sdk_init", appId, postId, true)
                preloadAd(appId, postId)
            }

            override fun fail(code: Int, msg: String) {
                ALog.d("adSdk **** tt init fail: " + "code=" + code + ", error=" + msg)
                MStatNew.v2HitGromoreSdkAction(
                    "gromore_sdk_init",
                    appId,
                    postId,
                    false,
                    "code=" + code + ", error=" + msg
                )
            }
        }
        ALog.d("adSdk **** tt init start, ttAppId=[" + appId + "], postId=[" + postId + "]")
        // Mediation is enabled, multi-process support is off, and SDK debug output follows MLog's
        // switch. The network types 4, 3, 5 and 6 and title bar theme 1 are passed through as
        // given.
        TTAdSdk.init(
            BaseApp.getInstance(),
            TTAdConfig.Builder()
                .appId(appId)
                .appName(BaseApp.getAppInfo().appName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .useMediation(true)
                .debug(MLog.isLogEnable()) //debug 日志跟随日志开关
                .directDownloadNetworkType(4, 3, 5, 6) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .customController(object : TTCustomController() {
                    // The OAID is supplied to the SDK through this controller override, taken from
                    // the same app info source that JuliangInit receives below.
                    override fun getDevOaid(): String {
                        return BaseApp.getAppInfo().oaid()
                    }
                }) // 头条设置oaid用 customController
                .build()
        )
        // start follows init, and its outcome is reported only through initCallback.
        TTAdSdk.start(initCallback)
        // Reads the version from the SDK's ad manager, which can differ from the fixed string
        // returned by getSdkVersion.
        ALog.d(
            appId + " tt sdk version: " + TTAdSdk.getAdManager().sdkVersion
        )
        // 初始化巨量引擎监测平台
        JuliangInit.initJl(BaseApp.getInstance(), BaseApp.getAppInfo().oaid())
    }

    /**
     * A null or empty postId records a failed preload stat and returns before any AdSlot is built.
     * Otherwise it requests five reward videos with the PRELOAD load type and orientation 1,
     * tagged with BuildConfigBase.USER_ID.
     */
    fun preloadAd(ttAppId: String, postId: String? = null) {
        if (TextUtils.isEmpty(postId)) {
            ALog.d("预加载广告失败，postId 为空")
            MStatNew.v2HitGromoreSdkAction("gromore_sdk_preload", ttAppId, postId, false, "postId 为空")
            return
        }
        val adSlotVideo = AdSlot.Builder()
            .setCodeId(postId) //广告位id
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .setUserID(BuildConfigBase.USER_ID) //用户id
            .setOrientation(1) //期望视频的播放方向
            .setAdCount(5) //请求广告数量
            .build()
        // 预加载的时候不需要回调监听
        TTAdSdk.getAdManager().createAdNative(ContextUtils.getContext()).loadRewardVideoAd(adSlotVideo, null)
        // Recorded as successful as soon as the load is requested. With no listener passed, the
        // stat does not reflect whether any ads actually arrived.
        MStatNew.v2HitGromoreSdkAction("gromore_sdk_preload", ttAppId, postId, true)
    }
}
