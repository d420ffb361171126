/*
 * Handles a choice in the report dialog. It shows a success toast at once, then starts one of four
 * report threads, picked by whether the item is a topic and whether a reply id is present. Each
 * thread is given the post id, the reply id when there is one, and the reason number.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;

final class ReportChoiceListener implements ReportDialogBuilder.OnReportItemSelectedListener {
    private PostHelper helper;
    private boolean isTopic;
    private String postId;
    private String replyId;

    ReportChoiceListener(PostHelper postHelper, boolean topic, String str, String str2) {
        this.helper = postHelper;
        this.isTopic = topic;
        // The third constructor argument is the reply id and the fourth is the post id.
        this.replyId = str;
        this.postId = str2;
    }

    @Override
    public final void onSelected(int index) {
        // The request numbers reasons from 1, so the first item, index 0, is sent as 1.
        String value = String.valueOf(index + 1);
        // The toast appears before the thread starts, whatever the thread's outcome.
        ToastUtil.show(this.helper.activity, R.string.post_report_successful);
        // Without a reply id the post or topic itself is reported; with one, that reply is
        // reported.
        if (!this.isTopic) {
            if (this.replyId == null) {
                String str = this.postId;
                new PostReportThread(str, value).start();
                return;
            }
            String str = this.postId;
            String str2 = this.replyId;
            new PostReplyReportThread(str, str2, value).start();
        } else if (this.replyId == null) {
            String str = this.postId;
            new TopicReportThread(str, value).start();
        } else {
            String str = this.postId;
            String str3 = this.replyId;
            new TopicReplyReportThread(str, str3, value).start();
        }
    }
}
