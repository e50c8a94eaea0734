/*
 * Holds the parameters of one ad request, built once through the nested Builder and adjusted
 * afterwards through setters. The constructor copies only the fields the Builder carries, so hid,
 * bidFlag, isTieredReq, defaultAd, bidAdm and isPickAfterSkipAd keep their initial values until a
 * setter changes them. Price queries read adExt.ecpm and return 0 when no adExt is attached, while
 * the coefficient methods pass adType to CoefTool. buildConfig derives a per-ad config from an
 * AdInfo and carries page, position, view and cache settings over from an existing config.
 */
package com.meltezo.base.sdk.ad.config;

import android.view.ViewGroup;

import com.meltezo.base.sdk.ad.coef.CoefTool;
import com.meltezo.base.sdk.ad.model.AdEntity;

/**
 * 广告的Request 配置,通过建造者模式构造
 */
public class BaseAdRequestConfig {

    /**
     * 广告业务类型
     */
    private int adType;
    /**
     * 广告子业务类型
     */
    private int subAdType;
    /**
     * 媒体 APPID
     */
    private String appId;
    /**
     * adid
     */
    private int adid;
    /**
     * 使用该广告的页面
     */
    private String adPage;
    /**
     * 位置ID
     */
    private String posId;

    /**
     * 命中的广告位置
     */
    private int hitAdPostion;

    /**
     * 是否是 多层级 广告点
     */
    private boolean isGoldPosition;

    /**
     * 请求的位置点
     */
    private int requestPosid;
    /**
     * 广告展示的宽度
     */
    private int adWidth;

    /**
     * 广告展示高度
     */
    private int adHight;

    /**
     * ecpm
     */
    private AdEntity.AdExt adExt;

    /**
     * The Builder does not carry this flag, so it stays false until setPickAfterSkipAd is called.
     */
    private boolean isPickAfterSkipAd = false;
    /**
     * 阶梯请求标记
     */
    private String isTieredReq = "";

    /**
     * 竞价标识，true表示竞价请求
     */
    private Boolean bidFlag = false;

    /**
     * transient keeps the view out of Java serialization and out of any serializer that honours
     * the modifier, so a deserialized config has a null parent view.
     */
    transient private  ViewGroup parentView;

    private boolean autoPlay;

    /**
     * Copied from the Builder and passed on unchanged by buildConfig to every derived config.
     */
    private int queueCacheTime;

    /**
     * The Builder does not set this, so it is null until setHid is called.
     */
    private  String hid;

    /**
     * 是否为默认广告
     */
    private boolean defaultAd;

    private String bidAdm;


    public String getHid() {
        return hid;
    }

    /**
     * The field is a boxed Boolean that starts as false, but setBidFlag accepts null, after which
     * this returns null.
     */
    public Boolean getBidFlag() {
        return bidFlag;
    }

