/*
 * Fires the render-image callback first, then shows the container and has the ad data render its
 * template into it, skipping rendering when the ad is null.
 */
package com.meltezo.gromore.g5.type

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.delegate.IAdDelegate

class GeneralImgTempAd: IAdDelegate() {
    override fun renderAd(ad: CAdData<*>?, activity: Activity, contentView: ViewGroup?) {
        super.renderAd(ad, activity, contentView)
        invokeRenderImageCall()
        contentView?.visibility = View.VISIBLE
        ad?.renderTemplate(contentView)
    }

}
