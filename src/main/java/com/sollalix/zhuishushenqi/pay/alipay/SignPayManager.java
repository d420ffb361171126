/*
 * Creates a sign-in payment order and launches its payment, following the same task pattern as the
 * coin and month managers but without logging events. startSignPay starts a SignPayTask with a
 * one-element plan array, and requestSignOrder sends the plan's day and activity id with the
 * account token. On a usable order, onResult stores orderId, runs an AliPayTaskRunnable on a new
 * thread and posts a PayOrderEvent. Otherwise it shows a toast and posts a failed PayResultEvent.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.util.AccountHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

public final class SignPayManager
{

    Handler handler;
    /**
     * Cast to Activity when the task starts, so an Activity is required.
     */
    Context context;
    String orderId;

    public SignPayManager(Context context1)
    {
        handler = new SignPayResultHandler(this);
        context = context1;
    }

    public final void startSignPay(SignPayPlan signpayplan)
    {
        (new SignPayTask((Activity)context)).start(new SignPayPlan[] {
            signpayplan
        });
    }

    public final class SignPayTask extends BaseAsyncTask
    {

        /**
         * Holds the enclosing manager, the same way ChargeTask and MonthChargeTask expose theirs
         * to their pay runnables.
         */
        final SignPayManager manager = SignPayManager.this;

        @Override
        public final Object runInBackground(Object aobj[])
        {
            return requestSignOrder((SignPayPlan[])aobj);
        }

        @Override
        public final void onResult(Object obj)
        {
            AliPayOrder alipayorder = (AliPayOrder)obj;
            // The order must exist, report success and carry pay data; a null from a failed
            // request goes to the failure branch.
            if (alipayorder != null && alipayorder.isOk() && alipayorder.getPayOrder() != null)
            {
                // Recorded before the payment thread starts; a failed order leaves the previous id
                // in place.
                orderId = alipayorder.getOrderId();
                (new Thread(new AliPayTaskRunnable(this, alipayorder))).start();
                BusProvider.getInstance().post(new PayOrderEvent(alipayorder.getOrderId()));
            } else
            {
                // TOKEN_INVALID gets a separate message on the activity; all other failures get
                // the generic toast.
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

        private static AliPayOrder requestSignOrder(SignPayPlan asignpayplan[])
        {
            String s = AccountHelper.getAccount().getToken();
            AliPayOrder alipayorder;
            try
            {
                ApiClient.init();
                // Arguments go day, activity id, then token, unlike the other managers, which pass
                // the token first; only the first plan is used.
                alipayorder = ApiClient.getApi().createSignPayOrder(asignpayplan[0].getDay(), asignpayplan[0].getActivityId(), s);
            }
            catch (IOException ioexception)
            {
                // IOException is turned into null, which onResult handles as a generic failure.
                return null;
            }
            return alipayorder;
        }

        @Override
        public final void onCancelled()
        {
            super.onCancelled();
            // Cancellation also posts a failed result, so listeners see the attempt end.
            BusProvider.getInstance().post(new PayResultEvent(false));
        }

        public SignPayTask(Activity activity1)
        {
            super(activity1);
        }
    }

}
