/*
 * Checks that BaseAdRequestConfig.buildConfig takes the ad id, type, posId and ecpm from an
 * AdInfo. It carries the ad page, position, gold flag, request posId and queue cache time over
 * from an earlier config.
 */
package com.meltezo.base.sdk.ad.config;

import static org.junit.Assert.assertEquals;

import com.meltezo.base.sdk.ad.model.AdEntity;
import com.velvidex.base.business.base.Await;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAdRequestConfigTest {
    @Before
    public void appStarted() {
        Await.appStarted();
    }

    @Test
    public void builderAndBuildConfig() {
        BaseAdRequestConfig old = new BaseAdRequestConfig.Builder().setAdType(2200).setSubAdType(2201)
                .setAdPage("task").setPosition(3).setGoldPostion(true).setRequestPosId(7).setQueueCacheTime(60).build();
        assertEquals(2201, old.getSubAdType());

        AdEntity.AdInfo info = new AdEntity.AdInfo();
        info.id = 12;
        info.type = 2202;
        info.ext = new AdEntity.AdExt(3.5);
        info.ext.posId = "102010";
        BaseAdRequestConfig config = BaseAdRequestConfig.buildConfig(info, old);
        // The expected values pair with the getters in order. 12 and 2202 come from info, 102010
        // and 3.5 come from its ext, and task, 3, true, 7 and 60 come from old.
        assertEquals(List.of(12, 2202, "102010", 3.5, "task", 3, true, 7, 60),
                List.of(config.getAdid(), config.getAdType(), config.getPosId(), config.getOriginalEcpm(),
                        config.getAdPage(), config.getHitAdPostion(), config.isGoldPosition(),
                        config.getRequestPosid(), config.getQueueCacheTime()));
        config.setEcpm(4.0);
        assertEquals(4.0, info.ext.ecpm, 0); // adInfo.ext is kept by reference
    }
}
