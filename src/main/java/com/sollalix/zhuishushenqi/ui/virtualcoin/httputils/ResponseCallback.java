/*
 * Result callback for a coin request: typed data on success, or an HttpError on failure.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onError(HttpError error);
}
