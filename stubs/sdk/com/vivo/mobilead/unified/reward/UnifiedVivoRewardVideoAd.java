/**
 * Plain stand-in for the vivo ad SDK (not the real SDK): a reward video that fills and plays on
 * the calling thread, with the video cache event posted to the main looper; bid notifications and
 * destroy are logged under LOG_TAG.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    public static final String LOG_TAG = "VivoAdStub";
    /** The fixed stand-in price every load fills with. */
    public static final int STUB_PRICE = 1100;
    public static final int ERROR_NOT_LOADED = 40218;

    private final UnifiedVivoRewardVideoAdListener listener;
    private volatile MediaListener mediaListener;
    private volatile int price;
    private volatile boolean loaded;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Ready at once on the calling thread; the video file arrives later, on the main looper. */
    public void loadAd() {
        price = STUB_PRICE;
        loaded = true;
        listener.onAdReady();
        new Handler(Looper.getMainLooper()).post(() -> {
            MediaListener media = mediaListener;
            if (loaded && media != null) {
                media.onVideoCached();
            }
        });
    }

    public int getPrice() {
        return price;
    }

    /** Plays the whole video on the calling thread. */
    public void showAd(Activity activity) {
        MediaListener media = mediaListener;
        if (!loaded) {
            if (media != null) {
                media.onVideoError(new VivoAdError(ERROR_NOT_LOADED, "ad is not loaded"));
            }
            return;
        }
        listener.onAdShow();
        if (media != null) {
            media.onVideoStart();
            media.onVideoCompletion();
        }
        listener.onRewardVerify();
        listener.onAdClose();
    }

    public void sendWinNotification(int price) {
        Log.i(LOG_TAG, "sendWinNotification " + price);
    }

    public void sendLossNotification(int reason, int price, int bidType, String adn) {
        Log.i(LOG_TAG, "sendLossNotification " + reason + " " + price + " " + bidType + " " + adn);
    }

    public void destroy() {
        loaded = false;
        mediaListener = null;
        Log.i(LOG_TAG, "destroy");
    }
}
