/*
 * Calls two utilities directly. Upload.upload is checked against what a loopback HttpServer
 * receives. JThreadExecutor is checked for pausing and resuming its shared and scheduled pools.
 * The upload test records method, Content-Type and body on the server thread, then inspects them
 * after upload returns and the server stops. The executor test fills every shared thread plus one
 * queued task while paused, shows a separately created pool still runs, then resumes both pools
 * and waits for every task.
 */
package com.zennetra.union.sdk.internal.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.okhttp.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zennetra.union.sdk.internal.common.net.Upload;
import com.zennetra.union.sdk.internal.common.tasks.JThreadExecutor;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The union library calls that nothing in the app calls yet, used as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void uploadPostsFileAsMultipart() throws Exception {
        String[] received = new String[3];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            received[0] = exchange.getRequestMethod();
            received[1] = exchange.getRequestHeaders().getFirst("Content-Type");
            received[2] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer the response has no body, so only headers are sent.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // the platform's own HTTP stack, as on a device (the JVM's drops a Content-Length that the caller sets)
        URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new HttpHandler() : null);
        File file = new File(Files.createTempDirectory("upload").toFile(), "crash.log");
        Files.write(file.toPath(), "crash line 1\ncrash line 2\n".getBytes(StandardCharsets.UTF_8));
        try {
            // received[] is read only after upload returns and the server has stopped.
            Upload.upload("http://127.0.0.1:" + server.getAddress().getPort() + "/log", file);
        } finally {
            server.stop(0);
        }

        assertEquals("POST", received[0]);
        assertTrue(received[1], received[1].startsWith("multipart/form-data;boundary="));
        // The boundary is everything after the first '=' in the Content-Type:
        // multipart/form-data;boundary=XYZ gives XYZ. The body must end with the file part
        // followed by the closing --XYZ-- line.
        String boundary = received[1].substring(received[1].indexOf('=') + 1);
        assertTrue(received[2], received[2].endsWith("Content-Disposition: form-data; name=\"file\"; "
                + "filename=\"crash.log\"\r\n\r\ncrash line 1\ncrash line 2\n\r\n--" + boundary + "--\r\n"));
    }

    @Test
    public void pausedExecutorsHoldTasksUntilResumed() throws Exception {
        // every thread of the shared pool is held and one more task waits in its queue
        int held = Runtime.getRuntime().availableProcessors() + 2;
        // The latch counts the held tasks plus the scheduled one. With 8 processors that is 10 + 1
        // = 11.
        CountDownLatch done = new CountDownLatch(held + 1);
        JThreadExecutor.pauseExecutor();
        JThreadExecutor.pauseScheduleExecutor();
        for (int i = 0; i < held; i++) {
            JThreadExecutor.execute(done::countDown);
        }
        // This task goes to the schedule executor, which is paused separately from the shared
        // pool.
        JThreadExecutor.schedule(done::countDown, 10);
        // a pool of its own runs at once and takes no task of the paused pool
        CountDownLatch own = new CountDownLatch(1);
        JThreadExecutor.newExecutor().execute(own::countDown);
        assertTrue(own.await(5, TimeUnit.SECONDS));

        // Nothing counted down within 300 ms, so none of the paused tasks ran, and the count is
        // still held + 1.
        assertFalse(done.await(300, TimeUnit.MILLISECONDS));
        assertEquals(held + 1, done.getCount());
        JThreadExecutor.resumeExecutor();
        JThreadExecutor.resumeScheduleExecutor();
        // Resuming both executors releases every held and queued task.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
