/** Plain stand-in for the ByteDance attribution SDK (not the real SDK): init settings. */
package com.bytedance.ads.convert.config;

public class BDConvertConfig {

    private boolean autoSendLaunchEvent;
    private OaidCallback customOaidCallback;

    /** Supplies the device OAID on request. */
    public interface OaidCallback {
        String getOaid();
    }

    public void setAutoSendLaunchEvent(boolean autoSend) {
        autoSendLaunchEvent = autoSend;
    }

    public boolean isAutoSendLaunchEvent() {
        return autoSendLaunchEvent;
    }

    /** OAID, log and play-session flags are accepted but unused by the stand-in. */
    public void setEnableOAID(boolean enable) {
    }

    public void setEnableLog(boolean enable) {
    }

    public void setPlaySessionEnable(boolean enable) {
    }

    public void setCustomOaidCallback(OaidCallback callback) {
        customOaidCallback = callback;
    }

    public OaidCallback getCustomOaidCallback() {
        return customOaidCallback;
    }
}
