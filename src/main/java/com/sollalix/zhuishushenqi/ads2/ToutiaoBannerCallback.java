/*
 * Adapts the HTTP layer's ResponseHandler to an AdCallback for banner ad requests, passing the
 * response object through unchanged.
 */
package com.sollalix.zhuishushenqi.ads2;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

final class ToutiaoBannerCallback implements ResponseHandler {
    private AdCallback callback;

    ToutiaoBannerCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public final void onError(ApiError apiError) {
        // The HTTP layer reports errors through onError, and they reach the caller through
        // onFailure.
        callback.onFailure(apiError);
    }
}
