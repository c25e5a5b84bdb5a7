/*
 * Captures uncaught Java exceptions and writes one crash report file per crash into the SDK log
 * directory. initialize must run first: it fills in the context, app version, log directory and
 * rethrow flag, remembers the previous default handler and installs this singleton in its place.
 * On a crash, uncaughtException restores the previous handler and builds the report in
 * handleException: header, crashed thread stack, logcat tails, descriptors, network, memory and
 * the other threads' stacks. It then either forwards the exception to the previous handler or
 * kills the process.
 */
package com.zennetra.union.sdk.internal.common.log.crash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zennetra.union.sdk.internal.common.Rom;
import com.zennetra.union.sdk.internal.common.SystemHelper;
import com.zennetra.union.sdk.internal.common.log.JLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Eager singleton, so startTime, pid and processName are fixed when the class loads, not when
     * initialize runs.
     */
    private static final JavaCrashHandler instance = new JavaCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Context appContext;
    private File logDir;
    private String appVersion;
    private boolean rethrow;
    private final Date startTime = new Date();
    private final int pid = android.os.Process.myPid();
    /**
     * May be empty; initialize replaces an empty value with "unknown" so file names and thread
     * lines always carry a value.
     */
    private String processName = SystemHelper.getProcessName(pid);

    public static JavaCrashHandler get() {
        return instance;
    }

    private JavaCrashHandler() {
    }

    public void initialize(Context context, boolean rethrow) {
        this.appContext = context;
        this.appVersion = SystemHelper.appVersionName(appContext);

        if (TextUtils.isEmpty(processName)) {
            processName = "unknown";
        }

        this.rethrow = rethrow;
        this.logDir = SystemHelper.getLogDir(appContext);

        // Read before this handler is installed so crashes can be chained to whatever handler was
        // set earlier.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        try {
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
            JLogger.error(e, "JavaCrashHandler setDefaultUncaughtExceptionHandler failed");
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Restoring the previous handler first means any later uncaught exception goes straight to
        // it instead of re-entering this report logic.
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }

        // Failures while writing the report are logged and swallowed, so the exception is still
        // forwarded or the process still killed below.
        try {
            handleException(thread, ex);
        } catch (Exception e) {
            JLogger.error(e, "JavaCrashHandler handleException failed");
        }

        // With rethrow, the previous handler decides how the process ends; if there was none, this
        // method simply returns. Otherwise the process is killed, and System.exit(10) runs as a
        // fallback.
        if (rethrow) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } else {
            JLogger.error("JavaCrashHandler kill process");
            android.os.Process.killProcess(pid);
            System.exit(10);
        }
    }

    private void handleException(Thread thread, Throwable ex) {
        Date crashTime = new Date();
        // createLogFile only builds the path; the file itself is created when RandomAccessFile
        // opens it.
        File logFile = createLogFile();
        String emergency = null;
        try {
            emergency = getEmergency(crashTime, thread, ex);
        } catch (Exception e) {
            JLogger.error(e, "JavaCrashHandler getEmergency failed");
        }
        if (logFile != null) {
            // "rws" makes every write reach storage synchronously, so sections already written
            // survive if the process dies mid-report. A failure in any write skips all later
            // sections.
            try (RandomAccessFile raf = new RandomAccessFile(logFile, "rws")) {
                if (emergency != null) {
                    raf.write(emergency.getBytes(StandardCharsets.UTF_8));
                }
                raf.write(getLogcat().getBytes(StandardCharsets.UTF_8));
                raf.write(SystemHelper.getFds().getBytes(StandardCharsets.UTF_8));
                raf.write(SystemHelper.getNetworkInfo().getBytes(StandardCharsets.UTF_8));
                raf.write(SystemHelper.getMemoryInfo().getBytes(StandardCharsets.UTF_8));
                raf.write(getOtherThreadsInfo(thread).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                JLogger.error(e, "JavaCrashHandler write log file failed");
            }
        }
    }

    private String getEmergency(Date crashTime, Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        String stacktrace = writer.toString();

        // Header, then the crashing thread's identity using the tid of the thread running this
        // handler, then the full stack trace with its causes, then the build id lookup, which is
        // given that trace.
        return getLogHeader(startTime, crashTime, CrashLogConsts.CRASH_JAVA, appVersion)
                + "pid: " + pid + ", tid: " + android.os.Process.myTid() + ", name: " + thread.getName() + "  >>> " + processName + " <<<\n"
                + "\n"
                + "java stacktrace:\n"
                + stacktrace + "\n"
                + SystemHelper.getBuildId(appContext, stacktrace);
    }

    private String getOtherThreadsInfo(Thread currentThread) {
        StringBuilder builder = new StringBuilder();
        int numDumped = 0;

        Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();

        for (Map.Entry<Thread, StackTraceElement[]> entry : threadMap.entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stackTraceElements = entry.getValue();

            // Threads are matched by name, so every thread sharing the crashed thread's name is
            // left out.
            if (thread.getName().equals(currentThread.getName())) {
                continue;
            }

            builder.append(CrashLogConsts.SEPARATOR_THREAD + "\n");
            builder.append("pid: ").append(pid).append(", tid: ").append(thread.getId()).append(", name: ").append(thread.getName()).append("  >>> ").append(processName).append(" <<<\n");
            builder.append("\n");
            builder.append("java stacktrace:\n");
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                builder.append("    at ").append(stackTraceElement.toString()).append("\n");
            }
            builder.append("\n");
            numDumped++;
        }

        // Footer only when the map holds more than one thread; e.g. five entries, four of them
        // dumped, print total 4 and dumped 4. If none were dumped, a lone thread separator opens
        // the footer.
        if (threadMap.size() > 1) {
            if (numDumped == 0) {
                builder.append(CrashLogConsts.SEPARATOR_THREAD + "\n");
            }
            builder.append("total JVM threads (exclude the crashed thread): ").append(threadMap.size() - 1).append("\n");
            builder.append("dumped JVM threads:").append(numDumped).append("\n");
            builder.append(CrashLogConsts.SEPARATOR_THREAD_ENDING + "\n");
        }

        return builder.toString();
    }

    static String getLogcat() {
        int selfPid = android.os.Process.myPid();
        StringBuilder builder = new StringBuilder();
        builder.append("logcat:\n");
        getLogcatByBufferName(selfPid, builder, "main", 100, 'D');
        getLogcatByBufferName(selfPid, builder, "system", 100, 'W');
        getLogcatByBufferName(selfPid, builder, "events", 100, 'I');
        getLogcatByBufferName(selfPid, builder, "radio", 100, 'I');
        return builder.append("\n").toString();
    }

    private static void getLogcatByBufferName(int pid, StringBuilder builder, String name, int lineCount, char priority) {
        // logcat supports --pid from API 24; older versions filter lines by pid text
        boolean fetchPerPid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        // Extra lines offset those the pid text filter will drop: 100 * 1.2 gives 120.
        int lines = fetchPerPid ? lineCount : (int) (lineCount * 1.2);
        String pidString = Integer.toString(pid);
        // Spaces on both sides keep pid 123 from matching inside 1234.
        String logcatPid = " " + pidString + " ";

        List<String> command = new ArrayList<>();
        command.add("/system/bin/logcat");
        command.add("-b");
        command.add(name);
        command.add("-d");
        command.add("-v");
        command.add("threadtime");
        command.add("-t");
        command.add(Integer.toString(lines));
        if (fetchPerPid) {
            command.add("--pid");
            command.add(pidString);
        }
        // The spec "*:" plus the priority keeps lines at that priority or above for every tag.
        command.add("*:" + priority);
        BufferedReader in = null;
        try {
            String display = TextUtils.join(" ", command.toArray());
            builder.append("--------- tail end of log ").append(name).append(" (").append(display).append(")\n");

            // -d dumps and exits, so reading stdout until null ends once the buffer tail is
            // printed.
            Process process = new ProcessBuilder().command(command).start();
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (fetchPerPid || line.contains(logcatPid)) {
                    builder.append(line).append("\n");
                }
            }
        } catch (Exception e) {
            JLogger.error(e, "JavaCrashHandler run logcat command failed");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Static and package-private, so it needs no handler state; Locale.US keeps digits and zone
     * format fixed whatever the device locale.
     */
    static String getLogHeader(Date startTime, Date crashTime, String crashType, String appVersion) {
        DateFormat formatter = new SimpleDateFormat(CrashLogConsts.TIME_FORMATTER, Locale.US);
        return CrashLogConsts.SEPARATOR_HEAD + "\n"
                + "JavaCrashHandler maker: '1'\n"
                + "Crash type: '" + crashType + "'\n"
                + "Start time: '" + formatter.format(startTime) + "'\n"
                + "Crash time: '" + formatter.format(crashTime) + "'\n"
                + "App version: '" + appVersion + "'\n"
                + "Rooted: '" + (Rom.isRoot() ? "Yes" : "No") + "'\n"
                + "API level: '" + Build.VERSION.SDK_INT + "'\n"
                + "OS version: '" + Build.VERSION.RELEASE + "'\n"
                + "ABI list: '" + SystemHelper.getAbiList() + "'\n"
                + "Manufacturer: '" + Build.MANUFACTURER + "'\n"
                + "Brand: '" + Build.BRAND + "'\n"
                + "Model: '" + SystemHelper.getMobileModel() + "'\n"
                + "Build fingerprint: '" + Build.FINGERPRINT + "'\n";
    }

    /**
     * Name is prefix, nowFormatDate time, app version, two underscores, process name and the java
     * suffix, e.g. tomb_<time>.log_<version>__<process>.java.crash. Returns null only if building
     * the path throws.
     */
    private File createLogFile() {
        File logFile = null;
        try {
            String logFileName = String.format(Locale.US, "%s_%s_%s__%s%s", CrashLogConsts.PREFIX_LOG, nowFormatDate(), appVersion, processName, CrashLogConsts.SUFFIX_JAVA_LOG);
            logFile = new File(logDir, logFileName);
        } catch (Exception e) {
            JLogger.error(e, "JavaCrashHandler createLogFile failed");
        }
        return logFile;
    }

    private String nowFormatDate() {
        long now = System.currentTimeMillis();
        Date nowDate = new Date(now);
        // Uses the device locale, unlike the header timestamps, and appends .log to the time,
        // which thus lands in the middle of the file name.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(nowDate) + ".log";
    }
}
