/*
 * Process-wide holder of the latest GroMore config, which picks placement ids for ad requests.
 * updateConfigBean stores the bean, rebuilds the posId lookup maps from it, and pushes its
 * auto-destroy flag to AdDestroyManager. Getters then read that bean. getPosIdByAdTypeByStepRule
 * also uses the ECPM last passed to updateLastEcpm to choose a price tier. The fields are volatile
 * and the maps are swapped in whole, so a reader sees either the old map or the new one.
 */
package com.meltezo.gromore.helper;

import android.text.TextUtils;

import com.meltezo.base.sdk.ad.AdDestroyManager;
import com.meltezo.base.sdk.log.DLog;
import com.meltezo.gromore.net.bean.GromoreConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GromoreConfigManager {
    private volatile GromoreConfigBean configBean;

    /**
     * Maps posId to ad type. resetAdInfoMap replaces the whole map and it is never modified after
     * assignment, so lookups need no locking.
     */
    private volatile Map<String, Integer> adTypeMap = Collections.emptyMap();

    private volatile Map<String, Integer> adIdMap = Collections.emptyMap();

    /**
     * Zero means no ECPM has been recorded, which makes the step rule fall back to the plain type
     * mapping.
     */
    private volatile double lastEcpm;

    private GromoreConfigManager() {}

    public static GromoreConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void resetAdInfoMap() {
        // Both maps are filled locally and assigned only at the end, so concurrent readers never
        // see a half-built map.
        Map<String, Integer> adTypeMap = new HashMap<>();
        Map<String, Integer> adIdMap = new HashMap<>();
        if (configBean != null && configBean.getThirdPosInfo() != null) {
            for (GromoreConfigBean.ThirdPosInfo bean : configBean.getThirdPosInfo()) {
                try {
                    String posId = bean.getPosId();
                    // Entries with an empty posId are skipped, and a null adType or adId is stored
                    // as 0. If a posId repeats, the later entry overwrites the earlier one.
                    if (TextUtils.isEmpty(posId)) continue;
                    int adType = bean.getAdType() == null ? 0 : bean.getAdType();
                    int adId = bean.getAdId() == null ? 0 : bean.getAdId();
                    adTypeMap.put(posId, adType);
                    adIdMap.put(posId, adId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        this.adTypeMap = adTypeMap;
        this.adIdMap = adIdMap;
    }

    public void updateConfigBean(GromoreConfigBean configBean) {
        // The bean must be assigned first, because both reset methods read this field rather than
        // the parameter.
        this.configBean = configBean;
        resetAdInfoMap();
        resetBusinessConf();
    }

    // 是否跳过激励视频结束后回调判断功能
    public boolean getSkipRewardCheck(){
        if (configBean != null){
            return configBean.getSkipReward();
        }
        return false;
    }

    //根据广告类型获取对应Code
    public String getPosIdByAdType(int adType) {
        if (configBean == null) {
            return null;
        }
        Map<String, String> gromorePosInfoArr = configBean.getGromorePosInfo();
        if (gromorePosInfoArr != null) {
            // Keys are the decimal string of the type, so adType 5 looks up "5".
            return gromorePosInfoArr.get(String.valueOf(adType));
        }
        return null;
    }

    public void updateLastEcpm(double ecpm){
        this.lastEcpm = ecpm;
    }

    private void dumpStepPosInfoList(List<GromoreConfigBean.StepPosInfo> stepPosInfoList) {
        if (stepPosInfoList == null || stepPosInfoList.isEmpty()) return;
        StringBuilder builder = new StringBuilder("StepPosInfoList: [");
        for(GromoreConfigBean.StepPosInfo stepPosInfo : stepPosInfoList) {
            builder.append("{posId: ").append(stepPosInfo.getPosId())
                    .append(", maxEcpm: ").append(stepPosInfo.getMaxEcpm())
                    .append(", max: ").append(stepPosInfo.getMax())
                    .append("}, ");
        }
        DLog.d(builder.append("]").toString());
    }

    /**
     * 根据广告类型获取对应code，按上次ecpm匹配阶梯规则
     * @param adType 广告类型
     */
    public String getPosIdByAdTypeByStepRule(int adType) {
        // A local copy keeps the whole selection on one bean even if updateConfigBean runs
        // meanwhile.
        GromoreConfigBean configBean = this.configBean;
        if (configBean == null) {
            return null;
        }
        if (lastEcpm == 0 || configBean.getGromoreStepMap() == null || configBean.getGromoreStepMap().isEmpty()) {
            return getPosIdByAdType(adType);
        }
        List<GromoreConfigBean.StepPosInfo> stepPosInfoList = configBean.getGromoreStepMap().get(String.valueOf(adType));
        if (stepPosInfoList == null || stepPosInfoList.isEmpty()) return getPosIdByAdType(adType);
        dumpStepPosInfoList(stepPosInfoList);

        // The list is copied before sorting so the config's own list keeps its order.
        List<GromoreConfigBean.StepPosInfo> sortedStepPosInfoList = new ArrayList<>(stepPosInfoList);
        sortedStepPosInfoList.sort((t, t1) -> Long.compare(t.getMaxEcpm(), t1.getMaxEcpm()));
        dumpStepPosInfoList(sortedStepPosInfoList);

        String posId = null;
        DLog.d("GromoreConfigManager: lastEcpm = " + lastEcpm);
        // Picks the cheapest tier whose maxEcpm covers lastEcpm. With tiers of 100, 300 and 500
        // and a lastEcpm of 250, 250 is not at most 100 but is at most 300, so the 300 tier wins.
        // A lastEcpm of 600 matches no tier and falls through.
        for (int i = 0; i < sortedStepPosInfoList.size(); i++) {
            GromoreConfigBean.StepPosInfo item = sortedStepPosInfoList.get(i);
            if (lastEcpm <= item.getMaxEcpm()) {
                posId = item.getPosId();
                break;
            }
        }

        // When no tier covers lastEcpm, the first tier flagged max in ascending order is used.
        if (TextUtils.isEmpty(posId)){
            for(GromoreConfigBean.StepPosInfo item : sortedStepPosInfoList) {
                if (item.getMax()){
                    posId = item.getPosId();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(posId)) {
            // Still nothing, so the tier with the highest maxEcpm, which is the last after
            // sorting, is used.
            GromoreConfigBean.StepPosInfo item = sortedStepPosInfoList.get(sortedStepPosInfoList.size() - 1);
            posId = item.getPosId();
        }
        // Tiers with empty posIds end in the plain type mapping.
        if (TextUtils.isEmpty(posId)) return getPosIdByAdType(adType);
        return posId;
    }

    public Integer getAdTypeByPosId(String posId){
        if (TextUtils.isEmpty(posId)){
            return null;
        }
        return adTypeMap.get(posId);
    }

    public Integer getAdIdByPosId(String posId){
        if (TextUtils.isEmpty(posId)){
            return null;
        }
        return adIdMap.get(posId);
    }

    public String getLockPosId(boolean useLockScreenStyle, boolean useUnlockStyle) {
        if (configBean == null) {
            return null;
        }
        // The lock-screen style takes priority when both flags are true.
        if (useLockScreenStyle) {
            return configBean.getGromoreLock1PosId();
        }
        if (useUnlockStyle) {
            return configBean.getGromoreLock2PosId();
        }
        return null;
    }

    private void resetBusinessConf() {
        boolean enable;
        // A missing config or businessConf leaves auto-destroy enabled.
        if (configBean == null || configBean.getBusinessConf() == null) {
            enable = true;
        } else {
            enable = configBean.getBusinessConf().getAutoDestroyAd();
        }

        AdDestroyManager.getInstance().changeEnable(enable);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private final static GromoreConfigManager INSTANCE = new GromoreConfigManager();
    }
}
