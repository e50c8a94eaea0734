/*
 * Forwards splash, interstitial and video load requests to a single AbsAdLoader agent set at
 * runtime, failing the caller's callback with a fixed message while no agent is set. Video results
 * pass through a wrapper that registers each loaded ad with AdDestroyManager before handing it on,
 * so the expiry sweep can later destroy it. Interstitial and splash results go to the caller
 * unwrapped.
 */
package com.meltezo.base.sdk.ad;

import android.app.Activity;

import com.meltezo.base.sdk.ad.abs.AbsAdLoader;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;

/**
 * The app's entry for ad loads: each load goes to the agent set by the ad SDK at start. Loaded
 * videos are registered with AdDestroyManager so they are destroyed once expired.
 */
public class MixAdLoader {
    private static final String NO_AGENT = "no ad loader agent";

    /**
     * Volatile so an agent set on one thread is seen by loads on others; each method reads it once
     * into a local, so a concurrent change cannot null it between the check and the call.
     */
    private volatile AbsAdLoader agent;

    private MixAdLoader() {
    }

    public static MixAdLoader getInstance() {
        return Holder.INSTANCE;
    }

    public void setAdLoaderAgent(AbsAdLoader agent) {
        this.agent = agent;
    }

    public void loadSplash(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdSplashData> adCallBack) {
        AbsAdLoader loader = agent;
        if (loader == null) {
            adCallBack.onAdFail(NO_AGENT);
            return;
        }
        loader.loadSplash(activity, config, adCallBack);
    }

    public void loadInsertAd(BaseAdRequestConfig config, AdCallBack<CAdData> adCallBack) {
        AbsAdLoader loader = agent;
        if (loader == null) {
            adCallBack.onAdFail(NO_AGENT);
            return;
        }
        loader.loadInsertAd(config, adCallBack);
    }

    public void loadVideoWithInsertAd(Activity activity, BaseAdRequestConfig configInsert,
                                      AdCallBack<CAdData> adCallBackInsert, BaseAdRequestConfig config,
                                      AdCallBack<CAdVideoData> adCallBack) {
        AbsAdLoader loader = agent;
        // Both callbacks fail here, so callers waiting on the interstitial and on the video each
        // get a result.
        if (loader == null) {
            adCallBackInsert.onAdFail(NO_AGENT);
            adCallBack.onAdFail(NO_AGENT);
            return;
        }
        loader.loadVideoWithInsertAd(activity, configInsert, adCallBackInsert, config, registering(adCallBack));
    }

    public Double getMaxECpm() {
        AbsAdLoader loader = agent;
        // With no agent the max eCPM reads 0.0 rather than null.
        return loader == null ? 0.0 : loader.getMaxECpm();
    }

    public void loadVideo(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        AbsAdLoader loader = agent;
        if (loader == null) {
            adCallBack.onAdFail(NO_AGENT);
            return;
        }
        loader.loadVideo(activity, config, registering(adCallBack));
    }

    /** Wraps the caller's callback so a loaded video is registered before the caller sees it. */
    private static AdCallBack<CAdVideoData> registering(final AdCallBack<CAdVideoData> adCallBack) {
        return new AdCallBack<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData ad) {
                // Registration comes first so the ad is tracked even if the caller's onAdLoad
                // throws; register ignores null and already registered ads.
                AdDestroyManager.getInstance().register(ad);
                adCallBack.onAdLoad(ad);
            }

            @Override
            public void onAdFail(String msg) {
                adCallBack.onAdFail(msg);
            }
        };
    }

    private static final class Holder {
        private static final MixAdLoader INSTANCE = new MixAdLoader();
    }
}
