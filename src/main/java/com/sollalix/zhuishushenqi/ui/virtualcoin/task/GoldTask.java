/*
 * Requests the account's gold and balance through VirtualCoinApi; only the first callback passed
 * to execute hears the parsed GoldAndBalanceBean, and no one does if execute gets none.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;

public final class GoldTask extends BaseTask<GoldAndBalanceBean> {
    public final void execute(TaskCallback<GoldAndBalanceBean>... callbacks) {
        ResponseCallback callback = new GoldTaskCallback(this, callbacks);
        VirtualCoinApi.getInstance().requestAccount(callback);
    }
}
