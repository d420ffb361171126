/*
 * Starts a monthly-plan payment. pay checks api.a() and runs QQPayOrderTask, which asks the server
 * for a monthly QQPayOrder in the background. On a good order, onResult fills and signs a request,
 * passes it to api.a, logs event "41" and posts PayOrderEvent. A request that is not sent, a bad
 * or missing order, and a cancellation each post PayResultEvent(false).
 */
package com.sollalix.zhuishushenqi.pay.qqpay;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.QQPayOrder;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class QQPayManager {
  private Activity activity;
  private String payId;
  /**
   * Per instance and final, set once in the constructor from the payId string resource.
   */
  private final com.tencent.a.a.a.a_2 api;
  /**
   * Counter for request field b. It starts at 1 and is bumped after each use, so this manager's
   * first order sends "1".
   */
  private int requestSeq = 1;

  public QQPayManager(Activity mContext) {
    this.activity = mContext;
    this.payId = this.activity.getString(R.string.qq_payid);
    api = com.tencent.a.a.a.a_2.a(this.activity, this.payId);
  }

  public final void pay(MonthChargePlan charge) {
    boolean support = this.api.a();
    // When this is false, no order is requested and a toast asks the user to install QQ.
    if (support) {
      new QQPayManager.QQPayOrderTask(this.activity, "正在发起QQ支付").start(new MonthChargePlan[]{charge});
    } else {
      ToastUtil.show(this.activity, "请先安装QQ");
    }
  }

  public final class QQPayOrderTask extends BaseAsyncTask<MonthChargePlan, QQPayOrder> {
    public QQPayOrderTask(Activity activity, String message) {
      super(activity, message);
    }

    @Override
    public final QQPayOrder runInBackground(MonthChargePlan... params) {
      QQPayOrder order = null;
      String token = UserManager.getAccount().getToken();
      try {
        ApiClient.getInstance();
        // params[0] is the single plan that pay wrapped in an array. An IOException here is
        // dropped and leaves order null.
        order = ApiClient.getApi().getQQPayMonthOrder(token, params[0].get_id());
      } catch (IOException e) {
      }
      return order;
    }

    @Override
    public final void onResult(QQPayOrder order) {
      if (order != null) {
        // When isOk is false the code decides the outcome: TOKEN_INVALID asks the user to log out
        // and retry, and anything else shows a payment-failed toast.
        if (order.isOk()) {
          QQPayOrder.PayOrderBean payOrder = order.getPayOrder();
          com.tencent.a.a.b.b.a_2 request = new com.tencent.a.a.b.b.a_2();
          request.a = QQPayManager.this.payId;

          request.b = QQPayManager.this.requestSeq++ + "";
          request.c = activity.getString(R.string.qqpay_callbackScheme);
          request.d = "";
          request.e = "";
          // g is the millisecond clock as text and becomes the nonce in the signature. h reads the
          // clock again and divides by 1000, so 7000456 ms gives 7000.
          request.g = System.currentTimeMillis() + "";
          request.h = System.currentTimeMillis() / 1000;
          request.i = payOrder.getBargainorId();
          request.f = payOrder.getTokenId();
          // A signing exception is only printed, so the request can still be sent with k and j
          // unset.
          try {
            signRequest(request);
          } catch (Exception e) {
            e.printStackTrace();
          }

          // api.a runs only when request.b() is true, and sent needs both calls to return true.
          boolean sent = request.b() && api.a(request);

          HashMap contentMap = new HashMap();
          contentMap.put("param1", order.getOrderId());

          // param2, e.g. "包月3个月" for a three-month plan, is added only when a current month plan
          // is set. Otherwise the event is logged without it.
          if (MyApplication.getInstance().currentMonthPlan != null) {
            contentMap.put("param2", "包月" + MyApplication.getInstance().currentMonthPlan.getMonthly() + "个月");
          }
          contentMap.put("param3", "2");
          UserManager.logEvent(getActivity2(), "41", UserManager.getUserId(), null, contentMap);

          // Sent whether or not the request went out, and before any failure event.
          BusProvider.getInstance().post(new PayOrderEvent(order.getOrderId()));
          // the wallet took no payment: the order stays unpaid and is cancelled by the page
          if (!sent) {
            ToastUtil.show(activity, "支付失败");
            BusProvider.getInstance().post(new PayResultEvent(false));
          }

        } else if ("TOKEN_INVALID".equals(order.getCode())) {
          BusProvider.getInstance().post(new PayResultEvent(false));
          ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
        } else {
          BusProvider.getInstance().post(new PayResultEvent(false));
          ToastUtil.show(activity, "支付失败");
        }
      } else {
        // Reached when runInBackground returned null, as after a swallowed IOException.
        BusProvider.getInstance().post(new PayResultEvent(false));
        ToastUtil.show((Context) activity, "发起支付失败，请重试或检查网络！");
      }
    }

    @Override
    public final void onCancelled() {
      // Cancellation reports failure the same way the error branches do.
      super.onCancelled();
      BusProvider.getInstance().post(new PayResultEvent(false));
    }
  }

  // Signs the request with HMAC-SHA1 over the sorted parameters, keyed with the app key plus "&"
  public final void signRequest(com.tencent.a.a.b.b.a_2 data) throws Exception {
    // With payId A, bargainor B, nonce 7000456 and token T, the signed text is
    // appId=A&bargainorId=B&nonce=7000456&pubAcc=&tokenId=T. The keys stay in this alphabetical
    // order.
    StringBuilder sb = new StringBuilder();
    sb.append("appId=").append(data.a);
    sb.append("&bargainorId=").append(data.i);
    sb.append("&nonce=").append(data.g);
    sb.append("&pubAcc=");
    sb.append("&tokenId=").append(data.f);

    String signData = sb.toString();
    byte[] byteKey = (activity.getString(R.string.qqpay_key) + "&").getBytes("UTF-8");

    SecretKeySpec key = new SecretKeySpec(byteKey, "HmacSHA1");
    Mac mac = Mac.getInstance("HmacSHA1");
    mac.init(key);
    byte[] text = signData.getBytes("UTF-8");
    byte[] digest = mac.doFinal(text);
    // NO_WRAP gives a single line with no newline, 28 characters for the 20-byte digest.
    data.k = Base64.encodeToString(digest, Base64.NO_WRAP);
    data.j = "HMAC-SHA1";
  }
}
