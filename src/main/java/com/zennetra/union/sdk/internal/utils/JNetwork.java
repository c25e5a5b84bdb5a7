/*
 * Runs HTTP GET and POST requests on a shared background thread pool and reports each outcome to a
 * listener through the UI thread. Callers fill a RequestBuilder with URL, method, headers,
 * parameters, raw body and listener, then build a Request that copies those values. A
 * NetworkClient submits a NetworkCall to the lazily created pool. On the pool thread,
 * Request.request() opens an HttpURLConnection, applies caller and default headers, writes any
 * POST body, checks the status code and wraps the fully read reply in a Response. Listener calls
 * are posted as onStart, then onSuccess or onError, then onComplete.
 */
package com.zennetra.union.sdk.internal.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.common.tasks.JMainThread;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * @description: 简单的网络请求库
 */
public class JNetwork {

    /**
     * One executor holder shared by every NetworkClient; its thread pool is created on the first
     * execute().
     */
    private static final NetworkExecutor NETWORK_EXECUTOR = new NetworkExecutor();

    /**
     * Both timeouts are in milliseconds (30 s) and are applied to each new connection in
     * setupConnection.
     */
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int CONNECT_TIMEOUT = 30 * 1000;

    /**
     * Passed to setUseCaches, so replies are neither taken from nor stored in a local HTTP cache.
     */
    private static final boolean USE_CACHES = false; //Http请求启用本地缓存？

    /**
     * Content-Type values; connect() compares the header with JSON by exact string equality to
     * decide whether the raw body is sent.
     */
    public interface MediaType {
        String JSON = "application/json; charset=utf-8";
        String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
        String TEXT_HTML = "text/html; charset=utf-8";
    }

    public interface Header {
        String CONTENT_TYPE = "Content-Type"; // Http数据类型
        String CONTENT_LENGTH = "Content-Length"; // 数据大小(byte)
        String RANGE = "Range"; // 本次请求范围
        String CONNECTION = "Connection"; // 连接类型
        String ACCEPT_ENCODING = "Accept-Encoding"; // 文件传输压缩类型(gzip,zip)
        String USER_AGENT = "User-Agent";
    }

    public interface HttpMethod {
        String GET = "GET";
        String POST = "POST";
    }

    /**
     * The JSON content type makes connect() write these bytes unchanged; a null body falls back to
     * the parameter string, which is empty here.
     */
    public static void postBody(String url, byte[] body, OnRequestListener<Response> listener) {
        RequestBuilder builder = new RequestBuilder();
        builder.url(url)
                .method(HttpMethod.POST)
                .addHeader(Header.CONTENT_TYPE, MediaType.JSON)
                .setBody(body)
                .listen(listener);

        newClient(builder.build()).execute();
    }

    /**
     * Form POST: parameters are URL-encoded with the builder's default UTF-8 charset and written
     * as key=value pairs joined by "&", e.g. {a: "x y"} is sent as a=x+y.
     */
    public static void post(String url, Map<String, String> parameters, OnRequestListener<Response> listener) {
        RequestBuilder builder = new RequestBuilder();
        builder.url(url)
                .method(HttpMethod.POST)
                .addHeader(Header.CONTENT_TYPE, MediaType.FORM)
                .addParameters(parameters, true)
                .listen(listener);

        newClient(builder.build()).execute();
    }

    /**
     * Only wraps the request; nothing is sent until execute() is called on the returned client.
     */
    public static NetworkClient newClient(Request request) {
        return new NetworkClient(request);
    }


    /**
     * @description: 网络请求执行者
     */
    public static class NetworkExecutor {

