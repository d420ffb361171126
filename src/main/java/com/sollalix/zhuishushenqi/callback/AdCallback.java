/*
 * Receives a request's result or its error, each as a plain Object.
 */
package com.sollalix.zhuishushenqi.callback;

public interface AdCallback {
    void onSuccess(Object result);

    void onFailure(Object error);
}
