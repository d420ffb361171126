/*
 * Share-target callback: the chosen platform index is passed to shareTo, then logged with
 * EventLogger.logSharePlatform with 3 as its third argument.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import com.sollalix.zhuishushenqi.ui.SharePostDialogBuilder;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class UGCDetailPageSelectListener implements SharePostDialogBuilder.OnShareTargetListener {
    private UGCDetailActivity activity;

    UGCDetailPageSelectListener(UGCDetailActivity param) {
        this.activity = param;
    }

    @Override
    public final void onShareSelected(int paramInt) {
        this.activity.shareTo(paramInt);
        EventLogger.logSharePlatform(this.activity, paramInt, 3);
    }
}
