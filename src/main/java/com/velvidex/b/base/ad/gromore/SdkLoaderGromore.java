/*
 * Loads and shows rewarded videos through the TTAdSdk mediation SDK as an AbsAdLoader; splash and
 * interstitial requests fail at once, and the mixed request falls back to a plain rewarded video.
 * loadVideo picks a position id from the lock state or a step rule, writes it into the request
 * config, and hands the request either to the lock-specific reward loader or to the nested
 * GroTTRewardCAdVideoAd. That class builds an AdSlot, loads through TTAdNative and keeps the
 * loaded TTRewardVideoAd in adEntity. On show it wires interaction callbacks that report stats
 * through MStatNew and forward events to the inner RewardVideoAdListener. Load time, exposure
 * time, hitID and hasReward are instance state shared by those callbacks, so loading must finish
 * before showAd, and onAdShow sets hitID before the click, reward and close reports reuse it.
 */
package com.velvidex.b.base.ad.gromore;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.meltezo.base.sdk.BuildConfigBase;
import com.meltezo.base.sdk.ad.AdDestroyManager;
import com.meltezo.base.sdk.ad.abs.AbsAdLoader;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.api.CAdSplashData;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.log.DLog;
import com.meltezo.base.sdk.util.ContextUtils;
import com.meltezo.gromore.CAdVideoBase;
import com.meltezo.gromore.RewardTipUtil;
import com.meltezo.gromore.helper.ALog;
import com.meltezo.gromore.helper.GromoreConfigManager;
import com.meltezo.gromore.innerdiylock.CAdVideoInnerDiyLock1Reward;
import com.velvidex.base.business.base.BaseApp;
import com.velvidex.base.business.cache.AppCache;
import com.velvidex.base.business.utlis.FlavorUtils;
import com.velvidex.base.library.tool.stat.MStatNew;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkLoaderGromore extends AbsAdLoader {
    private static final String TAG = "SdkLoaderGromore";


    @Override
    public void loadSplash(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdSplashData> adCallBack) {
        // Fails synchronously, inside this call, so the caller's fail path runs before loadSplash
        // returns.
        adCallBack.onAdFail("Gromore no splash ad");
    }

    @Override
    public void loadInsertAd(BaseAdRequestConfig config, AdCallBack<CAdData> adCallBack) {
        // Fails synchronously, like loadSplash, so callers fall through to other loaders or their
        // fail handling.
        adCallBack.onAdFail("Gromore no insert ad");
    }

    @Override
    public void loadVideoWithInsertAd(Activity activity, BaseAdRequestConfig configInsert,
                                      AdCallBack<CAdData> adCallBackInsert, BaseAdRequestConfig config,
                                      AdCallBack<CAdVideoData> adCallBack) {
        ALog.i(TAG, "Gromore no insert ad, 混插屏退化为纯激励视频");
        // configInsert and adCallBackInsert are never used, so the insert callback gets neither a
        // load nor a fail from this loader.
        loadVideo(activity, config, adCallBack);
    }

    @Override
    public Double getMaxECpm() {
        // A constant zero, so this loader reports no eCPM of its own to whatever compares loaders
        // by this value.
        return 0.0;
    }

    /**
     * 加载激励视频
     */
    @Override
    public void loadVideo(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBack) {
        // Expired ads are cleared before a new request, so old instances are released before
        // another one is created.
        AdDestroyManager.getInstance().destroyExpiredAds();
        if (activity == null) {
            // The top activity can still be null; the null then reaches loadAd, which reports it
            // through onAdFail.
            activity = BaseApp.Companion.getTopActivity();
        }

        final String gromorePosId;
        // The lock branch applies only when the flavor is the market app and the lock is on;
        // everything else takes the step-rule id.
        if (FlavorUtils.INSTANCE.isMarketApp() && AppCache.Lock.INSTANCE.isLock()) {
            String posId = GromoreConfigManager.getInstance().
                    getLockPosId(AppCache.Lock.INSTANCE.getLockOne(),
                            AppCache.Lock.INSTANCE.getLockTwo());
            // When lockOne is set, the lock-specific loader handles the whole request with its own
            // network listener, and the method returns without reaching GroTTRewardCAdVideoAd.
            if (AppCache.Lock.INSTANCE.getLockOne()) {
                gromorePosId = posId;
                config.setPosId(gromorePosId);
                CAdVideoInnerDiyLock1Reward diyLock1Reward = new CAdVideoInnerDiyLock1Reward(config, adCallBack);
                diyLock1Reward.setNetRewardVideoAdListener(NetLoadRewardVideoAd.genNetLoadRewardVideoAdListener());
                diyLock1Reward.loadAd(activity);
                return;
            } else {
                gromorePosId = posId;
            }
        } else {
            // 2200 is the same value GroTTRewardCAdVideoAd.getAdType returns, so both ends use one
            // ad type for the rule lookup.
            gromorePosId = GromoreConfigManager.getInstance().getPosIdByAdTypeByStepRule(2200);
        }

        // The id must be in config before the constructor runs, because the constructor copies
        // getPosId into its final gromorePosId field.
        config.setPosId(gromorePosId);
        new GroTTRewardCAdVideoAd(config, adCallBack).loadAd(activity);
    }

    /**
     * Wraps one rewarded-video request: loadAd fetches a TTRewardVideoAd into adEntity, showAd
     * plays it, and destroy releases its mediation manager.
     */
    private static class GroTTRewardCAdVideoAd extends CAdVideoBase<TTRewardVideoAd> {
        /**
         * Built fresh by initListeners on each loadAd; it is the only path by which adEntity gets
         * filled.
         */
        private TTAdNative.RewardVideoAdListener mRewardVideoListener;
        private final String gromorePosId;
        /**
         * Set in onAdShow; onAdClose subtracts it from the current time to report how long the ad
         * was on screen.
         */
        private long exposureTime; // 曝光时间
        /**
         * Null until onAdShow runs updateHitId; the click and reward entities are built from it.
         */
        private String hitID;
        /**
         * Starts from the skip-reward-check setting and becomes true once a reward arrives;
         * onAdClose reports a close when true and a skip when false.
         */
        private boolean hasReward;
        /**
         * Taken from the ad page of the request, then passed to onAdShowV2 and to the exposure
         * stat.
         */
        private final String showReason; // 展示原因

        GroTTRewardCAdVideoAd(BaseAdRequestConfig requestConfig, AdCallBack<CAdVideoData> adCallBack) {
            super(null, requestConfig, adCallBack);
            showReason = requestConfig.getAdPage();
            gromorePosId = requestConfig.getPosId();
            // When this setting is true, onAdShow grants the reward at once and onRewardArrived
            // does not forward a second onReward.
            hasReward = GromoreConfigManager.getInstance().getSkipRewardCheck();
        }


        @Override
        public int getAdType() {
            return 2200;
        }

        @Override
        public void loadAd(Activity activity) {
            // A null activity fails before any stat is sent, so load-request stats count only
            // requests that reach the SDK.
            if (activity == null) {
                final String msg = "Gromore activity is null! 无法加载广告";
                ALog.e(TAG, msg);
                adCallBackBase.onAdFail(msg);
                return;
            }

            // Both an empty id and the string "0" count as missing; the fail message adds the
            // flavor and both lock flags to show which lookup returned it.
            if (TextUtils.isEmpty(gromorePosId) || TextUtils.equals("0", gromorePosId)) {
                final String msg = "Gromore posId is empty!, flavor=" + BaseApp.appInfo.flavor() +
                        ", lockOne=" + AppCache.Lock.INSTANCE.getLockOne() + ", lockTwo=" + AppCache.Lock.INSTANCE.getLockTwo();
                ALog.e(TAG, msg);
                adCallBackBase.onAdFail(msg);
                return;
            }

            MStatNew.INSTANCE.hitAdDataActionGromoreRequestVideo("激励视频", gromorePosId);

            config.setPosId(gromorePosId);
            // The hid is the current millis with the position id appended as text, e.g. millis
            // 1000 and posId "123" give "1000123".
            config.setHid(System.currentTimeMillis() + config.getPosId());

            // Device and app fields go to the mediation layer as one JSON string under the key
            // "gromoreExtra".
            String extra = genExtra();

            //step1:创建广告请求参数AdSlot
            AdSlot adSlot =
                    new AdSlot.Builder()
                            //广告位id
                            .setCodeId(gromorePosId)
                            //广告类型--默认是普通加载
                            .setAdLoadType(TTAdLoadType.LOAD)
                            //用户id
                            .setUserID(BuildConfigBase.USER_ID)
                            //奖励名称
                            .setRewardName(config.getAdPage())
                            .setOrientation(1) // 竖屏
                            .setMediationAdSlot(
                                    new MediationAdSlot.Builder()
                                            .setExtraObject("gromoreExtra", extra)
                                            .setExtraObject("show_adn_load_error_detail", true)
                                            .build()
                            )
                            .build();

            //step2:创建TTAdNative对象
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            //step3:请求广告调用激励视频加载接口
            initListeners();
            // initListeners has already run above, because loadRewardVideoAd needs
            // mRewardVideoListener to be non-null.
            if (ttAdNative == null) {
                adCallBackBase.onAdFail("TTAdNative null");
            } else {
                ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
            }

        }

        @Override
        public void showAd(Fragment fragment) {
            // A detached fragment is ignored without calling any callback, so the caller learns
            // nothing from this call.
            if (fragment != null && fragment.getActivity() != null) {
                showAd(fragment.getActivity());
            }
        }

        @Override
        public void showAd(Activity activity) {
            // adEntity is set only in onRewardVideoAdLoad and cleared by destroy, so showing
            // before a load or after destroy only logs and returns.
            if (adEntity == null) {
                DLog.d("请先加载广告或等待广告加载完毕后再调用show方法");
                return;
            }
            // The interaction listener is attached right before showRewardVideoAd, so it is in
            // place before any show, reward or close event can arrive.
            adEntity.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    DLog.d("[GroTTRewardCAdVideoAd] onAdShow, config=@" + config.hashCode() + ", adEntity=@" + getConfig().hashCode());
                    ALog.d("adSdk **** 视频曝光: " + config.getAdType());
                    dump("show->", adEntity);
                    // Recorded before the stats below, so the exposure time that onAdClose later
                    // uses starts at the first show callback.
                    exposureTime = System.currentTimeMillis(); // 记入曝光时间
                    RewardTipUtil.show();

                    // hitAdShow must run before onAdShowV2 and onReward below, because it sets
                    // hitID and rewrites config with the winning slot that those callbacks and
                    // later stats read.
                    hitAdShow();

                    // This inner listener may be absent; every callback checks it for null and
                    // still sends its own stats when it is.
                    RewardVideoAdListener rewardVideoAdListenerWithSelfAdn = getRewardVideoAdListenerWithSelfAdn();
                    if (rewardVideoAdListenerWithSelfAdn != null) {
                        rewardVideoAdListenerWithSelfAdn.onAdShowV2(showReason, hitID, true);
                        if (hasReward) {
                            rewardVideoAdListenerWithSelfAdn.onReward(new AdInfoEntity(hitID));
                        }
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    DLog.d("[GroTTRewardCAdVideoAd] onAdVideoBarClick");
                    AdInfoEntity entity = new AdInfoEntity(hitID);
                    // The click duration is measured from the load time set in
                    // onRewardVideoAdLoad, not from the exposure.
                    MStatNew.INSTANCE.v2HitAdClick(config, config.getSubAdType(), System.currentTimeMillis() - getLoadTime(), entity);
                    RewardVideoAdListener rewardVideoAdListenerWithSelfAdn = getRewardVideoAdListenerWithSelfAdn();
                    if (rewardVideoAdListenerWithSelfAdn != null) {
                        rewardVideoAdListenerWithSelfAdn.onAdClick(entity);
                    }
                }

                @Override
                public void onAdClose() {
                    DLog.d("[GroTTRewardCAdVideoAd] onAdClose");
                    // The reward tip shown in onAdShow is cancelled here, on close.
                    RewardTipUtil.getInstance().cancel();
                    // For example, with skip-reward-check off and no onRewardArrived, hasReward
                    // stays false and the close is reported as a skip.
                    if (hasReward) {
                        MStatNew.INSTANCE.v2HitAdClose(config, config.getSubAdType(), System.currentTimeMillis() - exposureTime);
                    } else {
                        MStatNew.INSTANCE.v2HitAdSkip(config, config.getSubAdType(), System.currentTimeMillis() - exposureTime);
                    }
                    RewardVideoAdListener rewardVideoAdListenerWithSelfAdn = getRewardVideoAdListenerWithSelfAdn();
                    if (rewardVideoAdListenerWithSelfAdn != null) {
                        rewardVideoAdListenerWithSelfAdn.onAdClose();
                    }
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    DLog.d("[GroTTRewardCAdVideoAd] onRewardArrived: " + extraInfo);
                    // Setting hasReward here makes onAdClose report a close rather than a skip.
                    // onReward is forwarded only if onAdShow has not already sent one.
                    boolean rewardedOnShow = hasReward;
                    hasReward = true;

                    AdInfoEntity entity = new AdInfoEntity(hitID);
                    // The reward stat is sent on every arrival, whether or not onReward is
                    // forwarded below.
                    MStatNew.INSTANCE.v2HitAdReward(config, config.getSubAdType(), System.currentTimeMillis() - getLoadTime(), entity);
                    RewardVideoAdListener rewardVideoAdListenerWithSelfAdn = getRewardVideoAdListenerWithSelfAdn();
                    if (rewardVideoAdListenerWithSelfAdn != null && !rewardedOnShow) {
                        rewardVideoAdListenerWithSelfAdn.onReward(entity);
                    }
                }

                @Override
                public void onVideoComplete() {
                    DLog.d("[GroTTRewardCAdVideoAd] onVideoComplete");

                    // Only forwards completion; no stat is sent for it here.
                    RewardVideoAdListener rewardVideoAdListenerWithSelfAdn = getRewardVideoAdListenerWithSelfAdn();
                    if (rewardVideoAdListenerWithSelfAdn != null) {
                        rewardVideoAdListenerWithSelfAdn.onVideoComplete();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    DLog.d("[GroTTRewardCAdVideoAd] onSkippedVideo");

                    // Forwards the skip only; the skip stat itself comes from onAdClose when
                    // hasReward is false.
                    RewardVideoAdListener rewardVideoAdListenerWithSelfAdn = getRewardVideoAdListenerWithSelfAdn();
                    if (rewardVideoAdListenerWithSelfAdn != null) {
                        rewardVideoAdListenerWithSelfAdn.onSkipped();
                    }
                }

                @Override
                public void onVideoError() {
                    // Only logs; the error is not passed to adCallBackBase or to the inner
                    // listener.
                    DLog.d("[GroTTRewardCAdVideoAd] onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // Only logs the verification fields; reward handling goes through
                    // onRewardArrived.
                    DLog.d("[GroTTRewardCAdVideoAd]onRewardVerify rewardVerify = "
                            + rewardVerify + ", rewardAmount = " + rewardAmount + ", rewardName = " + rewardName
                            + ", errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                }
            });
            adEntity.showRewardVideoAd(activity);
        }

        @Override
        public void destroy() {
            // The mediation manager is destroyed before adEntity is dropped, since it can only be
            // reached through the ad.
            if (adEntity != null) {
                final MediationRewardManager mediationManager = adEntity.getMediationManager();
                if (mediationManager != null) {
                    mediationManager.destroy();
                }
            }
            // Clearing adEntity makes a later showAd return early and lets this instance be loaded
            // again.
            adEntity = null;
        }

        @Override
        public int getRenderType() {
            // A fixed render type of 1 for every ad from this class.
            return 1;
        }

        private String genExtra() {
            JSONObject jsonObject = new JSONObject();
            // A JSONException stops the remaining puts; the string returned then holds only the
            // fields added before it.
            try {
                jsonObject.put("os", "android");
                jsonObject.put("appId", BaseApp.appInfo.appId());
                jsonObject.put("channel", BaseApp.appInfo.channel());
                jsonObject.put("deviceId", BaseApp.appInfo.androidId());
                jsonObject.put("oaid", BaseApp.appInfo.oaid());
                jsonObject.put("imei", getImei());
                jsonObject.put("userId", BuildConfigBase.USER_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject.toString();
        }

        private String getImei() {
            // Above API level P the value is the secure ANDROID_ID setting read through the app
            // context; on P and below it is an empty string.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return Settings.Secure.getString(ContextUtils.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                return "";
            }
        }

        private void initListeners() {
            // Each call replaces the previous listener, so only the listener built by the latest
            // loadAd is passed to the SDK.
            mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    ALog.i(TAG, "reward load fail: errCode: " + errCode + ", errMsg: " + errMsg);
                    // The failure stat uses the requested id and getAdType, with the ad id and
                    // coefficient fields left empty, since no winning slot is known yet.
                    MStatNew.INSTANCE.hitAdDataActionGromoreVideoLoad(false, "激励视频",
                            gromorePosId, config.getAdPage(), String.valueOf(getAdType()), "", "");
                    // For example errCode 5 with message "x" gives the fail text "errCode: 5, x".
                    adCallBackBase.onAdFail("errCode: " + errCode + ", " + errMsg);
                }

                @Override
                public void onRewardVideoCached() {
                    ALog.i(TAG, "reward cached success");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    ALog.i(TAG, "reward cached success 2");
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    ALog.i(TAG, "load success");
                    dump("load->", ad);
                    // Runs first so the load stat is sent even if the caller's onAdLoad throws.
                    hitLoadSuccess(ad);
                    // adEntity is assigned before onAdLoad so the caller can show the ad from
                    // inside that callback. hitLoadSuccess reads the ad argument, not adEntity.
                    adEntity = ad;
                    // This load time is the base for the exposure, click and reward durations.
                    setLoadTime(System.currentTimeMillis()); // 记录加载成功时间
                    adCallBackBase.onAdLoad(GroTTRewardCAdVideoAd.this);
                }
            };
        }

        /**
         * Writes JSONObject.NULL for a null value so the key stays in the output; org.json's put
         * with a null value removes the key instead.
         */
        private static void putSafe(JSONObject object, String key, String value) throws JSONException {
            object.put(key, value == null ? JSONObject.NULL : value);
        }

        /**
         * Turns one eCPM record into JSON for dump logging; a null record gives an empty object.
         */
        private static JSONObject parse(MediationAdEcpmInfo ecpmInfo) {
            JSONObject jsonObject = new JSONObject();
            if (ecpmInfo == null) {
                return jsonObject;
            }

            try {
                putSafe(jsonObject, "sdkName", ecpmInfo.getSdkName());
                putSafe(jsonObject, "customSdkName", ecpmInfo.getCustomSdkName());
                putSafe(jsonObject, "slotId", ecpmInfo.getSlotId());
                putSafe(jsonObject, "levelTag", ecpmInfo.getLevelTag());
                putSafe(jsonObject, "ecpm", ecpmInfo.getEcpm());
                putSafe(jsonObject, "errorMsg", ecpmInfo.getErrorMsg());
                putSafe(jsonObject, "requestId", ecpmInfo.getRequestId());
                putSafe(jsonObject, "ritType", ecpmInfo.getRitType());
                putSafe(jsonObject, "subRitType", ecpmInfo.getSubRitType());
                putSafe(jsonObject, "segmentId", ecpmInfo.getSegmentId());
                putSafe(jsonObject, "channel", ecpmInfo.getChannel());
                putSafe(jsonObject, "subChannel", ecpmInfo.getSubChannel());
                putSafe(jsonObject, "abTestId", ecpmInfo.getAbTestId());
                putSafe(jsonObject, "scenarioId", ecpmInfo.getScenarioId());
                // Put directly, without putSafe, because it is not one of the String getters
                // above.
                jsonObject.put("reqBiddingType", ecpmInfo.getReqBiddingType());

                // 自定义数据
                JSONObject extra = new JSONObject();
                Map<String, String> customData = ecpmInfo.getCustomData();
                // Entries with a null key are skipped, and null values become JSONObject.NULL; the
                // result goes under "customData", which is an empty object when there is no custom
                // data.
                if (customData != null && !customData.isEmpty()) {
                    for (Map.Entry<String, String> entry : customData.entrySet()) {
                        if (entry.getKey() == null) {
                            continue;
                        }
                        extra.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
                    }
                }
                jsonObject.put("customData", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }


        private void dump(final String tag, final TTRewardVideoAd ad) {
            // Nothing is computed unless debug logging is on, so the parse calls below cost
            // nothing in normal runs.
            if (!ALog.enableDebug) {
                return;
            }

            if (ad == null) {
                return;
            }

            DLog.d(tag + "[dump] getMediaExtraInfo=" + ad.getMediaExtraInfo());
            final MediationRewardManager mediationManager = ad.getMediationManager();
            if (mediationManager == null) {
                return;
            }

            // Logs both the raw best eCPM object and its parsed JSON form, followed by the shown
            // eCPM and every cached entry.
            DLog.d(tag + "[dump] bestEcpm=" + mediationManager.getBestEcpm());
            DLog.d(tag + "[dump] bestEcpm-->" + parse(mediationManager.getBestEcpm()));
            final MediationAdEcpmInfo ecpm = mediationManager.getShowEcpm();
            DLog.d(tag + "[dump] ecpm: " + (ecpm == null ? "null" : ecpm.getEcpm()));

            List<MediationAdEcpmInfo> cacheList = mediationManager.getCacheList();
            if (cacheList != null) {
                cacheList.forEach(new Consumer<MediationAdEcpmInfo>() {
                    @Override
                    public void accept(MediationAdEcpmInfo ecpmInfo) {
                        DLog.d(tag + "[dump] cacheList-->" + parse(ecpmInfo));
                    }
                });
            }
        }

        private RewardVideoAdListener getRewardVideoAdListenerWithSelfAdn() {
            // Reads the inner listener of the base class's rewardVideoAdListener; callers treat a
            // null result as having no listener.
            return rewardVideoAdListener.getInnerRewardVideoAdListener();
        }

        /**
         * 更新hitId，如果有真实的填真实的，没有的话另算
         */
        private void updateHitId(MediationAdEcpmInfo best) {
            // The real request id is used when present; an empty value or the text "null" in any
            // case counts as missing.
            this.hitID = best == null ? null : best.getRequestId();
            if (TextUtils.isEmpty(hitID) || "null".equalsIgnoreCase(hitID)) {
                final String posId = best == null ? gromorePosId : best.getSlotId();
                // The fallback uses the winning slot id, or the requested id when there is no eCPM
                // record, e.g. slot "123" gives USER_ID + "_123_" + the current millis.
                this.hitID = BuildConfigBase.USER_ID + "_" + posId + "_" + System.currentTimeMillis();
            }
        }

        /**
         * 获取最优ecpm信息对应的slotId
         */
        private String getBestEcpmSlotId(MediationAdEcpmInfo best) {
            // Returns null for no record, and hitLoadSuccess then falls back to the requested
            // position id.
            if (best == null) {
                return null;
            }
            return best.getSlotId();
        }


        private void hitLoadSuccess(TTRewardVideoAd ad) {
            if (ad != null && ad.getMediationManager() != null) {
                final MediationRewardManager mediationManager = ad.getMediationManager();
                final String bestEcpmSlotId = getBestEcpmSlotId(mediationManager.getBestEcpm());
                // The winning slot decides the reported ad type and ad id; an unknown slot falls
                // back to getAdType, and a null ad id is reported as the text "null" by
                // String.valueOf.
                Integer adType = GromoreConfigManager.getInstance().getAdTypeByPosId(bestEcpmSlotId);
                final Integer adId = GromoreConfigManager.getInstance().getAdIdByPosId(bestEcpmSlotId);
                final String posId = TextUtils.isEmpty(bestEcpmSlotId) ? this.gromorePosId : bestEcpmSlotId;
                if (adType == null) {
                    adType = getAdType();
                }

                JSONArray coefArray = new JSONArray();
                List<MediationAdEcpmInfo> cacheList = mediationManager.getCacheList();
                try {
                    // A null cache list or an eCPM that does not parse throws here, and the catch
                    // ends the loop, keeping only the entries added before that point.
                    for (MediationAdEcpmInfo cacheInfo : cacheList) {
                        JSONObject jo = new JSONObject();
                        String slotId = cacheInfo.getSlotId();
                        // The coefficient is a fixed 1, so "coefecpm" always equals "ecpm".
                        int coef = 1;
                        jo.put("coef", coef);
                        jo.put("isCache", "true");
                        jo.put("posId", slotId);
                        jo.put("adType", GromoreConfigManager.getInstance().getAdTypeByPosId(slotId));
                        double ecpm = Double.parseDouble(cacheInfo.getEcpm());
                        // The eCPM string is divided by 100 before reporting, e.g. "1500" becomes
                        // 15.0.
                        ecpm /= 100.0;
                        jo.put("ecpm", ecpm);
                        jo.put("coefecpm", ecpm);
                        coefArray.put(jo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MStatNew.INSTANCE.hitAdDataActionGromoreVideoLoad(true, "激励视频", posId,
                        config.getAdPage(), String.valueOf(adType), String.valueOf(adId), coefArray.toString());
            } else {
                // Without a mediation manager there is no eCPM data, so the success stat uses the
                // requested id and getAdType with empty ad id and coefficient fields.
                MStatNew.INSTANCE.hitAdDataActionGromoreVideoLoad(true, "激励视频", gromorePosId,
                        config.getAdPage(), String.valueOf(getAdType()), "", "");
            }
        }


        private void hitAdShow() {
            // adEntity is non-null here because showAd returns early otherwise and this runs from
            // its show callback.
            final MediationRewardManager mediationManager = adEntity.getMediationManager();
            final MediationAdEcpmInfo showEcpm = mediationManager == null ? null : mediationManager.getShowEcpm();
            // hitID is fixed before either exposure branch, so both report the same id that later
            // callbacks reuse.
            updateHitId(showEcpm);

            if (showEcpm == null) {
                // 降级上报曝光，避免上报缺失
                ALog.e(TAG, "showEcpm is null, 曝光埋点降级上报");
                // With no shown eCPM, config keeps the requested slot and ad type, and the
                // exposure is still reported with them.
                MStatNew.INSTANCE.v2HitExposure(config, config.getSubAdType(),
                        System.currentTimeMillis() - getLoadTime(), isCache(), showReason, hitID, true);
            } else {
                final String ecpm = showEcpm.getEcpm();
                double ecpmd = 0;
                try {
                    // For example "2500" sets the forced eCPM and the last eCPM to 25.0; if
                    // parsing fails, both are left unchanged and 0 is logged.
                    ecpmd = Double.parseDouble(ecpm);
                    this.config.setEcpmForce(ecpmd / 100.0);
                    GromoreConfigManager.getInstance().updateLastEcpm(ecpmd / 100.0);
                } catch (Exception e) {
                    // ignore
                }

                DLog.d("[GroTTRewardCAdVideoAd]adSdk **** onAdShow ecpm: " + ecpmd);

                // config is rewritten to the slot that actually showed, so the close, click and
                // reward stats that follow report that slot's ad id and sub type.
                config.setPosId(showEcpm.getSlotId());
                Integer adid = GromoreConfigManager.getInstance().getAdIdByPosId(showEcpm.getSlotId());
                // An unknown slot gets ad id 0 and falls back to getAdType for its sub type.
                config.setAdid(adid == null ? 0 : adid);
                Integer subAdType = GromoreConfigManager.getInstance().getAdTypeByPosId(showEcpm.getSlotId());
                config.setSubAdType(subAdType == null ? getAdType() : subAdType);

                MStatNew.INSTANCE.v2HitExposure(config, config.getSubAdType(),
                        System.currentTimeMillis() - getLoadTime(), isCache(), showReason, hitID, true);
            }
        }
    }
}
