package com.meltezo.base.sdk.ad.callback;

import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.ad.model.ApkEntity;

/**
 * Events of a shown rewarded video.
 */
public interface RewardVideoAdListener {
    void onAdShow();

    /**
     * @param id  the show reason or ad id, when known
     * @param hid the hit id of this show
     */
    void onAdShowV2(String id, String hid, boolean isBack);

    void onAdClick(AdInfoEntity adInfoEntity);

    void onReward(AdInfoEntity adInfoEntity);

    void onAdClose();

    void onVideoComplete();

    void onSkipped();

    void onDownloadStart();

    void onDownloadFinished();

    void onDownloadNotInstall(ApkEntity apkEntity);

    void onInstalled(ApkEntity apkEntity);

    void onDownLoading(long progress, long downloaded);
}
