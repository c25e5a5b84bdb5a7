/*
 * Exercises the share call end to end. Each test starts the account server, a loopback HTTP server
 * that serves a PNG at /icon.png, and a game that has finished its SDK init. share wraps the share
 * JSON in a params field, sends it through the script bridge and waits up to ten seconds for the
 * leitingShare answer. Status 1 goes with a started chooser intent and status 2 with none. Image
 * shares are checked for where the download is cached, the content URI it is shared under and the
 * read grant.
 */
package com.zennetra.union.sdk.plugin.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.zennetra.union.sdk.plugin.share.system.Util;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountServer;

/** leitingShare as the game calls it, through the system share plugin. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private AccountServer mServer;
    /**
     * Bound to an ephemeral port on the loopback address, and imageUrl reads the port back, so no
     * fixed port is assumed.
     */
    private HttpServer mImageServer;
    private AppActivity mGame;

    @Before
    public void setUp() throws Exception {
        mServer = GameHost.startServer();
        mImageServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mImageServer.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        mImageServer.start();
        mGame = GameHost.startGame();
    }

    @After
    public void tearDown() {
        // stop(0) closes the image server without waiting for open exchanges. The account server
        // must stop too, because every test starts it again on its default port.
        mImageServer.stop(0);
        mServer.stop();
    }

    @Test
    public void leitingShare() throws Exception {
        assertEquals("{\"status\":\"1\"}", share("{\"type\":\"text\",\"title\":\"一起玩\",\"description\":\"来玩\"}"));
        Intent chooser = shadowOf(mGame).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("来玩", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("一起玩", text.getStringExtra(Intent.EXTRA_SUBJECT));

        // An empty description counts as nothing to share, so the answer is status 2 and no
        // chooser is started.
        assertEquals("{\"status\":\"2\"}", share("{\"type\":\"text\",\"title\":\"一起玩\",\"description\":\"\"}"));
        assertNull(shadowOf(mGame).getNextStartedActivity());

        String url = imageUrl("/icon.png");
        assertEquals("{\"status\":\"1\"}", share("{\"type\":\"photo\",\"description\":\"看图\",\"photoUri\":\"" + url + "\"}"));
        chooser = shadowOf(mGame).getNextStartedActivity();
        // A downloaded image is shared through the app's file provider, so the chooser must carry
        // the read grant for its content URI.
        assertTrue((chooser.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The download is cached under files/joyo_sdk/image and named by Util.md5 of the URL plus
        // .png, so the same URL always maps to the same file.
        File file = new File(mGame.getFilesDir(), "joyo_sdk/image/" + Util.md5(url) + ".png");
        assertArrayEquals(PNG, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.parse("content://com.evtetia.sheepmatchcn.joyoshare.fileprovider/joyo_share_images/"
                + file.getName()), image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", image.getType());
    }

    /** Image share rules: a web image that does not download fails; a local URI goes out as given, no read grant. */
    @Test
    public void imageRules() throws Exception {
        // No context matches /missing.png, so the server answers 404, the download fails and the
        // share answers status 2 without a chooser.
        assertEquals("{\"status\":\"2\"}", share("{\"type\":\"photo\",\"photoUri\":\"" + imageUrl("/missing.png") + "\"}"));
        assertNull(shadowOf(mGame).getNextStartedActivity());

        String local = "file:///sdcard/Pictures/shot.png";
        assertEquals("{\"status\":\"1\"}", share("{\"type\":\"photo\",\"photoUri\":\"" + local + "\"}"));
        Intent chooser = shadowOf(mGame).getNextStartedActivity();
        assertEquals(0, chooser.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(Uri.parse(local), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Calls leitingShare as the script does and returns the result the game gets (its JSON). */
    private String share(String params) throws Exception {
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        // The share arguments travel as a JSON string inside the params field, so they are encoded
        // twice: the outer object holds the inner JSON as text.
        String param = new JSONObject().put("params", params).toString();
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingShare", param);
        String[] found = new String[1];
        GameHost.waitFor(() -> {
            List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
            // Only scripts recorded after the call are searched, so an answer left by setUp or by
            // an earlier share is not taken for this one.
            for (int i = before; i < scripts.size(); i++) {
                if (scripts.get(i).contains("('leitingShare'")) {
                    found[0] = scripts.get(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no leitingShare result", found[0]);
        // Strips everything up to "','" and the trailing "')", leaving the status JSON such as
        // {"status":"1"}.
        return found[0].substring(found[0].indexOf("','") + 3, found[0].length() - 2);
    }

    private String imageUrl(String path) {
        return "http://127.0.0.1:" + mImageServer.getAddress().getPort() + path;
    }
}
