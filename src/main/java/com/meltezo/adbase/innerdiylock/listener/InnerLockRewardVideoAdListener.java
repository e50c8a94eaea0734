package com.meltezo.adbase.innerdiylock.listener;

import com.meltezo.adbase.innerdiylock.InnerLockRewardVideoAd;

/**
 * Result of a lock-area reward ad load.
 */
public interface InnerLockRewardVideoAdListener {
    void onError(int code, String msg);

    void onRewardVideoAdLoad(InnerLockRewardVideoAd ad);
}
