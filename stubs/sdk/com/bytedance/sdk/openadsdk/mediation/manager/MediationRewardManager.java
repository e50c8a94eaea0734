/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): price info of a filled reward video. */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MediationRewardManager {

    public static final String SDK_NAME = "pangle";
    /** The fixed stand-in price, in cents. */
    public static final String ECPM = "1500";

    private volatile MediationAdEcpmInfo ecpmInfo;

    /** One filled ad for the requested code id, with a fresh request id. */
    public MediationRewardManager(String codeId) {
        ecpmInfo = new MediationAdEcpmInfo(SDK_NAME, codeId, ECPM, UUID.randomUUID().toString());
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public List<MediationAdEcpmInfo> getCacheList() {
        MediationAdEcpmInfo info = ecpmInfo;
        return info == null ? null : Collections.singletonList(info);
    }

    /** After destroy every getter returns null. */
    public void destroy() {
        ecpmInfo = null;
    }
}
