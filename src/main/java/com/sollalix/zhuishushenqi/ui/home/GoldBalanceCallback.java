/*
 * Shows the gold and balance figures on the My page once the task succeeds.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;

final class GoldBalanceCallback implements BaseTask.TaskCallback {
    private HomeMyFragment fragment;

    GoldBalanceCallback(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onError(HttpError error) {
    }

    @Override
    public final void onSuccess(Object data) {
        GoldAndBalanceBean bean = (GoldAndBalanceBean) data;
        // Errors are ignored, as is a result that is null, not ok or missing its info, so the old
        // texts stay in place.
        if (bean != null && bean.isOk() && bean.getInfo() != null) {
            GoldAndBalanceBean.GoldAndBalanceInfoBean infoBean = bean.getInfo();
            // Gold is shown as plain text and the balance gets a yuan sign, e.g. gold 30 and
            // balance 1.5 show as "30" and "¥1.5".
            fragment.goldCoinText.setText(infoBean.getGold() + "");
            fragment.smallChargeText.setText("¥" + infoBean.getBalance());
        }
    }
}
