/** Plain stand-in for the GroMore/Pangle ad SDK (not the real SDK): init keeps the config, start reports on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {

    public static final int ERROR_NO_APP_ID = 4000;

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private static volatile TTAdConfig config;
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Keeps the config; a new init always clears readiness until the next start. */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = false;
    }

    /** Succeeds when the kept config has a non-empty app id; the result is posted to the main looper. */
    public static void start(Callback callback) {
        TTAdConfig current = config;
        boolean ok = current != null && !TextUtils.isEmpty(current.getAppId());
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = ok;
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.success();
            } else {
                callback.fail(ERROR_NO_APP_ID, "app id is empty, call init with an app id first");
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
