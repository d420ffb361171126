/*
 * Shows the payment plans for one charge type and runs a purchase through a pay helper. onCreate
 * reads the list of charge types from the launch intent, finds the plans of the matching type, and
 * builds the plan list; an empty list closes the screen. requestOrder creates an order through
 * ChargeOrderManager. Over the bus, onPayStart keeps the order id from a PayOrderEvent.
 * onPayFinish handles a PayResultEvent: on success it logs the purchase and starts
 * ConsumeOrderTask to report the order. onActivityResult passes the helper's connect and payment
 * results back to it, and onDestroy unregisters from the bus and releases the helper.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.charge.order.ChargeOrderManager;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HuaweiChargeActivity extends BaseActivity {

    ListView planList;
    ChargePlanAdapter planAdapter;
    Button buyButton;
    HuaweiPayHelper payHelper;
    private String currentOrderId;

    /**
     * Creates the pay helper only if it is null. An order is requested only when the account has a
     * token and the plan has a non-empty id; otherwise nothing happens and no callback fires.
     */
    static void requestOrder(HuaweiChargeActivity activity, ChargePlan plan) {
        if (activity.payHelper == null) {
            activity.payHelper = HuaweiPayHelper.create(activity);
        }
        String planId = plan.get_id();
        String token = UserManager.getAccount().getToken();
        if (token != null && !TextUtils.isEmpty(planId)) {
            ChargeOrderManager.getInstance().createOrder(activity, planId, token,
                    new OrderCreateCallback(activity));
        }
    }

    /**
     * Runs through PlanListSetupRunnable and expects at least one plan.
     */
    static void initPlanList(HuaweiChargeActivity activity, ChargePlan[] plans) {
        activity.buyButton = (Button) activity.findViewById(R.id.bt_open_chager_buy);
        try {
            activity.planList = (ListView) activity.findViewById(R.id.monthly_buy_list_view);
            activity.planList.setVerticalScrollBarEnabled(false);
            activity.planList.setFastScrollEnabled(false);
            activity.planAdapter = new ChargePlanAdapter(activity);
            // index of the preselected plan, -1 if there is none
            int selected = -1;
            // Stops at the first plan flagged as selected. For example, flags false, true, true
            // give 1.
            for (int i = 0; i < plans.length; i++) {
                if (plans[i].isSelect()) {
                    selected = i;
                    break;
                }
            }
            // If no plan is flagged, the first one becomes the selection, so the list and the
            // button below both use index 0.
            if (selected < 0) {
                plans[0].setSelect(true);
            }
            activity.planAdapter.setPlans(plans);
            activity.planAdapter.setSelectedId("");
            activity.planList.setAdapter(activity.planAdapter);
            activity.planAdapter.notifyDataSetChanged();
            ChargePlan plan = plans[selected < 0 ? 0 : selected];
            // The chosen plan is stored on the button as its tag, and its price becomes the button
            // label.
            activity.buyButton.setTag(plan);
            activity.buyButton.setText("" + plan.getPrice() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.planList.setOnItemClickListener(new PlanItemClickListener(activity));
        activity.buyButton.setOnClickListener(new BuyButtonClickListener(activity));
        // Hides the pay container only if this layout has one.
        View payContainer = activity.findViewById(R.id.open_pay_container);
        if (payContainer != null) {
            payContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the charge types as one Serializable extra. A list that is not Serializable fails the
     * cast, and the exception is caught, so nothing starts. A null list starts the screen without
     * the extra, which onCreate treats as empty.
     */
    public static void launch(Activity activity, List<ChargeType> data) {
        if (activity == null)
            return;

        try {
            final Intent intent = new Intent(activity,
                    HuaweiChargeActivity.class);
            if (data != null) {
                intent.putExtra("charge_plan_data", (Serializable) data);
            }

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_charge_layout);
        BusProvider.getInstance().register(this);

        setCustomTitle("");
        // The helper is created and initialised here; requestOrder makes a new one only if this
        // field is null.
        payHelper = HuaweiPayHelper.create(this);
        payHelper.init();

        Intent chargeData = this.getIntent();
        List<ChargeType> data = null;
        if (chargeData != null) {
            data = (List<ChargeType>) chargeData
                    .getSerializableExtra("charge_plan_data");
        }

        // With no data, a toast is shown and the activity finishes before any plan is looked for.
        if (data == null || data.isEmpty()) {
            ToastUtil.showToast(this, "");
            finish();
            return;
        }

        ChargePlan[] plans = null;
        if (data != null && data.size() > 0) {
            // Takes the plans of the first charge type whose type string matches; any later
            // matches are ignored.
            for (ChargeType ct : data) {
                // 华为专有的
                if (TextUtils.equals("huaweipay", ct.getType())) {
                    plans = ct.getPlan();
                    break;
                }
            }
        }

        // If no type matched, or the match had no plans, the screen stays open without a plan
        // list.
        if (plans == null || plans.length <= 0) {
            return;
        }

        // onCreate already runs on the UI thread, so runOnUiThread runs the setup at once.
        this.runOnUiThread(new PlanListSetupRunnable(this, plans));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        MyApplication.chargePageClosed = true;
        if (payHelper != null) {
            payHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payHelper == null) {
            return;
        }

        // Request code 1001 carries the helper's connect result and 4001 its payment result; other
        // codes are ignored.
        if (requestCode == 1001) {
            payHelper.handleConnectResult(resultCode, data);
        } else if (requestCode == 4001) {
            payHelper.handlePayResult(data);
        }
    }

    @com.squareup.otto.Subscribe
    public void onPayStart(PayOrderEvent event) {
        if (event != null) {
            currentOrderId = event.getOrderId();
        }
    }

    @com.squareup.otto.Subscribe
    public void onPayFinish(PayResultEvent event) {
        try {
            // A failed payment just closes the screen, with no logging or report.
            if (event.isFailed()) {
                finish();
            } else {
                AdhocTracker.track("chargerTotalNum", 1);
                // Without an order id from onPayStart, the logging and the server report are
                // skipped, but the notice dialog check below still runs.
                if (currentOrderId != null) {
                    HashMap<String, String> map = new HashMap();
                    map.put("param2", currentOrderId);
                    map.put("param1", "2");
                    UserManager.logEvent(this, "45",
                            UserManager.getUserId(), null, map);
                    new ConsumeOrderTask(this)
                            .start(new String[]{currentOrderId});
                }
                // The notice dialog shows only when the task_center_notice_dialog lookup returns
                // false, which is also its default here.
                boolean showNotice = com.arcsoft.hpay100.b.c.getPreference(this, "task_center_notice_dialog", false);
                if (!showNotice) {
                    DialogUtil.showTaskNoticeDialog(this);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one paid order id, with the account token, to the server on a background thread. Its
     * result is only passed on to the base class.
     */
    static final class ConsumeOrderTask extends BaseAsyncTask2 {
        public ConsumeOrderTask(Context context) {
            super(context);
        }

        private static DeleteResult consume(String... params) {
            try {
                String orderId = params[0];
                ApiClient.init();
                return ApiClient.getApi().reportChargeOrder(orderId,
                        UserManager.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return consume((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute((DeleteResult) result);
        }
    }

}
