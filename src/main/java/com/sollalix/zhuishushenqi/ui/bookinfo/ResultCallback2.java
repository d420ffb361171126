/*
 * Callback that gets either a typed result or a bare error signal with no details.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

public interface ResultCallback2<T> {
    void onResult(T result);

    void onError();
}
