/*
 * Report thread for a whole post: type "post", no reply id.
 */
package com.sollalix.zhuishushenqi.util;

final class PostReportThread extends ReportThread {
    PostReportThread(String targetId, String reason) {
        super("post", targetId, null, reason);
    }
}
