/*
 * Declares the load operations an SDK-specific loader implements. MixAdLoader forwards each of its
 * calls to the matching method here unchanged, except that video callbacks arrive already wrapped
 * to register loaded ads. Each call is answered through its callback, which AdCallBack expects to
 * receive exactly one load or fail.
 */
package com.meltezo.base.sdk.ad.abs;

import android.app.Activity;

import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * Loads ads from one SDK. MixAdLoader hands the app's loads to the one set as its agent.
 */
public abstract class AbsAdLoader {

    public abstract void loadSplash(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdSplashData> adCallBack);

    public abstract void loadInsertAd(BaseAdRequestConfig config, AdCallBack<CAdData> adCallBack);

    /**
     * adCallBackInsert receives the interstitial result and adCallBack the video, the latter
     * already wrapped by MixAdLoader.
     */
    public abstract void loadVideoWithInsertAd(Activity activity, BaseAdRequestConfig configInsert,
                                               AdCallBack<CAdData> adCallBackInsert, BaseAdRequestConfig config,
                                               AdCallBack<CAdVideoData> adCallBack);

    public abstract Double getMaxECpm();

    public abstract void loadVideo(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack);
}
