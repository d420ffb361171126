/*
 * Relays the comment-posting response to the caller's AdCallback: onError becomes onFailure, and
 * the parsed result goes to onSuccess unchanged.
 */
package com.sollalix.zhuishushenqi.api.chaptercomment;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;

final class SendChapterCommentCallback implements ResponseHandler {
    /**
     * Set only in the constructor, so a null listener makes either callback throw a
     * NullPointerException.
     */
    private AdCallback listener;

    SendChapterCommentCallback(AdCallback adCallback) {
        this.listener = adCallback;
    }

    @Override
    public final void onError(ApiError error) {
        this.listener.onFailure(error);
    }

    @Override
    public final void onSuccess(Object result) {
        this.listener.onSuccess(result);
    }
}
