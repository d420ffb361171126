/*
 * Loads the pay types for the user's token and shows each usable one as a selectable view, and the
 * list shows the plans of the selected type. The pay button hands the selected plan to the Alipay,
 * WeChat or QQ helper, chosen by the type string. Results come back on the bus: PayOrderEvent
 * records the order id. A successful PayResultEvent opens the success screen and finishes; an
 * unsuccessful one logs the failure and deletes the recorded order.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.MonthChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.MonthChargeTypes;
import com.sollalix.zhuishushenqi.model.MonthPaySheetItem;
import com.sollalix.zhuishushenqi.pay.alipay.MonthChargeManager;
import com.sollalix.zhuishushenqi.pay.qqpay.QQPayManager;
import com.sollalix.zhuishushenqi.pay.weixin.WxChargeHelper;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Monthly VIP purchase: plans of the chosen pay type, paid through that channel. A paid result
 * opens the success page (which reloads the VIP state from the server); an unpaid one deletes
 * the order.
 */
public class MonthlyPaymentActivity extends BaseActivity {
    /**
     * Index into the adapter's current plans; it is reset to 0 whenever the pay type changes.
     */
    int selectedIndex;
    MonthChargePlanAdapter adapter;
    Button payButton;
    /**
     * The selected pay type's label, used as the prefix of the pay button's text.
     */
    String titleText = "";
    MonthChargePlan selectedPlan;
    private MonthPaySheetItem payType;
    private ViewGroup payTypeContainer;
    private String whereFrom;
    /**
     * Set by PayOrderEvent, and cleared when a payment starts and after an unpaid order is
     * deleted; a non-empty value is what lets a failed result delete an order.
     */
    private String orderId;

