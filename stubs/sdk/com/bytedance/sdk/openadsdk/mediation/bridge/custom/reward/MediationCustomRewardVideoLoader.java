/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): base of a custom ad network's reward video; each call is logged for the host. */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationBridgeLog;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

public abstract class MediationCustomRewardVideoLoader {

    private volatile int biddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(Activity activity);

    public abstract void onDestroy();

    /**
     * In this stub, this method and each call method below only logs its name and arguments under
     * the bridge tag; in the real SDK, these calls pass the adapter's bid, load, show, click,
     * reward and close events on to the mediation host.
     */
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        MediationBridgeLog.record("receiveBidResult", isWin, winPrice, loseReason, extra);
    }

    /** Set by the host; 0 until then. */
    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void callLoadSuccess() {
        MediationBridgeLog.record("callLoadSuccess");
    }

    public void callLoadSuccess(double ecpm) {
        MediationBridgeLog.record("callLoadSuccess", ecpm);
    }

    public void callLoadFail(int code, String message) {
        MediationBridgeLog.record("callLoadFail", code, message);
    }

    public void callAdVideoCache() {
        MediationBridgeLog.record("callAdVideoCache");
    }

    public void callRewardVideoAdClick() {
        MediationBridgeLog.record("callRewardVideoAdClick");
    }

    public void callRewardVideoAdShow() {
        MediationBridgeLog.record("callRewardVideoAdShow");
    }

    public void callRewardVideoComplete() {
        MediationBridgeLog.record("callRewardVideoComplete");
    }

    public void callRewardVideoError() {
        MediationBridgeLog.record("callRewardVideoError");
    }

    public void callRewardVideoAdClosed() {
        MediationBridgeLog.record("callRewardVideoAdClosed");
    }

    /** Logged as "callRewardVideoRewardVerify <rewardName> <amount>", or "... null" for a null item. */
    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        if (item == null) {
            MediationBridgeLog.record("callRewardVideoRewardVerify", (Object) null);
        } else {
            MediationBridgeLog.record("callRewardVideoRewardVerify", item.getRewardName(), item.getAmount());
        }
    }
}
