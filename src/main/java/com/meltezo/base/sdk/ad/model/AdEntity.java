package com.meltezo.base.sdk.ad.model;

/**
 * Ad info as the ad server describes it.
 */
public class AdEntity {

    public static class AdExt {
        public double ecpm;
        public String posId;

        public AdExt() {
        }

        public AdExt(double ecpm) {
            this.ecpm = ecpm;
        }
    }

    public static class AdInfo {
        public int id;
        public int type;
        public AdExt ext;
    }
}
