/*
 * Adapts an OPPO rewarded video ad to the mediation SDK's custom reward loader. load builds the
 * reward item from the slot, then creates and loads the ad on a worker thread, and the OPPO
 * listener turns load, play, click, close and reward events into the base class's call methods.
 * The volatile ad reference is shared by the worker, the listener, showAd, receiveBidResult and
 * onDestroy, and each reads it once into a local. Two atomic flags make the load result (success
 * or failure) and the close event each reported at most once.
 */
package com.meltezo.gromore.adn;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OppoCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private static final String TAG = "[Oppo]CustomReward";

    /**
     * Shared by all instances so showAd can move the OPPO show call onto the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Used as the error code for missing input, thrown errors and the OPPO failure callback that
     * carries only a message.
     */
    private static final int ERROR_INVALID_ARGUMENT = -1;

    /**
     * Null until the worker has constructed the ad, and null again after onDestroy.
     */
    private volatile RewardVideoAd rewardVideoAd;

    /**
     * Set on the calling thread before the worker starts, and handed unchanged to every reward
     * verification.
     */
    private volatile MediationRewardItem rewardItem;

    /**
     * Shared by the success and failure paths, so whichever arrives first is the only load result
     * sent; a failure after a success is dropped.
     */
    private final AtomicBoolean loadCallbackSent = new AtomicBoolean();
    private final AtomicBoolean closeCallbackSent = new AtomicBoolean();

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        rewardItem = createRewardItem(adSlot);
        new Thread(
                () -> loadOnWorker(context, serviceConfig),
                "[Oppo]CustomReward-load"
        ).start();
    }

    private void loadOnWorker(Context context, MediationCustomServiceConfig serviceConfig) {
        // A null service config is handled the same way as an empty slot id.
        String slotId = serviceConfig == null ? null : serviceConfig.getADNNetworkSlotId();
        if (context == null || TextUtils.isEmpty(slotId)) {
            notifyLoadFail(ERROR_INVALID_ARGUMENT, "OPPO reward slotId or context is empty");
            return;
        }
        try {
            RewardVideoAd newAd = new RewardVideoAd(context.getApplicationContext(), slotId, new IRewardVideoAdListener() {
                @Override
                public void onAdSuccess() {
                    RewardVideoAd ad = rewardVideoAd;
                    // Success is reported only when the field already holds an ad and no load
                    // result has been sent yet.
                    if (ad != null && loadCallbackSent.compareAndSet(false, true)) {
                        // Under client bidding the ad's ECPM goes with the success, clamped so a
                        // negative value such as -5 is sent as 0.
                        if (isClientBidding()) {
                            callLoadSuccess(Math.max(0, ad.getECPM()));
                        } else {
                            callLoadSuccess();
                        }
                        // The video cache callback follows the load success at once; no separate
                        // cache event from OPPO is awaited.
                        callAdVideoCache();
                    }
                }

                @Override
                public void onAdFailed(String message) {
                    notifyLoadFail(ERROR_INVALID_ARGUMENT, message);
                }

                @Override
                public void onAdFailed(int code, String message) {
                    notifyLoadFail(code, message);
                }

                @Override
                public void onAdClick(long clickTime) {
                    callRewardVideoAdClick();
                }

                @Override
                public void onVideoPlayStart() {
                    callRewardVideoAdShow();
                }

                @Override
                public void onVideoPlayComplete() {
                    callRewardVideoComplete();
                }

                @Override
                public void onVideoPlayError(String message) {
                    Log.e(TAG, "OPPO reward playback failed: " + message);
                    callRewardVideoError();
                }

                @Override
                public void onVideoPlayClose(long closeTime) {
                    notifyAdClosed();
                }

                @Override
                public void onLandingPageClose() {
                    notifyAdClosed();
                }

                @Override
                public void onLandingPageOpen() {
                }

                @Override
                public void onReward(Object... data) {
                    // The data from OPPO is ignored; the item built in load is what gets verified.
                    callRewardVideoRewardVerify(rewardItem);
                }
            });
            // Assigned before loadAd so listener callbacks fired during loading can find the ad.
            rewardVideoAd = newAd;
            RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(3000)
                    .build();
            newAd.loadAd(params);
        } catch (Throwable t) {
            Log.e(TAG, "OPPO reward load failed", t);
            // notifyLoadFail replaces a null or empty exception message with fixed text.
            notifyLoadFail(ERROR_INVALID_ARGUMENT, t.getMessage());
        }
    }

    private void notifyLoadFail(int code, String message) {
        if (loadCallbackSent.compareAndSet(false, true)) {
            callLoadFail(code, TextUtils.isEmpty(message) ? "OPPO reward load failed" : message);
        }
    }

    // Both the video close and the landing page close end the ad; report it only once.
    private void notifyAdClosed() {
        if (closeCallbackSent.compareAndSet(false, true)) {
            callRewardVideoAdClosed();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        RewardVideoAd ad = rewardVideoAd;
        if (ad != null && ad.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity) {
        // The checks and the show call run on the main thread; a missing activity, missing or
        // unready ad, or a thrown error is reported as a video error instead of propagating.
        new Thread(
                () -> MAIN_HANDLER.post(() -> {
                    RewardVideoAd ad = rewardVideoAd;
                    if (activity == null || ad == null || !ad.isReady()) {
                        callRewardVideoError();
                        return;
                    }
                    try {
                        ad.showAd();
                    } catch (Throwable t) {
                        Log.e(TAG, "OPPO reward show failed", t);
                        callRewardVideoError();
                    }
                }),
                "[Oppo]CustomReward-show"
        ).start();
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> mediaExtraInfo) {
        // The base class gets the result first, and the OPPO notification then runs on its own
        // thread.
        super.receiveBidResult(isWin, winPrice, loseReason, mediaExtraInfo);
        new Thread(() -> {
            RewardVideoAd ad = rewardVideoAd;
            if (ad == null) {
                return;
            }
            try {
                if (isWin) {
                    // On a win the ad's own ECPM, clamped to at least 0, is set as the bid price
                    // and reported as the winning price.
                    int ecpm = Math.max(0, ad.getECPM());
                    ad.setBidECPM(ecpm);
                    ad.notifyRankWin(ecpm);
                } else {
                    // On a loss the reason is mapped and the winning price rounded to an int, so
                    // 12.6 is sent as 13.
                    int oppoLossReason = toOppoLossReason(loseReason);
                    int winningPrice = toPrice(winPrice);
                    ad.notifyRankLoss(oppoLossReason, "GroMore bidding loss", winningPrice);
                }
            } catch (Throwable t) {
                Log.e(TAG, "OPPO bidding result notification failed", t);
            }
        }, "[Oppo]CustomReward-bid-result").start();
    }

    @Override
    public void onDestroy() {
        // The field is cleared before destroying, so later showAd or bid-result calls see null and
        // do nothing.
        RewardVideoAd ad = rewardVideoAd;
        rewardVideoAd = null;
        if (ad != null) {
            try {
                ad.destroyAd();
            } catch (Throwable t) {
                Log.w(TAG, "OPPO reward destroy failed", t);
            }
        }
    }

    private boolean isClientBidding() {
        // A bidding type of 1 is the only value treated as client bidding.
        return getBiddingType() == 1;
    }

    /**
     * Clamps the price into int range and rounds it: -3 gives 0, 12.6 gives 13, 3e9 gives
     * Integer.MAX_VALUE.
     */
    private static int toPrice(double price) {
        if (price <= 0) {
            return 0;
        }
        if (price >= Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.round(price);
    }

    /**
     * A null slot gives amount 0 and an empty name, and a null name is returned as empty; custom
     * data is always empty and rewardVerify always returns true.
     */
    private static MediationRewardItem createRewardItem(AdSlot adSlot) {
        float amount = adSlot == null ? 0f : adSlot.getRewardAmount();
        String name = adSlot == null ? "" : adSlot.getRewardName();
        return new MediationRewardItem() {
            @Override
            public float getAmount() {
                return amount;
            }

            @Override
            public String getRewardName() {
                return name == null ? "" : name;
            }

            @Override
            public Map<String, Object> getCustomData() {
                return Collections.emptyMap();
            }

            @Override
            public boolean rewardVerify() {
                return true;
            }
        };
    }

    /**
     * Values 1 and 2 pass through unchanged; every other value becomes 4.
     */
    private static int toOppoLossReason(int gromoreLossReason) {
        if (gromoreLossReason == 1) {
            return 1;
        }
        if (gromoreLossReason == 2) {
            return 2;
        }
        return 4;
    }

}
