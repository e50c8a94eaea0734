/*
 * Shows the container, has the ad data render its draw ad into it, then fires the render-image
 * callback right away without waiting for any load.
 */
package com.meltezo.gromore.g5.type

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.delegate.IAdDelegate

class GeneralImgDrawAd: IAdDelegate() {

    override fun renderAd(ad: CAdData<*>?, activity: Activity, contentView: ViewGroup?) {
        super.renderAd(ad, activity, contentView)
        contentView?.visibility = View.VISIBLE
        ad?.renderDraw(contentView)
        invokeRenderImageCall()
    }
}
