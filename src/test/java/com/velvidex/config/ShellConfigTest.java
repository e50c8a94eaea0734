package com.velvidex.config;

import static org.junit.Assert.assertEquals;

import com.velvidex.base.business.base.AppInfo;
import com.velvidex.base.business.base.Await;
import com.velvidex.base.business.base.BaseApp;
import com.velvidex.base.business.cache.AppCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellConfigTest {
    @Before
    public void appStarted() {
        Await.appStarted();
    }

    private final AppInfo saved = BaseApp.appInfo;

    @After
    public void tearDown() {
        BaseApp.appInfo = saved;
    }

    /** shellInfo for product "pp", its privacy URL base cut to "pp-". */
    private static String shell(String channel, String group, boolean containA) {
        BaseApp.appInfo = new AppInfo() {
            @Override
            public String channel() {
                return channel;
            }

            @Override
            public String group() {
                return group;
            }

            @Override
            public String product() {
                return "pp";
            }

            @Override
            public boolean containA() {
                return containA;
            }
        };
        return ShellConfig.INSTANCE.shellInfo().toString().replace("\\/", "/")
                .replace("https://privacy-assets.example/app/privacy/pp/", "")
                .replace(",\"filingNumber\":\"蜀ICP备2026027997号-2A\"}", "}");
    }

    @Test
    public void g5() {
        assertEquals("{\"IS_NEED_SKIP_CALLBACK_G5\":true,\"checkBoxIsSelected\":false}", shell("official", "G5", false));
        assertEquals("{\"checkBoxIsSelected\":false}", shell("official", "g1", true));
    }

    @Test
    public void huawei() {
        assertEquals("{\"checkBoxIsSelected\":false,\"custom_privacy\":\"\",\"custom_agreement\":\"\"}",
                shell("HuaWei", "g1", false));
    }

    @Test
    public void oppo() {
        assertEquals("{\"checkBoxIsSelected\":false}", shell("oppo", "g1", false));
        AppCache.Lock.INSTANCE.setLock(true);
        assertEquals("{\"checkBoxIsSelected\":false,\"FORCE_USE_GAME_BG\":true,"
                + "\"custom_privacy\":\"pp-oppo-privacy.html\",\"custom_agreement\":\"pp-oppo-agreement.html\"}",
                shell("oppo", "g1", false));
        assertEquals("{\"checkBoxIsSelected\":false,\"FORCE_USE_GAME_BG\":false,\"custom_privacy\":"
                + "\"pp-oppo-a-privacy.html\",\"custom_agreement\":\"pp-oppo-a-agreement.html\",\"OPPO_ENTER_A\":true}",
                shell("oppo", "g1", true));
    }

    @Test
    public void vivo() {
        AppCache.Lock.INSTANCE.setLock(true);
        assertEquals("{\"checkBoxIsSelected\":false,\"FORCE_USE_GAME_BG\":true,"
                + "\"custom_privacy\":\"pp-vivo-privacy.html\",\"custom_agreement\":\"pp-vivo-agreement.html\"}",
                shell("vivo", "g1", false));
        AppCache.Lock.INSTANCE.setLock(false);
        assertEquals("{\"checkBoxIsSelected\":false,\"OPPO_ENTER_A\":true,\"FORCE_USE_GAME_BG\":false,\"custom_privacy\":"
                + "\"pp-vivo-a-privacy.html\",\"custom_agreement\":\"pp-vivo-a-agreement.html\"}",
                shell("vivo", "g1", true));
    }
}
