/*
 * Action callback that starts sharing the collection by calling share on the detail activity.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

final class UGCDetailListener  implements BaseActivity.ActionListener {
    private UGCDetailActivity activity;

    UGCDetailListener(UGCDetailActivity param) {
        this.activity = param;
    }

    @Override
    public final void onAction() {
        this.activity.share();
    }
}
