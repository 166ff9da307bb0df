/*
 * Robolectric tests of buying and purchase-history reporting. Before each test a MockWebServer
 * starts and ServerConfig.PORT points at it, so purchase reports reach the local server. The tests
 * check toasts, recorded requests, billing client logs and saved tokens.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import analytics.util.AppUtils;

import com.android.billingclient.api.BillingClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

/** The store stand-in keeps its paid products and history for the whole run, so the unpaid tests go first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingTest extends GameTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void purchaseServer() throws Exception {
        server.start();
        // ServerConfig.PORT is static, so reports go to the server started for the current test.
        ServerConfig.PORT = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void reply(int status, String token) {
        // Queues four identical replies, so up to four requests in one test each get an answer.
        // The token names the saved entry the reply refers to.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"status\":" + status + ",\"token\":\"" + token + "\"}"));
        }
    }

    /** Waits for the purchase server's first report and for the app to have read all the replies. */
    private String report() throws Exception {
        // takeRequest returns null after five seconds with no request, which makes assertNotNull
        // fail.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // Polls the OkHttp dispatcher every 50 ms for up to 100 rounds, about five seconds, so
        // reply handling finishes before the test checks saved tokens.
        for (int i = 0; i < 100 && App.getHttpClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        // The path is URL-decoded so the JSON can be matched as plain text.
        return URLDecoder.decode(request.getPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void aBuyLaunchesTheFlowAndAnUnpaidOneShowsTheCancelCode() {
        activity.slidey_clickInAppBtn("gems");
        idle();
        // The unpaid buy shows "1" as its toast and sends no report.
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void bHistoryWithoutPurchasesReportsNothing() {
        activity.slidey_queryPurchaseHistory();
        idle();
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void cPaidPurchaseIsReportedAndTheServersTokenRemoved() throws Exception {
        BillingClient.setPaid("gems");
        AppUtils.saveString(activity, "token-1", "pending");
        reply(200, "token-1");
        activity.slidey_clickInAppBtn("gems");
        idle();
        String path = report();
        // The path is the purchase JSON followed by 36 characters of hex digits and hyphens.
        assertTrue(path, path.matches("/\\{.*\"productId\":\"gems\".*}[0-9a-f-]{36}"));
        assertTrue(logs("BillingClient").stream().anyMatch(log -> log.startsWith("acknowledge"))
                && logs("BillingClient").stream().anyMatch(log -> log.startsWith("consume")));
        // A 200 reply naming token-1 removes that entry, so reading it back gives the default.
        assertEquals("", AppUtils.getString(activity, "token-1", ""));
    }

    @Test
    public void dReplyOtherThan200RemovesNothing() throws Exception {
        AppUtils.saveString(activity, "token-2", "pending");
        reply(500, "token-2");
        activity.slidey_clickInAppBtn("gems");
        idle();
        report();
        // A 500 reply leaves the saved token in place.
        assertEquals("pending", AppUtils.getString(activity, "token-2", ""));
    }

    @Test
    public void eHistoryWithAPaidPurchaseReportsIt() throws Exception {
        // Relies on the paid product from the c test still being in the store's history; the name
        // order makes this test run after it.
        reply(200, "");
        activity.slidey_queryPurchaseHistory();
        idle();
        assertTrue(report().contains("\"productId\":\"gems\""));
    }
}
