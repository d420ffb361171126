/*
 * Runs the Alipay PayTask for an order returned by PayOrderTask and forwards the result string to
 * the owning manager's handler.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.model.AliPayOrder;

final class AliPayOrderRunnable implements Runnable {

  private AliPayManager.PayOrderTask payOrderTask;
  private AliPayOrder order;

  AliPayOrderRunnable(AliPayManager.PayOrderTask task, AliPayOrder orderInfo) {
    payOrderTask = task;
    order = orderInfo;
  }

  @Override
  public void run() {

    // PayOrderTask.onResult starts this on its own thread, and the task's activity is what PayTask
    // is built with.
    PayTask localPayTask = new PayTask(payOrderTask.getActivity2());
    //进行支付
    String result = localPayTask.pay(order.getPayOrder().getPayString(), true);
    Message message = new Message();
    message.what = 1;
    message.obj = result;	//支付结果
    payOrderTask.manager.handler.sendMessage(message);
  }

}
