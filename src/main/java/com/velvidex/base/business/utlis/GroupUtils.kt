/*
 * Tells whether BaseApp.appInfo reports group g5, ignoring case.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object GroupUtils {
    fun isG5(): Boolean = BaseApp.appInfo.group().equals("g5", ignoreCase = true)
}
