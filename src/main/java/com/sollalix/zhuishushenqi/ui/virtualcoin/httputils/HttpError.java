/*
 * Holds a status code and a message for a failed request, with one factory for each of three
 * failure sources.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

import java.io.IOException;

import okhttp3.Response;

public final class HttpError {
    private int code;
    private String errorMessage;

    public HttpError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    static HttpError of(Response response) {
        // Uses the HTTP status code and the reason phrase exactly as the response gives them.
        return new HttpError(response.code(), response.message());
    }

    static HttpError of(String url, Response response) {
        // The message is the code followed by the URL, so a 404 for URL u reads "404 u".
        return new HttpError(response.code(), response.code() + " " + url);
    }

    static HttpError of(String url, IOException e) {
        // Code -1 stands in for a failure with no HTTP response, since real status codes are never
        // negative.
        return new HttpError(-1, url + ": " + e.getMessage());
    }

    public final int getCode() {
        return code;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
