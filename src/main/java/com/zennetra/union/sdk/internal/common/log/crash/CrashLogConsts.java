/*
 * Shared constants for crash reports: the file name prefix, the per-type suffixes, the separator
 * lines that frame the report header and each thread dump, and the timestamp pattern used in
 * headers.
 */
package com.zennetra.union.sdk.internal.common.log.crash;

public class CrashLogConsts {

    public static final String PREFIX_LOG = "tomb";
    public static final String SUFFIX_JAVA_LOG = ".java.crash";
    public static final String SUFFIX_NATIVE_SUFFIX = ".native.crash";
    public static final String SUFFIX_TRACE_LOG = ".trace.crash";
    public static final String SUFFIX_ANR_LOG = ".anr.crash";
    public static final String CRASH_JAVA = "java";

    public static final String SEPARATOR_HEAD = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***";
    public static final String SEPARATOR_THREAD = "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---";
    public static final String SEPARATOR_THREAD_ENDING = "+++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++ +++";

    /**
     * Pattern with milliseconds and a numeric zone offset, applied with Locale.US in getLogHeader.
     */
    public static final String TIME_FORMATTER = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
}
