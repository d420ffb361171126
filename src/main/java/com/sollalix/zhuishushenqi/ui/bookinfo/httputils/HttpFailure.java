/*
 * Failure object that the request code hands to HttpCallback.onFailure.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

public final class HttpFailure {

    public HttpFailure(String code, String message) {
    }

    public HttpFailure() {
    }
}
