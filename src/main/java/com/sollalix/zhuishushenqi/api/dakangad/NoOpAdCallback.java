/*
 * Discards both outcomes of a request, for callers that send it only for its effect on the server
 * and need no result.
 */
package com.sollalix.zhuishushenqi.api.dakangad;

import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

final class NoOpAdCallback implements ResponseHandler {
    NoOpAdCallback() {
    }

    @Override
    public final void onError(ApiError apiError) {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
