/** Plain stand-in for the OPPO ad SDK (not the real SDK): reward video request settings. */
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    private RewardVideoAdParams() {
    }

    /** The timeout is accepted but unused: the stand-in fills at once. */
    public static class Builder {

        public Builder setFetchTimeout(long timeoutMs) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
