package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.virtualcoin.BaseCoinBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.a.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;

/**
 * Reports the app opening with the saved master group and apprentice; once the server accepts
 * it, the saved pair is cleared so it is sent only once.
 */
public final class AcceptApprenticeTask extends BaseTask<BaseCoinBean> {
    private Account account;

    public AcceptApprenticeTask(Account account) {
        this.account = account;
    }

    public final void execute() {
        VirtualCoinApi.openApp(account.getToken(), new ResponseCallback<BaseCoinBean>() {
            @Override
            public void onSuccess(BaseCoinBean data) {
                if (data != null && data.isOk()) {
                    SessionPrefs.getInstance().setString("shitu_group", "");
                    SessionPrefs.getInstance().setString("shitu_prentice", "");
                }
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }
}
