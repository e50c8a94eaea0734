/*
 * Reward-video ad of type 1301 whose content comes from an externally supplied
 * INetLoadRewardVideoAdListener instead of an SDK call. loadAd sets a fresh hid and passes the
 * config to that loader. On success it keeps the returned ad as adEntity, rewrites posId, adid,
 * adType and bidAdm from it, and reports onAdLoad. The loader reference is cleared after either
 * outcome, so it must be set again before every load. showAd attaches a listener that forwards
 * show, close, completion, reward and skip events to rewardVideoAdListener, and destroy detaches
 * it.
 */
package com.meltezo.gromore.innerdiylock;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meltezo.adbase.innerdiylock.InnerLockRewardVideoAd;
import com.meltezo.adbase.innerdiylock.listener.InnerLockRewardVideoAdListener;
import com.meltezo.adbase.innerdiylock.listener.RewardAdInteractionListener;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.gromore.CAdVideoBase;
import com.meltezo.gromore.helper.ALog;

public class CAdVideoInnerDiyLock1Reward extends CAdVideoBase<InnerLockRewardVideoAd> {
    private String hitID;
    /**
     * Reset to the current time each time showAd runs with a loaded ad.
     */
    private Long exposureTime = System.currentTimeMillis();

    private INetLoadRewardVideoAdListener netRewardVideoAdListener;

    public CAdVideoInnerDiyLock1Reward(BaseAdRequestConfig adRequestConfig, AdCallBack<CAdVideoData> adCallBack) {
        super(null, adRequestConfig, adCallBack);
    }

    public void setNetRewardVideoAdListener(INetLoadRewardVideoAdListener netRewardVideoAdListener) {
        this.netRewardVideoAdListener = netRewardVideoAdListener;
    }

    @Override
    public void loadAd(Activity activity) {
        // The hid is the current millisecond count followed by the posId string, so it changes on
        // every load.
        config.setHid(System.currentTimeMillis() + config.getPosId());
        // Without a loader the load fails at once through adCallBackBase.
        if (netRewardVideoAdListener == null) {
            adCallBackBase.onAdFail("netRewardVideoAdListener is null");
            ALog.e("adSdk", "CAdVideoInnerDiyLock1Reward netRewardVideoAdListener is null");
            return;
        }
        netRewardVideoAdListener.loadRewardVideoAd(config, new InnerLockRewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                adCallBackBase.onAdFail("adSdk " + config.getAdType() + "@msg" + code + msg);
                ALog.d("adSdk loadRewardVideoAdFail " + config.getAdType() + "@msg:" + code + msg);
                // After an error, a second loadAd fails unless setNetRewardVideoAdListener is
                // called again.
                netRewardVideoAdListener = null;
            }

            @Override
            public void onRewardVideoAdLoad(InnerLockRewardVideoAd innerLockRewardVideoAd) {
                adEntity = innerLockRewardVideoAd;
                // Ids are taken from the served LockAreaAd so that later callbacks carry the ids
                // of the ad that was actually delivered. adId is narrowed to int by the cast.
                config.setPosId(String.valueOf(innerLockRewardVideoAd.getLockAreaAd().posId));
                config.setAdid((int) innerLockRewardVideoAd.getLockAreaAd().adId);
                // The fixed type and bidAdm match getAdType.
                config.setAdType(1301);
                config.setBidAdm("1301");
                adCallBackBase.onAdLoad(CAdVideoInnerDiyLock1Reward.this);
                netRewardVideoAdListener = null;
            }
        });

    }

    @Override
    public void showAd(Fragment fragment) {
        // A fragment with no activity attached shows nothing and reports no failure.
        if (fragment != null && fragment.getActivity() != null) {
            showAd(fragment.getActivity());
        }
    }

    @Override
    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    @Override
    public void showAd(Activity activity, AdCallBack addcallBack) {
        if (adEntity != null) {
            // A new hitID is made for each show and passed to onAdShowV2.
            hitID = System.currentTimeMillis() + config.getPosId();
            exposureTime = System.currentTimeMillis();
            adEntity
                    .setRewardAdInteractionListener(new RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            rewardVideoAdListener.onAdShowV2(null, hitID, true);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            rewardVideoAdListener.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            rewardVideoAdListener.onVideoComplete();
                        }

                        @Override
                        public void onVideoError() {
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            // Only a valid reward is forwarded. rewardType and extraInfo are not
                            // passed on.
                            if (isRewardValid) {
                                rewardVideoAdListener.onReward(null);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            rewardVideoAdListener.onSkipped();
                        }
                    }).showRewardVideoAd(activity);


        } else {
            // With no ad, only a callback passed in here hears the failure. showAd(Activity)
            // passes null, so nothing is notified.
            ALog.e("adSdk", "CAdVideoInnerDiyLock1Reward adEntity is not InnerLockRewardVideoAd");
            if (addcallBack != null) {
                addcallBack.onAdFail("广告已经移除");
            }
        }
    }

    @Override
    public void destroy() {
        // Detaches the listener and drops the ad, so a later showAd takes the failure branch.
        if (adEntity != null) {
            adEntity.setRewardAdInteractionListener(null);
            adEntity = null;
        }
    }

    @Override
    public int getAdType() {
        return 1301;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    /**
     * The implementation loads an ad for the given config and reports the result through onError
     * or onRewardVideoAdLoad on the listener.
     */
    public interface INetLoadRewardVideoAdListener {
        public void loadRewardVideoAd(BaseAdRequestConfig adRequestConfig, InnerLockRewardVideoAdListener listener);
    }
}
