package com.meltezo.base.sdk.ad.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.log.AdSession;

/**
 * A rewarded video ad: loaded, then shown once on an activity.
 *
 * @param <T> the ad object of the SDK that loaded it
 */
public abstract class CAdVideoData<T> {

    public abstract void loadAd();

    public abstract void loadAd(Activity activity);

    public abstract void showAd(Activity activity);

    public abstract void showAd(Fragment fragment);

    /** Releases the SDK ad; it cannot be shown afterwards. */
    public abstract void destroy();

    public abstract int getAdType();

    public abstract int getRenderType();

    public abstract BaseAdRequestConfig getConfig();

    public abstract void setRewardAdListener(RewardVideoAdListener adListener);

    public abstract void setLoadTime(long loadTime);

    /** Millis when this ad object was created; AdDestroyManager expires ads from it. */
    public abstract long getCreateTime();

    public abstract boolean isCache();

    public abstract void setCache(boolean cache);

    public abstract Integer getBiddingFlag();

    public abstract void setBiddingFlag(Integer biddingFlag);

    public abstract Double getEcpm();

    public abstract String getTitle();

    public abstract int getSubAdType();

    public abstract AdSession getAdSession();

    public abstract void setAdSession(AdSession adSession);

    public abstract T getAdEntity();

    public abstract boolean isAdEntityValid();
}
