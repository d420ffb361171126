/*
 * Handles the reply to an AppLog upload: a non-null response is cast to AddBookResponse and its
 * code is compared with "10000", while errors get no handling.
 */
package com.sollalix.zhuishushenqi.analytics;

import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.model.AddBookResponse;

final class AppLogResponseCallback implements ResponseHandler {
    @Override
    public final void onSuccess(Object response) {
        if (null != response) {
            // A response of another type fails the cast; the exception is printed rather than
            // thrown.
            try {
                AddBookResponse result = (AddBookResponse)response;
                String code = result.getCode();
                "10000".equals(code);
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    @Override
    public final void onError(ApiError apiError) {
    }
}
