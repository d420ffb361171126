/*
 * Lazily created process-wide singleton that runs HttpRequest2 objects on three fixed worker
 * threads. submit queues a request. The worker's execute() opens the connection, copies headers
 * and stores the status code and UTF-8 body on the request. Then the request's callback, if any,
 * runs on that same worker thread, not the main thread. Errors are recorded on the request through
 * setErrorCode before the callback fires.
 */
package com.fenneLin.net;

import com.fenneLin.app.AppEnv;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Runs HttpRequest2s on a small pool and hands each result to the request's callback as
 * (requestId, status code, body text, attachment).
 */
public final class NetExecutor {
    private static NetExecutor instance;
    /**
     * At most three requests run at once; others wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static synchronized NetExecutor getInstance() {
        if (instance == null) {
            instance = new NetExecutor();
        }
        return instance;
    }

    public void submit(final HttpRequest2 request) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // The callback runs even when execute failed, so callers must check the status
                // code they receive.
                execute(request);
                if (request.getCallback() != null) {
                    request.getCallback().onResult(request.getRequestId(), request.getStatusCode(), request.getBody(),
                            request.attachment);
                }
            }
        });
    }

    private static void execute(HttpRequest2 request) {
        HttpURLConnection connection = null;
        try {
            HttpRequest2.HttpRequestBase base = request.getHttpRequest();
            connection = (HttpURLConnection) base.getURI().toURL().openConnection();
            connection.setRequestMethod(base.getMethod());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Applied before the per-request headers, so a User-Agent header set on the request
            // overrides it.
            if (AppEnv.userAgent != null) {
                connection.setRequestProperty("User-Agent", AppEnv.userAgent);
            }
            for (Map.Entry<String, String> header : base.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            // Stored before the body is read, so a failed read still leaves the real status code
            // in place.
            request.setStatusCode(code);
            // Responses with code 400 or above are read from the error stream so their body is
            // kept too.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                // A response with no body keeps the status code but sets no body.
                return;
            }
            // Compressed replies are unwrapped so the body is stored as text.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            request.setBody(out.toString("UTF-8"));
        } catch (Exception e) {
            request.setErrorCode(-1, true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
