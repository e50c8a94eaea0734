/** Plain stand-in for the ByteDance attribution SDK (not the real SDK): init keeps the config and logs the oaid it got. */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {

    public static final String LOG_TAG = "BDConvert";
    public static final BDConvert INSTANCE = new BDConvert();

    private volatile BDConvertConfig config;

    private BDConvert() {
    }

    public void init(Application application, BDConvertConfig config) {
        init(application, config, null);
    }

    /** Logs "init oaid=<oaid> launch=<autoSendLaunchEvent>". */
    public void init(Application application, BDConvertConfig config, Activity activity) {
        this.config = config;
        BDConvertConfig.OaidCallback callback = config.getCustomOaidCallback();
        String oaid = callback == null ? null : callback.getOaid();
        Log.i(LOG_TAG, "init oaid=" + oaid + " launch=" + config.isAutoSendLaunchEvent());
    }
}
