/*
 * Runs HTTP requests on the shared HttpThreadPool executor and hands the results back on the
 * Android main thread. Each request builds an okhttp Call with newCall and executes it
 * synchronously on a pool thread. The response then becomes a raw String, a JSON-parsed object, a
 * saved file or an ApiError. deliver and deliverError post to mainHandler, so onSuccess and
 * onError run on the main looper, while a download's onProgress runs on the pool thread. One
 * lazily created instance shares a single OkHttpClient with a 15 s connect timeout and a 30 s read
 * timeout.
 */
package com.sollalix.zhuishushenqi.httputils;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.callback.DownloadCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.util.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpClient {
    /**
     * Content type for the bodies that newCall builds for JSON and HEADJSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpClient instance;

    /**
     * One client serves every Call, so its timeouts and okhttp's connection pool are shared by all
     * requests.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Bound to the main looper, so runnables posted by deliver and deliverError run on the UI
     * thread whichever pool thread finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazy singleton. It is synchronized so that two threads calling it for the first time cannot
     * create two clients.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Same as the six-argument request, with headers set to null.
     */
    public final void request(HttpRequestMethod method, String url, Object body, Class responseClass, ResponseHandler handler) {
        request(method, url, body, responseClass, handler, null);
    }

    public final void requestWithHeaders(HttpRequestMethod method, String url, Object body, Class responseClass, ResponseHandler handler, Map<String, String> headers) {
        request(method, url, body, responseClass, handler, headers);
    }

    /**
     * Returns at once and does the work on a pool thread.
     */
    public final void request(final HttpRequestMethod method, final String url, final Object body, final Class responseClass,
                              final ResponseHandler handler, final Map<String, String> headers) {
        HttpThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // method.name() gives the constant's text. newCall sends POST as a form and JSON
                // or HEADJSON as a JSON post; GET and DOWN_LOAD fall through to its query-string
                // branch.
                Call call = newCall(method.name(), url, body, headers);
                // Null means the url did not parse. Code -1 marks a failure with no HTTP status,
                // and the message is the url.
                if (call == null) {
                    deliverError(handler, new ApiError(-1, url));
                    return;
                }
                try {
                    // A blocking execute is acceptable here because this code runs on a pool
                    // thread, not the main thread.
                    Response response = call.execute();
                    if (!response.isSuccessful()) {
                        // The body is closed so the connection is released even though its content
                        // is never read.
                        response.body().close();
                        deliverError(handler, new ApiError(response.code(), url));
                    } else if (method == HttpRequestMethod.DOWN_LOAD) {
                        // For DOWN_LOAD the body must be a RequestDownLoadModel and the handler a
                        // DownloadCallback. Success, with a null result, is posted only after the
                        // whole file has been written.
                        RequestDownLoadModel model = (RequestDownLoadModel) body;
                        save(response, new File(model.getDirPath(), model.getFileName()), (DownloadCallback) handler);
                        deliver(handler, null);
                    } else {
                        String text = response.body().string();
                        // With no response class the body is still read but then dropped, and
                        // onSuccess receives null.
                        if (responseClass == null) {
                            deliver(handler, null);
                        } else if (responseClass == String.class) {
                            deliver(handler, text);
                        } else {
                            deliver(handler, JsonUtil.fromJson(text, responseClass));
                        }
                    }
                } catch (IOException e) {
                    // Network and read failures, including failures while saving a download,
                    // become code -1 with the exception's message.
                    deliverError(handler, new ApiError(-1, e.getMessage()));
                }
            }
        });
    }

    /**
     * GET and DOWN_LOAD put a map body into the query, POST and PUT send it as a form, the JSON
     * methods post it (or a String body as it is) as JSON. Null for a url okhttp can't parse.
     */
    public final Call newCall(String method, String url, Object body, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder();
        // header() replaces any earlier value under the same name, so each map key yields exactly
        // one header.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // A body that is not a Map adds no form fields or query parameters. The JSON branch still
        // serializes it.
        Map<?, ?> map = body instanceof Map ? (Map<?, ?>) body : Collections.emptyMap();
        if (method.equals("POST") || method.equals("PUT")) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // Null values are skipped, and keys and values become text through String.valueOf.
                // For example, {page=2, tag=null} yields the single field page=2.
                if (entry.getValue() != null) {
                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            builder.url(httpUrl).method(method, form.build());
        } else if (method.startsWith("JSON") || method.equals("HEADJSON")) {
            String json = body instanceof String ? (String) body : JsonUtil.toJson(body);
            builder.url(httpUrl).post(RequestBody.create(JSON, json));
        } else {
            // GET, DOWN_LOAD and any other name end up here. Map entries are appended as encoded
            // query parameters and the request has no body; for example, GET with {page=1} adds
            // ?page=1 to the url.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            builder.url(urlBuilder.build()).get();
        }
        // The Call is only created here, not executed; request runs it.
        return client.newCall(builder.build());
    }

    /**
     * Streams the body into the file in 2048-byte chunks and reports the running byte count after
     * each chunk. It runs on the pool thread, so onProgress is called off the main thread.
     */
    private static void save(Response response, File file, DownloadCallback callback) throws IOException {
        file.getParentFile().mkdirs();
        // contentLength is -1 when the response gives no length. For a 5000-byte body read in full
        // buffers, onProgress sees 2048, 4096 and then 5000 against this total.
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buffer = new byte[2048];
        InputStream in = response.body().byteStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                callback.onProgress(sum, total);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * result is null for downloads and whenever no response class was given.
     */
    private void deliver(final ResponseHandler handler, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(result);
            }
        });
    }

    private void deliverError(final ResponseHandler handler, final ApiError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onError(error);
            }
        });
    }
}
