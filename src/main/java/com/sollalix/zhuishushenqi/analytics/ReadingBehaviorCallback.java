/*
 * Handles the reply to a reading-behavior upload. Only a non-null AddBookResponse whose code
 * equals "10000" clears the locally queued logs. On an error or any other code, the logs are kept.
 */
package com.sollalix.zhuishushenqi.analytics;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ResponseHandler;
import com.sollalix.zhuishushenqi.httputils.ApiError;
import com.sollalix.zhuishushenqi.model.AddBookResponse;

final class ReadingBehaviorCallback implements ResponseHandler {
    @Override
    public final void onSuccess(Object response) {
        try {
            if (null != response) {
                AddBookResponse result = (AddBookResponse)response;
                String code = result.getCode();
                boolean success = "10000".equals(code);
                // Clears MyApplication.pendingLogs first, then calls c.clearLogs(); a failure in
                // either is caught and printed.
                if (success) {
                        // 每次上报成功都清空本地缓存
                        MyApplication.pendingLogs.clear();
                        c.clearLogs();
                    }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    public final void onError(ApiError apiError) {
    }
}
