/*
 * Report thread for a reply under a post: type "post" plus the reply id.
 */
package com.sollalix.zhuishushenqi.util;

final class PostReplyReportThread extends ReportThread {
    PostReplyReportThread(String targetId, String replyId, String reason) {
        super("post", targetId, replyId, reason);
    }
}
