/*
 * Report thread for a reply under a topic: type "topic" plus the reply id.
 */
package com.sollalix.zhuishushenqi.util;

final class TopicReplyReportThread extends ReportThread {
    TopicReplyReportThread(String targetId, String replyId, String reason) {
        super("topic", targetId, replyId, reason);
    }
}
