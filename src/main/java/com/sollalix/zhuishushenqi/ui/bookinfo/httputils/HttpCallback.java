/*
 * Receiver of a request's outcome, either a failure or a typed result.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

public interface HttpCallback<T> {
    void onFailure(HttpFailure failure);

    void onSuccess(T result);
}
