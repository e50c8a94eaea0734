package com.meltezo.base.sdk.ad.api;

import com.meltezo.base.sdk.ad.delegate.IAdDelegate;

import java.util.List;

/**
 * What the app asks of the ad SDK it runs on.
 */
public interface IMixAdManager {
    boolean adSdkIsValid();

    void initAdSdk();

    String getSdkVersion();

    boolean isCanExposure();

    /** The render delegate for an ad type, or null when the type is unknown. */
    IAdDelegate getDelegate(int adType);

    void cosFailData(String ex1, String eMsg);

    void setAdActionBlackList(List<String> list);

    void setGDTGyChannel(int channel);

    int retryCount();
}
