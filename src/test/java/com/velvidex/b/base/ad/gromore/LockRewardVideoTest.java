/*
 * Runs the lock-mode rewarded video end to end on Robolectric. setUp turns on the lock and
 * lock-one flags, and each load goes through MixAdLoader to the gateway named by the
 * ad.gateway.hostSuffix property. rec is a reflective proxy that appends each callback's name and
 * arguments to calls. Tests step the countdown on the main looper, close the ad, or cause failures
 * by swapping BaseApp.appInfo, the host property or the gateway's data, then compare calls.
 * tearDown restores appInfo and the host property because both are process-wide and later tests
 * read them.
 */
package com.velvidex.b.base.ad.gromore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.meltezo.adbase.R;
import com.meltezo.adbase.innerdiylock.InnerLockRewardVideoAd;
import com.meltezo.adbase.innerdiylock.listener.RewardAdInteractionListener;
import com.meltezo.adbase.innerdiylock.model.InnerDiyLockAdConfig.LockAreaAd;
import com.meltezo.base.sdk.ad.MixAdLoader;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.gateway.GatewayServer;
import com.meltezo.gromore.innerdiylock.CAdVideoInnerDiyLock1Reward;
import com.meltezo.gromore.innerdiylock.DiyLockAdManager;
import com.velvidex.b.base.ad.impl.AdManagerGromoreTest;
import com.velvidex.base.business.base.AppInfo;
import com.velvidex.base.business.base.Await;
import com.velvidex.base.business.base.BaseApp;
import com.velvidex.base.business.cache.AppCache;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lock mode (market flavor, locked): the DIY rewarded video from the gateway's lock-area ads. */
@RunWith(RobolectricTestRunner.class)
public class LockRewardVideoTest {
    private static final String HOST = "ad.gateway.hostSuffix";
    /**
     * Captured at construction so tearDown can restore it after emptyListAndFailedRequest points
     * it at a closed port.
     */
    private final String host = System.getProperty(HOST);
    private final AppInfo appInfo = BaseApp.appInfo;
    /**
     * Built empty. The tests read posId and adid from it after a load, so the load path writes
     * into this same object.
     */
    private final BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().build();
    private final List<String> calls = new ArrayList<>();
    private CAdVideoData<?> ad;
    private Activity activity;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // the config and the SDK start of this app start
        Await.appStarted();
        AppCache.Lock.INSTANCE.setLock(true);
        AppCache.Lock.INSTANCE.setLockOne(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseApp.appInfo = appInfo;
        System.setProperty(HOST, host);
    }

