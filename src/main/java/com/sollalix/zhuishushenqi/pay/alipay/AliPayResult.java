/*
 * Shared by the Alipay result handlers. handle turns a pay message into exactly one outcome: it
 * reports the order on success, and otherwise shows a toast and posts a failed or cancelled
 * PayResultEvent.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.pay.PaidOrderReporter;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Reads the result string of PayTask.pay ("resultStatus={9000};memo={...};result={...}"):
 * 9000 is paid, 6001 cancelled by the user, anything else failed.
 */
final class AliPayResult {
    private AliPayResult() {
    }

    static String getResultStatus(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={")) {
                // Takes the text between the opening brace and the part's last closing brace; for
                // example, "resultStatus={6001}" gives "6001".
                return part.substring("resultStatus={".length(), part.lastIndexOf("}"));
            }
        }
        return null;
    }

    static void handle(Context context, Message message, String orderId) {
        if (message.what != 1) {
            return;
        }
        // Messages whose what is not 1 were already ignored above. An empty string, or one with no
        // resultStatus part, gives null; null matches neither code and falls through to the
        // failure branch.
        String status = getResultStatus((String) message.obj);
        if ("9000".equals(status)) {
            PaidOrderReporter.report(orderId);
        } else if ("6001".equals(status)) {
            ToastUtil.show(context, "支付已取消");
            BusProvider.getInstance().post(new PayResultEvent(false, true));
        } else {
            ToastUtil.show(context, "支付失败");
            BusProvider.getInstance().post(new PayResultEvent(false));
        }
    }
}
