/** Plain stand-in for the vivo ad SDK (not the real SDK): ad request settings. */
package com.vivo.mobilead.unified.base;

public class AdParams {

    private AdParams() {
    }

    /** The position id is accepted but unused by the stand-in. */
    public static class Builder {

        public Builder(String posId) {
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
