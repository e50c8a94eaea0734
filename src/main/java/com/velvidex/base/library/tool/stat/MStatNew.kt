/*
 * Builds one JSONObject per stat event and passes it to report, which writes it as a single info
 * log line under TAG. HTTP and SDK-action events fill their own fields. The ad-lifecycle events
 * (click, close, skip, reward, exposure) start from adJson and then add hitId or exposure fields.
 * No call depends on an earlier one, and nothing is kept between calls.
 */
package com.velvidex.base.library.tool.stat

import android.util.Log
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig
import com.meltezo.base.sdk.ad.model.AdInfoEntity
import com.velvidex.base.library.tool.MTime
import org.json.JSONObject

/**
 * Stat events. No stats endpoint is named in the code, so each event is one log line
 * `<event> <json>` under [TAG].
 */
object MStatNew {
    private const val TAG = "MStat"

    fun hitHttpRequest(path: String, success: Boolean, startTime: Long, msg: String = "") {
        report(MStatEvent.HTTP_REQUEST, JSONObject().apply {
            put("path", path)
            put("success", success)
            // The duration is measured on MTime.elapsedRealtime, so startTime must come from the
            // same clock. For example, a start of 10000 with a current value of 10350 logs 350.
            put("duration", MTime.elapsedRealtime - startTime)
            put("msg", msg)
        })
    }

    fun hitHttpParseError(url: String, msg: String) {
        report(MStatEvent.HTTP_PARSE_ERROR, JSONObject().apply {
            put("url", url)
            put("msg", msg)
        })
    }

    fun v2HitGromoreSdkAction(action: String, appId: String, posId: String?, success: Boolean, msg: String = "") {
        report(MStatEvent.APP_DATA, JSONObject().apply {
            put("action", action)
            put("appId", appId)
            // A null posId is written as an empty string here. The AD_DATA events below pass nulls
            // straight to put.
            put("posId", posId ?: "")
            put("success", success)
            put("msg", msg)
        })
    }

    fun hitAdDataActionGromoreRequestVideo(name: String?, posId: String?) {
        report(MStatEvent.AD_DATA, JSONObject().apply {
            put("action", "gromore_request_video")
            // org.json's put removes the mapping for a null value, so a null name or posId leaves
            // that key out of the line.
            put("name", name)
            put("posId", posId)
        })
    }

    fun hitAdDataActionGromoreVideoLoad(
        success: Boolean, name: String?, posId: String?, adPage: String?,
        adType: String?, adId: String?, coef: String?
    ) {
        report(MStatEvent.AD_DATA, JSONObject().apply {
            put("action", "gromore_video_load")
            put("success", success)
            put("name", name)
            put("posId", posId)
            put("adPage", adPage)
            put("adType", adType)
            put("adId", adId)
            put("coef", coef)
        })
    }

    fun v2HitAdClick(config: BaseAdRequestConfig, subAdType: Int, duration: Long, entity: AdInfoEntity) {
        // put returns the same JSONObject, so hitId is appended inline to the shared ad fields.
        report(MStatEvent.AD_DATA, adJson("click", config, subAdType, duration).put("hitId", entity.hitId))
    }

    fun v2HitAdClose(config: BaseAdRequestConfig, subAdType: Int, duration: Long) {
        report(MStatEvent.AD_DATA, adJson("close", config, subAdType, duration))
    }

    fun v2HitAdSkip(config: BaseAdRequestConfig, subAdType: Int, duration: Long) {
        report(MStatEvent.AD_DATA, adJson("skip", config, subAdType, duration))
    }

    fun v2HitAdReward(config: BaseAdRequestConfig, subAdType: Int, duration: Long, entity: AdInfoEntity) {
        report(MStatEvent.AD_DATA, adJson("reward", config, subAdType, duration).put("hitId", entity.hitId))
    }

    fun v2HitExposure(
        config: BaseAdRequestConfig, subAdType: Int, duration: Long, isCache: Boolean,
        showReason: String?, hitID: String?, isBack: Boolean
    ) {
        report(MStatEvent.AD_DATA, adJson("exposure", config, subAdType, duration).apply {
            put("isCache", isCache)
            put("showReason", showReason)
            // The hitID parameter is stored under the key hitId, the same key the click and reward
            // events use.
            put("hitId", hitID)
            put("isBack", isBack)
        })
    }

    fun hitReplayProof(msg: String) {
        report(MStatEvent.REPLAY_PROOF, JSONObject().put("msg", msg))
    }

    /** The fields every ad event carries. */
    private fun adJson(action: String, config: BaseAdRequestConfig, subAdType: Int, duration: Long) =
        JSONObject().apply {
            // Every ad event's action, posId, adid and adType come from this one config. Only
            // subAdType and duration come from the caller.
            put("action", action)
            put("posId", config.posId)
            put("adid", config.adid)
            put("adType", config.adType)
            put("subAdType", subAdType)
            put("duration", duration)
        }

    private fun report(event: String, data: JSONObject) {
        // String templating calls JSONObject.toString, so the line is the event string, a space,
        // then compact JSON on one line.
        Log.i(TAG, "$event $data")
    }
}
