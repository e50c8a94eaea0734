/** Plain stand-in for the vivo ad SDK (not the real SDK): init answers on the calling thread. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public final class VivoAdManager {

    public static final int ERROR_NO_MEDIA_ID = 402;

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        // With no callback, this stub does nothing at all, whereas the real SDK still goes on to
        // initialize.
        if (callback == null) {
            return;
        }
        if (config == null || TextUtils.isEmpty(config.getMediaId())) {
            callback.failed(new VivoAdError(ERROR_NO_MEDIA_ID, "media id is empty"));
        } else {
            callback.suceess();
        }
    }
}
