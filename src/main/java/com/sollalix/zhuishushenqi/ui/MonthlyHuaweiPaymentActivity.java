/*
 * Shows the monthly membership plans for Huawei payment and runs the purchase flow on this screen.
 * onCreate loads the plan list through HuaweiChargeApi, and showChargePlan fills the list and puts
 * the chosen product on the open button as its tag. A button click stores that product app-wide
 * and starts payMonthly. The activity is registered on the Otto bus from onCreate to onDestroy, so
 * it receives PayOrderEvent (which records the order id) and then PayResultEvent. On success it
 * refreshes user attributes and opens the success screen; on failure it logs the failure and
 * deletes the recorded order in the background.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.HuaweiMonthlyPlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.charge.HuaweiChargeApi;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.HuaweiMonthlyChargePlan;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayHelper;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.MonthListView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MonthlyHuaweiPaymentActivity  extends BaseActivity implements View.OnClickListener{

    /**
     * Set back to false once a payment succeeds; nothing in this class sets it to true.
     */
    private boolean payInProgress = false;
    MonthListView monthList;
    /**
     * Filled by onPayStart; the failure branch of onPayFinish needs it to log the failure and
     * delete the order, so a result that arrives before any PayOrderEvent does neither.
     */
    private String payOrderId;
    HuaweiPayHelper huaweiPay;
    HuaweiMonthlyPlanAdapter adapter;
    Button openButton;
    List<HuaweiMonthlyChargePlan.ProductsBean> products;
    private TextView dateText;
    private TextView freeReadText;
    private TextView discountText;
    private TextView voucherText;
    private TextView logoText;
    /**
     * Comes from the launching intent; onCreate uses it to pick the statistics parameter, and
     * onPayFinish uses it to pick which ad click event to log.
     */
    private String whereFrom;

    /**
     * Fills the plan list with the loaded products and preselects one of them.
     */
    static void showChargePlan(MonthlyHuaweiPaymentActivity activity, HuaweiMonthlyChargePlan plan) {
        // The outer catch covers the whole method, so a failure here leaves the list unchanged
        // without crashing the activity.
        try {
            if (plan != null && plan.isOk() && plan.getProducts() != null) {
                List<HuaweiMonthlyChargePlan.ProductsBean> planProducts = plan.getProducts();
                try {
                    activity.adapter = new HuaweiMonthlyPlanAdapter(activity, planProducts);
                    activity.monthList.setAdapter(activity.adapter);
                    // Stays -1 when no product has its select flag set; products [false, true,
                    // false] give 1 because the loop stops at the first flagged entry.
                    int selected = -1;
                    for (int i = 0; i < planProducts.size(); i++) {
                        if (planProducts.get(i).isSelect()) {
                            selected = i;
                            break;
                        }
                    }
                    // With no flagged product, the first one is flagged instead. An empty list
                    // makes get(0) throw; the inner catch takes that, and refreshStatus below
                    // still runs.
                    if (selected < 0) {
                        planProducts.get(0).setSelect(true);
                    }
                    activity.adapter.setPlans(planProducts);
                    activity.adapter.setSelectedPosition(0);
                    activity.adapter.notifyDataSetChanged();
                    activity.openButton.setTextColor(Color.parseColor("#222222"));
                    // The tag carries the found product, or product 0 when none was flagged.
                    // onClick reads this tag, so the pay button does nothing until this line has
                    // run.
                    activity.openButton.setTag(planProducts.get(selected >= 0 ? selected : 0));
                    activity.openButton.setText("" + planProducts.get(0).getPrice() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if filling the adapter failed, so the membership date and user info
                // are still refreshed.
                activity.refreshStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the caller's label in the "whereFrom" extra, which onCreate reads back; any exception
     * while starting is printed and swallowed.
     */
    public static void start(Activity activity, String stringExtra) {
        try{
            Intent intent = new Intent(activity, MonthlyHuaweiPaymentActivity.class);
            intent.putExtra("whereFrom", stringExtra);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle paramBundle){
        super.onCreate(paramBundle);
        setContentView(R.layout.month_buy_layout);

        Intent intent=getIntent();
        if(intent!=null){
            whereFrom = intent.getStringExtra("whereFrom");
            HashMap<String, String> statisticMap = new HashMap<String, String>();
            // Event "40" is logged with param1 "3" for bookinfo, "2" for reader and "1" for
            // userinfo. A null or unlisted whereFrom logs nothing.
            if ("bookinfo".equals(this.whereFrom)){
                statisticMap.put("param1", "3");
                UserManager.logEvent(this, "40", UserManager.getUserId(), null, statisticMap);
            }else if ("".equals(this.whereFrom)){
                statisticMap.put("param1", "4");
                UserManager.logEvent(this, "40", UserManager.getUserId(), null, statisticMap);
            }else if ("reader".equals(this.whereFrom)){
                statisticMap.put("param1", "2");
                UserManager.logEvent(this, "40", UserManager.getUserId(), null, statisticMap);
            }else if ("userinfo".equals(this.whereFrom)){
                statisticMap.put("param1", "1");
                UserManager.logEvent(this,"40", UserManager.getUserId(), null, statisticMap);
            }
        }


        // The views must be found before the listeners below are attached, because onClick
        // switches on these view ids.
        dateText= (TextView) findViewById(R.id.month_user_date_tv);
        monthList=((MonthListView)findViewById(R.id.monthly_buy_list_view));
        openButton=((Button)findViewById(R.id.bt_open_monthly_buy));
        freeReadText= (TextView) findViewById(R.id.tv_vip_free_read);
        discountText= (TextView) findViewById(R.id.tv_vip_buy_discount);
        voucherText= (TextView) findViewById(R.id.tv_vip_send_voucher);
        logoText= (TextView) findViewById(R.id.tv_vip_show_logo);
        View paytypeLayout=findViewById(R.id.open_paytype_container);
        // The pay-type chooser is hidden because payment on this screen only goes through the
        // Huawei helper.
        if(paytypeLayout != null) {paytypeLayout.setVisibility(View.GONE);}
        openButton.setOnClickListener(this);
        freeReadText.setOnClickListener(this);
        discountText.setOnClickListener(this);
        voucherText.setOnClickListener(this);
        logoText.setOnClickListener(this);

        if(monthList != null){
            monthList.setOnItemClickListener(new MonthlyPlanItemClickListener(this));
        }
        // The helper is created and initialised here, before any click can start a payment;
        // onClick recreates it only if it is null.
        this.huaweiPay = HuaweiPayHelper.create(this);
        this.huaweiPay.init();
        // Plans are requested only when a token exists. Otherwise the list stays empty and the
        // open button keeps no tag.
        String token= UserManager.getAccount().getToken();
        if (token!=null){
            HuaweiChargeApi.getInstance().queryMonthlyPlan(token,new MonthlyPlanCallback(this));
        }
        // Registers the pay and login subscribers below; onDestroy unregisters them.
        BusProvider.getInstance().register(this);
        setCustomActionBar("","",new HeaderActionListener(this));
    }


    /**
     * Displays either the membership end date or a prompt to subscribe, then passes the current
     * user to updateUser. Any exception is printed and ignored.
     */
    final void refreshStatus() {
        try {
            if (this.dateText != null) {
                if (com.arcsoft.hpay100.b.c.getPreference(this, "user_account_monthly",false)) {
                    long monthlyTime = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(), "user_account_monthly_time", 0L);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // The stored value is multiplied by 1000 because SimpleDateFormat formats
                    // epoch milliseconds, so it is treated as seconds; a stored 1000000000 becomes
                    // 1000000000000 ms.
                    String time = format.format(new Long(monthlyTime * 1000L));
                    this.dateText.setText("" + time + "");
                } else {
                    this.dateText.setText("尚未开通，开通享受专属特权");
                }
            }
            Account accountf= UserManager.getAccount();
            if( accountf != null && accountf.getUser() != null){
                updateUser(accountf.getUser());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @com.squareup.otto.Subscribe
    public void onPayStart(PayOrderEvent payOrderEvent) {
        if(payOrderEvent != null){
            payOrderId = payOrderEvent.getOrderId();
        }
    }

    @com.squareup.otto.Subscribe
    public void onPayFinish(PayResultEvent pay) {
        // onPayFinish has no null check on the event, unlike onPayStart.
        if (pay.isSuccess()) {
            if (UserManager.getAccount() != null && UserManager.getAccount().getToken() != null) {
                // Reloads user attributes in the background so the new membership is reflected
                // app-wide.
                new MonthlyHuaweiPaymentActivity.FetchAttributeTask().start(new String[]{UserManager.getAccount().getToken()});
            }
            this.payInProgress = false;

            // This product was stored by onClick when payment began, so the success screen shows
            // the plan that was paid for, not whatever is selected now.
            HuaweiMonthlyChargePlan.ProductsBean productsBean = MyApplication.getInstance().currentMonthlyProduct;
            if (productsBean != null) {
                try {
                    Intent intent = new Intent(this, OPenMonthlySuccessActivity.class);
                    intent.putExtra("month", productsBean.getMonthly());
                    intent.putExtra("voucher", productsBean.getVoucher());
                    intent.putExtra("price", UserManager.extractPrice(productsBean.getDes()));
                    startActivity(intent);
                    HashMap statisticMap = new HashMap();
                    statisticMap.put("param1", "1");
                    statisticMap.put("param2", this.payOrderId);
                    statisticMap.put("param3", "" + productsBean.getMonthly());
                    // Event "42" with param1 "1" marks success, together with the order id and the
                    // number of months.
                    UserManager.logEvent(this, "42", UserManager.getUserId(), null, statisticMap);
                    // finish() does not end this method, so the ad-source logging below still runs
                    // after the success screen is started.
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            if ("freereadad".equals(this.whereFrom))
                EventLogger.logFreeReadAdOpenVipClick(this, "");
            else if ("readad".equals(this.whereFrom))
                EventLogger.logAdOpenVipClick(this, "");

        } else if (!TextUtils.isEmpty(this.payOrderId)) {
            ToastUtil.showToast(this, "");

            HashMap<String, String> statisticMap = new HashMap<String, String>();
            statisticMap.put("param2", this.payOrderId);
            // Event "42" with param1 "2" marks a failed payment for the recorded order.
            statisticMap.put("param1", "2");
            UserManager.logEvent(this, "42", UserManager.getUserId(), null, statisticMap);
            new MonthlyHuaweiPaymentActivity.DeleteOrderTask().start(new String[]{this.payOrderId});

        }
    }


    /**
     * Takes the order id as its only argument and calls the delete-order API with the current
     * account token on a background thread.
     */
    static final class DeleteOrderTask extends BaseAsyncTask2 {
        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject) {
            return deleteOrder((String[]) paramArrayOfObject);
        }

        private static DeleteResult deleteOrder(String... paramVarArgs) {
            DeleteResult localDeleteResult;
            try {
                String str = paramVarArgs[0];
                ApiClient.getInstance();
                localDeleteResult = ApiClient.getApi().deleteOrder(str, UserManager.getAccount().getToken());
            } catch (Exception localException) {
                localException.printStackTrace();
                localDeleteResult = null;
            }
            return localDeleteResult;
        }
    }



    @Override
    public void onClick(View paramView) {
        // Each path below calls onClickEventExit exactly once: the early returns call it
        // themselves, and the break paths reach the call at the end.
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        switch (paramView.getId()) {
            case R.id.tv_vip_free_read:
                startActivity(H5BaseWebViewActivity.createIntent(this, "", AppConstants.VIP_FREE_READ_URL));
                // Each link logs its own event id ("722" to "725") under the same group "72", with
                // an empty parameter map.
                UserManager.logEvent(this, "722", UserManager.getUserId(), "72", localHashMap);
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.tv_vip_buy_discount:
                startActivity(H5BaseWebViewActivity.createIntent(this, "", AppConstants.VIP_BUY_DISCOUNT_URL));
                UserManager.logEvent(this, "723", UserManager.getUserId(), "72", localHashMap);
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.tv_vip_show_logo:
                startActivity(H5BaseWebViewActivity.createIntent(this, "", AppConstants.VIP_SHOW_LOGO_URL));
                UserManager.logEvent(this, "725", UserManager.getUserId(), "72", localHashMap);
                break;
            case R.id.tv_vip_send_voucher:
                startActivity(H5BaseWebViewActivity.createIntent(this, "", AppConstants.VIP_SEND_VOUCHER_URL));
                UserManager.logEvent(this, "724", UserManager.getUserId(), "72", localHashMap);
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.bt_open_monthly_buy:
                // This tag is set only by showChargePlan, so it is null until plans have loaded,
                // and the click then falls through to the exit call.
                final HuaweiMonthlyChargePlan.ProductsBean productBean = (HuaweiMonthlyChargePlan.ProductsBean) paramView.getTag();

                if(productBean != null){
                    Logger.logError("Orion",productBean.toString());
                    if(huaweiPay == null){
                        this.huaweiPay = HuaweiPayHelper.create(this);
                    }
                    if(productBean != null){
                        // Stored app-wide because the result arrives later through the bus, in
                        // onPayFinish.
                        MyApplication.getInstance().currentMonthlyProduct=productBean;
                        int monthlyPlanId=productBean.get_id();
                        String token=UserManager.getAccount().getToken();
                        if(token!=null && !TextUtils.isEmpty(String.valueOf(monthlyPlanId))){
                            HuaweiChargeApi.getInstance().payMonthly(this,monthlyPlanId,token
                                    ,new MonthlyPayCallback(this));
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                break;

            default:
                break;

        }

        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void updateUser(User paramAccount) {
        if ((paramAccount != null) && (paramAccount.getFullAvatar() != null)) {
            paramAccount.getNickname();
        }
    }

    @com.squareup.otto.Subscribe
    public void onLoginedEvent(LoginSuccessEvent evt) {
        if ((evt != null) && (evt.getAccount() != null)){
            updateUser(evt.getAccount().getUser());
        }

    }


    /**
     * Fetches user attributes with the given token in the background. onPostExecute stores a
     * non-null result in the application, and a null result is ignored.
     */
    static final class FetchAttributeTask extends BaseAsyncTask2 {
        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject) {
            return fetchAttribute((String[]) paramArrayOfObject);
        }

        @Override
        protected final void onPostExecute(Object paramObject) {
            UserAttribute localUserAttr = (UserAttribute) paramObject;
            super.onPostExecute(localUserAttr);
            if (localUserAttr != null) {
                MyApplication.getInstance().setUserAttribute(localUserAttr);
            }

        }

        private static UserAttribute fetchAttribute(String... paramVarArgs) {
            UserAttribute userAttr;
            try {
                ApiClient.getInstance();
                userAttr = ApiClient.getApi().getUserAttribute(paramVarArgs[0]);
            } catch (Exception localException) {
                localException.printStackTrace();
                userAttr = null;
            }
            return userAttr;
        }
    }


    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // Results reach the helper only while it exists. Request code 1001 goes to its connect
        // handler, 4001 to its pay handler, and any other code is ignored.
        if (this.huaweiPay != null) {
            if (paramInt1 == 1001) {
                this.huaweiPay.handleConnectResult(paramInt2, paramIntent);
                return;
            }
            if (paramInt1 == 4001) {
                this.huaweiPay.handlePayResult(paramIntent);
                return;
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching the activity while the helper is
        // being released.
        BusProvider.getInstance().unregister(this);
        if (this.huaweiPay != null) {
            this.huaweiPay.release();
        }
        super.onDestroy();
    }


}
