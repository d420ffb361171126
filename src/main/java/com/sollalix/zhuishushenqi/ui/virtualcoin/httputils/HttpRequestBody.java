/*
 * Describes a request: URL, expected response class, a thread choice, method, callback, and a
 * params object kept as the tag. The Builder's params setter fills the tag field, so getTag
 * returns whatever params received. The object has getters only.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

/**
 * A request for HttpExecutor. The params object travels as the tag: a parameter map, or the
 * RequestDownLoadModel of a DOWN_LOAD.
 */
public final class HttpRequestBody {

    /**
     * The thread choice, set with Builder.thread and read back through getUiThread.
     */
    public enum HttpUiThread {
        ISBACKGROUND,
        MAINTHREAD
    }

    private String url;
    /**
     * A raw Class, so nothing here ties it to the callback's type parameter.
     */
    private Class responseType;
    private HttpUiThread uiThread;
    private Object tag;
    private HttpRequestMethod method;
    private ResponseCallback listener;

    private HttpRequestBody(Builder builder) {
        url = builder.url;
        responseType = builder.responseType;
        uiThread = builder.uiThread;
        // The builder's params become the tag here; there is no separate params field.
        tag = builder.params;
        method = builder.method;
        listener = builder.callback;
    }

    public final String getUrl() {
        return url;
    }

    public final Class getResponseType() {
        return responseType;
    }

    public final HttpUiThread getUiThread() {
        return uiThread;
    }

    public final Object getTag() {
        return tag;
    }

    public final HttpRequestMethod getMethod() {
        return method;
    }

    public final ResponseCallback getListener() {
        return listener;
    }

    /**
     * Setters are chainable, and a later call overwrites an earlier one.
     */
    public static final class Builder {
        private String url;
        private Class responseType;
        private HttpUiThread uiThread;
        private Object params;
        private HttpRequestMethod method;
        private ResponseCallback callback;

        public final Builder url(String url) {
            this.url = url;
            return this;
        }

        public final Builder responseType(Class responseType) {
            this.responseType = responseType;
            return this;
        }

        public final Builder thread(HttpUiThread uiThread) {
            this.uiThread = uiThread;
            return this;
        }

        public final Builder params(Object params) {
            this.params = params;
            return this;
        }

        public final Builder method(HttpRequestMethod method) {
            this.method = method;
            return this;
        }

        public final Builder callback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Only the URL is checked; every other field may stay null.
         */
        public final HttpRequestBody build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequestBody(this);
        }
    }
}
