/*
 * Sends one report for the logged-in account on its own thread, which keeps the network call off
 * the caller's thread; subclasses fix the type and whether a reply id is present.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;

class ReportThread extends Thread {
    private final String type;
    private final String targetId;
    private final String replyId;
    private final String reason;

    ReportThread(String type, String targetId, String replyId, String reason) {
        this.type = type;
        this.targetId = targetId;
        this.replyId = replyId;
        this.reason = reason;
    }

    @Override
    public void run() {
        Account account = UserManager.getAccount();
        // When logged out, nothing is sent and the caller gets no signal.
        if (account == null) {
            return;
        }
        try {
            // The response is ignored, and any exception is only printed.
            ApiClient.getApi().report(account.getToken(), type, targetId, replyId, reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
