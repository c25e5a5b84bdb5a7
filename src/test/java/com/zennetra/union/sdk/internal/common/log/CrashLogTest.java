/*
 * Puts a recording handler in place as the default, starts JLogger over it, crashes a named
 * thread, and checks both the handler chain and the crash file in SystemHelper.getLogDir. The
 * finally block asserts that the recording handler is the default again, then restores the JVM's
 * original so later tests keep it. The tomb_*.java.crash file is read for its header, crash type,
 * app version, thread name and stack trace. A logged logcat failure is matched in ShadowLog.
 * Finally a JFileLogDumper is started and stopped to show data dumped afterwards reaches no file.
 */
package com.zennetra.union.sdk.internal.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.zennetra.union.sdk.internal.common.SystemHelper;
import com.zennetra.union.sdk.internal.common.log.logcat.JFileLogDumper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * After JLogger.start an uncaught exception leaves a tomb_*.java.crash file, then goes to the previous handler;
 * what fails on the way is logged, and the logcat dumper releases its file.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtExceptionWritesACrashFileAndChainsToThePreviousHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] chained = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = (t, e) -> chained[0] = e;
        try {
            // The recording handler must be the default before JLogger.start, so that it becomes
            // the handler the crash is passed on to.
            Thread.setDefaultUncaughtExceptionHandler(previous);
            JLogger.start(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash log test");
            }, "crashing-thread");
            crashing.start();
            // join waits up to 10 seconds, so the crash has been handled before chained[0] is
            // read.
            crashing.join(10000);
        } finally {
            assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("crash log test", chained[0].getMessage());

        File[] logs = SystemHelper.getLogDir(app).listFiles((dir, name) -> name.startsWith("tomb_") && name.endsWith(".java.crash"));
        // Exactly one crash file is expected, so the log directory must hold none from an earlier
        // crash.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.startsWith("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"));
        assertTrue(log.contains("Crash type: 'java'\n"));
        assertTrue(log.contains("App version: '1.18'\n"));
        assertTrue(log.contains("name: crashing-thread"));
        assertTrue(log.contains("java.lang.IllegalStateException: crash log test\n\tat "));
        // this host has no logcat: that failure is logged as an error with its cause
        assertTrue(ShadowLog.getLogsForTag("JY_U_SDK").stream().anyMatch(item -> item.type == Log.ERROR
                && item.msg.startsWith("JavaCrashHandler run logcat command failedjava.io.IOException")));

        // a stopped logcat dumper has let go of its file: nothing more reaches it
        JFileLogDumper dumper = new JFileLogDumper();
        dumper.onStart(app, null);
        dumper.onStop();
        // Data dumped after onStop must not appear in any file of the logcat directory under the
        // external files dir.
        dumper.onDump(new ByteArrayInputStream("after stop\n".getBytes(StandardCharsets.UTF_8)));
        for (File file : new File(app.getExternalFilesDir(null), "logcat").listFiles()) {
            assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("after stop"));
        }
    }
}
