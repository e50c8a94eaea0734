/** Plain stand-in for the OPPO ad SDK (not the real SDK): init settings. */
package com.heytap.msp.mobad.api;

public class InitParams {

    private InitParams() {
    }

    /** The debug flag is accepted but unused by the stand-in. */
    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