    /** Records each call as its name plus its arguments (the loaded ad kept in {@link #ad}). */
    private <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            // The first CAdVideoData argument seen is stored in ad. Because a[0] then equals ad,
            // it is left out of the record, so onAdLoad is logged bare.
            if (a != null && a[0] instanceof CAdVideoData) ad = (CAdVideoData<?>) a[0];
            // Calls with no arguments, or whose first argument is ad, are recorded by name alone.
            // Other calls get Arrays.toString appended, for example onReward[null].
            calls.add(m.getName() + (a == null || a[0] == ad ? "" : Arrays.toString(a)));
            return null;
        }));
    }

    private void load() {
        MixAdLoader.getInstance().loadVideo(activity, config, rec(AdCallBack.class));
        // Waits for the first callback, whether load success or failure and whichever thread it
        // arrives on.
        assertTrue(Await.until(() -> !calls.isEmpty()));
    }

    private void show() {
        load();
        // The lock-one path must produce ad type 1301, unlike the 2200 that lock two gives below.
        assertEquals(1301, ad.getAdType());
        ad.setRewardAdListener(rec(RewardVideoAdListener.class));
        ad.showAd(activity);
        // calls.get(1) is the show callback. The regex allows any digits before 103001 and
        // requires true as the last argument, and the actual call is used as the failure message.
        assertTrue(calls.get(1), calls.get(1).matches("onAdShowV2\\[null, \\d+103001, true]"));
    }

    /** Lets the countdown run second by second (idleFor moves the clock in one jump). */
    private static void seconds(int n) {
        // Each one-second step lets every per-second tick of the countdown run on its own.
        for (int i = 0; i < n; i++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void lockOneShowsGatewayAd() {
        show();
        // The load wrote posId 103001 into config, and adid is one of the three gateway ads 21, 22
        // and 23.
        assertEquals("103001", config.getPosId());
        assertTrue(List.of(21, 22, 23).contains(config.getAdid()));
        TextView info = activity.findViewById(R.id.lock_ad_info);
        // The info text ends with the posId, a middle dot and the adid.
        assertTrue(info.getText().toString().endsWith("103001 · " + config.getAdid()));
        seconds(InnerLockRewardVideoAd.REWARD_SECONDS - 1);
        // One second before REWARD_SECONDS, only load and show are recorded. The final second
        // brings completion and the reward.
        assertEquals(2, calls.size());
        seconds(1);
        activity.findViewById(R.id.lock_ad_close).performClick();
        // Clicking close removes the ad view from the activity.
        assertNull(activity.findViewById(R.id.lock_ad_info));
        // The show line varies, so calls.get(1) is reused as its expected value.
        assertEquals(List.of("onAdLoad", calls.get(1), "onVideoComplete", "onReward[null]", "onAdClose"), calls);
    }

    @Test
    public void earlyCloseSkipsWithoutReward() {
        show();
        seconds(1);
        activity.findViewById(R.id.lock_ad_close).performClick();
        // After a close at 1 s, running the full countdown adds no completion or reward.
        seconds(InnerLockRewardVideoAd.REWARD_SECONDS);
        assertEquals(List.of("onAdLoad", calls.get(1), "onSkipped", "onAdClose"), calls);
    }

    @Test
    public void emptyListAndFailedRequest() throws Exception {
        BaseApp.appInfo = new AppInfo() {
            @Override
            public String appId() {
                return "1999"; // no lock ads at the gateway
            }
        };
        load();
        // With no lock ads for this app id, the load reports an empty-list failure.
        assertTrue(calls.get(0), calls.get(0).contains("http rewardVideoAds empty"));
        calls.clear();
        BaseApp.appInfo = appInfo;
        // The host becomes a localhost port from AdManagerGromoreTest.closedPort, so the HTTP
        // request itself must fail.
        System.setProperty(HOST, "localhost:" + AdManagerGromoreTest.closedPort());
        load();
        assertTrue(calls.get(0), calls.get(0).contains("http rewardVideoAds onFailure"));
    }

    @Test
    public void unreadableAnswersReachTheListener() throws Exception {
        File data = new File(tmp.getRoot(), "data/lock");
        assertTrue(data.mkdirs());
        // Serves files under tmp; data/lock/1001.json is rewritten for each body.
        GatewayServer gateway = AdManagerGromoreTest.gatewayOn(tmp.getRoot());
        try {
            // not JSON, blank data, data Gson cannot map
            for (String body : List.of("<html>502 Bad Gateway</html>", "{\"code\":0,\"data\":\"\"}",
                    "{\"code\":0,\"data\":{\"rewardVideoAds\":5}}")) {
                Files.writeString(data.toPath().resolve("1001.json"), body);
                calls.clear();
                load();
                // All three bodies must end in the same onFailure message.
                assertTrue(body, calls.get(0).contains("http rewardVideoAds onFailure"));
            }
        } finally {
            // Stopped in finally so that a failed assertion still frees the server.
            gateway.stop();
        }
    }

    @Test
    public void invalidRewardIsNotForwarded() {
        List<RewardAdInteractionListener> sdk = new ArrayList<>();
        // The ad is built directly with an injected listener factory, so no gateway request is
        // made. The anonymous InnerLockRewardVideoAd captures the SDK-side listener in sdk.
        CAdVideoInnerDiyLock1Reward lockAd = new CAdVideoInnerDiyLock1Reward(config, rec(AdCallBack.class));
        lockAd.setNetRewardVideoAdListener((slot, listener) -> listener.onRewardVideoAdLoad(
                new InnerLockRewardVideoAd(new LockAreaAd()) {
                    @Override
                    public InnerLockRewardVideoAd setRewardAdInteractionListener(RewardAdInteractionListener l) {
                        sdk.add(l);
                        return super.setRewardAdInteractionListener(l);
                    }
                }));
        lockAd.loadAd(activity);
        lockAd.setRewardAdListener(rec(RewardVideoAdListener.class));
        lockAd.showAd(activity);
        // A reward reported with false is dropped; the one reported with true is forwarded as
        // onReward[null].
        sdk.get(0).onRewardArrived(false, 0, null);
        sdk.get(0).onRewardArrived(true, 0, null);
        assertEquals(List.of("onAdLoad", calls.get(1), "onReward[null]"), calls);
    }

    @Test
    public void lockTwoTakesLock2PosIdThroughGroMore() {
        // Switches from lock one to lock two for this test only.
        AppCache.Lock.INSTANCE.setLockOne(false);
        AppCache.Lock.INSTANCE.setLockTwo(true);
        load();
        assertEquals("onAdLoad", calls.get(0));
        // Lock two yields ad type 2200 and posId 103002, as opposed to lock one's 1301 and 103001.
        assertEquals(2200, ad.getAdType());
        assertEquals("103002", config.getPosId());
    }

    @Test
    public void diyLockAdManagerGivesEachAdOncePerRound() {
        load(); // fills the manager with the gateway's ads
        DiyLockAdManager manager = DiyLockAdManager.getInstance();
        // reshuffle starts a fresh round before the 60 draws.
        manager.reshuffle();
        List<Object> drawn = new ArrayList<>();
        for (int i = 0; i < 60; i++) drawn.add(manager.next());
        // the singleton keeps the ads of earlier tests: a round is as long as all distinct ads
        int n = new HashSet<>(drawn).size();
        assertTrue(n >= 3);
        // Every window of n draws from the start must hold n distinct ads. For example, n = 7
        // checks draws 0-6 through 49-55 and leaves 56-59 unchecked.
        for (int i = 0; i + n <= drawn.size(); i += n) {
            assertEquals(n, new HashSet<>(drawn.subList(i, i + n)).size());
        }
    }
}
