/*
 * Report thread fixed to the "answer" kind, built from a target id and a reason.
 */
package com.sollalix.zhuishushenqi.util;

final class ChoiceReportThread extends ReportThread {
    ChoiceReportThread(String targetId, String reason) {
        super("answer", targetId, null, reason);
    }
}
