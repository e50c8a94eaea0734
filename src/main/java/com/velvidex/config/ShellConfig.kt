/*
 * Assembles a JSON object of shell settings from the app's group, its market channel, the cached
 * lock flag and the app's "A" check. A single shellInfo call writes the keys in a fixed order.
 * Later puts replace earlier values for the same key, so the order of the checks decides the
 * result.
 */
package com.velvidex.config

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.GroupUtils

import org.json.JSONObject

object ShellConfig {

    /**
     * Each call builds a new JSONObject and fills it in place through apply, so nothing is kept
     * between calls.
     */
    fun shellInfo(): JSONObject {
        return JSONObject().apply {
            // product() appears twice, so a product p gives a path ending in p/p, and each branch
            // then adds a hyphen, a suffix and .html.
            val baseUrl = "https://privacy-assets.example/app/privacy/" +
                    "${BaseApp.appInfo.product()}/${BaseApp.appInfo.product()}"
            if (GroupUtils.isG5()) {
                put("IS_NEED_SKIP_CALLBACK_G5", true)
            }
            put("checkBoxIsSelected", false)
            // Only the first market check that matches runs; when none match, neither custom key
            // is written.
            if (ChannelUtils.isMarketHuaWei()) {
                put("custom_privacy", "")
                put("custom_agreement", "")
            } else if (ChannelUtils.isMarketHonor()) {
                put("custom_privacy", "https://docs.example/doc/honor-privacy")
                put("custom_agreement", "https://docs.example/doc/honor-agreement")
            } else if (ChannelUtils.isMarketXiaomi()) {
                put("custom_privacy", "")
                put("custom_agreement", "")
            } else if (ChannelUtils.isMarketOppo()) {
                // In this branch and the next, the locked values are written only if the "A" check
                // is false; otherwise they are replaced below.
                if (AppCache.Lock.isLock) {
                    put("FORCE_USE_GAME_BG", true)
                    put("custom_privacy", "$baseUrl-oppo-privacy.html")
                    put("custom_agreement", "$baseUrl-oppo-agreement.html")
                }
                // The "A" variant overrides the locked settings above
                if (BaseApp.appInfo.containA()) {
                    put("OPPO_ENTER_A", true)
                    put("FORCE_USE_GAME_BG", false)
                    put("custom_privacy", "$baseUrl-oppo-a-privacy.html")
                    put("custom_agreement", "$baseUrl-oppo-a-agreement.html")
                }
            } else if (ChannelUtils.isMarketViVo()) {
                if (AppCache.Lock.isLock) {
                    put("FORCE_USE_GAME_BG", true)
                    put("custom_privacy", "$baseUrl-vivo-privacy.html")
                    put("custom_agreement", "$baseUrl-vivo-agreement.html")
                }
                // This branch sets the same OPPO_ENTER_A key as the branch above.
                if (BaseApp.appInfo.containA()) {
                    put("OPPO_ENTER_A", true)
                    put("FORCE_USE_GAME_BG", false)
                    put("custom_privacy", "$baseUrl-vivo-a-privacy.html")
                    put("custom_agreement", "$baseUrl-vivo-a-agreement.html")
                }
            }
            // Written after all branches, so every result carries this key whatever the channel.
            put("filingNumber", "蜀ICP备2026027997号-2A")
        }
    }
}
