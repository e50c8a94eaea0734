package com.velvidex.base.library.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.meltezo.gromore.helper.Api;
import com.velvidex.base.business.base.Await;
import com.velvidex.base.business.base.net.request.Net;
import com.velvidex.base.business.base.net.request.NetHost;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import retrofit2.adapter.rxjava2.HttpException;

/** Net's private client: HeadInterceptor and the anti-replay check of ReplayProofInterceptor. */
@RunWith(RobolectricTestRunner.class)
public class ReplayProofInterceptorTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Await.appStarted();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String post(String url) {
        return Net.INSTANCE.getPrivateService().postForm(url, Map.of("k", "v"), Map.of()).blockingFirst();
    }

    private int failedCode(String path) {
        return assertThrows(HttpException.class, () -> post(server.url(path).toString())).code();
    }

    private static List<String> replayStats() {
        return ShadowLog.getLogsForTag("MStat").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("ReplayProof ")).collect(Collectors.toList());
    }

    @Test
    public void listedPathAnsweredByGatewayIsAccepted() {
        Api.hostSuffix = NetHost.INSTANCE.getCurrentHostSuffix();
        String body = post(Api.getAdUrl("/sf/mts"));
        assertTrue(body, body.contains("\"product\":\"velvidex\",\"channel\":\"official\",\"appVersion\":\"1.0.0\""));
        assertTrue(replayStats().isEmpty());
    }

    @Test
    public void missingOrWrongCldhcBecomes403() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}").setHeader("cldhc", "00ff"));
        assertEquals(403, failedCode("/sf/kalf"));
        assertEquals(403, failedCode("/sf/kalf"));
        assertEquals(List.of("ReplayProof {\"msg\":\"缺少cldhc\"}", "ReplayProof {\"msg\":\"cldhc不匹配\"}"),
                replayStats());

        RecordedRequest first = server.takeRequest();
        String token = first.getHeader("ckafsf");
        assertNotNull(token);
        assertNotEquals(token, server.takeRequest().getHeader("ckafsf"));
        String[] headers = {"os", "android", "appVersion", "1.0.0", "clientVersion", "100", "channel", "official",
                "flavor", "market", "appId", "1001", "pkg", "com.meltezo.adbase", "product", "velvidex",
                "sdkVersion", "7.4.2.1", "adSdkType", "gromore"};
        for (int i = 0; i < headers.length; i += 2) {
            assertEquals(headers[i], headers[i + 1], first.getHeader(headers[i]));
        }
    }

    @Test
    public void non2xxAndUnlistedPathPassUnchecked() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("plain"));
        assertEquals(500, failedCode("/sf/mts"));
        assertEquals("plain", post(server.url("/ap-gateway/other").toString()));
        assertNotNull(server.takeRequest().getHeader("ckafsf"));
        assertNull(server.takeRequest().getHeader("ckafsf"));
        assertTrue(replayStats().isEmpty());
    }
}
