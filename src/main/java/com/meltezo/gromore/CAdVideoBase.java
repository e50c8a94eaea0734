/*
 * Shared base for video ad wrappers that stores the ad entity, request config and load callback
 * given at construction. It also tracks cache, bidding, load-time and creation-time state. Events
 * from the ad should go to rewardVideoAdListener, whose RewardVideoAdListenerBase forwards each
 * callback first to the single inner listener set through setRewardAdListener, then to every
 * listener added with addRewardVideoAdListener in insertion order. showAd, getTitle, getEcpm and
 * isAdEntityValid return fixed values or do nothing here and are left for subclasses to override.
 */
package com.meltezo.gromore;

import android.app.Activity;

import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.base.sdk.ad.model.ApkEntity;
import com.meltezo.base.sdk.log.AdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Gromore 视频广告中，一些共用的变量 方法等
 * @param <T>
 */
public abstract class CAdVideoBase<T> extends CAdVideoData<T> {

    /**
     * The method is final, so subclasses implement only the one-argument overload, which receives
     * null from here.
     */
    @Override
    public final void loadAd(){
        loadAd(null);
    }

    /**
     * config and the callback are final, but adEntity can be reassigned later by subclasses.
     */
    public CAdVideoBase(T adEntity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> adCallBackBase) {
        this.adEntity = adEntity;
        this.config = config;
        this.adCallBackBase = adCallBackBase;
    }

    /**
     * This is an empty hook, so calls have no effect unless a subclass overrides it.
     */
    protected void hit(String event, boolean isSuccess){}

    /**
     * The session is only stored and returned here.
     */
    protected AdSession adSessionInner;

    @Override
    public int getSubAdType() {
        // Reads from config, so config must not be null.
        return config.getSubAdType();
    }

    @Override
    public void setAdSession(AdSession adSession) {
        this.adSessionInner = adSession;
    }

    @Override
    public AdSession getAdSession() {
        return adSessionInner;
    }

    @Override
    public void setRewardAdListener(RewardVideoAdListener adListener) {
        // This replaces only the single inner listener, and listeners added through
        // addRewardVideoAdListener keep receiving events.
        this.rewardVideoAdListener.setInnerRewardVideoAdListener(adListener);
    }

    @Override
    public T getAdEntity() {
        return adEntity;
    }
    /**
     *  广告对应的 config
     */
    protected final BaseAdRequestConfig config ;

    /**
     * 广告对应的 回调
     */
    protected final AdCallBack<CAdVideoData> adCallBackBase;

    // 下载的信息
    protected boolean isDownloadFinish;
    /**
     * These flags start false and are not changed anywhere in this class.
     */
    protected boolean isInstallFinish;
    protected boolean isStartDownLoad;
    protected boolean isClick;
    protected T adEntity;

    /**
     * One forwarding listener exists per ad. Because it is an inner class, it keeps a reference to
     * this ad.
     */
    protected  final  RewardVideoAdListenerBase rewardVideoAdListener = new RewardVideoAdListenerBase();

    /**
     * This is an empty hook.
     */
    public void hitDownloadAbout(String event, boolean isSuccess,String reason,String terminal){};

    @Override
    public void setLoadTime(long  loadTime){
        this.loadTime = loadTime;
    }

    protected  long getLoadTime(){
        return  loadTime;
    }

    /**
     * Stays 0 until setLoadTime is called.
     */
    private long loadTime;

    @Override
    public boolean isAdEntityValid() {
        // Returns true for every ad in this class.
        return true;
    }

    /**
     * Does nothing here.
     */
    @Override
    public void showAd(Activity activity) {

    }
    
    @Override
    public BaseAdRequestConfig getConfig() {
        return config;
    }
    
    public void showAd(Activity activity, AdCallBack adCallBack){

    }

    public RewardVideoAdListener getRewardVideoAdListener() {
        return rewardVideoAdListener;
    }
    
    @Override
    public String getTitle() {
        // Returns an empty title in this class.
        return "";
    }

    // 创建广告的时间,让外部判断时间
    private final long createTime = System.currentTimeMillis();
    
    /**
     * 返回广告对应的创建时间
     *
     * @return 创建的时间毫秒格式
     */
    @Override
    public long getCreateTime() {
        // Fixed when the object is constructed, so it measures the time since creation, not since
        // loading.
        return createTime;
    }

