/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): mediation extras of an ad request. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    private MediationAdSlot() {
    }

    /** Extras are accepted but unused by the stand-in. */
    public static class Builder {

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
