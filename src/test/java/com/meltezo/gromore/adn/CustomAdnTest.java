/*
 * Drives OppoCustomRewardLoader and VivoCustomRewardLoader through init, load, show, bid results
 * and destroy, and reads what they report from Robolectric's ShadowLog. The MediationBridge tag
 * collects host callbacks in order, and each ad class's own tag records the calls made on it.
 * await polls the log through Await.until, so steps that finish on another thread or on the main
 * looper are waited for rather than assumed. Each test builds its own loader and activity.
 */
package com.meltezo.gromore.adn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.velvidex.base.business.base.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Plays the mediation host for the OPPO and vivo plug-ins; what they report is read from the stand-ins' logs. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdnTest {
    @Before
    public void appStarted() {
        Await.appStarted();
    }

    /**
     * This tag holds the bridge callbacks. log(B) is the ordered list that every sequence
     * assertion compares against.
     */
    private static final String B = "MediationBridge";

    @Test
    public void oppoJob() {
        Context app = RuntimeEnvironment.getApplication();
        new OppoCustomInit().initializeADN(app, new MediationCustomInitConfig("oppo-app"), null);
        await(B, "callInitSuccess");
        OppoCustomRewardLoader loader = new OppoCustomRewardLoader();
        loader.setBiddingType(1);
        loader.load(app, slot(), new MediationCustomServiceConfig("oppo-slot"));
        await(B, "callAdVideoCache");
        // The Oppo loader reports AD_IS_READY once cached, while the vivo loader below reports
        // ADN_NO_READY_API.
        assertEquals(AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        // The stand-in closes the video and then the landing page: one close is reported;
        // a second show of the used ad is an error.
        showTwice(loader, "callLoadSuccess 1200.0");
        // These are the lines each ad class logs for a win sent with price 0 and a loss sent with
        // price 12.5 and reason 3.
        bid(loader, "OppoAdStub", "notifyRankWin 1200", "notifyRankLoss 4 GroMore bidding loss 13");
        // The 1200 here matches the 1200.0 from this loader's callLoadSuccess.
        assertTrue(log("OppoAdStub").contains("setBidECPM 1200"));
        loader.onDestroy();
        assertTrue(log("OppoAdStub").contains("destroyAd"));
    }

    @Test
    public void vivoJob() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        new VivoCustomInit().initializeADN(app, new MediationCustomInitConfig("vivo-media"), null);
        await(B, "callInitSuccess");
        VivoCustomRewardLoader loader = new VivoCustomRewardLoader();
        loader.setBiddingType(1);
        loader.load(app, slot(), new MediationCustomServiceConfig("vivo-slot"));
        // Ready comes on the load thread, the cached event on the main looper: no cache callback
        // before the looper runs.
        for (int i = 0; i < 500 && !log(B).contains("callLoadSuccess 1100.0"); i++) Thread.sleep(10);
        Thread.sleep(50);
        // Exactly these two lines means callAdVideoCache has not arrived yet.
        assertEquals(List.of("callInitSuccess", "callLoadSuccess 1100.0"), log(B));
        await(B, "callAdVideoCache");
        assertEquals(AdIsReadyStatus.ADN_NO_READY_API, loader.isReadyCondition());
        // After the close the ad is no longer ready: a second show is an error.
        showTwice(loader, "callLoadSuccess 1100.0");
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
        // The win and loss lines are the vivo ad's own log format for the same two bid calls.
        bid(loader, "VivoAdStub", "sendWinNotification 0", "sendLossNotification 10001 13 10 ");
        loader.onDestroy();
        assertTrue(log("VivoAdStub").contains("destroy"));
    }

    @Test
    public void emptySlotIdFailsLoad() {
        Context app = RuntimeEnvironment.getApplication();
        new OppoCustomRewardLoader().load(app, slot(), new MediationCustomServiceConfig(""));
        new VivoCustomRewardLoader().load(app, slot(), new MediationCustomServiceConfig(""));
        await(B, "callLoadFail -1 OPPO reward slotId or context is empty");
        await(B, "callLoadFail -1 vivo reward slotId or context is empty");
        // Only the two failures appear on the bridge tag; neither load produced any other
        // callback.
        assertEquals(2, log(B).size());
    }

    /**
     * Shows on a fresh activity, waits for the close, shows again and waits for the error. The
     * whole bridge log must then match exactly, so an extra or reordered callback fails the test.
     */
    private static void showTwice(MediationCustomRewardVideoLoader loader, String loaded) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.showAd(activity);
        await(B, "callRewardVideoAdClosed");
        loader.showAd(activity);
        await(B, "callRewardVideoError");
        assertEquals(List.of("callInitSuccess", loaded, "callAdVideoCache", "callRewardVideoAdShow",
                "callRewardVideoComplete", "callRewardVideoRewardVerify coin 0.0",
                "callRewardVideoAdClosed", "callRewardVideoError"), log(B));
    }

    /**
     * Reports a win and then a loss, waiting each time for the matching line under the ad class's
     * tag.
     */
    private static void bid(MediationCustomRewardVideoLoader loader, String tag, String win, String loss) {
        loader.receiveBidResult(true, 0, 0, null);
        await(tag, win);
        loader.receiveBidResult(false, 12.5, 3, null);
        await(tag, loss);
    }

    private static AdSlot slot() {
        // The reward name coin reappears in the expected line callRewardVideoRewardVerify coin
        // 0.0.
        return new AdSlot.Builder().setRewardName("coin").build();
    }

    private static void await(String tag, String line) {
        // The awaited line is the failure message, so a timeout names what never arrived.
        assertTrue(line, Await.until(() -> log(tag).contains(line)));
    }

    private static List<String> log(String tag) {
        // Only the messages are kept, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.toList());
    }
}
