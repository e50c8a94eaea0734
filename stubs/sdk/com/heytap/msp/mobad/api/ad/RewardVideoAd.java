/**
 * Plain stand-in for the OPPO ad SDK (not the real SDK): a reward video that fills and plays on
 * the calling thread; bid notifications and destroy are logged under LOG_TAG.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {

    public static final String LOG_TAG = "OppoAdStub";
    /** The fixed stand-in price every load fills with. */
    public static final int STUB_ECPM = 1200;

    private final IRewardVideoAdListener listener;
    private volatile int ecpm;
    private volatile boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        ecpm = STUB_ECPM;
        ready = true;
        listener.onAdSuccess();
    }

    /** True after a load until the ad is shown or destroyed. */
    public boolean isReady() {
        return ready;
    }

    /** Plays the whole video, then its end card's landing page, on the calling thread. */
    public void showAd() {
        if (!ready) {
            listener.onVideoPlayError("ad is not ready");
            return;
        }
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onLandingPageOpen();
        listener.onVideoPlayClose(System.currentTimeMillis());
        listener.onLandingPageClose();
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidECPM(int price) {
        Log.i(LOG_TAG, "setBidECPM " + price);
    }

    public void notifyRankWin(int price) {
        Log.i(LOG_TAG, "notifyRankWin " + price);
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        Log.i(LOG_TAG, "notifyRankLoss " + reason + " " + winner + " " + price);
    }

    public void destroyAd() {
        ready = false;
        Log.i(LOG_TAG, "destroyAd");
    }
}