    /**
     * The index must be valid for the adapter's current plans; a plan with getMonthly 3 gives
     * "3个月".
     */
    static String getPlanMonthsLabel(MonthlyPaymentActivity activity, int index) {
        MonthChargePlan plan = (MonthChargePlan) activity.adapter.getItem(index);
        return plan.getMonthly() + "个月";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_buy_layout);
        setCustomTitle("开通VIP");
        whereFrom = getIntent().getStringExtra("whereFrom");
        HashMap<String, String> params = new HashMap<>();
        // Each known source maps to one param1 code; any other value, including null, leaves the
        // map empty and logs nothing.
        if ("bookinfo".equals(whereFrom)) {
            params.put("param1", "3");
        } else if ("".equals(whereFrom)) {
            params.put("param1", "4");
        } else if ("reader".equals(whereFrom)) {
            params.put("param1", "2");
        } else if ("userinfo".equals(whereFrom)) {
            params.put("param1", "1");
        }
        if (!params.isEmpty()) {
            UserManager.logEvent(this, "40", UserManager.getUserId(), null, params);
        }
        TextView dateText = (TextView) findViewById(R.id.month_user_date_tv);
        if (UserManager.isMonthlyMember(this)) {
            // The stored expiry is in seconds, so it is multiplied by 1000 to the milliseconds
            // SimpleDateFormat expects.
            long time = com.arcsoft.hpay100.b.c.getPreference(this, "user_account_monthly_time", 0L);
            dateText.setText(new SimpleDateFormat("yyyy-MM-dd").format(time * 1000L) + "到期");
        } else {
            dateText.setText("尚未开通，开通享受专属特权");
        }
        ListView planList = (ListView) findViewById(R.id.monthly_buy_list_view);
        adapter = new MonthChargePlanAdapter(this, getLayoutInflater());
        planList.setAdapter(adapter);
        planList.setOnItemClickListener(new MonthlyPaymentItemClickListener(this));
        payTypeContainer = (ViewGroup) findViewById(R.id.open_paytype_container);
        payButton = (Button) findViewById(R.id.bt_open_monthly_buy);
        payButton.setOnClickListener(new PayClickListener());
        // Registration comes before the type load and any payment, so no pay event is missed;
        // onDestroy unregisters.
        BusProvider.getInstance().register(this);
        // getAccount is used without a null check, so this screen expects a logged-in account.
        new MonthChargeTypesTask().start(UserManager.getAccount().getToken());
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    // SMS types are left out: the server's phone-bill orders are coin charges by amount.
    final void showPayTypes(List<MonthPaySheetItem> items) {
        // Clearing first keeps a repeated call from adding the same type views twice.
        payTypeContainer.removeAllViews();
        MonthPaySheetItem first = null;
        for (MonthPaySheetItem item : items) {
            // Items with these ids, and types with a null or empty plan array, get no view;
            // dropping empty plan arrays guarantees selectPayType finds a plan at index 0.
            if (item.getId() == -1 || item.getId() == 572662306 || item.getChargeType().getPlan() == null
                    || item.getChargeType().getPlan().length == 0) {
                continue;
            }
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_month_pay_type, payTypeContainer, false);
            view.setText(item.getTextId());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
            view.setTag(item);
            view.setOnClickListener(new PayTypeClickListener());
            payTypeContainer.addView(view);
            if (first == null) {
                first = item;
            }
        }
        // With no usable type, payType stays null, and startPayment then returns without doing
        // anything.
        if (first == null) {
            ToastUtil.show(this, "暂无可用的支付方式");
            return;
        }
        selectPayType(first);
    }

    final void selectPayType(MonthPaySheetItem item) {
        payType = item;
        titleText = getString(item.getTextId());
        for (int i = 0; i < payTypeContainer.getChildCount(); i++) {
            View child = payTypeContainer.getChildAt(i);
            // Tags are compared by identity, so only the view built for this item is marked
            // selected.
            child.setSelected(child.getTag() == item);
        }
        MonthChargePlan[] plans = item.getChargeType().getPlan();
        adapter.setItems(plans);
        selectedIndex = 0;
        adapter.setSelectedPosition(selectedIndex);
        // Plan 0 is selected by default; a plan costing 3000 in getPrice units shows as the label
        // plus its formatPrice text and "元" in parentheses.
        selectedPlan = plans[selectedIndex];
        payButton.setText(titleText + "(" + UserManager.formatPrice(selectedPlan.getPrice()) + "元)");
    }

    final void startPayment() {
        if (payType == null || selectedPlan == null) {
            return;
        }
        // Both application fields get the plan; currentMonthPlan is the one onPayFinish reads back
        // when the result arrives.
        MyApplication.getInstance().monthChargePlan = selectedPlan;
        MyApplication.getInstance().currentMonthPlan = selectedPlan;
        // Clearing the id means a failure of this attempt deletes only an order that this attempt
        // reports.
        orderId = null;
        String type = payType.getChargeType().getType();
        // A type string other than these three starts no payment.
        if ("androidAliMonthly".equals(type)) {
            new MonthChargeManager(this).startMonthCharge(selectedPlan);
        } else if ("androidWeixinMonthly".equals(type)) {
            new WxChargeHelper(this).startPay(selectedPlan);
        } else if ("qqMonthly".equals(type)) {
            new QQPayManager(this).pay(selectedPlan);
        }
    }

    @Subscribe
    public void onPayStart(PayOrderEvent event) {
        orderId = event.getOrderId();
    }

    @Subscribe
    public void onPayFinish(PayResultEvent event) {
        // The plan comes from the application, not from selectedPlan, so a null there sends even a
        // successful result down the failure branch.
        MonthChargePlan plan = MyApplication.getInstance().currentMonthPlan;
        if (event.isSuccess() && plan != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "1");
            // orderId may still be null here if no PayOrderEvent arrived before the result.
            params.put("param2", orderId);
            params.put("param3", "" + plan.getMonthly());
            UserManager.logEvent(this, "42", UserManager.getUserId(), null, params);
            if ("freereadad".equals(whereFrom)) {
                EventLogger.logFreeReadAdOpenVipClick(this, "");
            } else if ("readad".equals(whereFrom)) {
                EventLogger.logAdOpenVipClick(this, "");
            }
            Intent intent = new Intent(this, OPenMonthlySuccessActivity.class);
            intent.putExtra("month", plan.getMonthly());
            intent.putExtra("voucher", plan.getVoucher());
            intent.putExtra("price", UserManager.formatPrice(plan.getPrice()));
            startActivity(intent);
            finish();
        } else if (!TextUtils.isEmpty(orderId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", "2");
            params.put("param2", orderId);
            UserManager.logEvent(this, "42", UserManager.getUserId(), null, params);
            new DeleteOrderTask().start(orderId);
            // Clearing the id after starting the delete stops a repeated failure event from
            // deleting the same order again.
            orderId = null;
        }
    }

    final class PayTypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            selectPayType((MonthPaySheetItem) view.getTag());
        }
    }

    final class PayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startPayment();
        }
    }

    final class MonthChargeTypesTask extends BaseAsyncTask2<String, Void, MonthChargeTypes> {
        @Override
        protected MonthChargeTypes doInBackground(String... params) {
            try {
                return ApiClient.getApi().getMonthChargeTypes(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MonthChargeTypes result) {
            // A result that arrives after the screen started finishing is dropped.
            if (isFinishing()) {
                return;
            }
            // An ok reply with types fills the screen, and a TOKEN_INVALID code hands off to
            // UserManager and closes the screen. Any other reply, including null, only shows the
            // load-failure toast.
            if (result != null && result.isOk() && result.getTypes() != null) {
                showPayTypes(MonthPaySheetItem.getItems(MonthlyPaymentActivity.this, result.getTypes()));
            } else if (result != null && "TOKEN_INVALID".equals(result.getCode())) {
                UserManager.handleTokenInvalid(MonthlyPaymentActivity.this);
                finish();
            } else {
                ToastUtil.show(MonthlyPaymentActivity.this, "载入失败");
            }
        }
    }

    /**
     * Being static, the task holds no reference to the activity, so it can run after the screen
     * has finished.
     */
    static final class DeleteOrderTask extends BaseAsyncTask2<String, Void, DeleteResult> {
        @Override
        protected DeleteResult doInBackground(String... params) {
            try {
                // The token is read when the task runs, not when it was started.
                return ApiClient.getApi().deleteOrder(params[0], UserManager.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
