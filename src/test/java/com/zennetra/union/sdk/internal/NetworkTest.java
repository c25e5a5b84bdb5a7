/*
 * Tests reply parsing for two request paths. JSdkNetwork reads errcode/errmsg/data and JoyoNetwork
 * reads err_code/err_msg/data, each turning a reply into success, failure or error callbacks.
 * Requests go to GameHost's account server or to a loopback HttpServer that sends an HTTP 500 with
 * a success-looking body, a 200 with HTML, or records a raw query. Callbacks arrive
 * asynchronously, so the union and account helpers poll GameHost.waitFor until Outcome holds a
 * result and has seen onComplete. AccountReady parsing is also checked directly from JSON strings.
 */
package com.zennetra.union.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.okhttp.HttpHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennetra.sdk.internal.net.JoyoNetwork;
import com.zennetra.sdk.internal.net.OnRequestCallback;
import com.zennetra.sdk.internal.net.Urls;
import com.zennetra.union.sdk.internal.entity.AccountReady;
import com.zennetra.union.sdk.internal.utils.JNetwork;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.GameHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountServer;

/**
 * Reply parsing of the union network (errcode/errmsg/data) and the account network (err_code/err_msg/data), against
 * the stand-in server and, for replies it never gives, a loopback server of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private AccountServer mServer;
    private HttpServer mBadServer;
    private String mBadUrl;

    /**
     * URL.setURLStreamHandlerFactory can be set only once per JVM, so it runs once per class.
     * Every protocol other than http gets null and keeps its default handler.
     */
    @BeforeClass
    public static void deviceHttpStack() {
        // the platform's own HTTP stack, as on a device (the JVM's cannot send a GET in streaming mode)
        URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new HttpHandler() : null);
    }

    @Before
    public void setUp() throws Exception {
        GameHost.createProviders();
        mServer = GameHost.startServer();
        // Port 0 lets the system choose a free port. mBadUrl is built from the port actually bound
        // and ends in a slash, so context paths append directly.
        mBadServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // an HTTP error whose body would parse as a success, and a success status with a body that is no JSON
        mBadServer.createContext("/down", exchange -> reply(exchange, 500, "{\"errcode\":0,\"err_code\":0}"));
        mBadServer.createContext("/garbled", exchange -> reply(exchange, 200, "<html></html>"));
        mBadServer.start();
        mBadUrl = "http://127.0.0.1:" + mBadServer.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        mServer.stop();
        mBadServer.stop(0);
    }

    @Test
    public void unionReadyReplyBecomesAccountReady() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "10018");
        params.put("channel", "joyo");
        AccountReady[] ready = new AccountReady[1];
        // Only onSuccess records anything. A failure leaves ready[0] null, and the waitFor below
        // fails after 10 seconds.
        InitModel.appReady(params, new JSdkNetwork.OnRequestListener<AccountReady>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AccountReady data) {
                ready[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        assertTrue(GameHost.waitFor(() -> ready[0] != null, 10000));
        // The account server's ready reply gives version 1, a 32-character secret, share name
        // "system" and no ad SDKs.
        assertEquals(1, ready[0].mVersion);
        assertEquals(32, ready[0].mSecret.length());
        assertEquals("system", ready[0].mShareInfo.mName);
        assertTrue(ready[0].mAds.isEmpty());
    }

    @Test
    public void accountReadyKeepsAdListsInOrder() throws Exception {
        // Each adSdkList entry becomes an element of mAds in array order, and each entry's adList
        // becomes that element's own mAds, also in order.
        AccountReady ready = new AccountReady("{\"upgradeFlag\":1,\"isShowNotice\":true,\"adSdkList\":["
                + "{\"name\":\"xiaomi\",\"appId\":\"a1\",\"adList\":[{\"codeId\":\"c1\",\"type\":2},{\"codeId\":\"c2\"}]},"
                + "{\"name\":\"other\"}],\"shareInfo\":{\"name\":\"system\"}}");
        assertEquals(1, ready.mUpgradeFlag);
        assertTrue(ready.isShowNotice);
        assertEquals("xiaomi", ready.mAds.get(0).mName);
        assertEquals("a1", ready.mAds.get(0).mAppId);
        assertEquals("c2", ready.mAds.get(0).mAds.get(1).mCodeId);
        assertEquals(2, ready.mAds.get(0).mAds.get(0).mType);
        assertEquals("other", ready.mAds.get(1).mName);
        // An entry with no adList gets an empty list rather than null.
        assertTrue(ready.mAds.get(1).mAds.isEmpty());
        // a reply without shareInfo reads as a share of no name
        assertEquals("", new AccountReady("{\"version\":1}").mShareInfo.mName);
    }

    @Test
    public void unionFailures() {
        Map<String, String> noAppId = new HashMap<>();
        noAppId.put("channel", "joyo");
        // Leaving out appId yields a union failure with code 10001 and the server's message.
        assertEquals("failed 10001 缺少参数 appId", union(JSdkNetwork.getAccountReadyUrl(), noAppId));
        // The 500 body alone would parse as errcode 0, so an error result shows the HTTP status is
        // checked before the body.
        assertTrue(union(mBadUrl + "down", new HashMap<>()).startsWith("error"));
    }

    @Test
    public void accountReplies() {
        Map<String, String> phone = new HashMap<>();
        phone.put("phone", "13812345678");
        // A valid phone number passes the reply's data object to onSuccess.
        assertEquals("success {\"expiresIn\":300}", account(Urls.LOGIN_PHONE_CODE, phone));
        phone.put("phone", "123");
        assertEquals("failed 10001 手机号格式错误", account(Urls.LOGIN_PHONE_CODE, phone));
        // an HTTP error carries the HTTP status, a body that is no JSON is an error
        assertEquals("failed 500 Internal Server Error", account(mBadUrl + "down", null));
        assertTrue(account(mBadUrl + "garbled", null).startsWith("error"));
    }

    @Test
    public void getAddsItsParametersToTheQueryTheUrlHas() {
        String[] query = new String[1];
        // HttpServer accepts a new context while running, so this path is added after start.
        mBadServer.createContext("/query", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            reply(exchange, 200, "");
        });
        boolean[] complete = new boolean[1];
        // The URL already carries a=1, so the GET must append b=2 with '&', giving a=1&b=2.
        JNetwork.RequestBuilder builder = new JNetwork.RequestBuilder().url(mBadUrl + "query?a=1")
                .method(JNetwork.HttpMethod.GET).addParameter("b", "2");
        builder.listen(new JNetwork.OnRequestListener<JNetwork.Response>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JNetwork.Response response) {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onComplete() {
                complete[0] = true;
            }
        });
        JNetwork.newClient(builder.build()).execute();
        assertTrue(GameHost.waitFor(() -> complete[0], 10000));
        assertEquals("a=1&b=2", query[0]);
    }

    private static String union(String url, Map<String, String> params) {
        Outcome outcome = new Outcome();
        JSdkNetwork.request(url, params, outcome);
        // Waiting for both a result and onComplete keeps a result from being returned before the
        // request has ended.
        assertTrue(GameHost.waitFor(() -> outcome.mResult != null && outcome.isComplete, 10000));
        return outcome.mResult;
    }

    private static String account(String url, Map<String, String> params) {
        Outcome outcome = new Outcome();
        JoyoNetwork.request(url, params, outcome);
        assertTrue(GameHost.waitFor(() -> outcome.mResult != null && outcome.isComplete, 10000));
        return outcome.mResult;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        // The request body is read fully before replying. For an empty body the length is 0, which
        // HttpServer takes as chunked encoding; closing the stream ends it with no data.
        exchange.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The first outcome either network reports, as text, and whether onComplete came. */
    private static class Outcome implements JSdkNetwork.OnRequestListener<JSONObject>, OnRequestCallback<JSONObject> {
        String mResult;
        boolean isComplete;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(JSONObject data) {
            mResult = "success " + data;
        }

        @Override
        public void onFailure(int code, String msg) {
            mResult = "failed " + code + " " + msg;
        }

        @Override
        public void onFailed(int code, String message) {
            onFailure(code, message);
        }

        @Override
        public void onError(Throwable e) {
            mResult = "error " + e;
        }

        @Override
        public void onError(Exception e) {
            // The cast selects the Throwable overload. Without it the call would resolve to this
            // method and recurse.
            onError((Throwable) e);
        }

        @Override
        public void onComplete() {
            isComplete = true;
        }
    }
}
