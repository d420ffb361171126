/*
 * Holds the method, URL, headers and body of one HTTP call, assembled through the nested
 * HttpRequestBuilder and read back through getters. The builder collects values with chained
 * setters, and build() passes itself to the private constructor, which copies the current fields.
 * RequestTask builds one of these on each run and hands it to HttpClientProvider.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

import java.util.Map;

public class HttpRequest2 {

    private HttpRequestMethod method;
    private String url;
    private Map<String,String> headers;
    private Object body;

    public final HttpRequestMethod getMethod()
    {
        return this.method;
    }

   public final String getUrl() {
        return this.url;
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }


    public final Object getBody() {
        return this.body;
    }


    /**
     * Private, so every instance comes from build(), which has already checked the URL; the
     * headers map and the body are kept by reference.
     */
    private HttpRequest2(HttpRequestBuilder b){

        url = b.url;
        headers = b.headers;
        body = b.body;
        method = b.method;

    }

    public static final class HttpRequestBuilder
    {
        private String url;
        private Map<String, String> headers;
        private Object body;
        private HttpRequestMethod method;

        public final HttpRequestBuilder setMethod(HttpRequestMethod method){
            this.method = method;
            return this;
        }
        public final HttpRequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }
        public final HttpRequestBuilder setBody(Object body)
        {
            this.body = body;
            return this;
        }
        public final HttpRequestBuilder setUrl(String url)
        {
            this.url = url;
            return this;
        }
        public final HttpRequest2 build()
        {
            // Only url is required; method, headers and body may stay null, so readers of the
            // getters must allow for null.
            if (this.url == null) {
                throw new IllegalStateException("url == null");
            }
            return new HttpRequest2(this);
        }

    }

}
