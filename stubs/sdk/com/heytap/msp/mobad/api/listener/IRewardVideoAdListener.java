/** Plain stand-in for the OPPO ad SDK (not the real SDK): reward video events. */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick(long clickTime);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose(long closeTime);

    void onLandingPageClose();

    void onLandingPageOpen();

    void onReward(Object... data);
}
