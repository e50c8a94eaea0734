package com.meltezo.base.sdk.ad.callback;

/**
 * Result of an ad load: exactly one of the two is called.
 */
public interface AdCallBack<T> {
    void onAdLoad(T t);

    void onAdFail(String msg);
}
