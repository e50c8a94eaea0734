@file:JvmName("ReplayProofInterceptorKt")

package com.velvidex.base.library.net.interceptor

/**
 * 需要启用防重放的接口路径白名单。
 */
fun needReplayProof(path: String): Boolean {
    // This is a substring match, so any path that contains one of these segments also qualifies.
    return path.contains("/sf/mts") ||
            path.contains("/sf/kalf") ||
            path.contains("/ntv/tfsi") ||
            path.contains("/xjt/stftk")
}
