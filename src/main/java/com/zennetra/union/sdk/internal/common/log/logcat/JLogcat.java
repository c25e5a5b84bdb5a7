/*
 * Runs a logcat process for this app on a background daemon thread and streams its output into the
 * configured dumper. The dumper's onStart is called before launch, onDump receives the output
 * stream, onError receives any exception, and onStop runs in every case. Each start call creates a
 * new thread and a new logcat process.
 */
package com.zennetra.union.sdk.internal.common.log.logcat;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程里对本进程运行 logcat，把它的输出流交给 ILogDumper（默认 JFileLogDumper 写入文件）。
 * 任何失败都交给 dumper 的 onError。
 */
public class JLogcat {

    private final Config mConfig = new Config();

    private static class Holder {
        private static final JLogcat INSTANCE = new JLogcat();
    }

    private JLogcat() {
    }

    public static JLogcat get() {
        return Holder.INSTANCE;
    }

    public void start(Context context) {
        Context appContext = context.getApplicationContext();
        ILogDumper dumper = mConfig.mDumper;
        Thread thread = new Thread(() -> {
            try {
                dumper.onStart(appContext, mConfig);
                // Merging stderr into stdout means logcat's own error messages reach the dumper in
                // the same stream.
                Process process = new ProcessBuilder().command(command()).redirectErrorStream(true).start();
                // 没有 -d，logcat 一直运行，onDump 读到进程结束才返回。
                dumper.onDump(process.getInputStream());
            } catch (Exception e) {
                dumper.onError(e);
            } finally {
                dumper.onStop();
            }
        }, "JLogcat");
        // A daemon thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    private List<String> command() {
        List<String> command = new ArrayList<>();
        command.add("/system/bin/logcat");
        command.add("-v");
        command.add(mConfig.mFormat);
        // logcat 从 API 24 起支持 --pid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below API 24 no pid filter is added, so the output is not limited to this process.
            command.add("--pid");
            command.add(Integer.toString(android.os.Process.myPid()));
        }
        return command;
    }

    /**
     * logcat 的输出格式与接收输出的 dumper。
     */
    public static class Config {
        String mFormat = "threadtime";
        ILogDumper mDumper = new JFileLogDumper();
    }
}
