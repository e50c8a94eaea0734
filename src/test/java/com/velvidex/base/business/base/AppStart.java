package com.velvidex.base.business.base;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (README): Robolectric boots BaseApp from the manifest, which fetches the ad
 * config from the gateway stand-in and starts the ad SDK; the app's log is printed.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        boolean ready = Await.until(TTAdSdk::isSdkReady);
        Await.until(() -> ShadowLog.getLogsForTag("MStat").size() >= 3);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("ad SDK ready: " + ready);
    }
}
