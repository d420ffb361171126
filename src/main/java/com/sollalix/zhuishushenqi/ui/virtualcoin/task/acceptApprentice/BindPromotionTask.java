/*
 * Builds the bind request's parameters once, in the constructor, and sends them through
 * VirtualCoinApi.bindPromoter on each execute. The result or error is passed on to an optional
 * callback.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;

import java.util.HashMap;

/**
 * Binds the account to the user who invited it. Without an invite code and inviter id only the
 * token is sent.
 */
public final class BindPromotionTask extends BaseTask<BindPromotionResult> {
    /**
     * Only the constructors fill this map. The three-argument constructor chains to the
     * one-argument one, so the token entry is always present and the invite entries are added on
     * top of it.
     */
    private HashMap<String, String> params = new HashMap<>();

    public BindPromotionTask(Account account) {
        params.put("token", account.getToken());
    }

    public BindPromotionTask(String inviteCode, String userId, Account account) {
        this(account);
        params.put("inviteCode", inviteCode);
        params.put("userId", userId);
    }

    public final void execute(final TaskCallback<BindPromotionResult> callback) {
        VirtualCoinApi.bindPromoter(params, HttpRequestBody.HttpUiThread.MAINTHREAD, new ResponseCallback<BindPromotionResult>() {
            @Override
            public void onSuccess(BindPromotionResult data) {
                // A null callback is allowed: both branches check it, so the request still runs
                // and its outcome is dropped.
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(HttpError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
