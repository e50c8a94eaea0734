/*
 * InnerLockRewardVideoAd calls onAdShow, onVideoComplete, onRewardArrived, onSkippedVideo and
 * onAdClose; its reward always passes valid, type 0 and null extras.
 */
package com.meltezo.adbase.innerdiylock.listener;

import android.os.Bundle;

/**
 * Events of a shown lock-area reward ad.
 */
public interface RewardAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

    void onSkippedVideo();
}
