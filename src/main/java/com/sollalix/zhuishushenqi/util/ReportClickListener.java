/*
 * Dialog list click handler that shows a report success toast and starts a ChoiceReportThread for
 * the stored post id with the chosen reason number.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.R;

final class ReportClickListener implements DialogInterface.OnClickListener {
    private PostHelper helper;
    private String postId;

    ReportClickListener(PostHelper postHelper, String str) {
        this.helper = postHelper;
        this.postId = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked item index plus one is sent, so item 0 is reported as 1.
        String value = String.valueOf(which + 1);
        ToastUtil.show(this.helper.activity, R.string.post_report_successful);
        String str = this.postId;
        new ChoiceReportThread(str, value).start();
    }
}
