/*
 * Starts a WeChat payment for a coin plan, a monthly plan or a make-up sign-in plan. Each startPay
 * maps its plan to a kind and an id, and start checks that WeChat is installed. WxOrderTask then
 * asks the server for the order in doInBackground, builds a PayReq from the returned pay order and
 * sends it to WeChat. Every failure before WeChat takes the request ends in a toast and a failed
 * PayResultEvent; no success event is posted in this class.
 */
package com.sollalix.zhuishushenqi.pay.weixin;

import android.app.Activity;
import android.content.Context;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.WxPayOrder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay: the server creates the order, WeChat is handed its pay request; a request WeChat
 * does not take leaves the order unpaid.
 */
public final class WxChargeHelper {
    /**
     * These kinds choose which server call doInBackground makes.
     */
    private static final int COIN = 0;
    private static final int MONTHLY = 1;
    private static final int SIGN = 2;

    private final Activity activity;

    public WxChargeHelper(Activity activity) {
        this.activity = activity;
    }

    public static boolean isWxAvailable(Context context) {
        // Creates a WeChat API object with a null app id only to ask whether the WeChat app is
        // installed.
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public void startPay(ChargePlan plan) {
        start(COIN, plan.get_id(), null);
    }

    public void startPay(MonthChargePlan plan) {
        start(MONTHLY, plan.get_id(), null);
    }

    public void startPay(SignPayPlan plan) {
        // Sign-in orders use the plan's day as the id and also send the activity id, which becomes
        // params[1] in the task.
        start(SIGN, plan.getDay(), plan.getActivityId());
    }

    private void start(int kind, String id, String activityId) {
        if (!isWxAvailable(activity)) {
            ToastUtil.show(activity, "请先安装微信");
            BusProvider.getInstance().post(new PayResultEvent(false));
            return;
        }
        // The id and activity id become params[0] and params[1]; activityId is null for coin and
        // monthly orders, which read only params[0].
        new WxOrderTask(kind).start(id, activityId);
    }

    final class WxOrderTask extends BaseAsyncTask2<String, Void, WxPayOrder> {
        private final int kind;

        WxOrderTask(int kind) {
            super(WxChargeHelper.this.activity);
            this.kind = kind;
        }

        @Override
        protected WxPayOrder doInBackground(String... params) {
            // An account must exist before startPay, because its token is read ahead of the try
            // block.
            String token = UserManager.getAccount().getToken();
            try {
                if (kind == COIN) {
                    return ApiClient.getApi().createWxChargeOrder(token, params[0]);
                } else if (kind == MONTHLY) {
                    return ApiClient.getApi().createWxMonthChargeOrder(token, params[0]);
                }
                // Any kind other than COIN or MONTHLY is treated as SIGN; the sign-in call takes
                // the token as its last argument, not its first.
                return ApiClient.getApi().createWxSignPayOrder(params[0], params[1], token);
            } catch (Exception e) {
                // Network or parse errors become a null order, which onPostExecute treats as a
                // failure.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(WxPayOrder order) {
            // Three failure cases share one path; only a returned TOKEN_INVALID code gets the
            // account-expired toast instead of the generic one.
            if (order == null || !order.isOk() || order.getPayOrder() == null) {
                if (order != null && "TOKEN_INVALID".equals(order.getCode())) {
                    ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
                } else {
                    ToastUtil.show(activity, "发起支付失败，请重试或检查网络！");
                }
                BusProvider.getInstance().post(new PayResultEvent(false));
                return;
            }
            // The order id is posted as soon as the order exists and before WeChat is asked, so it
            // goes out even if sendReq is refused.
            BusProvider.getInstance().post(new PayOrderEvent(order.getOrderId()));
            WxPayOrder.PayOrderBean payOrder = order.getPayOrder();
            // The API object is created and registered with the app id from the server's order,
            // not with a fixed one.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, payOrder.getAppid());
            api.registerApp(payOrder.getAppid());
            PayReq request = new PayReq();
            request.appId = payOrder.getAppid();
            request.partnerId = payOrder.getPartnerid();
            request.prepayId = payOrder.getPrepayid();
            request.nonceStr = payOrder.getNoncestr();
            request.timeStamp = payOrder.getTimestamp();
            request.packageValue = payOrder.getPackageValue();
            request.sign = payOrder.getSign();
            // A false return means WeChat did not take the request; on true nothing further
            // happens in this class.
            if (!api.sendReq(request)) {
                ToastUtil.show(activity, "支付失败");
                BusProvider.getInstance().post(new PayResultEvent(false));
            }
        }
    }
}
