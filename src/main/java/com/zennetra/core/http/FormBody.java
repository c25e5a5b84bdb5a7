package com.zennetra.core.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * application/x-www-form-urlencoded 表单体。
 */
public class FormBody {

    static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    private final String mContent;

    private FormBody(String content) {
        mContent = content;
    }

    byte[] bytes() {
        return mContent.getBytes(StandardCharsets.UTF_8);
    }

    public static class Builder {
        private final StringBuilder mContent = new StringBuilder();

        /**
         * Pairs keep the order they are added in, and a name added twice is sent twice. Names and
         * values are percent-encoded as UTF-8 here; a null value is sent empty.
         */
        public Builder addEncoded(String name, String value) {
            if (mContent.length() > 0) {
                mContent.append('&');
            }
            mContent.append(encode(name)).append('=').append(encode(value));
            return this;
        }

        public FormBody build() {
            return new FormBody(mContent.toString());
        }

        /**
         * The form as it is sent, for the log.
         */
        @Override
        public String toString() {
            return mContent.toString();
        }

        private static String encode(String text) {
            try {
                return text == null ? "" : URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported.
                throw new AssertionError(e);
            }
        }
    }
}
