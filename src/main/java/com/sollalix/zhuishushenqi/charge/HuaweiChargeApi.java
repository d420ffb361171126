/*
 * Starts server-side charge orders and plan queries. Each method builds its URL from
 * ApiService.getBaseUrl() and hands the request to the shared HttpClient. The request carries a
 * response class and a small callback that relays the parsed result or error to the caller's
 * AdCallback. Every POST fills a string-keyed form map that includes appType "zssq". The plan
 * query is a GET that carries the token in its query string. All methods return at once, and
 * results arrive later through the callbacks.
 */
package com.sollalix.zhuishushenqi.charge;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyOrder;
import com.sollalix.zhuishushenqi.model.HuaweiPayOrder;

import java.util.HashMap;

public final class HuaweiChargeApi
{
  /**
   * Created on the first getInstance call and then reused for the life of the process.
   */
  private static HuaweiChargeApi instance;

  public static HuaweiChargeApi getInstance()
  {
    if (instance == null)
    {
      instance = new HuaweiChargeApi();
    }
    return instance;
  }

  /**
   * paramString1 is the product id and paramString2 the user token. The Activity is used only by
   * HuaweiPayCallback to show its failure toast.
   */
  public final void payHuaweiProduct(Activity paramActivity, String paramString1, String paramString2, AdCallback paramAdCallback)
  {
    String str = ApiService.getBaseUrl() + "/charge/huaweipay";
    HashMap localHashMap = new HashMap();
    localHashMap.put("token", paramString2);
    localHashMap.put("productId", paramString1);
    localHashMap.put("appType", "zssq");
    HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, HuaweiPayOrder.class, new HuaweiPayCallback(this, paramActivity, paramAdCallback));
  }

  public final void queryMonthlyPlan(String paramString, AdCallback paramAdCallback)
  {
    // For token abc, the path after the base URL becomes
    // /charge/v2/monthly/product/huaweiMonthly?token=abc&rule=1; rule=1 is always sent.
    String str = ApiService.getBaseUrl() + String.format("/charge/v2/monthly/product/huaweiMonthly?token=%s&rule=1", new Object[] { paramString });
    HttpClient.getInstance().request(HttpRequestMethod.GET, str, null, HuaweiMonthlyChargePlan.class, new ChargePlanCallback(this, paramAdCallback));
  }

  /**
   * The int product id is sent as its decimal string, so 12 becomes "12". The response is parsed
   * as HuaweiMonthlyOrder, whereas the other POSTs use HuaweiPayOrder.
   */
  public final void payMonthly(Activity paramActivity, int paramInt, String paramString, AdCallback paramAdCallback)
  {
    String str = ApiService.getBaseUrl() + "/charge/monthly/huaweipay";
    HashMap localHashMap = new HashMap();
    localHashMap.put("token", paramString);
    localHashMap.put("productId", String.valueOf(paramInt));
    localHashMap.put("appType", "zssq");
    HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, HuaweiMonthlyOrder.class, new HuaweiMonthlyCallback(this, paramActivity, paramAdCallback));
  }

  /**
   * Parameter order differs from map order: paramString1 is the day, paramString2 the activity id
   * and paramString3 the token. No Activity is taken, so a failure shows no toast.
   */
  public final void paySignIn(String paramString1, String paramString2, String paramString3, AdCallback paramAdCallback)
  {
    String str = ApiService.getBaseUrl() + "/charge/signIn/huaweipay";
    HashMap localHashMap = new HashMap();
    localHashMap.put("token", paramString3);
    localHashMap.put("day", paramString1);
    localHashMap.put("activityId", paramString2);
    localHashMap.put("appType", "zssq");
    HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, HuaweiPayOrder.class, new SignInCallback(this, paramAdCallback));
  }

  /**
   * The parameters map as 1 token, 2 packId, 3 price, 4 resId and 5 device. The price string is
   * forwarded unchanged, and tradeType is always APP.
   */
  public final void payXunfei(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, AdCallback paramAdCallback)
  {
    String str = ApiService.getBaseUrl() + "/charge/xunfei/huaweipay";
    HashMap localHashMap = new HashMap();
    localHashMap.put("token", paramString1);
    localHashMap.put("resId", paramString4);
    localHashMap.put("packId", paramString2);
    localHashMap.put("price", paramString3);
    localHashMap.put("tradeType", "APP");
    localHashMap.put("appType", "zssq");
    localHashMap.put("device", paramString5);
    HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, HuaweiPayOrder.class, new XunfeiCallback(this, paramAdCallback));
  }
}
