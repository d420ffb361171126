/*
 * Wraps one share-image request as a BaseTask. The four strings given at construction are sent
 * unchanged on every execute call, and the server's answer or error goes straight to the caller's
 * TaskCallback.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice;

import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;

/**
 * Fetches the share content of a coin task: group, the apprentice's user id and the activity id
 * go to /share/image with the token.
 */
public final class ApprenticeShareRequest extends BaseTask<ShareContent> {
    private String token;
    private String group;
    private String userId;
    private String acId;

    public ApprenticeShareRequest(String token, String group, String userId, String acId) {
        this.token = token;
        this.group = group;
        this.userId = userId;
        this.acId = acId;
    }

    /**
     * The callback has no null check here, so a null callback throws a NullPointerException only
     * when the response arrives, not when execute is called.
     */
    public final void execute(final TaskCallback<ShareContent> callback) {
        VirtualCoinApi.requestShareImage(token, group, userId, acId, new ResponseCallback<ShareContent>() {
            @Override
            public void onSuccess(ShareContent data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(HttpError error) {
                callback.onError(error);
            }
        });
    }
}