        /**
         * No core threads plus a SynchronousQueue means each call is handed straight to an idle or
         * new thread, up to 100 at once, and idle threads end after 60 s. With all 100 busy,
         * ThreadPoolExecutor's default policy throws RejectedExecutionException on the submitting
         * thread.
         */
        private static final int CORE_POOL_SIZE = 0;
        private static final int MAXIMUM_POOL_SIZE = 100;
        private static final long KEEP_ALIVE_TIME = 60L;
        private static final String THREAD_FACTORY_NAME = "NetworkExecutor";
        private final static ThreadFactory THREAD_FACTORY
                = threadFactory(THREAD_FACTORY_NAME, false);
        private ExecutorService mExecutorService;

        /**
         * Every thread gets the same base name; NamedRunnable swaps in a per-request name while a
         * task runs.
         */
        public static ThreadFactory threadFactory(final String name, final boolean daemon) {
            return new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread result = new Thread(runnable, name);
                    result.setDaemon(daemon);
                    return result;
                }
            };
        }

        /**
         * Synchronized so concurrent first calls create a single pool; later calls return that
         * same instance.
         */
        public synchronized ExecutorService executorService() {
            if (mExecutorService == null) {
                mExecutorService = new ThreadPoolExecutor(
                        CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                        KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(),
                        THREAD_FACTORY);
            }
            return mExecutorService;
        }
    }


    /**
     * @description 实现一个Runnable，并为Thread命名
     */
    public static abstract class NamedRunnable implements Runnable {

        private final String mName;

        /**
         * Formats with the default locale; arguments are substituted, not parsed as format text,
         * so a '%' inside a URL argument is copied literally.
         */
        public NamedRunnable(String format,
                             Object... args) {
            mName = String.format(Locale.getDefault(), format, args);
        }

        @Override
        public void run() {
            // Lowers the pool thread's priority for the request; unlike the name, this priority is
            // not put back afterwards.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Thread currentThread = Thread.currentThread();
            String oldName = currentThread.getName();
            currentThread.setName(mName);
            try {
                JLogger.debug("Task running in Thread:" + currentThread.getName()
                        +"; id:" + currentThread.getId());

                // 耗时任务在后台线程运行
                execute();
            } finally {
                // Pool threads are reused, so the original name is restored even when execute()
                // throws.
                currentThread.setName(oldName);
            }
        }

        /**
         * Subclass work, run on the pool thread under the temporary name.
         */
        public abstract void execute();
    }


    /**
     * @description: 请求客户端封装
     */
    public static class NetworkClient {

        private final NetworkCall mNetworkCall;

        public NetworkClient(Request request) {
            this.mNetworkCall = new NetworkCall(request);
        }

        /**
         * Returns at once; the result reaches the caller only through the request's listener.
         */
        public void execute() {
            NETWORK_EXECUTOR.executorService()
                    .execute(mNetworkCall);
        }
    }

    /**
     * @description 对NamedRunnable的具体实现，用于发起网络请求
     */
    public static class NetworkCall extends NamedRunnable {

        private static final String TAG = "NetworkCall";
        private final Request mRequest;

        /**
         * The thread name uses the URL as given to the builder, before a GET appends its query.
         */
        public NetworkCall(Request request) {
            super("JNetwork: %s", request.mUrl);
            this.mRequest = request;
        }

        @Override
        public void execute() {
            try {
                // Catching Throwable routes every failure, including Errors thrown while reading a
                // large body, to onError; onComplete is posted last in either case.
                callbackOnStart();
                Response response = mRequest.request();
                callbackOnSuccess(response);
            } catch (Throwable t) {
                // 在异步任务中捕获异常
                callbackOnError(t);
            } finally {
                callbackOnComplete();
            }
        }

        /**
         * Every listener call goes through JMainThread.runOnUiThread instead of running on the
         * pool thread.
         */
        private void callbackInUiThread(Runnable r) {
            JMainThread.runOnUiThread(r);
        }

        /**
         * Each callback helper returns before logging when no listener was set, so a request
         * without a listener runs silently.
         */
        private void callbackOnStart() {
            if (mRequest.mRequestListener == null) {
                return;
            }

            // tag() returns the current URL, so this log shows the URL as built, while later
            // callbacks for a GET show it with the appended query.
            JLogger.debug("%s:callbackOnStart:[url=%s]:[request=[%s]", TAG, mRequest.tag(), mRequest);
            callbackInUiThread(() -> mRequest.mRequestListener.onStart());
        }

        private void callbackOnSuccess(Response response) {
            if (mRequest.mRequestListener == null) {
                return;
            }

            // Logging calls Response.toString(), which decodes and includes the whole body.
            JLogger.debug("%s:callbackOnSuccess:[url=%s]:[response=[%s]", TAG, mRequest.tag(), response);
            callbackInUiThread(() -> mRequest.mRequestListener.onSuccess(response));
        }

        private void callbackOnError(Throwable error) {
            if (mRequest.mRequestListener == null) {
                return;
            }

            JLogger.debug("%s:callbackOnError:[url=%s]:[error=%s]", TAG, mRequest.tag(), Log.getStackTraceString(error));
            callbackInUiThread(() -> mRequest.mRequestListener.onError(error));
        }

        private void callbackOnComplete() {
            if (mRequest.mRequestListener == null) {
                return;
            }

            JLogger.debug("%s:callbackOnComplete:[url=%s]", TAG, mRequest.tag());
            callbackInUiThread(() -> mRequest.mRequestListener.onComplete());
        }
    }

    /**
     * @description: 请求封装
     */
    public static class RequestBuilder {
        /**
         * HashMaps: a repeated key keeps only the last value, and iteration order is unspecified.
         */
        private final Map<String, String> mHeaders = new HashMap<>();
        private final Map<String, String> mParameters = new HashMap<>();

        private String mUrl;
        private String mMethod;
        private byte[] mBody;
        private OnRequestListener<Response> mRequestListener;
        /**
         * Charset for URL-encoding in addParameters and addEncodedParameter; set it before those
         * calls, since stored values are not re-encoded. The form body itself is always converted
         * to bytes as UTF-8 in encodeParameters.
         */
        private Charset mCharset = StandardCharsets.UTF_8;

        public RequestBuilder() {
        }

        public RequestBuilder charset(Charset charset) {
            this.mCharset = charset;
            return this;
        }

        public RequestBuilder url(String url) {
            this.mUrl = url;
            return this;
        }

        public RequestBuilder method(String method) {
            this.mMethod = method;
            return this;
        }

        /**
         * The key goes through Util.checkName and the value through Util.checkValue; the value
         * that check returns is what gets stored.
         */
        public RequestBuilder addHeader(String key, String value) {
            Util.checkName(key);
            value = Util.checkValue(value);
            this.mHeaders.put(key, value);
            return this;
        }

        /**
         * Copies headers without the checks that addHeader applies.
         */
        public RequestBuilder addHeaders(Map<String, String> headers) {
            this.mHeaders.putAll(headers);
            return this;
        }

        /**
         * Stores the checked value without URL-encoding; the key is stored as given.
         */
        public RequestBuilder addParameter(String key, String value) {
            Util.checkName(key);
            value = Util.checkValue(value);
            mParameters.put(key, value);
            return this;
        }

        public RequestBuilder setBody(byte[] body) {
            this.mBody = body;
            return this;
        }

        /**
         * With canCoding false the entries are stored unchanged. Otherwise each key and checked
         * value is URL-encoded with mCharset, e.g. "a b" becomes "a+b" and "&" becomes "%26", so
         * they cannot split the key=value&... joining. If the charset name is unsupported,
         * encoding stops at that entry and entries already added stay.
         */
        public RequestBuilder addParameters(Map<String, String> parameters, boolean canCoding) {

            if (!canCoding) {
                this.mParameters.putAll(parameters);
                return this;
            }

            try {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    String key = URLEncoder.encode(entry.getKey(), mCharset.name());
                    String value = URLEncoder.encode(Util.checkValue(entry.getValue()), mCharset.name());

                    this.mParameters.put(key, value);
                }
            } catch (UnsupportedEncodingException e) {
                // ignore
            }

            return this;
        }

        /**
         * Stores the map unchanged, like addParameters(map, false); nothing is encoded here.
         */
        public RequestBuilder addEncodedParameters(Map<String, String> parameters) {
            this.mParameters.putAll(parameters);
            return this;
        }

        /**
         * Unlike addEncodedParameters, this URL-encodes both key and value with mCharset before
         * storing.
         */
        public RequestBuilder addEncodedParameter(String key, String value) {
            try {
                key = URLEncoder.encode(key, mCharset.name());
                value = URLEncoder.encode(Util.checkValue(value), mCharset.name());
                mParameters.put(key, value);
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
            return this;
        }

        /**
         * Returns void, so it must be the last call in a builder chain, as in postBody and post.
         */
        public void listen(OnRequestListener<Response> listener) {
            this.mRequestListener = listener;
        }

        /**
         * Each build() copies the current header and parameter maps; the body array is passed by
         * reference.
         */
        public Request build() {
            return new Request(this);
        }
    }

    /**
     * @description: 请求对象封装
     */
    private final static class Request {

        private static final String NETWORK_VERSION = "1.0.0";
        private static final String DEFAULT_USER_AGENT = "joyo-http/" + NETWORK_VERSION;

        /**
         * Not final: request() replaces it with the query-extended URL for GET, and tag() and
         * toString() report that value afterwards.
         */
        private String mUrl;
        private final String mMethod;
        private final OnRequestListener<Response> mRequestListener;

        private final byte[] mBody;
        private final Map<String, String> mHeaders = new HashMap<>();
        private final Map<String, String> mParameters = new HashMap<>();

        /**
         * Set by setupConnection and used by connect() and readResponse(), so request() must open
         * the connection before calling them.
         */
        private HttpURLConnection mURLConnection;

        private Request(RequestBuilder builder) {
            this.mUrl = builder.mUrl;
            this.mMethod = builder.mMethod;
            this.mHeaders.putAll(builder.mHeaders);
            this.mParameters.putAll(builder.mParameters);
            this.mRequestListener = builder.mRequestListener;
            this.mBody = builder.mBody;
        }

        /**
         * Order matters: the GET URL is final before the connection opens, headers are set before
         * connect() writes the POST body, and readResponse() starts the exchange for GET. A method
         * other than GET or POST is sent with HttpURLConnection's default method; a null method
         * throws NullPointerException here, which NetworkCall reports through onError.
         */
        private Response request() throws Throwable {
            if (mMethod.equals(HttpMethod.GET)) {
                // 修改Url，直接拼接参数
                mUrl = getUrl();
            }

            setupConnection(mUrl);

            setupHeader();

            connect();

            return readResponse();
        }

        /**
         * 设置请求头信息
         */
        private void setupHeader() {

            // With no headers at all this returns before the defaults below, so such a request
            // gets none of the User-Agent, Keep-Alive or gzip defaults.
            if (mHeaders.isEmpty()) {
                return;
            }

            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                mURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Caller values were already set in the loop above; each default fills only a missing
            // or empty header.
            if (TextUtils.isEmpty(mHeaders.get(Header.USER_AGENT))) {
                mURLConnection.setRequestProperty(Header.USER_AGENT, DEFAULT_USER_AGENT);
            }

            if (TextUtils.isEmpty(mHeaders.get(Header.CONNECTION))) {
                mURLConnection.setRequestProperty(Header.CONNECTION, "Keep-Alive");
            }

            String acceptEncoding = mHeaders.get(Header.ACCEPT_ENCODING);
            String range = mHeaders.get(Header.RANGE);
            // gzip is requested only when the caller set neither Accept-Encoding nor Range; the
            // Response constructor unwraps the body based on Content-Encoding.
            if (TextUtils.isEmpty(acceptEncoding) && TextUtils.isEmpty(range)) {
                mURLConnection.setRequestProperty(Header.ACCEPT_ENCODING, "gzip");
            }
        }

        /**
         * 连接Server
         */
        private void connect() throws IOException {

            // Only POST writes here; for GET nothing is sent until readResponse() asks for the
            // status code.
            if (mMethod.equals(HttpMethod.POST)) {
                // setDoOutput(true) has to come before getOutputStream(), which otherwise throws
                // ProtocolException.
                mURLConnection.setDoOutput(true);
                mURLConnection.setRequestMethod(HttpMethod.POST);

                OutputStream os = mURLConnection.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);

                byte[] bytes;
                String contentType = mHeaders.get(Header.CONTENT_TYPE);

                // The raw body is used only when Content-Type equals MediaType.JSON exactly and a
                // body exists; e.g. a plain "application/json" header sends the form-encoded
                // parameters instead.
                if (TextUtils.equals(MediaType.JSON, contentType)
                        && mBody != null) {
                    bytes = mBody;
                } else {
                    bytes = encodeParameters();
                }

                try {
                    if (bytes != null) {
                        dos.write(bytes);
                    }

                    dos.flush();
                } catch (IOException e) {
                    // A failed write releases the connection before the error reaches onError.
                    mURLConnection.disconnect();
                    throw e;
                } finally {
                    dos.close();
                }
            }
        }

        private void setupConnection(String url) throws IOException {
            URL requestUrl = new URL(url);

            // Case-sensitive prefix check: URLs starting with "https" get the HTTPS connection
            // type, anything else is cast to plain HttpURLConnection.
            if (url.startsWith("https")) {
                this.mURLConnection = (HttpsURLConnection) requestUrl.openConnection();
            } else {
                this.mURLConnection = (HttpURLConnection) requestUrl.openConnection();
            }

            HttpURLConnection urlConnection = mURLConnection;

            // Copies the process-wide redirect default onto this connection.
            urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            // A chunk length of 0 selects the default chunk size, so a POST body is streamed in
            // chunks without a Content-Length header.
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setUseCaches(USE_CACHES);
        }

        /**
         * Always UTF-8, whatever charset the builder used for URL-encoding; no parameters give a
         * zero-length body.
         */
        private byte[] encodeParameters() {
            String params = joinParameters();
            return params.getBytes(StandardCharsets.UTF_8);
        }

        private String getUrl() {
            // A URL that already has a query gets the parameters after an "&".
            return mUrl + (mUrl.contains("?") ? "&" : "?") + joinParameters();
        }

        /**
         * Current URL, used as the log tag; for GET it includes the appended query once request()
         * has run.
         */
        private String tag() {
            return mUrl;
        }

        /**
         * Joins entries as name=value with "&" between them and none at the end: {a=1, b=2} gives
         * "a=1&b=2" or "b=2&a=1", since HashMap order is unspecified. Values are joined exactly as
         * stored, encoded or not.
         */
        private String joinParameters() {
            StringBuilder sb = new StringBuilder();
            int index = 0;

            for (Map.Entry<String, String> entry : mParameters.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();

                sb.append(name).append("=").append(value);
                // 最后一个参数后不追加分隔符
                if (++index < mParameters.size()) {
                    sb.append("&");
                }
            }
            return sb.toString();
        }

        public Response readResponse() throws Exception {
            // getResponseCode() sends the request if it has not been sent and reads the status
            // line; getContentLength() is -1 when the length is unknown.
            int responseCode = mURLConnection.getResponseCode();
            int length = mURLConnection.getContentLength();
            // A 204 or 205 reply must carry no body, so a positive Content-Length becomes a
            // ProtocolException.
            if ((responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_RESET) && length > 0) {
                throw new ProtocolException("HTTP " + responseCode + " had non-zero Content-Length:" + length);
            }

            // Every 4xx or 5xx code becomes an exception built by Util.exception from the error
            // stream, e.g. 404 gives the message "HTTP 404 occur server error". Codes below 400,
            // including 3xx when redirects are not followed, produce a Response.
            if (responseCode >= 400 && responseCode < 500) {
                String msg = "HTTP " + responseCode + " occur server error";
                InputStream errInput = mURLConnection.getErrorStream();
                throw Util.exception(errInput, msg);
            } else if (responseCode >= 500) {
                String msg = "HTTP " + responseCode + " occur server error";
                InputStream errInput = mURLConnection.getErrorStream();
                throw Util.exception(errInput, msg);
            }

            // The Response reads the whole body before this returns, still on the pool thread.
            return new Response(mURLConnection);
        }

        @Override
        public String toString() {
            return "Request{" +
                    "mUrl='" + mUrl + '\'' +
                    ", mMethod='" + mMethod + '\'' +
                    ", mRequestListener=" + mRequestListener +
                    ", mHeaders=" + mHeaders +
                    ", mParameters=" + mParameters +
                    '}';
        }
    }

    /**
     * @description: 请求回调
     */
    public interface OnRequestListener<T> {

        /**
         * Posted before the request is sent.
         */
        void onStart();

        /**
         * Posted only when readResponse() returned a Response, that is, for a status below 400.
         */
        void onSuccess(T t);

        /**
         * Receives any Throwable from building the URL, connecting, writing the body, the status
         * checks or reading the reply.
         */
        void onError(Throwable error);

        /**
         * Posted last in every run, after onSuccess or onError.
         */
        void onComplete();

    }

    public final static class Response {

        public int mCode; // 200,404
        public String mContentType;
        public String mContentEncoding;
        public long mContentLength;
        public String mMessage;
        public String mResponseLine; // HTTP/1.1 200 OK

        public Map<String, String> mHeaders;

        public byte[] mBody;

        /**
         * HttpURLConnection reports the status line under a null key, which is why that entry
         * becomes mResponseLine instead of a header. Several values for one header are merged into
         * one string by Util.listToCommaSplitString.
         */
        public Response(HttpURLConnection urlConnection) throws IOException {
            this.mCode = urlConnection.getResponseCode();
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }

            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                if (entry.getKey() == null) {
                    mResponseLine = entry.getValue().get(0);
                } else {
                    String value = Util.listToCommaSplitString(entry.getValue());
                    mHeaders.put(entry.getKey(), value);
                }

            }

            mContentLength = urlConnection.getContentLength();
            mMessage = urlConnection.getResponseMessage();
            mContentType = urlConnection.getContentType();
            mContentEncoding = urlConnection.getContentEncoding();

            InputStream input;
            // Util.gzip decides from Content-Encoding whether to unwrap; the default gzip request
            // in setupHeader makes this the usual path when the server compresses.
            if (Util.gzip(mContentEncoding)) {
                input = new GZIPInputStream(urlConnection.getInputStream());
            } else {
                input = urlConnection.getInputStream();
            }

            // The whole body is read into memory, so a large download is held entirely in mBody.
            mBody = Util.readStream(input);
        }

        /**
         * True for 200 to 299. Because readResponse rejects 400 and up, a Response passed to
         * onSuccess may also carry another code below 400, such as 1xx or 3xx.
         */
        public boolean isSuccessful() {
            return mCode >= HttpURLConnection.HTTP_OK && mCode < HttpURLConnection.HTTP_MULT_CHOICE;
        }

        /**
         * Decodes with the platform default charset, not the Content-Type charset; returns null
         * when there is no body.
         */
        public String string() {
            String body = null;
            if (mBody != null) {
                body = new String(mBody);
            }
            return body;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "mCode=" + mCode +
                    ", mContentType='" + mContentType + '\'' +
                    ", mContentEncoding='" + mContentEncoding + '\'' +
                    ", mContentLength=" + mContentLength +
                    ", mMessage='" + mMessage + '\'' +
                    ", mResponseLine='" + mResponseLine + '\'' +
                    ", mHeaders=" + mHeaders +
                    ", mBody=" + string() +
                    '}';
        }
    }

}
