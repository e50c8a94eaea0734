/*
 * Tests the app start through AdManagerGromore.initAdSdk, which requests the ad config, stores the
 * pos ids in GromoreConfigManager, starts the ad SDK and logs MStat "HttpRequest" and "AppData"
 * lines. Each error case changes one input: the app id from BaseApp.appInfo, the gateway host from
 * the property that NetHost reads at every call, or a file the gateway serves. It then calls
 * initAdSdk again and reads the HttpRequest stat that call adds. restore() stops any gateway and
 * puts back the property and appInfo, because both are process-wide and would otherwise carry into
 * the next test.
 */
package com.velvidex.b.base.ad.impl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.gateway.GatewayServer;
import com.meltezo.gromore.helper.GromoreConfigManager;
import com.velvidex.base.business.base.AppInfo;
import com.velvidex.base.business.base.Await;
import com.velvidex.base.business.base.BaseApp;
import com.velvidex.base.library.tool.MStore;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app start (BaseApp -> AdManagerGromore.initAdSdk) and the config request's error paths. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerGromoreTest {
    private static final String HOST = "ad.gateway.hostSuffix";
    /**
     * Saved when the test instance is built, so restore() can bring back whatever host the start
     * used.
     */
    private final String hostSuffix = System.getProperty(HOST);
    /**
     * BaseApp.appInfo is a static field; the original is kept so that a replacement does not leak
     * into later tests.
     */
    private final AppInfo appInfo = BaseApp.appInfo;
    private GatewayServer gateway;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startSettled() {
        GromoreConfigManager.getInstance().updateLastEcpm(0);
        // The test fails here if the start never logs its preload within the wait.
        assertTrue(Await.appStarted());
    }

    @After
    public void restore() {
        if (gateway != null) gateway.stop();
        System.setProperty(HOST, hostSuffix);
        BaseApp.appInfo = appInfo;
    }

    private static List<String> stats(String event) {
        // Keeps only lines whose event name is followed by a space; for example, stats("AppData")
        // keeps lines starting with "AppData ".
        return ShadowLog.getLogsForTag("MStat").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(event + " ")).collect(Collectors.toList());
    }

    /** Calls initAdSdk once more and returns the HttpRequest stat it ends with. */
    private static String initAgain() {
        // The count before the call: the entry at index n is the first stat this call adds,
        // because earlier lines keep their positions.
        int n = stats("HttpRequest").size();
        new AdManagerGromore().initAdSdk();
        // The config request is asynchronous, so the main looper runs until a new HttpRequest line
        // appears.
        assertTrue(Await.until(() -> stats("HttpRequest").size() > n));
        return stats("HttpRequest").get(n);
    }

    public static int closedPort() throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket closes on return, so nothing
        // listens there until gatewayOn starts a server on it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts a gateway on a free port that serves the files under dir, and points the app at it. */
    public static GatewayServer gatewayOn(File dir) throws Exception {
        // The gateway gets dir as its root, so the keystore is copied into it first.
        Files.copy(Paths.get("stubs/gateway/server.p12"), dir.toPath().resolve("server.p12"));
        int port = closedPort();
        GatewayServer gateway = new GatewayServer(port, dir);
        gateway.start();
        // NetHost reads this property at every call, so the next config request goes to this local
        // port.
        System.setProperty(HOST, "localhost:" + port);
        return gateway;
    }

    @Test
    public void appStartStoresConfigAndStartsSdk() {
        GromoreConfigManager config = GromoreConfigManager.getInstance();
        // These are the values the start stored from the config: ad type 2200 gives pos id 102001,
        // each lock style has its own pos id, and 102001 maps back to sub type 2201.
        assertEquals("102001", config.getPosIdByAdType(2200));
        assertEquals("103001", config.getLockPosId(true, false));
        assertEquals("103002", config.getLockPosId(false, true));
        assertEquals(Integer.valueOf(2201), config.getAdTypeByPosId("102001"));
        assertTrue(new AdManagerGromore().adSdkIsValid());
        // The start counts app opens; with one start in this test, the count is 1.
        assertEquals(1, MStore.INSTANCE.getInt("key_open_app_times", 0));
        assertTrue(stats("HttpRequest").get(0).contains("\"success\":true"));
        // The SDK init stat holds the app id the SDK started with and the video pos id.
        assertEquals("AppData {\"action\":\"gromore_sdk_init\",\"appId\":\"5001001\",\"posId\":\"102001\","
                + "\"success\":true,\"msg\":\"\"}", stats("AppData").get(0));
    }

    @Test
    public void nonOkAnswerIsReportedAndDoesNotStartSdk() {
        // The stand-in forgets the start's readiness, so a start by the failed request would show.
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().build());
        // An app id that has no config makes the gateway answer 404.
        BaseApp.appInfo = new AppInfo() {
            @Override
            public String appId() {
                return "9999";
            }
        };
        String stat = initAgain();
        assertTrue(stat, stat.contains("\"success\":false")
                && stat.contains("code=404, errorInfo=no gromore config for app 9999"));
        // Runs pending posts first, so that any SDK start caused by the failed request would
        // already have happened before the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(new AdManagerGromore().adSdkIsValid());
        // The pos ids stored by the earlier start are still there after the failed request.
        assertEquals("102001", GromoreConfigManager.getInstance().getPosIdByAdType(2200));
    }

    @Test
    public void badBodiesAndUnreachableGatewayMapToNetCodes() throws Exception {
        File data = new File(tmp.getRoot(), "data/config");
        assertTrue(data.mkdirs());
        // An empty config file makes the gateway return a blank body, which is reported as
        // NullDataException, code -100.
        Files.writeString(data.toPath().resolve("1001.json"), "");
        gateway = gatewayOn(tmp.getRoot());
        String blank = initAgain();
        assertTrue(blank, blank.contains("code=-100, errorInfo=数据为空"));
        // A body that is not JSON is reported as Default, code -1.
        Files.writeString(data.toPath().resolve("1001.json"), "<html>502 Bad Gateway</html>");
        String notJson = initAgain();
        assertTrue(notJson, notJson.contains("code=-1, errorInfo=未知错误"));

        // Nothing listens on a freshly closed port, so the connection fails and is reported as
        // ConnectException, code -102.
        System.setProperty(HOST, "localhost:" + closedPort());
        String unreachable = initAgain();
        assertTrue(unreachable, unreachable.contains("code=-102, errorInfo=网络连接失败"));
    }

    @Test
    public void appIdTtPrefOverridesServerAppId() {
        // commit() writes the preference synchronously, so the initAgain call below already sees
        // APPID_TT in the ad module's preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("adbase_pref", 0).edit().putString("APPID_TT", "5009999").commit();
        initAgain();
        // The init stat can come after the HttpRequest line that initAgain waits for, so the test
        // waits for it separately.
        assertTrue(Await.until(() -> stats("AppData").stream()
                .anyMatch(s -> s.contains("gromore_sdk_init") && s.contains("\"appId\":\"5009999\""))));
        assertTrue(new AdManagerGromore().adSdkIsValid());
    }
}
