/*
 * Creates a coin charge order on the server and, once it exists, launches the Alipay payment for
 * it. startCharge or startChargeWithStat wraps the chosen plan in a one-element array and starts a
 * ChargeTask, whose runInBackground requests the order with the account token and the plan id.
 * onResult then either logs events, starts an AlipayChargeRunnable on a new thread and posts a
 * PayOrderEvent, or shows a toast and posts a failed PayResultEvent. The runnable reports the SDK
 * result back through this manager's handler.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

public final class ChargeManager
{

    /**
     * A ChargeResultHandler bound to this manager, built in the constructor; the pay runnable
     * sends the SDK result to it.
     */
    Handler handler;
    /**
     * onResult reads this to decide whether the extra "541" event is logged; only
     * startChargeWithStat assigns it.
     */
    private boolean statEnabled;
    /**
     * Cast to Activity whenever a task starts, so the manager must be built with an Activity or
     * starting a charge throws ClassCastException.
     */
    Context context;
    /**
     * Set from the server order in onResult; left unchanged when creating the order fails.
     */
    String orderId;

    public ChargeManager(Context context1)
    {
        handler = new ChargeResultHandler(this);
        context = context1;
    }

    public final void startCharge(ChargePlan chargeplan)
    {
        (new ChargeTask((Activity)context)).start(new ChargePlan[] {
            chargeplan
        });
    }

    public final Boolean isAlipayInstalled()
    {
        // Asks the package manager whether any activity can open the alipays scheme, without
        // starting anything.
        return Boolean.valueOf((new Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startApp"))).resolveActivity(context.getPackageManager()) != null);
    }

    public final void startChargeWithStat(ChargePlan chargeplan, boolean flag)
    {
        (new ChargeTask((Activity)context)).start(new ChargePlan[] {
            chargeplan
        });
        // onResult reads this field when the order request returns, so the value set here decides
        // whether the extra event is logged.
        statEnabled = flag;
    }

    public final class ChargeTask extends BaseAsyncTask
    {

        // Lets the pay runnable reach the result handler of the enclosing manager
        final ChargeManager manager = ChargeManager.this;

        @Override
        public final Object runInBackground(Object aobj[])
        {
            return requestChargeOrder((ChargePlan[])aobj);
        }

        @Override
        public final void onResult(Object obj)
        {
            AliPayOrder alipayorder = (AliPayOrder)obj;
            // An order is usable only if it exists, reports success and carries pay data; a null
            // caused by an IOException in requestChargeOrder goes to the failure branch.
            if (alipayorder != null && alipayorder.isOk() && alipayorder.getPayOrder() != null)
            {
                orderId = alipayorder.getOrderId();
                HashMap hashmap = new HashMap();
                hashmap.put("param1", alipayorder.getOrderId());
                // param2 uses the global MyApplication.chargeCoinCount, not the plan passed in,
                // followed by a fixed suffix.
                hashmap.put("param2", (new StringBuilder()).append(MyApplication.chargeCoinCount).append("\u4E2A\u4E66\u5E01").toString());
                hashmap.put("param3", "1");
                AccountHelper.logEvent(context, "44", AccountHelper.getUserId(), null, hashmap);
                if (statEnabled)
                {
                    HashMap<String, String> hashmap1 = new HashMap<>();
                    AccountHelper.logEvent(context, "541", AccountHelper.getUserId(), null, hashmap1);
                }
                (new Thread(new AlipayChargeRunnable(this, alipayorder))).start();
                // Posted on this thread once the payment thread has been started, so listeners get
                // the order id without waiting for the payment to finish.
                BusProvider.getInstance().post(new PayOrderEvent(alipayorder.getOrderId()));
            } else
            {
                // A TOKEN_INVALID code gets its own message shown on the activity; every other
                // failure, including a null order, gets the generic message.
                if (alipayorder != null && "TOKEN_INVALID".equals(alipayorder.getCode()))
                {
                    ToastUtil.showOnActivity(getActivity2(), "\u5E10\u53F7\u65E0\u6548\u6216\u8FC7\u671F\uFF0C\u8BF7\u9000\u51FA\u767B\u5F55\u540E\u91CD\u8BD5");
                } else
                {
                    ToastUtil.show(getActivity2(), "\u53D1\u8D77\u652F\u4ED8\u5931\u8D25\uff0C\u8BF7\u91CD\u8BD5\u6216\u68C0\u67E5\u7F51\u7EDC\uff01");
                }
                // Both failure paths post a failed PayResultEvent, so listeners see the attempt
                // end without an order.
                BusProvider.getInstance().post(new PayResultEvent(false));
            }
        }

        private static AliPayOrder requestChargeOrder(ChargePlan achargeplan[])
        {
            // Requires a current account, because its token is read directly.
            String s = AccountHelper.getAccount().getToken();
            AliPayOrder alipayorder;
            try
            {
                ApiClient.init();
                // Only the first plan's id is sent, which matches the one-element arrays built by
                // both start methods.
                alipayorder = ApiClient.getApi().createChargeOrder(s, achargeplan[0].get_id());
            }
            catch (IOException ioexception)
            {
                // Network failure becomes null, which onResult handles as a generic failure.
                return null;
            }
            return alipayorder;
        }

        @Override
        public final void onCancelled()
        {
            super.onCancelled();
            // A cancelled task also posts a failed result, so listeners are not left waiting for
            // an order that will not be created.
            BusProvider.getInstance().post(new PayResultEvent(false));
        }

        public ChargeTask(Activity activity1)
        {
            super(activity1);
        }
    }

}
