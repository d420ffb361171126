/*
 * Adapts an HttpClient reply to an AdCallback. A non-null reply goes to onSuccess. A null reply
 * and any error both go to onFailure, with a null error for the null reply.
 */
package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

/**
 * Hands an HttpClient reply to an AdCallback; an empty reply counts as a failure.
 */
public final class AdResponseHandler implements ResponseHandler {
    private AdCallback callback;

    public AdResponseHandler(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        if (response != null) {
            callback.onSuccess(response);
        } else {
            // There is no ApiError for an empty reply, so callbacks must accept a null error.
            callback.onFailure(null);
        }
    }

    @Override
    public final void onError(ApiError error) {
        callback.onFailure(error);
    }
}
