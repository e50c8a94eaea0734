/*
 * Tests GromoreConfigManager's step rule, which picks a posId for an ad type from the last ECPM.
 * It also provides stubConfig for other tests. stepRule installs a hand-made step map and checks
 * three picks. Its finally block resets the last ECPM to 0 and reloads the gateway's config file,
 * so the shared singleton is left as other tests expect.
 */
package com.meltezo.gromore.helper;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.meltezo.gromore.net.bean.GromoreConfigBean;
import com.meltezo.gromore.net.bean.GromoreConfigBean.StepPosInfo;
import com.velvidex.base.business.base.Await;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GromoreConfigManagerTest {
    /** The config the gateway stand-in serves. */
    public static GromoreConfigBean stubConfig() throws IOException {
        // The path is relative to the working directory, and only the file's data member is mapped
        // to GromoreConfigBean.
        String json = Files.readString(Path.of("stubs/gateway/data/config/1001.json"));
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), GromoreConfigBean.class);
    }

    @Test
    public void stepRule() throws IOException {
        Await.appStarted();
        GromoreConfigManager m = GromoreConfigManager.getInstance();
        GromoreConfigBean bean = new GromoreConfigBean();
        bean.setGromoreStepMap(Map.of(
                "2200", List.of(new StepPosInfo("p500", 500, true), new StepPosInfo("p300", 300, false),
                        new StepPosInfo("p100", 100, true)),
                "2300", List.of(new StepPosInfo("q200", 200, false), new StepPosInfo("q100", 100, false))));
        m.updateConfigBean(bean);
        try {
            m.updateLastEcpm(250);
            // At 250, the 2200 tiers at or above it are p500 and p300, and the lower of the two is
            // p300.
            assertEquals("p300", m.getPosIdByAdTypeByStepRule(2200)); // cheapest tier covering it
            m.updateLastEcpm(600);
            // 600 exceeds every 2200 tier. Of the tiers flagged true, p500 and p100, the lower is
            // p100.
            assertEquals("p100", m.getPosIdByAdTypeByStepRule(2200)); // else the lowest max tier
            // No 2300 tier reaches 600 and none is flagged true, so the higher tier, q200, is
            // chosen.
            assertEquals("q200", m.getPosIdByAdTypeByStepRule(2300)); // else the highest tier
        } finally {
            m.updateLastEcpm(0);
            m.updateConfigBean(stubConfig());
        }
    }
}
