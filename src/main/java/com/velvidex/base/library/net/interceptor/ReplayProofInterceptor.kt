/*
 * Adds a per-request token to a fixed set of endpoints and checks the token the server sends back.
 * When that check fails, the response is replaced with a locally built 403. Requests whose path
 * matches none of the listed segments go through untouched. For the rest, a fresh nonce and
 * app-info values build the request token. The same pid, channel and version are then passed with
 * it to ReplayProofUtil.verifyCldhc to check the reply. Each failure is logged and reported to
 * stats with a reason.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.net.request.ReplayProofUtil
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 防重放 Interceptor。
 *
 * 仅对命中 [needReplayProof] 的接口启用。命中后:
 *   - 请求侧:追加 `ckafsf` header
 *   - 响应侧:读 `cldhc` header,和 ckafsf 一起校验,缺失或不一致时返回 403
 */
class ReplayProofInterceptor : Interceptor {

    companion object {
        private const val TAG = "NetSec"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // encodedPath has no host or query and stays percent-encoded, so matching sees
        // "/v1/sf/mts" but never a segment that only appears after "?".
        val path = originRequest.url.encodedPath
        if (!needReplayProof(path)) {
            return chain.proceed(originRequest)
        }

        val oaid = BaseApp.getAppInfo().oaid()
        val pid = BaseApp.getAppInfo().product()
        val channelPackage = BaseApp.getAppInfo().channel()
        val version = BaseApp.getAppInfo().appVersion()
        val randStr = ReplayProofUtil.randomNonce16()
        val reqToken = ReplayProofUtil.buildCkafsf(
            oaid = oaid,
            pid = pid,
            channelPackage = channelPackage,
            version = version,
            randStr = randStr
        )
        MLog.d(TAG,"req=$reqToken")
        val newRequest = originRequest.newBuilder()
            .addHeader("ckafsf", reqToken)
            .build()

        val response = chain.proceed(newRequest)

        // Non-2xx responses are returned as they are, with no token check.
        if (!response.isSuccessful) {
            return response
        }

        val respToken = response.header("cldhc")
        if (respToken.isNullOrBlank()) {
            MLog.e(TAG,"resp empty, path=$path")
            MStatNew.hitReplayProof("缺少cldhc")
            return buildErrorResponse(originRequest)
        }


        MLog.d(TAG,"resp=$respToken")
        val ok = ReplayProofUtil.verifyCldhc(
            reqToken = reqToken,
            pid = pid,
            channelPackage = channelPackage,
            version = version,
            respToken = respToken
        )
        // When the check passes, the server's own response is returned unchanged.
        if (ok) {
            MLog.d(TAG,"ok path=$path")
        } else {
            MLog.e(TAG,"mismatch, path=$path")
            MStatNew.hitReplayProof("cldhc不匹配")
            return buildErrorResponse(originRequest)
        }

        return response
    }

    /**
     * The 403 is built locally with an empty body (OkHttp rejects a response without one), so
     * callers see it as a rejected request.
     */
    private fun buildErrorResponse(originRequest: Request) = Response.Builder()
        .code(403)
        .message("Request Rejected")
        .protocol(Protocol.HTTP_1_1)
        .request(originRequest)
        .body("".toResponseBody())
        .build()
}

/**
 * 需要启用防重放的接口路径白名单。
 */
fun needReplayProof(path: String): Boolean {
    // Matching is by substring, so "/api/sf/mtsx/list" also matches "/sf/mts", and so does a
    // segment anywhere in the path.
    return path.contains("/sf/mts") ||
            path.contains("/sf/kalf") ||
            path.contains("/ntv/tfsi") ||
            path.contains("/xjt/stftk")
}
