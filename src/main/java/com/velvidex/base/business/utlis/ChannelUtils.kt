/*
 * Checks the build channel from BaseApp.appInfo against fixed market names, ignoring case; an
 * empty channel matches none of them.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

/** Which app market the build's channel names. */
object ChannelUtils {
    fun isMarketHuaWei(): Boolean = isChannel("huawei")

    fun isMarketHonor(): Boolean = isChannel("honor")

    fun isMarketXiaomi(): Boolean = isChannel("xiaomi")

    fun isMarketOppo(): Boolean = isChannel("oppo")

    fun isMarketViVo(): Boolean = isChannel("vivo")

    private fun isChannel(name: String): Boolean = BaseApp.appInfo.channel().equals(name, ignoreCase = true)
}
