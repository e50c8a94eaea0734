/*
 * Tests that RewardTipUtil.showDelay adds the reward tip to the activity's content only after 500
 * ms of main-looper time when the brand is HUAWEI, and straight away for another brand.
 */
package com.meltezo.gromore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adbase.R;
import com.velvidex.base.business.base.Await;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RewardTipUtilTest {
    @Before
    public void appStarted() {
        Await.appStarted();
    }

    @Test
    public void showDelayWaitsOnHuaweiOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ShadowBuild.setBrand("HUAWEI");
        RewardTipUtil.showDelay();
        // 499 ms leaves the content empty; the next 1 ms reaches 500 and the tip appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, content.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNotNull(content.findViewById(R.id.reward_tip_text));

        ShadowBuild.setBrand("xiaomi");
        RewardTipUtil.showDelay();
        // The xiaomi call adds its tip without any idling. The HUAWEI tip is still there, which
        // makes two children.
        assertEquals(2, content.getChildCount());
    }
}
