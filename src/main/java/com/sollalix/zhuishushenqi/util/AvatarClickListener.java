/*
 * Click listener for the activity intro dialog: it logs the click, then passes the dialog's
 * activity doc and shelf fragment to handleDocClick.
 */
package com.sollalix.zhuishushenqi.util;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ActivityInfoBean;

final class AvatarClickListener implements View.OnClickListener {
    private DialogUtil.ActivityIntroDialog dialog;

    AvatarClickListener(DialogUtil.ActivityIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.logRevActivityDialogClick(v.getContext(), "活动弹窗点击");
        ActivityInfoBean info = DialogUtil.ActivityIntroDialog.getActivityInfo(this.dialog);
        // When the dialog has no activity info, handleDocClick receives a null doc.
        DialogUtil.ActivityIntroDialog.handleDocClick(this.dialog, info != null ? info.getDoc() : null,
                DialogUtil.ActivityIntroDialog.getShelfFragment(this.dialog));
    }
}
