/*
 * The Builder collects the tag, URL, method and params, and build copies them into an HttpRequest
 * that has getters only. build checks only the URL.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

import java.util.Map;

/**
 * What HttpClient sends: params when given, else the tag as the body.
 */
public final class HttpRequest {
    private Object tag;
    private String url;
    private HttpRequestMethod method;
    private Map<String, String> params;

    /**
     * Copies the builder's references, so the params map is the same object the caller passed in.
     */
    private HttpRequest(Builder builder) {
        tag = builder.tag;
        url = builder.url;
        method = builder.method;
        params = builder.params;
    }

    public final Object getTag() {
        return tag;
    }

    public final String getUrl() {
        return url;
    }

    public final HttpRequestMethod getMethod() {
        return method;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    /**
     * Each setter returns the builder so calls can be chained, and a repeated call overwrites the
     * earlier value.
     */
    public static final class Builder {
        private Object tag;
        private String url;
        private HttpRequestMethod method;
        private Map<String, String> params;

        public final Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public final Builder url(String url) {
            this.url = url;
            return this;
        }

        public final Builder method(HttpRequestMethod method) {
            this.method = method;
            return this;
        }

        public final Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public final HttpRequest build() {
            // Fails early when the URL is missing, the one field build requires.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequest(this);
        }
    }
}
