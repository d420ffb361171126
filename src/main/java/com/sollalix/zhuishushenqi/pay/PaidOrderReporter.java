/*
 * report starts a task that sends the order id and the signed-in account's token to
 * reportChargeOrder in the background. Once that call returns or throws, a PayResultEvent(true)
 * goes out on BusProvider.
 */
package com.sollalix.zhuishushenqi.pay;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * A channel reported the order paid: the server is told so (it credits only reported orders),
 * then the paid result is posted.
 */
public final class PaidOrderReporter {
    private PaidOrderReporter() {
    }

    public static void report(String orderId) {
        new ReportTask().start(orderId);
    }

    static final class ReportTask extends BaseAsyncTask2<String, Void, DeleteResult> {
        @Override
        protected DeleteResult doInBackground(String... params) {
            try {
                // Any exception thrown here is caught and produces a null result.
                return ApiClient.getApi().reportChargeOrder(params[0], UserManager.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(DeleteResult result) {
            // The result is not inspected; the event is posted after every call.
            BusProvider.getInstance().post(new PayResultEvent(true));
        }
    }
}
