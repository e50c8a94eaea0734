/*
 * Fills a native ad layout inside the given container by finding its title, description, image,
 * icon, media and action views by id. It writes the ad's text, loads the ad's image with Glide and
 * picks an action button bitmap from the interaction type. The action view gets a breathing
 * animation that is kept in a field so onDestroy can clear it, and onDestroy also drops the stored
 * ad. This class fires the render-image callback only once the Glide bitmap arrives.
 */
package com.meltezo.gromore.g5.type

import android.animation.Animator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.meltezo.base.sdk.R
import com.meltezo.base.sdk.ad.api.CAdData
import com.meltezo.base.sdk.ad.delegate.IAdDelegate
import com.meltezo.base.sdk.util.anim.AnimateUtils
import com.meltezo.base.sdk.util.anim.Base64ImgHelper
import com.qq.e.ads.nativ.MediaView
import com.velvidex.base.library.widget.RadiusImageView
import com.velvidex.base.library.widget.RadiusRelativeLayout

class GeneralImgNativeAd : IAdDelegate() {

    /**
     * Holds the rendered ad until onDestroy clears it.
     */
    private var adData: CAdData<*>?=null
    /**
     * Breathing animation on the action button, kept so onDestroy can clear it; it is null when
     * the layout has no action view.
     */
    private var animator: Animator? = null
    private var gdtMediaView: MediaView? = null

    override fun renderAd(ad: CAdData<*>?, activity: Activity, contentView: ViewGroup?) {
        super.renderAd(ad, activity, contentView)
        // Without a container there are no views to bind, so nothing is stored or animated.
        if(contentView == null) return
        adData = ad
        contentView.visibility = View.VISIBLE
        val customAdContainer =contentView.findViewById<RelativeLayout>(R.id.unique_ad_container)
        val imageContainer = contentView.findViewById<RadiusRelativeLayout>(com.meltezo.adbase.R.id.image_container)
        val ad_title = contentView.findViewById<TextView>(com.meltezo.adbase.R.id.ad_title)
        val ad_desc = contentView.findViewById<TextView>(com.meltezo.adbase.R.id.ad_desc)
        val ad_image = contentView.findViewById<RadiusImageView>(com.meltezo.adbase.R.id.ad_image)
        val ad_icon = contentView.findViewById<ImageView>(com.meltezo.adbase.R.id.ad_icon)
        gdtMediaView = contentView.findViewById<MediaView>(com.meltezo.adbase.R.id.gdt_mediaView)
        val imgAction = contentView.findViewById<ImageView?>(com.meltezo.adbase.R.id.ad_action)

        val clickable = mutableListOf<View?>()
        val creative = mutableListOf<View?>()
        clickable.add(ad_icon)
        clickable.add(imageContainer)
        creative.add(customAdContainer)

        // The animation starts before the null-ad check, so an empty ad still leaves a running
        // animator for onDestroy to clear.
        animator = if(imgAction == null) null else AnimateUtils.breatheButton(imgAction)
        if(ad == null) return

        ad.let {
            ad_desc?.text =it.desc
            ad_title?.text =it.title
            // parses the first four digits of the ad type; the result is not used
            try {
                val adTypeStr = it.adType.toString().substring(0,4)
                adTypeStr.toInt()
            }catch (e:Exception){
                e.printStackTrace()
            }

            ad_icon?.visibility = View.GONE
            if(ad_image != null){
                // For material type 10001 the media view stays visible and no image is loaded, so
                // that path never fires the render-image callback here.
                if(it.materialType != 10001){
                    gdtMediaView?.visibility = View.GONE
                    Glide.with(activity)
                            .asBitmap()
                            .load(it.imageUrl)
                            .into(object : CustomTarget<Bitmap>(){
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    ad_image.setImageBitmap(resource)
                                    // Signals that rendering is complete only after the bitmap is
                                    // set, so a failed load never calls it.
                                    invokeRenderImageCall()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            })
                }

            }

            if(imgAction != null){
                // Download ads show the download button, and every other interaction type shows
                // see-more.
                if(it.interactionType == CAdData.InteractionType.DOWNLOAD){
                    imgAction.setImageBitmap(Base64ImgHelper.btn_ad_download())
                }else{
                    imgAction.setImageBitmap(Base64ImgHelper.btn_ad_see_more())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AnimateUtils.clearAnimator(animator)
        adData = null
    }

}
