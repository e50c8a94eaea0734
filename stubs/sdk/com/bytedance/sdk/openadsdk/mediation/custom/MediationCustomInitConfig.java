/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): init settings for a custom ad network. */
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomInitConfig {

    private final String appId;

    public MediationCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
