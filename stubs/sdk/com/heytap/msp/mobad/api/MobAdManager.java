/** Plain stand-in for the OPPO ad SDK (not the real SDK): init answers on the calling thread. */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

public final class MobAdManager {

    public static final String SDK_VERSION = "1.0-stub";

    private static final MobAdManager INSTANCE = new MobAdManager();

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed("app id is empty");
        } else {
            listener.onSuccess();
        }
    }

    public String getSdkVerName() {
        return SDK_VERSION;
    }
}
