package com.zennetra.core.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于 HttpURLConnection 的简单 HTTP 客户端。
 */
public class HttpClient {

    /**
     * Shared by every client, so the many short-lived clients reuse the same threads.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    ExecutorService executor() {
        return sExecutor;
    }
}
