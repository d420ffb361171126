/*
 * Forwards the reply to a like-category upload to the caller's AdCallback: success passes the
 * response object through, and failure passes the ApiError to onFailure.
 */
package com.sollalix.zhuishushenqi.analytics;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

final class LikeCateCallback implements ResponseHandler {
    private AdCallback callback;

    LikeCateCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public final void onError(ApiError apiError) {
        callback.onFailure(apiError);
    }
}
