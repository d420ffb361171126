/*
 * Casts the account response to GoldAndBalanceBean and hands it to the first TaskCallback only;
 * the GoldTask argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;

final class GoldTaskCallback implements ResponseCallback {
    private BaseTask.TaskCallback[] callbacks;

    GoldTaskCallback(GoldTask task, BaseTask.TaskCallback[] callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onSuccess(Object data) {
        // A response of another type makes this cast throw, while null passes through and reaches
        // the callback as null.
        GoldAndBalanceBean mGoldAndBalanceBean = (GoldAndBalanceBean) data;
        if (callbacks != null && callbacks.length > 0) {
            callbacks[0].onSuccess(mGoldAndBalanceBean);
        }
    }

    @Override
    public final void onError(HttpError error) {
    }
}
