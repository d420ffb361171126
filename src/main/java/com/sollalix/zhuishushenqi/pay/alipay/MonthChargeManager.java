/*
 * Creates a monthly subscription order and launches the Alipay payment for it, following the same
 * task pattern as the coin charge. startMonthCharge starts a MonthChargeTask with a one-element
 * plan array. requestMonthOrder sends the token, the user id and the plan id. On a usable order,
 * onResult stores orderId, logs event "41", runs a MonthChargeRunnable on a new thread and posts a
 * PayOrderEvent. Otherwise it shows a toast and posts a failed PayResultEvent. The runnable
 * reports back through handler, a MonthChargeResultHandler bound to this manager.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

public final class MonthChargeManager
{

    Handler handler;
    /**
     * Cast to Activity when a task starts, so the manager must be given an Activity.
     */
    Context context;
    /**
     * Holds the last order id created; failures leave it unchanged.
     */
    String orderId;

    public MonthChargeManager(Context context1)
    {
        handler = new MonthChargeResultHandler(this);
        context = context1;
    }

    public final void startMonthCharge(MonthChargePlan monthchargeplan)
    {
        (new MonthChargeTask((Activity)context)).start(new MonthChargePlan[] {
            monthchargeplan
        });
    }

    public final class MonthChargeTask extends BaseAsyncTask
    {

        // Lets the pay runnable reach the result handler of the enclosing manager
        final MonthChargeManager manager = MonthChargeManager.this;

        @Override
        public final Object runInBackground(Object aobj[])
        {
            return requestMonthOrder((MonthChargePlan[])aobj);
        }

        @Override
        public final void onResult(Object obj)
        {
            AliPayOrder alipayorder = (AliPayOrder)obj;
            // Null, a failed status or missing pay data all go to the failure branch; IOException
            // in the request arrives here as null.
            if (alipayorder != null && alipayorder.isOk() && alipayorder.getPayOrder() != null)
            {
                orderId = alipayorder.getOrderId();
                // Building and logging the event is wrapped, so any exception there is printed and
                // ignored, and the payment thread below still starts.
                try
                {
                    HashMap hashmap = new HashMap();
                    hashmap.put("param1", alipayorder.getOrderId());
                    // param2 is added only when a monthly plan is stored on the application
                    // instance; otherwise the event is logged without it.
                    if (MyApplication.getInstance().monthChargePlan != null)
                    {
                        hashmap.put("param2", (new StringBuilder("\u5305\u6708")).append(MyApplication.getInstance().monthChargePlan.getMonthly()).append("\u4E2A\u6708").toString());
                    }
                    hashmap.put("param3", "1");
                    AccountHelper.logEvent(context, "41", AccountHelper.getUserId(), null, hashmap);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                (new Thread(new MonthChargeRunnable(this, alipayorder))).start();
                BusProvider.getInstance().post(new PayOrderEvent(alipayorder.getOrderId()));
            } else
            {
                // TOKEN_INVALID gets its own message shown on the activity, and every other
                // failure gets the generic one.
                if (alipayorder != null && "TOKEN_INVALID".equals(alipayorder.getCode()))
                {
                    ToastUtil.showOnActivity(getActivity2(), "\u5E10\u53F7\u65E0\u6548\u6216\u8FC7\u671F\uFF0C\u8BF7\u9000\u51FA\u767B\u5F55\u540E\u91CD\u8BD5");
                } else
                {
                    ToastUtil.show(getActivity2(), "\u53D1\u8D77\u652F\u4ED8\u5931\u8D25\uff0C\u8BF7\u91CD\u8BD5\u6216\u68C0\u67E5\u7F51\u7EDC\uff01");
                }
                BusProvider.getInstance().post(new PayResultEvent(false));
            }
        }

        private static AliPayOrder requestMonthOrder(MonthChargePlan amonthchargeplan[])
        {
            String s = AccountHelper.getAccount().getToken();
            // Unlike the coin order, this request also sends the user id, taken from the same
            // account as the token; both require a current account.
            String s1 = AccountHelper.getAccount().getUser().getId();
            AliPayOrder alipayorder;
            try
            {
                ApiClient.init();
                // Only the first plan is used, and its id is passed to the API as a String.
                alipayorder = ApiClient.getApi().createMonthChargeOrder(s, s1, String.valueOf(amonthchargeplan[0].get_id()));
            }
            catch (IOException ioexception)
            {
                // Network failure becomes null, handled in onResult as a generic failure.
                return null;
            }
            return alipayorder;
        }

        @Override
        public final void onCancelled()
        {
            super.onCancelled();
            // Cancellation posts a failed result, the same as a failed order.
            BusProvider.getInstance().post(new PayResultEvent(false));
        }

        public MonthChargeTask(Activity activity1)
        {
            super(activity1);
        }
    }

}
