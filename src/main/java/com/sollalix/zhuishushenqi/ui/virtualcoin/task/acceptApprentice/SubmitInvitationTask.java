/*
 * Posts an invite code through VirtualCoinApi.requestInviteId as a fire-and-forget call: execute
 * takes no callback, and the response callbacks do nothing.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.InviteIDBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

/**
 * Sends an invite code to the springboard, with the token when a user is signed in.
 */
public final class SubmitInvitationTask extends BaseTask<InviteIDBean> {
    private String inviteCode;

    public SubmitInvitationTask(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public final void execute() {
        // Parameters are built on each execute rather than in the constructor, so the account
        // signed in at call time decides whether a token is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        Account account = UserManager.getAccount();
        if (account != null) {
            params.put("token", account.getToken());
        }
        VirtualCoinApi.requestInviteId(params, HttpRequestBody.HttpUiThread.ISBACKGROUND, new ResponseCallback<InviteIDBean>() {
            // Both outcomes are dropped, so the caller cannot tell whether the code was accepted.
            @Override
            public void onSuccess(InviteIDBean data) {
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }
}
