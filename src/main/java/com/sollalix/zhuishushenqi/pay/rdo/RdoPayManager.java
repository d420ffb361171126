/*
 * Runs an SMS top-up in two server steps. pay stores the phone number and starts RdoOrderTask,
 * which creates an order. On success, its onResult derives the price, builds a twice-hashed sign
 * and starts RdoUrlTask with price, phone, order number and sign. RdoUrlTask then opens
 * RdoWebViewActivity when the reply carries a message, or RdoCodeActivity with those values as
 * extras otherwise. Network failures and cancellation post PayResultEvent(false).
 */
package com.sollalix.zhuishushenqi.pay.rdo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.RdoPayOrder;
import com.sollalix.zhuishushenqi.model.RdoUrlResult;
import com.sollalix.zhuishushenqi.ui.user.RdoWebViewActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

public final class RdoPayManager {
    /**
     * pay casts this to Activity, so callers must pass an Activity.
     */
    private Context context;
    /**
     * Stored by pay and used by both tasks, for the order request, the sign and the extras.
     */
    private String phone;
    /**
     * Set when the order succeeds and read by RdoUrlTask for the keyPayOrder extra, so it is only
     * filled after RdoOrderTask's onResult.
     */
    private RdoPayOrder.PayOrder payOrderDetail;

    public RdoPayManager(Context paramContext) {
        this.context = paramContext;
    }

    public final void pay(int amount, String phoneNumber) {
        this.phone = phoneNumber;
        new RdoOrderTask((Activity) this.context, "正在发起支付").start(new Integer[]{amount});
    }

    public final class RdoOrderTask extends BaseAsyncTask<Integer, RdoPayOrder> {

        public RdoOrderTask(Activity activity, String nullTips) {
            super(activity, nullTips);
        }

        @Override
        public final RdoPayOrder runInBackground(Integer... params) {
            String token = UserManager.getAccount().getToken();
            String userId = UserManager.getAccount().getUser().getId();
            RdoPayOrder result = null;
            try {
                ApiClient.getInstance();
                // An IOException is dropped, so onResult sees null and shows the network toast.
                result = ApiClient.getApi().createRdoPayOrder(token, userId, params[0].intValue(), phone);
            } catch (IOException e) {

            }
            return result;
        }

        @Override
        public final void onResult(RdoPayOrder result) {
            if (result != null) {
                if (result.isOk()) {
                    payOrderDetail = result.getPayOrder();
                    // amount is parsed as an integer, scaled by 0.01 and truncated: "1000" gives
                    // 10, "1050" also gives 10, and "99" gives 0.
                    int price = (int) (0.01 * Integer.parseInt(payOrderDetail.getAmount()));
                    RdoUrlTask getUrl = new RdoUrlTask(getActivity2(), "正在发起支付");
                    String[] params = new String[4];
                    params[0] = (price + "");
                    params[1] = (phone);
                    params[2] = (payOrderDetail.getOrderNo());

                    String tmp = phone;
                    String tmp1 = payOrderDetail.getOrderNo();
                    StringBuilder sb = new StringBuilder();
                    // With mobile M, order N and price 10, the text becomes
                    // mobile=M&orderNo=N&price=10&key=XXXX.
                    sb.append("mobile=" + tmp + "&");
                    sb.append("orderNo=" + tmp1 + "&");
                    sb.append("price=" + price + "&");
                    sb.append("key=XXXX");
                    String sign = com.arcsoft.hpay100.b.c.md5UpperCase(sb.toString());

                    // Replace the trailing key part with the first hash and hash again
                    int sbLength = sb.length();
                    // "key=XXXX" is exactly 8 characters, so this leaves
                    // mobile=M&orderNo=N&price=10& for the first hash to follow.
                    sb.delete(sbLength - 8, sbLength);
                    sb.append(sign);
                    sign = com.arcsoft.hpay100.b.c.md5UpperCase(sb.toString());
                    params[3] = (sign);

                    // params[3] holds the second hash, which RdoCodeActivity later receives as
                    // keyRdoSign.
                    getUrl.start(params);
                    BusProvider.getInstance().post(new PayOrderEvent(result.getOrderId()));
                }
            } else {
                BusProvider.getInstance().post(new PayResultEvent(false));
                ToastUtil.show(context, "发起支付失败，请重试或检查网络！");
            }
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
            BusProvider.getInstance().post(new PayResultEvent(false));
        }
    }

    public final class RdoUrlTask extends BaseAsyncTask<String, RdoUrlResult> {
        private String[] params;

        public RdoUrlTask(Activity activity, String nullTips) {
            super(activity, nullTips);
        }

        @Override
        public final RdoUrlResult runInBackground(String... params) {
            RdoUrlResult result = null;
            // Saved for onResult, which runs after this method and reads the price, phone and sign
            // from it.
            this.params = params;
            try {
                ApiClient.getInstance();
                result = ApiClient.getApi().getRdoPayUrl(params[0], params[1], params[2], params[3]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public final void onResult(RdoUrlResult result) {
            if (result != null) {
                // A non-null message becomes the third argument of the web-view intent. An ok
                // reply without one falls back to the code-entry screen.
                if ((result.isOk()) && (result.getMsg() != null)) {
                    Intent intent = RdoWebViewActivity.createIntent(getActivity2(), "短信充值", result.getMsg());
                    getActivity2().startActivity(intent);
                } else if (result.isOk()) {
                    Intent intent = new Intent(getActivity2(), RdoCodeActivity.class);
                    // params[0] is the price string built in RdoOrderTask, e.g. "10", so it parses
                    // back to 10.
                    intent.putExtra("keyPrice", Integer.parseInt(params[0]));
                    intent.putExtra("keyMobile", params[1]);
                    intent.putExtra("keyPayOrder", payOrderDetail);
                    intent.putExtra("keyRdoSign", params[3]);
                    getActivity2().startActivity(intent);
                }
            } else {
                BusProvider.getInstance().post(new PayResultEvent(false));
                ToastUtil.show(context, "发起支付失败，请重试或检查网络！");
            }
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
            BusProvider.getInstance().post(new PayResultEvent(false));
        }
    }
}
