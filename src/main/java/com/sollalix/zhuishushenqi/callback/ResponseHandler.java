/*
 * Receives a response as an Object, or its failure as an ApiError.
 */
package com.sollalix.zhuishushenqi.callback;

import com.sollalix.zhuishushenqi.httputils.ApiError;

public interface ResponseHandler {
    void onSuccess(Object response);

    void onError(ApiError error);
}
