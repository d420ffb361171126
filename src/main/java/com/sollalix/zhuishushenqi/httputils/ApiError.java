/*
 * Immutable failure value passed to a ResponseHandler's onError. It holds an HTTP status code, or
 * -1 when there was none, plus a text such as the url or an exception message.
 */
package com.sollalix.zhuishushenqi.httputils;

public class ApiError {
    private int code;
    private String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
