package com.zennetra.core.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求：地址、方法、请求头与表单体。
 */
public class Request {

    private final String mUrl;
    private final String mMethod;
    private final Map<String, String> mHeaders;
    private final FormBody mBody;

    private Request(Builder builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
        mHeaders = builder.mHeaders;
        mBody = builder.mBody;
    }

    public String url() {
        return mUrl;
    }

    public String method() {
        return mMethod;
    }

    public Map<String, String> headers() {
        return mHeaders;
    }

    /**
     * Null for GET.
     */
    public FormBody body() {
        return mBody;
    }

    public static class Builder {
        private String mUrl;
        private String mMethod = "GET";
        private final Map<String, String> mHeaders = new HashMap<>();
        private FormBody mBody;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder get() {
            mMethod = "GET";
            mBody = null;
            return this;
        }

        public Builder post(FormBody body) {
            mMethod = "POST";
            mBody = body;
            return this;
        }

        /**
         * A null map adds nothing.
         */
        public Builder addHeaders(Map<String, String> headers) {
            if (headers != null) {
                mHeaders.putAll(headers);
            }
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
