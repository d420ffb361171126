/*
 * Gives each task its result type T, which fixes what TaskCallback.onSuccess receives.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;

public abstract class BaseTask<T> {
    public interface TaskCallback<T> {
        void onError(HttpError error);

        void onSuccess(T data);
    }
}
