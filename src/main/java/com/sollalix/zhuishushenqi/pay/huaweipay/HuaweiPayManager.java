/*
 * Decides whether Huawei payment applies and drives the related network calls. checkAllConditions
 * requires every ConditionItem to match. The two loadChargeTypes methods read a per-user daily
 * click count and last-click time, resetting the count on a new day, then run ChargeTypesTask.
 * That task's onResult may save the count, then tells a ChargeTypesCallback whether the fetched
 * types include huaweipay. requestPay and requestSignPay forward plan fields and the account token
 * to HuaweiChargeApi.
 */
package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.charge.HuaweiChargeApi;
import com.sollalix.zhuishushenqi.model.ChargeProducts;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HuaweiPayManager
{
/*
	华为支付需要全部满足的条件
 */
  public static enum ConditionItem
  {
    ITEM_BRAND {
      @Override
      public boolean matchCondition(Context context) {
        return UserManager.isHuaweiBrand();
      }
    },
    ITEM_CHANNEL {
      @Override
      public boolean matchCondition(Context context) {
        String channel = UserManager.getChannel(context);
        // Matches on a lowercased substring, so any channel name containing it passes; an empty or
        // null channel fails.
        return !TextUtils.isEmpty(channel) && channel.toLowerCase().contains("zhihuiyun");
      }
    };

    private ConditionItem()
    {
    }

    public abstract boolean matchCondition(Context context);
  }
  private static HuaweiPayManager instance;
  private static final String TAG = HuaweiPayManager.class.getSimpleName();

  /**
   * 判断支付方式中是否包含华为支付
   */
  private static boolean hasHuaweiPay(ChargeType[] types) {
    if (types != null) {
      for (ChargeType type : types) {
        // Exact, case-sensitive comparison; the first match ends the scan, and a null array yields
        // false.
        if (TextUtils.equals("huaweipay", type.getType())) {
          return true;
        }
      }
    }
    return false;
  }

  public static HuaweiPayManager getInstance() {
    if (instance == null) {
      instance = new HuaweiPayManager();
    }
    return instance;
  }

  /**
   * 判断是否为同一天
   */
  private static boolean isSameDay(long thisTime, long lastTime) {
    Date mDate1 = new Date(thisTime);
    Date mDate2 = new Date(lastTime);
    // Both calendars use the default time zone, so the boundary is local midnight: 23:59 and 00:01
    // the next day count as different days.
    Calendar cal1 = Calendar.getInstance();
    cal1.setTime(mDate2);
    Calendar cal2 = Calendar.getInstance();
    cal2.setTime(mDate1);
    return ((cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
            (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
            (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)));
  }

  private static String getUserId() {
    String userId = "";
    // Without an account or user the empty default is returned rather than failing.
    if ((UserManager.getAccount() != null) && (UserManager.getAccount().getUser() != null)) {
      userId = UserManager.getAccount().getUser().getId();
    }
    return userId;
  }

  /**
   *
   * @param context
   * @return
   * 所有条件都满足时返回true，否则返回false
   */
  public static boolean checkAllConditions(Context context)
  {
    // Checks run in declaration order, brand then channel, and stop at the first one that fails.
    for (ConditionItem conditionItem : ConditionItem.values()) {
      if (!conditionItem.matchCondition(context)) {
        return false;
      }
    }
    return true;
  }

  public static void loadChargeTypes(Activity activity, ChargeTypesCallback listener)
  {
    String userId = getUserId();
    long dailyChargeLastTimeMillis = com.arcsoft.hpay100.b.c.getPreference(activity, userId + "DAILY_CLICK_CHARGE_LAST_TIME_MILLIS", 0L);
    long currentTimeMillis = System.currentTimeMillis();
    int dailyClickChargeTimes = com.arcsoft.hpay100.b.c.getPreference(activity, userId + "DAILY_CLICK_CHARGE_TIMES", 0);
    // A stored time from another day, or the default 0 on first use, resets the count. For
    // example, five clicks stored today make the request count 6, while five stored yesterday make
    // it 1.
    if (!isSameDay(currentTimeMillis, dailyChargeLastTimeMillis))
    {
      dailyClickChargeTimes = 0;
    }
    // countClick true makes onResult store the current time and this incremented count.
    new ChargeTypesTask(activity, userId, currentTimeMillis, dailyClickChargeTimes + 1, true, listener).start();
  }

  public static void loadChargeTypesSilently(Activity activity, ChargeTypesCallback listener)
  {
    String keyPrefix = getUserId();
    long lastClickMillis = com.arcsoft.hpay100.b.c.getPreference(activity, keyPrefix + "DAILY_CLICK_CHARGE_LAST_TIME_MILLIS", 0L);
    long clickMillis = System.currentTimeMillis();
    int clickCount = com.arcsoft.hpay100.b.c.getPreference(activity, keyPrefix + "DAILY_CLICK_CHARGE_TIMES", 0);
    if (!isSameDay(clickMillis, lastClickMillis))
    {
      clickCount = 0;
    }
    // Sends the current count unchanged with countClick false, so nothing is written back and the
    // daily count does not advance.
    new ChargeTypesTask(activity, keyPrefix, clickMillis, clickCount, false, listener).start();
  }

  public void requestPay(Activity activity, XunFeiPayPlan xunFeiPayPlan)
  {
    String token = UserManager.getAccount().getToken();
    String payRequestId = xunFeiPayPlan.getPackId();
    String productId = xunFeiPayPlan.getResId();
    String productPrice = xunFeiPayPlan.getPrice();
    String deviceId = xunFeiPayPlan.getDeviceId();
    // Price precedes resId in this call, and the callback is given the price as well.
    HuaweiChargeApi.getInstance().payXunfei(token, payRequestId, productPrice, productId, deviceId, new XunFeiPayCallback(this, activity, productPrice));
  }

  public void requestSignPay(Activity activity, SignPayPlan signPayPlan)
  {
    // The sign-in call takes day and activity id ahead of the token, and its callback gets an
    // empty third argument.
    String signInDay = signPayPlan.getDay();
    String signActivityId = signPayPlan.getActivityId();
    String token = UserManager.getAccount().getToken();
    //使用HuaweiChargeApi
    HuaweiChargeApi.getInstance().paySignIn(signInDay, signActivityId, token, new SignPayCallback(this, activity, ""));
  }

  public static abstract interface ChargeTypesCallback
  {
    /**
     * The flag is false when the fetch failed or huaweipay is absent; the list may then be empty.
     */
    public abstract void onResult(boolean paramBoolean, List<ChargeType> paramList);
  }

/**
 *
 *	获取充值方式的任务
 *
 */
  static final class ChargeTypesTask extends BaseAsyncTask
  {
    /**
     * Sent to getChargeProducts and, when countClick is set, persisted as the day's count.
     */
    private int clickCount;
    private boolean countClick;
    private HuaweiPayManager.ChargeTypesCallback callback;
    private String keyPrefix;
    /**
     * Holds the time of this request, not of an earlier click; onResult stores it as the last
     * click time.
     */
    private long lastClickMillis;

    public ChargeTypesTask(Activity paramActivity, String paramString, long paramLong, int paramInt, boolean paramBoolean, HuaweiPayManager.ChargeTypesCallback paramChargeTypesCallback)
    {
      super(paramActivity);
      this.keyPrefix = paramString;
      this.lastClickMillis = paramLong;
      this.clickCount = paramInt;
      this.countClick = paramBoolean;
      this.callback = paramChargeTypesCallback;
    }

		//请求网络代码的地方，重写 后台线程的执行函数
    public Object runInBackground(Object[] localObject){
    	return fetchChargeProducts();
    }

    private ChargeProducts fetchChargeProducts()
    {
      ChargeProducts products = null;
      // Any exception is printed and leaves products null, which onResult reports as not ok with
      // an empty list.
      try
      {
        ApiClient.getInstance();
        products = ApiClient.getApi().getChargeProducts(this.clickCount, UserManager.getAccount().getToken());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return products;
    }

    public	void onCancelled()
    {
      super.onCancelled();
    }

    public void onResult(Object products)
    {
      ChargeProducts chargeProducts = (ChargeProducts)products;
      if (this.countClick)
      {
        com.arcsoft.hpay100.b.c.putPreference(getActivity2(), this.keyPrefix + "DAILY_CLICK_CHARGE_LAST_TIME_MILLIS", this.lastClickMillis);
        com.arcsoft.hpay100.b.c.putPreference(getActivity2(), this.keyPrefix + "DAILY_CLICK_CHARGE_TIMES", this.clickCount);
      }
      if (this.callback != null)
      {
        // If products are ok but carry no types, isOk stays true and the empty list is delivered.
        boolean isOk = (chargeProducts != null) && (chargeProducts.isOk());
        //ArrayList初始容量为2
        List<ChargeType> chargeTypes = new ArrayList(2);
        ChargeType[] chargeTypeArr;
        if (isOk && ((chargeTypeArr = chargeProducts.getTypes()) != null))
        {
          isOk = hasHuaweiPay(chargeTypeArr);
          // Arrays.asList gives a fixed-size list backed by the array, so the callback cannot add
          // or remove entries.
          chargeTypes = Arrays.asList(chargeTypeArr);
        }
        this.callback.onResult(isOk, chargeTypes);
      }
    }
  }
}