    /**
     * Every callback here follows the same order: the inner listener first, then the list. An
     * exception thrown by one listener stops delivery to the listeners after it.
     */
    public class RewardVideoAdListenerBase implements RewardVideoAdListener {

        protected RewardVideoAdListenerBase() {
        }

        @Override
        public void onAdShow() {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onAdShow();
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    // Adding a listener from inside a callback during this loop makes the
                    // ArrayList iterator throw ConcurrentModificationException.
                    listener.onAdShow();
                }
            }
        }

        @Override
        public void onAdShowV2(String id, String hid, boolean isBack) {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onAdShowV2(id,hid,isBack);
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onAdShowV2(id,hid,isBack);
                }
            }
        }

        @Override
        public void onAdClick(AdInfoEntity adInfoEntity) {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onAdClick(adInfoEntity);
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onAdClick(adInfoEntity);
                }
            }
        }

        @Override
        public void onReward(AdInfoEntity adInfoEntity) {
            // The flag is set before any listener runs, so it is true even if a listener throws.
            // Nothing in this class resets it.
            hasReward = true;
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onReward(adInfoEntity);
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onReward(adInfoEntity);
                }
            }
        }

        @Override
        public void onAdClose() {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onAdClose();
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onAdClose();
                }
            }
        }

        @Override
        public void onVideoComplete() {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onVideoComplete();
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onVideoComplete();
                }
            }
        }

        @Override
        public void onSkipped() {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onSkipped();
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onSkipped();
                }
            }
        }

        @Override
        public void onDownloadStart() {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onDownloadStart();
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onDownloadStart();
                }
            }
        }

        @Override
        public void onDownloadFinished() {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onDownloadFinished();
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onDownloadFinished();
                }
            }
        }

        @Override
        public void onDownloadNotInstall(ApkEntity apkEntity) {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onDownloadNotInstall(apkEntity);
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onDownloadNotInstall(apkEntity);
                }
            }
        }

        @Override
        public void onInstalled(ApkEntity apkEntity) {
            if (innerRewardVideoAdListener != null) {
                innerRewardVideoAdListener.onInstalled(apkEntity);
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onInstalled(apkEntity);
                }
            }
        }

        @Override
        public void onDownLoading(long progress, long downloaded) {
            if (innerRewardVideoAdListener != null) {
                // Both values are passed through unchanged.
                innerRewardVideoAdListener.onDownLoading(progress, downloaded);
            }

            if (!innerRewardVideoAdListenerList.isEmpty()) {
                for (RewardVideoAdListener listener : innerRewardVideoAdListenerList) {
                    listener.onDownLoading(progress, downloaded);
                }
            }
        }

        /**
         * Passing null stops forwarding to the inner listener only.
         */
        public void setInnerRewardVideoAdListener(RewardVideoAdListener rewardAdListener) {
            this.innerRewardVideoAdListener = rewardAdListener;
        }

        /**
         * 内部存储 广告的 listener
         */
        protected RewardVideoAdListener innerRewardVideoAdListener;

        public RewardVideoAdListener getInnerRewardVideoAdListener() {
            return innerRewardVideoAdListener;
        }

        /**
         * There is no removal method, so added listeners stay attached for the life of the ad.
         */
        protected final List<RewardVideoAdListener> innerRewardVideoAdListenerList = new ArrayList<>();

        public void addRewardVideoAdListener(RewardVideoAdListener adListener) {
            // Null and already-present listeners are ignored. This check does not look at the
            // inner listener, so a listener that is both the inner listener and in the list
            // receives each event twice.
            if(adListener != null && !innerRewardVideoAdListenerList.contains(adListener)){
                innerRewardVideoAdListenerList.add(adListener);
            }
        }

        private boolean hasReward = false;

    }

    // 缓存的标记
    private  boolean isCache;



    @Override
    public boolean isCache() {
        // Reflects only the last setCache call and starts as false.
        return isCache;
    }


    @Override
    public void setCache(boolean cache) {
        isCache = cache;
    }

    // 竞价标识
    private Integer biddingFlag  ;

    /**
     * 返回广告对应的竞价标识
     */
    @Override
    public Integer getBiddingFlag() {
        // Stays null until setBiddingFlag is called.
        return biddingFlag;
    }

    @Override
    public void setBiddingFlag(Integer bidStatus) {
        this.biddingFlag = bidStatus;
    }

    @Override
    public Double getEcpm() {
        // Always null in this class, so callers must check for null before unboxing.
        return null;
    }


}
