/*
 * Runs the Alipay PayTask for an order tied to a SignPayTask and sends the raw result string to
 * that task's manager handler.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

final class AliPayTaskRunnable implements Runnable {

  private SignPayManager.SignPayTask signPayTask;
  private AliPayOrder order;

  AliPayTaskRunnable(SignPayManager.SignPayTask task, AliPayOrder orderInfo) {
    signPayTask = task;
    order = orderInfo;
  }

  @Override
  public final void run() {
    PayTask localPayTask = new PayTask(signPayTask.getActivity2());
    //进行支付
    String result = localPayTask.pay(order.getPayOrder().getPayString(), true);
    // The message mirrors AliPayOrderRunnable's: what is 1 and obj holds the unparsed pay result.
    Message message = new Message();
    message.what = 1;
    message.obj = result;
    signPayTask.manager.handler.sendMessage(message);
  }

}
