/*
 * Runs the Alipay SDK payment for a created monthly order on its own thread and passes the SDK's
 * blocking result string to MonthChargeManager's handler as a message with what set to 1.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

final class MonthChargeRunnable
    implements Runnable
{

    private MonthChargeManager.MonthChargeTask task;
    private AliPayOrder order;

    MonthChargeRunnable(MonthChargeManager.MonthChargeTask monthchargetask, AliPayOrder alipayorder)
    {
        task = monthchargetask;
        order = alipayorder;
    }

    @Override
	public final void run()
    {
        // PayTask.pay blocks until the payment flow ends, which is why this runs on a separate
        // thread.
        String s = (new PayTask(task.getActivity2())).pay(order.getPayOrder().getPayString(), true);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
        task.manager.handler.sendMessage(message);
    }
}
