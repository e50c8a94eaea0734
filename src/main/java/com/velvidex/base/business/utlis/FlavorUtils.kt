/*
 * Reads the build flavor from BaseApp.appInfo; the market check is case-sensitive.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object FlavorUtils {
    fun isMarketApp(): Boolean = getFlavorName() == "market"

    fun getFlavorName(): String = BaseApp.appInfo.flavor()
}
