/*
 * Builds the text sections of a crash report from /proc files, Build fields and the installed
 * package. Each section method returns a heading, indented lines and a trailing blank line. A
 * failed read becomes a placeholder line rather than an exception, so one missing source does not
 * lose the rest of the report. readProc and md5 both read through Util.readStream, which also
 * closes the file.
 */
package com.zennetra.union.sdk.internal.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zennetra.union.sdk.internal.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 崩溃日志各段的设备信息，读自 /proc、Build 与应用包。
 */
public class SystemHelper {

    private static final String LOG_DIR = "tombstones";

    /**
     * Matches shared-library names such as libgame.so inside a stack trace; dots and hyphens may
     * appear before the .so suffix.
     */
    private static final Pattern SO_NAME = Pattern.compile("lib[\\w.\\-]+\\.so");

    /**
     * /proc/<pid>/cmdline 里是进程名加 NUL 结尾；读不到时返回 null。
     */
    public static String getProcessName(int pid) {
        try {
            String cmdline = readProc("/proc/" + pid + "/cmdline");
            // For example, cmdline app:remote followed by a NUL byte yields app:remote. With no
            // NUL the whole content is kept, and trim drops surrounding whitespace.
            int end = cmdline.indexOf('\0');
            return (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
        } catch (IOException e) {
            return null;
        }
    }

    public static String appVersionName(Context context) {
        return Util.appVersionName(context);
    }

    /**
     * 崩溃日志目录：外部存储的应用目录下的 tombstones，没有外部存储时用内部 files 目录。
     */
    public static File getLogDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to internal storage.
        File baseDir = context.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
        File logDir = new File(baseDir, LOG_DIR);
        // The path is returned whether or not mkdirs created anything; an existing directory is
        // reused as is.
        logDir.mkdirs();
        return logDir;
    }

    /**
     * 本进程打开的文件描述符及其指向。
     */
    public static String getFds() {
        StringBuilder builder = new StringBuilder("open files:\n");
        File[] fds = new File("/proc/self/fd").listFiles();
        int count = 0;
        if (fds != null) {
            for (File fd : fds) {
                String path;
                try {
                    // Each entry under /proc/self/fd is a link, so the canonical path shows the
                    // file it points to. A link that cannot be resolved prints as ?.
                    path = fd.getCanonicalPath();
                } catch (IOException e) {
                    path = "?";
                }
                builder.append("    fd ").append(fd.getName()).append(": ").append(path).append("\n");
                count++;
            }
        }
        // count equals the number of entries listed, so an unreadable fd directory gives a zero
        // count and no lines.
        return builder.append("    (number of FDs: ").append(count).append(")\n\n").toString();
    }

    public static String getNetworkInfo() {
        StringBuilder builder = new StringBuilder("network info:\n");
        for (String name : new String[]{"tcp", "tcp6", "udp", "udp6"}) {
            appendProc(builder, "/proc/self/net/" + name);
        }
        return builder.append("\n").toString();
    }

    public static String getMemoryInfo() {
        StringBuilder builder = new StringBuilder("memory info:\n");
        appendProc(builder, "/proc/meminfo");
        appendProc(builder, "/proc/self/status");
        appendProc(builder, "/proc/self/limits");
        return builder.append("\n").toString();
    }

    /**
     * 堆栈里出现的 so 库在应用 native 库目录中的 MD5，用来认出库的构建；没有 so 时为空串。
     */
    public static String getBuildId(Context context, String stacktrace) {
        Set<String> names = new LinkedHashSet<>();
        // A LinkedHashSet keeps first-seen order and drops repeats, so a library that appears in
        // many frames is hashed once. For example, frames naming libA.so, libB.so, libA.so give
        // two lines.
        Matcher matcher = SO_NAME.matcher(stacktrace);
        while (matcher.find()) {
            names.add(matcher.group());
        }
        if (names.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder("build id:\n");
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        for (String name : names) {
            File lib = new File(libDir, name);
            // Only the file name from the trace is used, resolved inside this app's native library
            // directory; a library found elsewhere reports not found.
            builder.append("    ").append(lib.getPath()).append(": ").append(lib.exists() ? md5(lib) : "not found").append("\n");
        }
        return builder.append("\n").toString();
    }

    public static String getAbiList() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    private static void appendProc(StringBuilder builder, String path) {
        builder.append(" From: ").append(path).append("\n");
        try {
            builder.append(readProc(path));
        } catch (IOException e) {
            builder.append("    (unavailable: ").append(e.getMessage()).append(")\n");
        }
        builder.append("-\n");
    }

    private static String readProc(String path) throws IOException {
        return new String(Util.readStream(new FileInputStream(path)), StandardCharsets.UTF_8);
    }

    private static String md5(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Util.readStream(new FileInputStream(file)));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter prints a Byte in hex as unsigned eight bits, so -1 becomes ff and the
                // digest always gives 32 hex digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, from a missing algorithm to an unreadable file, becomes ?.
            return "?";
        }
    }
}
