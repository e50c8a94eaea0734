/*
 * Adapts a vivo unified rewarded video ad to the mediation SDK's custom reward loader. load
 * records the reward item, then creates and loads the ad on a worker thread. An ad listener maps
 * ready, failure, click, show, close and reward events, and a media listener maps playback errors,
 * completion and caching onto the base class's call methods. The volatile ad reference and several
 * atomic flags are shared by the worker, the SDK callbacks, showAd, receiveBidResult and
 * onDestroy. The load result is sent once, the cache callback once after both load success and
 * caching, and adReady decides whether showing is allowed.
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
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class VivoCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private static final String TAG = "VivoCustomReward";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final int ERROR_INVALID_ARGUMENT = -1;

    private volatile UnifiedVivoRewardVideoAd rewardVideoAd;

    private volatile MediationRewardItem rewardItem;

    /**
     * Shared by the success and failure paths, so only the first load result is sent.
     */
    private final AtomicBoolean loadCallbackSent = new AtomicBoolean();
    /**
     * This flag and videoCached together gate the cache callback, because vivo may report caching
     * before or after the ad is ready.
     */
    private final AtomicBoolean loadSucceeded = new AtomicBoolean();
    private final AtomicBoolean videoCached = new AtomicBoolean();
    private final AtomicBoolean cacheCallbackSent = new AtomicBoolean();
    /**
     * Set when the ad is ready and cleared on failure, close, playback error and destroy;
     * isReadyCondition and showAd use it instead of asking the ad.
     */
    private final AtomicBoolean adReady = new AtomicBoolean();

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        rewardItem = createRewardItem(adSlot);
        new Thread(
                () -> loadOnWorker(context, serviceConfig),
                "VivoCustomReward-load"
        ).start();
    }

    private void loadOnWorker(Context context, MediationCustomServiceConfig serviceConfig) {
        String slotId = serviceConfig == null ? null : serviceConfig.getADNNetworkSlotId();
        if (context == null || TextUtils.isEmpty(slotId)) {
            notifyLoadFail(ERROR_INVALID_ARGUMENT, "vivo reward slotId or context is empty");
            return;
        }
        try {
            UnifiedVivoRewardVideoAdListener adListener = new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    UnifiedVivoRewardVideoAd ad = rewardVideoAd;
                    if (ad != null && loadCallbackSent.compareAndSet(false, true)) {
                        // Set before notifyVideoCachedIfReady: if onVideoCached came first, its
                        // check failed because this flag was false, and the call at the end of
                        // this method now sends the cache callback.
                        loadSucceeded.set(true);
                        adReady.set(true);
                        if (isClientBidding()) {
                            // Under client bidding the ad's price goes with the success, clamped
                            // so a negative value is sent as 0.
                            callLoadSuccess(Math.max(0, ad.getPrice()));
                        } else {
                            callLoadSuccess();
                        }
                        notifyVideoCachedIfReady();
                    }
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    // Any failure clears readiness, but a load failure is sent only if no load
                    // result was sent before.
                    adReady.set(false);
                    // A null error gives code -1, and its null message is replaced with fixed text
                    // by notifyLoadFail.
                    int code = error == null ? ERROR_INVALID_ARGUMENT : error.getCode();
                    String message = error == null ? null : error.getMsg();
                    notifyLoadFail(code, message);
                }

                @Override
                public void onAdClick() {
                    callRewardVideoAdClick();
                }

                @Override
                public void onAdShow() {
                    callRewardVideoAdShow();
                }

                @Override
                public void onAdClose() {
                    // Clearing readiness on close makes a later showAd on the same ad report a
                    // video error.
                    adReady.set(false);
                    callRewardVideoAdClosed();
                }

                @Override
                public void onRewardVerify() {
                    callRewardVideoRewardVerify(rewardItem);
                }
            };
            MediaListener mediaListener = new MediaListener() {
                // Start, play and pause events are ignored; only error, completion and caching are
                // forwarded.
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoError(VivoAdError error) {
                    adReady.set(false);
                    Log.e(TAG, "vivo reward playback failed: " + error);
                    callRewardVideoError();
                }

                @Override
                public void onVideoCompletion() {
                    callRewardVideoComplete();
                }

                @Override
                public void onVideoCached() {
                    videoCached.set(true);
                    notifyVideoCachedIfReady();
                }
            };

            // Unlike the OPPO loader, the ad is built with the given context rather than its
            // application context.
            UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(
                    context,
                    new AdParams.Builder(slotId).build(),
                    adListener
            );
            // Assigned before the media listener is set and loading starts, so callbacks fired
            // during loading find the ad.
            rewardVideoAd = ad;
            ad.setMediaListener(mediaListener);
            ad.loadAd();
        } catch (Throwable t) {
            Log.e(TAG, "vivo reward load failed", t);
            notifyLoadFail(ERROR_INVALID_ARGUMENT, t.getMessage());
        }
    }

    private void notifyLoadFail(int code, String message) {
        if (loadCallbackSent.compareAndSet(false, true)) {
            callLoadFail(code, TextUtils.isEmpty(message) ? "vivo reward load failed" : message);
        }
    }

    // The cache callback is sent only once, after both the load success and the video cache event.
    private void notifyVideoCachedIfReady() {
        if (loadSucceeded.get()
                && videoCached.get()
                && cacheCallbackSent.compareAndSet(false, true)) {
            callAdVideoCache();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // When an ad exists and adReady is set, this returns ADN_NO_READY_API rather than
        // AD_IS_READY; otherwise it returns not ready.
        UnifiedVivoRewardVideoAd ad = rewardVideoAd;
        if (ad != null && adReady.get()) {
            return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity) {
        // The checks and the show call run on the main thread; a missing activity, missing ad,
        // cleared adReady or thrown error is reported as a video error.
        new Thread(
                () -> MAIN_HANDLER.post(() -> {
                    UnifiedVivoRewardVideoAd ad = rewardVideoAd;
                    if (activity == null || ad == null || !adReady.get()) {
                        callRewardVideoError();
                        return;
                    }
                    try {
                        ad.showAd(activity);
                    } catch (Throwable t) {
                        Log.e(TAG, "vivo reward show failed", t);
                        callRewardVideoError();
                    }
                }),
                "VivoCustomReward-show"
        ).start();
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> mediaExtraInfo) {
        // The base class gets the result first, and the vivo notification then runs on its own
        // thread.
        super.receiveBidResult(isWin, winPrice, loseReason, mediaExtraInfo);
        new Thread(() -> {
            UnifiedVivoRewardVideoAd ad = rewardVideoAd;
            if (ad == null) {
                return;
            }
            try {
                if (isWin) {
                    // The win notification is sent with 0, not with the ad's price.
                    ad.sendWinNotification(0);
                } else {
                    // The loss sends the mapped reason and the winning price rounded to an int,
                    // followed by the constants 10 and an empty string.
                    ad.sendLossNotification(
                            toVivoLossReason(loseReason),
                            toPrice(winPrice),
                            10,
                            ""
                    );
                }
            } catch (Throwable t) {
                Log.e(TAG, "vivo bidding result notification failed", t);
            }
        }, "VivoCustomReward-bid-result").start();
    }

    @Override
    public void onDestroy() {
        // Reads and clears the field and readiness before destroying, so later calls see no ad.
        UnifiedVivoRewardVideoAd ad = rewardVideoAd;
        rewardVideoAd = null;
        adReady.set(false);
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable t) {
                Log.w(TAG, "vivo reward destroy failed", t);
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
     * Values 1 and 2 pass through unchanged; every other value becomes 10001.
     */
    private static int toVivoLossReason(int gromoreLossReason) {
        if (gromoreLossReason == 1) {
            return 1;
        }
        if (gromoreLossReason == 2) {
            return 2;
        }
        return 10001;
    }

}
