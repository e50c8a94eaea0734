/*
 * Holds the lock-area reward ads parsed from the gateway reply. LockAreaAd defines value equality
 * on posId and adId, so two parsed entries with the same pair compare equal and hash alike,
 * letting a set hold only one of them; a null posId equals only another null posId.
 */
package com.meltezo.adbase.innerdiylock.model;

import java.util.List;
import java.util.Objects;

/**
 * The lock-area ads the gateway returns (parsed by Gson).
 */
public class InnerDiyLockAdConfig {
    public List<LockAreaAd> rewardVideoAds;

    public static class LockAreaAd {
        public String posId;
        public long adId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LockAreaAd)) return false;
            LockAreaAd that = (LockAreaAd) o;
            return adId == that.adId && Objects.equals(posId, that.posId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(posId, adId);
        }

        @Override
        public String toString() {
            return "LockAreaAd{posId='" + posId + "', adId=" + adId + '}';
        }
    }
}
