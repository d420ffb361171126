/*
 * Click listener that only dismisses the feed-intro dialog it was built with.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

final class ConvertCodeWatcher implements View.OnClickListener {
    private DialogUtil.FeedIntroDialog dialog;

    ConvertCodeWatcher(DialogUtil.FeedIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