    public void setBidFlag(Boolean bidFlag) {
        this.bidFlag = bidFlag;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public int getQueueCacheTime() {
        return queueCacheTime;
    }

    public void setQueueCacheTime(int queueCacheTime) {
        this.queueCacheTime = queueCacheTime;
    }

    public int getRequestPosid() {
        return requestPosid;
    }

    public int getHitAdPostion() {
        return hitAdPostion;
    }

    public boolean isGoldPosition() {
        return isGoldPosition;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    /**
     * 设置adm
     * @param bidAdm
     */
    public void setBidAdm(String bidAdm) {
        this.bidAdm = bidAdm;
    }

    /**
     * 是否是默认广告
     * @return
     */
    public boolean isDefaultAd() {
        return defaultAd;
    }

    /**
     * 设置是否是默认广告
     * @param defaultAd
     */
    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    public int getAdid() {
        return adid;
    }

    public void setIsTieredReq(String isTieredReq) {
        this.isTieredReq = isTieredReq;
    }

    public String getIsTieredReq() {
        return isTieredReq;
    }

    public int getAdType() {
        return adType;
    }

    public int getSubAdType() {
        return subAdType;
    }

    public void setSubAdType(int subAdType) {
        this.subAdType = subAdType;
    }

    public boolean isPickAfterSkipAd() {
        return isPickAfterSkipAd;
    }

    public void setPickAfterSkipAd(boolean pickAfterSkipAd) {
        isPickAfterSkipAd = pickAfterSkipAd;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdPage() {
        return adPage;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdHight() {
        return adHight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHight(int adHight) {
        this.adHight = adHight;
    }

    public AdEntity.AdExt getAdExt() {
        return adExt;
    }

    /**
     * The coefficient depends only on adType, so configs that share a type get the same value.
     */
    public double getCoef() {
        return CoefTool.getCoef(adType);
    }

    /**
     * This class returns 0 for every instance.
     */
    public int getAdCount(){
        return 0;
    }

    /**
     * With no adExt this returns 0 without consulting CoefTool. Otherwise the raw ecpm is passed
     * together with adType, so the scaling comes from CoefTool.
     */
    public double getCoefEcpm(){
        if(adExt == null){
            return 0;
        }
        return CoefTool.getCoefEcpm(adType,adExt.ecpm);
    }

    /**
     * Returns the unscaled price, whereas getCoefEcpm applies the type coefficient.
     */
    public double getOriginalEcpm(){
        if(adExt == null){
            return 0;
        }else {
            return adExt.ecpm;
        }
    }
    /**
     * 动态修改 ecpm
     * @param origin
     */
    public void setEcpm(double origin){
        // This is a no-op when adExt is null. buildConfig stores adInfo.ext itself rather than a
        // copy, so writing here also changes the ecpm seen through that AdInfo.
        if(adExt!= null){
           adExt.ecpm = origin;
        }
    }
    /**
     * 强制重新赋值ecpm
     */
    public void setEcpmForce(double ecpm){
        // Unlike setEcpm, this creates an AdExt when none exists. For example, setEcpmForce(12.5)
        // on a config without adExt makes getOriginalEcpm return 12.5 instead of 0.
        if(adExt == null){
            adExt = new AdEntity.AdExt(ecpm);
        }else
            adExt.ecpm = ecpm;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAdPage(String page){
        this.adPage = page;
    }

    public void setAdExt(AdEntity.AdExt adExt) {
        this.adExt = adExt;
    }

    /**
     * Protected, so instances come from Builder.build or from subclasses. Each Builder field is
     * read once here, and later changes to the Builder do not affect this config.
     */
    protected BaseAdRequestConfig(Builder builder) {
        this.adType = builder.adType;
        this.subAdType = builder.subAdType;
        this.appId = builder.appId;
        this.adid = builder.adId;
        this.adPage = builder.adPage;
        this.posId = builder.positionId;
        this.hitAdPostion = builder.position;
        this.isGoldPosition = builder.isGoldPostion;
        this.requestPosid = builder.requestPosId;
        this.adWidth = builder.adWidth;
        this.adHight = builder.adHight;
        this.adExt = builder.adExt;
        this.parentView = builder.parentView;
        this.autoPlay = builder.autoPlay;
        this.queueCacheTime = builder.queueCacheTime;
    }

    /**
     * adInfo.ext must be non-null because posId is read from it. Id, type, position id and adExt
     * come from the AdInfo, while page, hit position, gold flag, request position, auto-play,
     * parent view and cache time come from the given config. Sub-type, app id and size are not
     * carried over and stay 0 or null. The result can be null when build fails.
     */
    public static BaseAdRequestConfig buildConfig(AdEntity.AdInfo adInfo ,BaseAdRequestConfig baseAdRequestConfig){
        return  new Builder()
                .setAdId(adInfo.id)
                .setAdType(adInfo.type)
                .setAdPage(baseAdRequestConfig.getAdPage())
                .setPosition(baseAdRequestConfig.getHitAdPostion())
                .setGoldPostion(baseAdRequestConfig.isGoldPosition())
                .setRequestPosId(baseAdRequestConfig.getRequestPosid())
                .setPositionId(adInfo.ext.posId)
                .setAdExt(adInfo.ext)
                .setAutoPlay(baseAdRequestConfig.isAutoPlay())
                .setParentView(baseAdRequestConfig.getParentView())
                .setQueueCacheTime(baseAdRequestConfig.getQueueCacheTime())
                .build();
    }


    /**
     * Builder 建造类设计模式
     */
    public static class Builder{
        /**
         * Any field that is not set keeps its Java default (0, false or null), and the constructor
         * copies that default into the config.
         */
        private int adType;
        private int subAdType;
        private String appId;
        private int adId;
        private String adPage;
        private String positionId;
        private int  position;
        private boolean isGoldPostion;
        private int  requestPosId;
        private int adWidth;
        private int adHight;
        private AdEntity.AdExt adExt;
        private ViewGroup parentView;
        private boolean autoPlay;
        private int queueCacheTime;
        public Builder setGoldPostion(boolean goldPostion) {
            isGoldPostion = goldPostion;
            return this;
        }

        public Builder setRequestPosId(int requestPosId) {
            this.requestPosId = requestPosId;
            return this;
        }

        /**
         * This is the only getter on the Builder.
         */
        public int getPosition() {
            return position;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setAdType(int adType ){
            this.adType = adType;
            return  this;
        }

        public Builder setSubAdType(int subAdType ){
            this.subAdType = subAdType;
            return  this;
        }

        public Builder setAppId(String appId ){
            this.appId = appId;
            return  this;
        }

        public Builder setAdId(int adId){
            this.adId = adId;
            return this;
        }

        public Builder setPositionId(String positionId){
            this.positionId = positionId;
            return this;
        }

        public Builder setAdPage(String adPage){
            this.adPage = adPage;
            return  this;
        }

        /**
         * Any Exception from the constructor is printed and swallowed, so callers receive null
         * instead of a thrown error.
         */
        public BaseAdRequestConfig build(){
            try {
                return new BaseAdRequestConfig(this);
            }catch (Exception e){
                e.printStackTrace();
            }
            return  null;
        }

        public Builder setAdWidth(int width ){
            this.adWidth = width;
            return this;
        }

        /**
         * This fills adHight, which the constructor copies to the config's adHight.
         */
        public Builder setAdHeight(int height){
            this.adHight = height;
            return this;
        }

        public Builder setAdExt(AdEntity.AdExt adExt) {
            this.adExt = adExt;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setQueueCacheTime(int queueCacheTime) {
            this.queueCacheTime = queueCacheTime;
            return this;
        }
    }


}
