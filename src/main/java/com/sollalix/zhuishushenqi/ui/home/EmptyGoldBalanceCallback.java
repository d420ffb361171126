/*
 * Task callback that ignores both outcomes, and the fragment given to the constructor is not
 * stored, so finishing the task changes nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.BaseTask;

final class EmptyGoldBalanceCallback implements BaseTask.TaskCallback {
    EmptyGoldBalanceCallback(HomeShelfFragment parentFragment) {
    }

    @Override
    public final void onError(HttpError error) {
    }

    @Override
    public final void onSuccess(Object data) {
    }
}
