/*
 * Drives a rewarded video from load to close under Robolectric. load() asks MixAdLoader for a
 * video with ad page "task" and runs the main looper until the callback stores an ad or records a
 * failure. show() then attaches a proxy listener that records each callback's name and arguments,
 * and shows the ad on a fresh activity. play() advances the main looper clock so the ad's timed
 * events fire. Each test checks the recorded calls, the MStat "AdData" actions and the values the
 * loader wrote into the request config.
 */
package com.velvidex.b.base.ad.gromore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adbase.R;
import com.meltezo.base.sdk.ad.MixAdLoader;
import com.meltezo.base.sdk.ad.api.CAdVideoData;
import com.meltezo.base.sdk.ad.callback.AdCallBack;
import com.meltezo.base.sdk.ad.callback.RewardVideoAdListener;
import com.meltezo.base.sdk.ad.config.BaseAdRequestConfig;
import com.meltezo.base.sdk.ad.model.AdInfoEntity;
import com.meltezo.gromore.AppUtils;
import com.meltezo.gromore.helper.GromoreConfigManager;
import com.meltezo.gromore.helper.GromoreConfigManagerTest;
import com.meltezo.gromore.net.bean.GromoreConfigBean;
import com.velvidex.base.business.base.Await;
import com.velvidex.base.business.cache.AppCache;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Rewarded video from the started app: MixAdLoader, SdkLoaderGromore, the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoaderGromoreTest {
    /**
     * Callback names in the order the shown ad fired them; JUnit makes a new instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Arguments of each callback by name; if a callback fires twice, the later call overwrites the
     * earlier one.
     */
    private final Map<String, List<Object>> args = new HashMap<>();
    private final List<String> fails = new ArrayList<>();
    private CAdVideoData<?> ad;
    private Activity activity;

    @Before
    public void setUp() {
        Await.appStarted();
        // A last ecpm of 0 makes the first load use the base pos id 102001 that
        // loadShowRewardClose expects; a leftover 15.0 from that test would move the next load
        // into another tier.
        GromoreConfigManager.getInstance().updateLastEcpm(0);
    }

    @After
    public void tearDown() {
        GromoreConfigManager.getInstance().updateLastEcpm(0);
    }

    private BaseAdRequestConfig load(Activity activity) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdPage("task").build();
        // Both results are cleared, so the wait below stops on this load's outcome and not on an
        // earlier ad or failure.
        ad = null;
        fails.clear();
        MixAdLoader.getInstance().loadVideo(activity, config, new AdCallBack<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData a) {
                ad = a;
            }

            @Override
            public void onAdFail(String msg) {
                fails.add(msg);
            }
        });
        // The config is returned because the loader fills in pos id, ad id, sub type and ecpm,
        // which loadShowRewardClose reads back.
        Await.until(() -> ad != null || !fails.isEmpty());
        return config;
    }

    /** Loads on a new activity and shows the ad there with a listener recording its calls. */
    private BaseAdRequestConfig show() {
        // setup() brings the activity to the resumed state, so the ad can be shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdRequestConfig config = load(activity);
        // A JDK proxy implements every listener method at once: it appends the method name, keeps
        // the arguments when there are any, and returns null, which suits methods that all return
        // void.
        ad.setRewardAdListener((RewardVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RewardVideoAdListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    if (a != null) args.put(m.getName(), Arrays.asList(a));
                    return null;
                }));
        ad.showAd(activity);
        // Runs the posts queued by the show, so onAdShowV2 is already recorded when the test reads
        // calls.
        shadowOf(getMainLooper()).idle();
        return config;
    }

    /** The actions of the "AdData" stat events so far. */
    private static List<String> adActions() throws Exception {
        List<String> actions = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MStat")) {
            if (item.msg.startsWith("AdData ")) {
                // Each line looks like "AdData {json}": substring(7) removes the 7-character
                // prefix "AdData ", and the JSON's action is collected in log order.
                actions.add(new JSONObject(item.msg.substring(7)).getString("action"));
            }
        }
        return actions;
    }

    private static void play() {
        // Moves the paused main-looper clock forward by the ad entity's play length, so its
        // scheduled complete, reward and close events run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.PLAY_TIME_MS));
    }

    @Test
    public void loadShowRewardClose() throws Exception {
        BaseAdRequestConfig config = show();
        play();
        // The request id that the shown ad's ecpm info reports; the listener must receive this
        // same id as the hit id.
        String hitId = ((TTRewardVideoAd) ad.getAdEntity()).getMediationManager().getShowEcpm().getRequestId();
        assertEquals(List.of("onAdShowV2", "onVideoComplete", "onReward", "onAdClose"), calls);
        // onAdShowV2 gets the ad page as its id, the hit id, and true for isBack.
        assertEquals(List.of("task", hitId, true), args.get("onAdShowV2"));
        assertEquals(hitId, ((AdInfoEntity) args.get("onReward").get(0)).hitId);
        // The reward tip view is found in the host activity, so the show added it there.
        assertNotNull(activity.findViewById(R.id.reward_tip_text));
        assertEquals(List.of("102001", 11, 2201, 15.0),
                List.of(config.getPosId(), config.getAdid(), config.getSubAdType(), config.getOriginalEcpm()));
        assertEquals(List.of("gromore_request_video", "gromore_video_load", "exposure", "reward", "close"), adActions());
        // the step rule: last ecpm 15.0 falls in the tier up to 20
        assertEquals("102020", load(activity).getPosId());
    }

    @Test
    public void loadFailures() throws Exception {
        // no activity given and none on top; drop the top activity an earlier test left cached
        Field top = AppUtils.class.getDeclaredField("topActivity");
        top.setAccessible(true);
        top.set(null, null);
        load(null);
        assertEquals(List.of("Gromore activity is null! 无法加载广告"), fails);

        // locked with neither lock style: no pos id
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the lock flag on, the pos id comes from the lock settings; both lock styles are
        // off, so the id is empty and the message lists the flags.
        AppCache.Lock.INSTANCE.setLock(true);
        load(activity);
        assertEquals(List.of("Gromore posId is empty!, flavor=market, lockOne=false, lockTwo=false"), fails);
        AppCache.Lock.INSTANCE.setLock(false);

        // the SDK not started
        TTAdSdk.init(activity, new TTAdConfig.Builder().build());
        // After a re-init without an app id and without a start, the SDK is not ready, so the load
        // fails with code 4001.
        load(activity);
        assertEquals(List.of("errCode: 4001, SDK is not ready, call init and start first"), fails);
        // Re-initialises with app id 5001001 and waits until the SDK is ready, so the tests that
        // run later can load normally.
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId("5001001").build());
        TTAdSdk.start(null);
        Await.until(TTAdSdk::isSdkReady);
    }

    @Test
    public void skipRewardRewardsOnShow() throws Exception {
        GromoreConfigBean bean = GromoreConfigManagerTest.stubConfig();
        bean.setSkipReward(true);
        // The skipReward config is installed for this test only; the finally block turns the flag
        // off again on the same bean.
        GromoreConfigManager.getInstance().updateConfigBean(bean);
        try {
            show();
            // With skipReward on, onReward fires right after the show, before any play time has
            // passed.
            assertEquals(List.of("onAdShowV2", "onReward"), calls);
            play(); // the reward arriving later is not a second one
            // After the video plays, only complete and close follow; the SDK's own reward does not
            // trigger a second onReward.
            assertEquals(List.of("onAdShowV2", "onReward", "onVideoComplete", "onAdClose"), calls);
        } finally {
            bean.setSkipReward(false);
        }
    }

    @Test
    public void closeWithoutRewardIsSkip() throws Exception {
        show();
        // Finishing the host activity before the play time runs out closes the ad without a
        // reward.
        activity.finish();
        play();
        // onSkipped takes the place of onVideoComplete and onReward, and the stat action is skip
        // instead of reward.
        assertEquals(List.of("onAdShowV2", "onSkipped", "onAdClose"), calls);
        assertEquals(List.of("gromore_request_video", "gromore_video_load", "exposure", "skip"), adActions());
    }
}
