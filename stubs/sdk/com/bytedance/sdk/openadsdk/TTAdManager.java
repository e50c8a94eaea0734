/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): hands out ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    public static final String SDK_VERSION = "1.0-stub";
    public static final int ERROR_NOT_READY = 4001;

    TTAdManager() {
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdManager::loadRewardVideoAd;
    }

    /** A null listener is a preload: nothing is filled or kept. Results are posted to the main looper. */
    private static void loadRewardVideoAd(AdSlot adSlot, TTAdNative.RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (!TTAdSdk.isSdkReady()) {
            handler.post(() -> listener.onError(ERROR_NOT_READY, "SDK is not ready, call init and start first"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.getCodeId());
        handler.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
