/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): a filled reward video that plays on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.Collections;
import java.util.Map;

public class TTRewardVideoAd {

    /** How long the stand-in video plays before it ends. */
    public static final long PLAY_TIME_MS = 5000;

    private final MediationRewardManager mediationManager;
    private volatile RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        mediationManager = new MediationRewardManager(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows at once; after PLAY_TIME_MS the video completes and rewards, unless the activity is
     * finishing or destroyed by then, in which case it counts as skipped.
     */
    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
            }
        });
        handler.postDelayed(() -> {
            RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                l.onSkippedVideo();
            } else {
                l.onVideoComplete();
                l.onRewardArrived(true, 0, new Bundle());
            }
            l.onAdClose();
        }, PLAY_TIME_MS);
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    /** The stand-in has no extra media info. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
