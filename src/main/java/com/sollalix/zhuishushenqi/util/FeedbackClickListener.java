/*
 * Click handler that opens the task center screen from the stored activity. When the notice
 * checkbox is ticked, it first passes the "task_center_notice_dialog" key with true to a
 * preference call. The screen opens whether or not the box is ticked.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

final class FeedbackClickListener implements View.OnClickListener {
    private Activity activity;
    private CheckBox noticeBox;

    FeedbackClickListener(Activity activity, CheckBox noticeBox) {
        this.activity = activity;
        this.noticeBox = noticeBox;
    }

    @Override
    public final void onClick(View v) {
        // "不再提示" stops the charge pages from showing this notice again.
        if (this.noticeBox.isChecked()) {
            com.arcsoft.hpay100.b.c.putPreference(this.activity, "task_center_notice_dialog", true);
        }
        this.activity.startActivity(new Intent(this.activity, TaskCenterActivity.class));
    }
}
