/*
 * Presents a lock-area reward ad as a full-screen view added to the activity's content frame, with
 * a main-thread countdown that grants the reward when it reaches zero. showRewardVideoAd inflates
 * and attaches the overlay, then posts the tick runnable a second later. Tick decrements
 * secondsLeft and reposts itself until it hits zero, then marks rewarded and fires the complete
 * and reward callbacks. The close button routes to close, which reports a skip only if the reward
 * has not been granted, cancels any pending tick and detaches the overlay.
 */
package com.meltezo.adbase.innerdiylock;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltezo.adbase.R;
import com.meltezo.adbase.innerdiylock.listener.RewardAdInteractionListener;
import com.meltezo.adbase.innerdiylock.model.InnerDiyLockAdConfig.LockAreaAd;

/**
 * A lock-area reward ad: shown as a full-screen overlay on the activity that counts down
 * REWARD_SECONDS, then grants the reward. Closing before the end skips it.
 */
public class InnerLockRewardVideoAd {
    /** Seconds the ad must stay on screen before the reward. */
    public static final int REWARD_SECONDS = 15;

    private final LockAreaAd lockAreaAd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    private ViewGroup container;
    private View overlay;
    private TextView countdownView;
    private int secondsLeft;
    private boolean rewarded;

    /**
     * Runs on the main looper; with REWARD_SECONDS at 15 the first tick shows 14, and the
     * fifteenth tick, about 15 seconds after the show, reaches 0 and grants the reward without
     * reposting.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                showCountdown();
                handler.postDelayed(this, 1000);
                return;
            }
            rewarded = true;
            countdownView.setText(R.string.inner_lock_reward_done);
            if (listener != null) {
                listener.onVideoComplete();
            }
            if (listener != null) {
                listener.onRewardArrived(true, 0, null);
            }
        }
    };

    public InnerLockRewardVideoAd(LockAreaAd lockAreaAd) {
        this.lockAreaAd = lockAreaAd;
    }

    public LockAreaAd getLockAreaAd() {
        return lockAreaAd;
    }

    /** Null stops further callbacks. */
    public InnerLockRewardVideoAd setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the overlay on the activity's content view and starts the countdown. */
    public void showRewardVideoAd(Activity activity) {
        container = activity.findViewById(android.R.id.content);
        overlay = LayoutInflater.from(activity).inflate(R.layout.inner_lock_reward_video, container, false);
        TextView info = overlay.findViewById(R.id.lock_ad_info);
        info.setText(activity.getString(R.string.inner_lock_reward_info, lockAreaAd.posId, lockAreaAd.adId));
        countdownView = overlay.findViewById(R.id.lock_ad_countdown);
        overlay.findViewById(R.id.lock_ad_close).setOnClickListener(v -> close());
        container.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Resetting state here lets one instance be shown again after a close, and rewarded being
        // false makes an early close count as a skip.
        rewarded = false;
        secondsLeft = REWARD_SECONDS;
        showCountdown();
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(tick, 1000);
    }

    private void showCountdown() {
        countdownView.setText(countdownView.getContext().getString(R.string.inner_lock_reward_countdown, secondsLeft));
    }

    private void close() {
        if (!rewarded && listener != null) {
            listener.onSkippedVideo();
        }
        // Removing the pending tick stops the countdown, so no reward callback fires after the
        // overlay is gone.
        handler.removeCallbacks(tick);
        container.removeView(overlay);
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
