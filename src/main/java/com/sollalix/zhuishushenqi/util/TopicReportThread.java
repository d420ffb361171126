/*
 * Report thread for a whole topic: type "topic", no reply id.
 */
package com.sollalix.zhuishushenqi.util;

final class TopicReportThread extends ReportThread {
    TopicReportThread(String targetId, String reason) {
        super("topic", targetId, null, reason);
    }
}
