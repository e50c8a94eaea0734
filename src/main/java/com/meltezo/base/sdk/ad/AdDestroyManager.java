package com.meltezo.base.sdk.ad;

import android.util.Log;

import com.meltezo.base.sdk.ad.api.CAdVideoData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the loaded video ads and, while enabled, destroys those older than EXPIRE_MILLIS.
 */
public class AdDestroyManager {
    private static final String TAG = "AdDestroyManager";
    /** A loaded ad expires this long after it was created. */
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final List<CAdVideoData> ads = new ArrayList<>();
    private boolean enable = true;

    private AdDestroyManager() {
    }

    public static AdDestroyManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void changeEnable(boolean enable) {
        this.enable = enable;
    }

    public synchronized void register(CAdVideoData ad) {
        if (ad != null && !ads.contains(ad)) {
            ads.add(ad);
        }
    }

    /** Destroys and forgets every registered ad past its expiry; does nothing while disabled. */
    public synchronized void destroyExpiredAds() {
        if (!enable) {
            return;
        }
        long now = System.currentTimeMillis();
        Iterator<CAdVideoData> it = ads.iterator();
        while (it.hasNext()) {
            CAdVideoData ad = it.next();
            if (now - ad.getCreateTime() > EXPIRE_MILLIS) {
                it.remove();
                try {
                    ad.destroy();
                } catch (RuntimeException e) {
                    Log.w(TAG, "destroy failed: " + e);
                }
            }
        }
    }

    private static final class Holder {
        private static final AdDestroyManager INSTANCE = new AdDestroyManager();
    }
}
