/*
 * Describes a request as callers submit it: the method, body, URL, expected response class,
 * callback, and the thread on which results should arrive. Callers fill a Builder with chained
 * setters and call build(), which fails when the URL is missing. HttpRequestManager.execute2 then
 * turns the finished object into a RequestTask. HttpUiThread selects delivery: MAINTHREAD posts
 * results to the main looper, and any other value, including null, calls back on the worker
 * thread.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

public final class HttpRequestBody {

    public enum HttpUiThread {
        ISBACKGROUND,
        MAINTHREAD;
    }

    private HttpRequestMethod method;
    private Object body;
    private HttpCallback callback;
    private String url;
    /**
     * Target type for JSON parsing of the response body; what a null value yields depends on the
     * method (see RequestTask).
     */
    private Class responseClass;
    private HttpUiThread uiThread;

    public final Class getResponseClass()
    {
        return this.responseClass;
    }



    /**
     * Public, so code that passes a Builder here directly skips the URL check in build().
     */
    public HttpRequestBody(Builder b) {
        method = b.method;
        body = b.body;
        callback = b.callback;
        url = b.url;
        this.responseClass = b.responseClass;
        uiThread = b.uiThread;
    }

    public final HttpCallback getCallback() {
        return callback;
    }

    public final HttpRequestMethod getMethod() {
        return method;
    }

    public final Object getBody() {
        return body;
    }

    public final String getUrl() {
        return url;
    }

    public final HttpUiThread getUiThread() {
        return uiThread;
    }

    public static final class Builder {
        private HttpRequestMethod method;
        private Object body;
        private HttpCallback callback;
        private String url;
        private Class responseClass;
        private HttpUiThread uiThread;

        public Builder() {

        }


        public final Builder setMethod(HttpRequestMethod method) {
            this.method = method;
            return this;
        }
        public final Builder setBody(Object body) {
            this.body = body;
            return this;
        }
        public final Builder setCallback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }
        public final Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        public final Builder setResponseClass(Class responseClass){
            this.responseClass = responseClass;
            return this;
        }
        public final Builder setUiThread(HttpUiThread uiThread) {
            this.uiThread = uiThread;
            return this;
        }
        public final HttpRequestBody build() {
            // Only the URL is checked; a null method reaches the switch in RequestTask.run, which
            // throws there and is reported through onFailure.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequestBody(this);
        }
    }
}
