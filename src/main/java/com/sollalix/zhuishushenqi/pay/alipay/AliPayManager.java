/*
 * Requests an Alipay order for a chosen plan and starts payment once the order arrives.
 * startPayTask runs PayOrderTask, whose background step asks the API for an order. Its onResult
 * then takes one of two paths. On success it records the order id on the enclosing manager and
 * hands the order to AliPayOrderRunnable on a new thread. On failure it shows a toast and posts a
 * failed PayResultEvent. The runnable later reaches back through the task to this manager's
 * handler field.
 */
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

public final class AliPayManager {
  public AliPayManager(Context context) {
  	this.context = context;
  	
}

/**
 * AliPayOrderRunnable sends its what=1 message carrying the raw pay result to this handler.
 */
Handler handler = new PayResultHandler(this);
	
	Context context;
	String orderId;

	public void startPayTask(XunFeiPayPlan xunFeiPayPlan) {
    // The stored context must be an Activity, or this cast throws ClassCastException; the plan
    // travels as the single element of the argument array.
    PayOrderTask task = new PayOrderTask((Activity) context);
    task.start(new XunFeiPayPlan[]{xunFeiPayPlan});
  }

  /**
   * 检测用户手机是否安装了支付宝客户端
   * 
   * @return true安装， false没安装
   */
  public Boolean isAlipayInstalled() {
    Uri uri = Uri.parse("alipays://platformapi/startApp");
    Intent localIntent = new Intent("android.intent.action.VIEW", uri);
    // True only if some installed activity resolves a VIEW intent for the alipays scheme URI
    // above.
    return localIntent.resolveActivity(context.getPackageManager()) != null;

  }


/**
 *
 *	请求支付宝订单，成功后启动支付宝支付
 *
 */
  public final class PayOrderTask extends BaseAsyncTask {	
    /**
     * Lets onResult write orderId on the manager and lets the runnable reach the manager's
     * handler.
     */
    final AliPayManager manager = AliPayManager.this;

  	//Object[]传入的参数是XunFeiPayPlan
    @Override
    public Object runInBackground(Object[] xunFeiPayPlans) {
      return requestOrder((XunFeiPayPlan[]) xunFeiPayPlans);
    }

    private AliPayOrder requestOrder(
        XunFeiPayPlan... paramVarArgs) {
      AliPayOrder localObject = null;
      String token = UserManager.getAccount().getToken();
      // An IOException leaves the result null, which onResult treats the same as a rejected order.
      try {
        ApiClient.getInstance();
        localObject = ApiClient.getApi()
            .createAliPayOrder(token,
            			//商品id
            		paramVarArgs[0].getPackId(), 
            		//商品价格
                paramVarArgs[0].getPrice(),
                paramVarArgs[0].getResId(),
                paramVarArgs[0].getDeviceId());
      } catch (IOException ignored) {
      }

      return localObject;
    }

    @Override
    public void onResult(Object obj1) {

      AliPayOrder order = (AliPayOrder) obj1;
      
	      // All three checks must pass, because without a pay order there is no pay string for the
	      // runnable to hand to PayTask.
	      if (order != null && order.isOk() && order.getPayOrder() != null) {
	        manager.orderId = order.getOrderId();
	      	AliPayOrderRunnable aliPayOrderRunnable=new AliPayOrderRunnable(PayOrderTask.this,order);
	      	//启动线程
	      	new Thread(aliPayOrderRunnable).start();
	        //发送订单服务成功的消息
	        EventBus.getDefault().post(new PayOrderEvent(order.getOrderId()));
	        
	      } else {
	        // Only the TOKEN_INVALID code gets the re-login message; a null order, a network
	        // failure included, gets the generic one.
	        if (order != null && "TOKEN_INVALID".equals(order.getCode())) {
	          ToastUtil.showActivityToast(getActivity2(),
	              "帐号无效或过期，请退出登录后重试");
	        } else {
	          ToastUtil.showToast(getActivity2(),
	              "发起支付失败，请重试或检查网络！");
	        }
	      	//发送支付结果失败的消息
	        EventBus.getDefault().post(new PayResultEvent(false));
	      }
    }

    public PayOrderTask(Activity activity) {
      super(activity);
    }

    @Override
    public void onCancelled() {
      // Cancelling also posts a failed PayResultEvent, so listeners hear a failure whether the
      // task fails or is cancelled.
      super.onCancelled();
    	//发送支付结果失败的消息
      EventBus.getDefault().post(new PayResultEvent(false));
    }

  }

}
