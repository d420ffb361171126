/*
 * Passes the fallback ad response to the caller's AdCallback: errors go to onFailure, and the
 * parsed DaKangAdBean goes to onSuccess unchanged.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

final class DaKangAdCallback implements ResponseHandler {
    private AdCallback listener;

    DaKangAdCallback(AdCallback adCallback) {
        this.listener = adCallback;
    }

    @Override
    public final void onError(ApiError apiError) {
        this.listener.onFailure(apiError);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.listener.onSuccess(obj);
    }
}
