/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): a reward handed to the mediation layer. */
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();

    boolean rewardVerify();
}
