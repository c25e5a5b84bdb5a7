package com.zennetra.core.http;

import java.nio.charset.StandardCharsets;

/**
 * 响应：状态码、状态信息与已读完的响应体。
 */
public class Response {

    private final int mCode;
    private final String mMessage;
    private final Body mBody;

    Response(int code, String message, byte[] body) {
        mCode = code;
        mMessage = message;
        mBody = new Body(body);
    }

    /**
     * True for an HTTP status in 200..299.
     */
    public boolean isSuccessful() {
        return mCode >= 200 && mCode < 300;
    }

    public int code() {
        return mCode;
    }

    public String message() {
        return mMessage;
    }

    public Body body() {
        return mBody;
    }

    public static class Body {
        private final byte[] mBytes;

        private Body(byte[] bytes) {
            mBytes = bytes;
        }

        public byte[] bytes() {
            return mBytes;
        }

        /**
         * The body decoded as UTF-8.
         */
        public String string() {
            return new String(mBytes, StandardCharsets.UTF_8);
        }
    }
}
