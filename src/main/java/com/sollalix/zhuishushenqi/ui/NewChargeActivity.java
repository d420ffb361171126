/*
 * Runs a charge screen that loads the available payment methods from the server, shows up to four
 * method tabs, and lists the charge plans of the chosen method. Each onResume starts
 * ChargeTypesTask, whose onResult binds the views, builds paySheetItems and fills the list for the
 * first item. onClick swaps the plans, the button text and the payType when a tab is tapped.
 * startPayment hands the chosen plan to a handler picked by payType. Pay progress comes back as
 * bus events: PayOrderEvent stores orderId, and PayResultEvent logs the outcome and, after a
 * failure with a known order, cancels that order through CancelOrderTask.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.squareup.otto.Subscribe;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.PayOrderEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.WelfareRefreshEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.pay.alipay.ChargeManager;
import com.sollalix.zhuishushenqi.pay.qqpay.QQPayCoinManager;
import com.sollalix.zhuishushenqi.pay.rdo.RdoPayer;
import com.sollalix.zhuishushenqi.pay.sms.PhoneNumberActivity;
import com.sollalix.zhuishushenqi.pay.sms.YyfPayHelper;
import com.sollalix.zhuishushenqi.pay.weixin.WxChargeHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener only for the four method tabs; the plan list and the pay button
 * get separate listener objects built with this activity in ChargeTypesTask.onResult.
 */
@NBSInstrumented
public class NewChargeActivity extends BaseActivity implements
		View.OnClickListener
{
	private ListView planList;
	/**
	 * Replaced by a new adapter on every successful charge-types load; onClick reuses it and only
	 * swaps the plan array it shows.
	 */
	ChargePlanAdapter planAdapter;
	Button payButton;
	/**
	 * The pay handlers are created up front in onResult and again lazily in startPayment when
	 * still null, so a payment can start even if onResult never bound them.
	 */
	private ChargeManager alipayHandler;
	private WxChargeHelper weixinHandler;
	private YyfPayHelper smsHandler;
	private RdoPayer rdoHandler;
	private QQPayCoinManager qqPayHandler;

	/**
	 * payTab1 to payTab4 stand for positions 0 to 3 of paySheetItems, matching the get(0) to
	 * get(3) calls in onClick.
	 */
	private TextView payTab1;
	private TextView payTab2;
	private TextView payTab3;
	private TextView payTab4;
	/**
	 * Type string of the ChargeType whose tab is shown; startPayment and updatePaymentNotice both
	 * branch on it.
	 */
	private String payType;
	/**
	 * Last value from a WelfareRefreshEvent, passed on to the "alipay" handler with each charge.
	 */
	private boolean welfareTaskDone;
	/**
	 * Null until a PayOrderEvent arrives; onPayFinish logs a failure and cancels the order only
	 * when it is set.
	 */
	private String orderId;
	/**
	 * Price of the last plan passed to startPayment, reported to AdhocTracker when a payment
	 * succeeds.
	 */
	private float payPrice;

	private TextView weixinNotice;
	private TextView smsNotice;
	/**
	 * Ordered list of method items whose ids have been rewritten to their positions (0, 1, 2,
	 * ...), so an item's id equals its index.
	 */
	private List<PaySheetItem> paySheetItems;

	/**
	 * -1 marks that no SMS price has been chosen yet; onActivityResult checks for it before
	 * starting an SMS charge.
	 */
	private Float smsPrice = -1.0f;


	/**
	 * True when at least one plan is selected; the loop does not stop early, and an empty array
	 * gives false.
	 */
	private static boolean hasSelectedPlan(ChargePlan[] plans){
		boolean select = false;
		for (int i = 0; i < plans.length; i++) {
			if(plans[i].isSelect()){
				select = true;
			}
		}
		return select;
	}
	
	/**
	 * Returns the index of the last selected plan, or 0 when none is selected; for selections
	 * [false, true, true] it returns 2.
	 */
	private static int indexOfSelectedPlan(ChargePlan[] plans){
		int index =0;
		for (int i = 0; i < plans.length; i++) {
			if(plans[i].isSelect()){
				index = i;
			}
		}
		return index;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_charge_layout);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		// Subscribes this activity to the bus so the @Subscribe methods below receive events;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		setCustomTitle("");
	}

	@Override
	public void onResume()
	{
		// The charge types are fetched again on every resume, not only on creation, so views,
		// adapter and handlers are rebuilt each time the result arrives.
		new ChargeTypesTask(this).execute();
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		// Every path out of onClick calls onClickEventExit once, both after the switch and in the
		// catch, to balance this enter call.
		NBSEventTraceEngine.onClickEventEnter(v,this);
		try
		{
			switch (v.getId())
			{
			case R.id.open_pay1:
				payTab1.setBackgroundResource(R.drawable.user_selected_alipay);
				payTab2.setBackgroundResource(R.drawable.user_unselected_wechat);
				payTab3.setBackgroundResource(R.drawable.user_unselected_message);
				payTab4.setBackgroundResource(R.drawable.user_unselected_qqpay);
				// Tab 1 reads item 0; with fewer items than the tab's position, get throws and the
				// catch below ends the click.
				ChargeType c1=paySheetItems.get(0).getChargeType();
				ChargePlan[] p1 = c1.getPlan();
				// Selects the first plan when none is selected, so the adapter and button always
				// show a plan; an empty plan array throws here and is caught below.
				if(!hasSelectedPlan(p1)){
					p1[0].setSelect(true);
				}
				planAdapter.setPlans(p1);
				planAdapter.setSelectedId(getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c1.getType())));
				String info = getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c1.getType()));
				// The price in the label comes from the selected plan, or from plan 0 if none is
				// selected; after the step above one is always selected.
				info+="("+UserManager.formatPrice(p1[hasSelectedPlan(p1)?indexOfSelectedPlan(p1):0].getPrice())+"";
				payButton.setText(info);
				payType = c1.getType();
				// Keeps the plan whose price the button shows attached to the button as its tag.
				payButton.setTag(p1[hasSelectedPlan(p1)?indexOfSelectedPlan(p1):0]);
				break;
			case R.id.open_pay2:
				payTab1.setBackgroundResource(R.drawable.user_unselected_alipay);
				payTab2.setBackgroundResource(R.drawable.user_selected_wechat);
				payTab3.setBackgroundResource(R.drawable.user_unselected_message);
				payTab4.setBackgroundResource(R.drawable.user_unselected_qqpay);
				ChargeType c2=paySheetItems.get(1).getChargeType();
				ChargePlan[] p2 = c2.getPlan();
				if(!hasSelectedPlan(p2)){
					p2[0].setSelect(true);
				}
				planAdapter.setPlans(p2);
				planAdapter.setSelectedId(getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c2.getType())));
				String info2 = getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c2.getType()));
				info2+="("+UserManager.formatPrice(p2[hasSelectedPlan(p2)?indexOfSelectedPlan(p2):0].getPrice())+"";
				payButton.setText(info2);
				payType = c2.getType();
				payButton.setTag(p2[hasSelectedPlan(p2)?indexOfSelectedPlan(p2):0]);
				break;
			case R.id.open_pay3:
				payTab1.setBackgroundResource(R.drawable.user_unselected_alipay);
				payTab2.setBackgroundResource(R.drawable.user_unselected_wechat);
				payTab3.setBackgroundResource(R.drawable.user_selected_message);
				payTab4.setBackgroundResource(R.drawable.user_unselected_qqpay);
				ChargeType c3=paySheetItems.get(2).getChargeType();
				ChargePlan[] p3 = c3.getPlan();
				if(!hasSelectedPlan(p3)){
					p3[0].setSelect(true);
				}
				planAdapter.setPlans(p3);
				planAdapter.setSelectedId(getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c3.getType())));
				String info3 = getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c3.getType()));
				info3+="("+UserManager.formatPrice(p3[hasSelectedPlan(p3)?indexOfSelectedPlan(p3):0].getPrice())+"";
				payButton.setText(info3);
				payType = c3.getType();
				payButton.setTag(p3[hasSelectedPlan(p3)?indexOfSelectedPlan(p3):0]);
				break;
			case R.id.open_pay4:
				payTab1.setBackgroundResource(R.drawable.user_unselected_alipay);
				payTab2.setBackgroundResource(R.drawable.user_unselected_wechat);
				payTab3.setBackgroundResource(R.drawable.user_unselected_message);
				payTab4.setBackgroundResource(R.drawable.user_selected_qqpay);
				ChargeType c4=paySheetItems.get(3).getChargeType();
				ChargePlan[] p4 = c4.getPlan();
				if(!hasSelectedPlan(p4)){
					p4[0].setSelect(true);
				}
				
				planAdapter.setPlans(p4);
				planAdapter.setSelectedId(getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c4.getType())));
				String info4 = getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(c4.getType()));
				info4+="("+UserManager.formatPrice(p4[hasSelectedPlan(p4)?indexOfSelectedPlan(p4):0].getPrice())+"";
				payButton.setText(info4);
				payType = c4.getType();
				payButton.setTag(p4[hasSelectedPlan(p4)?indexOfSelectedPlan(p4):0]);
				
				break;
			default:
				break;
			}
			// Runs after any tab case so the list redraws the new plans and the notice follows the
			// new payType; a click with an unknown view id still reaches this.
			planAdapter.notifyDataSetChanged();
			updatePaymentNotice();
		} catch (Exception e) 
		{
			// Any exception in the tab handling is dropped without a message; background changes
			// already made before the failure stay applied.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	public final void startPayment(ChargePlan sel)
	{
		try
		{
			// Static fields on MyApplication keep the price and currency of the charge for code
			// outside this activity.
			MyApplication.chargePrice = sel.getPrice();
			MyApplication.chargeCurrency = sel.getCurrency();
			payPrice = sel.getPrice();
			// Dispatch on payType; a value matching no branch starts no payment, but the analytics
			// call below still runs.
			if ("alipay".equals(payType))
			{
				if(alipayHandler==null){
					alipayHandler = new ChargeManager(this);
				}
				alipayHandler.startChargeWithStat(sel, welfareTaskDone);
			} else if ("weixinpay".equals(payType))
			{
				if(weixinHandler==null){
					weixinHandler = new WxChargeHelper(this);
				}
				weixinHandler.startPay(sel);
			} else if ("".equals(payType))
			{
				if(qqPayHandler==null){
					qqPayHandler = new QQPayCoinManager(this);
				}
				qqPayHandler.pay(sel);
			} else if ("youyifupay".equals(payType))
			{
				if(smsHandler==null){
					smsHandler = new YyfPayHelper(this);
				}
				// Stored so the SMS price stays known after this method returns, as
				// onActivityResult needs for the "rdopay" path.
				smsPrice = sel.getPrice();
				smsHandler.startCharge(sel.getPrice());
			} else if ("rdopay".equals(payType))
			{
				if(rdoHandler==null){
					rdoHandler = new RdoPayer(this);
				}
				// For "rdopay" the created RdoPayer is not used here; the phone number screen is
				// opened with request code 1001, and onActivityResult starts the charge when it
				// returns.
				Intent intent = new Intent(NewChargeActivity.this, PhoneNumberActivity.class);
				smsPrice = sel.getPrice();
				intent.putExtra("sms_charge_price", smsPrice);
				intent.putExtra("isfromMonth", false);
				startActivityForResult(intent, 1001); 

			}
			com.umeng.a.b_2.a(this, "charge_money_click",sel.getPriceDsc());
		} catch (Exception e)
		{
			// A failure anywhere in startPayment ends it silently, so the user sees no error.
			return;
		}
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		// Static flag set when this screen is destroyed, readable by other code through
		// MyApplication.
		MyApplication.chargeActivityClosed = true;
		super.onDestroy();
	}

	@Subscribe
	public void onWelfareTask(WelfareRefreshEvent event)
	{
		// Overwritten by each event, so the latest event decides what the next "alipay" charge
		// receives.
		welfareTaskDone = event.isDone();
		if (welfareTaskDone)
		{
			Logger.logError("Achilles", "");
		}
	}

	@Subscribe
	public void onPayStart(PayOrderEvent event)
	{
		// Records the server order id of the payment in progress; a later event replaces it.
		orderId = event.getOrderId();
	}

	@Subscribe
	public void onPayFinish(PayResultEvent event)
	{
		try
		{

			if (event.isSuccess())
			{
				// The success event is logged with param1 "1" only when MyApplication has no
				// chargeRecord.
				if (MyApplication.getInstance().chargeRecord == null)
				{
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("param2", orderId);
					params.put("param1", "1");
					UserManager.logEvent(this, "45", UserManager.getUserId(), null, params);
				}
				AdhocTracker.track("chargeTimes", 1);
				AdhocTracker.track("totalConsume", payPrice);
				AdhocTracker.track("chargeSuccessTotalNum", 1);
				AdhocTracker.track("chargerTotalMoney", payPrice);
				AdhocTracker.track("chargerTotalNum", 1);
				// The screen closes only after a successful payment; after a failure it stays open
				// so the user can try again.
				finish();
			} else
			{
				// "chargerTotalNum" is counted on both paths, so it counts attempts with a result,
				// not only successes.
				AdhocTracker.track("chargerTotalNum", 1);
				if (orderId != null)
				{
					// param1 is "3" for a cancelled payment and "2" for any other failure; both
					// entries carry the order id as param2.
					if (event.isCancelled())
					{
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("param1", "3");
						params.put("param2", orderId);
						UserManager.logEvent(this, "45", UserManager.getUserId(), null, params);
					} else
					{
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("param1", "2");
						params.put("param2", orderId);
						UserManager.logEvent(this, "45", UserManager.getUserId(), null, params);
					}
					// The order is cancelled on the server only when an order id was received.
					new CancelOrderTask(this).start(new Void[0]);

				}
				// Shows the task notice dialog after a failure unless the
				// "task_center_notice_dialog" preference is already true (false is the default).
				if (!com.arcsoft.hpay100.b.c.getPreference(this, "task_center_notice_dialog", false))
				{
					DialogUtil.showTaskNoticeDialog(this);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Inner task that asks the server to cancel the current order; the Context argument only goes
	 * to the superclass.
	 */
	final class CancelOrderTask extends BaseAsyncTask2
	{
		private NewChargeActivity activity;

		public CancelOrderTask(Context context)
		{
			super(context);
			activity = NewChargeActivity.this;
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return requestCancelOrder();
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			// The result is null when the request threw; the cast passes null through unchanged.
			super.onPostExecute((DeleteResult) result);
		}

		private DeleteResult requestCancelOrder()
		{
			DeleteResult result = null;
			try
			{
				ApiClient.init();
				// orderId is read from the activity when the background work runs, not when the
				// task is created, and the call uses the current user's token.
				result = ApiClient.getService().cancelOrder(activity.orderId, UserManager.getCurrentUser().getToken());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
	}

	// 数据来自服务器
	final class ChargeTypesTask extends BaseAsyncTask
	{
		/**
		 * Refers to the enclosing activity; the constructor's Activity argument is only passed to
		 * the superclass.
		 */
		private NewChargeActivity owner;

		public ChargeTypesTask(Activity activity)
		{
			super(activity);
			owner = NewChargeActivity.this;
		}

		@Override
		public final Object runInBackground(Object[] params)
		{
			return requestChargeTypes();
		}

		@Override
		public final void onResult(Object result)
		{
			ChargeTypes cts = (ChargeTypes) result;
			// Any missing or not-ok response falls to the toast in the else branch; an exception
			// inside the block is only printed.
			if (cts != null && cts.isOk() && cts.getTypes() != null)
			{
				try
				{
					ChargeType[] ctypes = cts.getTypes();
					List<PaySheetItem> items = PaySheetItem.getItems(owner, ctypes);
					PaySheetItem monthlySubItem = null;
					ChargeType subType = null;
					// id 为 -1 的项从列表中移除，其充值类型附加到 id 为 2 的项
					for (PaySheetItem item : items)
					{
						// The loop does not stop at the first match, so with several id -1 items
						// the last one is used and only that one is removed.
						if (item.getId() == -1)
						{
							subType = item.getChargeType();
							monthlySubItem = item;
						}
					}
					if (monthlySubItem != null)
					{
						items.remove(monthlySubItem);
					}
					
					if (!items.isEmpty())
					{

						for (int i = 0; i < items.size(); i++)
						{
							PaySheetItem item = items.get(i);
							// getId() is read before setId(i) in the same pass, so this compares
							// the server-side id, not the new position.
							if (item.getId() == 2 && subType != null)
							{
								item.setExtras(subType);
							}
							// After this step an item's id equals its index, which the tab switch
							// below and onClick both rely on.
							item.setId(i);
						}
						owner.paySheetItems = items;
						
						// Views are looked up and listeners attached only after a good response,
						// so tabs and the pay button do nothing before the first load.
						View explainView=LayoutInflater.from(owner).inflate(R.layout.charge_explain_layout, null);
						planList = (ListView) findViewById(R.id.monthly_buy_list_view);
						planList.addFooterView(explainView);
						payTab1 = (TextView) findViewById(R.id.open_pay1);
						payTab2 = (TextView) findViewById(R.id.open_pay2);
						payTab3 = (TextView) findViewById(R.id.open_pay3);
						payTab4 = (TextView) findViewById(R.id.open_pay4);
						weixinNotice = (TextView) findViewById(R.id.tv_weixin_show);
						smsNotice = (TextView)findViewById(R.id.tv_sms_show);
						payButton = (Button) findViewById(R.id.bt_open_chager_buy);
						payTab1.setOnClickListener(NewChargeActivity.this);
						payTab2.setOnClickListener(NewChargeActivity.this);
						payTab3.setOnClickListener(NewChargeActivity.this);
						payTab4.setOnClickListener(NewChargeActivity.this);
						planList.setVerticalScrollBarEnabled(false);
						planList.setFastScrollEnabled(false);
						NewChargeItemClickListener mic = new NewChargeItemClickListener(owner);
						planList.setOnItemClickListener(mic);
						NewChargePlanClickListener mclick = new NewChargePlanClickListener(owner);
						payButton.setOnClickListener(mclick);
						alipayHandler = new ChargeManager(owner);
						weixinHandler = new WxChargeHelper(owner);
						smsHandler = new YyfPayHelper(owner);
						rdoHandler = new RdoPayer(owner);
						qqPayHandler = new QQPayCoinManager(owner);

						// Counts tabs from 1 while the loop walks items from position 0, so no is
						// always the item's id plus one.
						int no = 1;
						// Reads a remote flag with true as the default; when false, the SMS tab is
						// hidden below.
						Boolean SmsType = AdhocTracker.getFlag("isSmsFlag", true);
						for (PaySheetItem item : owner.paySheetItems)
						{
							// Only the first item fills the plan list: its first plan is selected
							// and its type becomes payType.
							if (no == 1)
							{
								ChargeType chargeType = item.getChargeType();
								ChargePlan[] plans;
								try
								{

									int idx=0;
									payType = chargeType.getType();
									plans = chargeType.getPlan();
									// An empty plan array throws here; the empty catch leaves the
									// list without an adapter while the tabs are still set up.
									plans[idx].setSelect(true);
									owner.planAdapter = new ChargePlanAdapter(owner);
                                    owner.planAdapter.setPlans(plans);
                                    owner.planAdapter.setSelectedId(getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(chargeType
                                        .getType())));
                                    planList.setAdapter(owner.planAdapter);
                                    owner.planAdapter.notifyDataSetChanged();
                                    owner.payButton.setText(getPaymentLabel(com.arcsoft.hpay100.b.c.getPayTypeIndex(chargeType.getType()))
                                        + "(" + UserManager.formatPrice(plans[idx].getPrice()) + "");
                                    payButton.setTag(plans[idx]);
									updatePaymentNotice();
								} catch (Exception e)
								{
								}
							}
							// Because ids equal no - 1, each case reaches one inner branch:
							// position 0 gives payTab1 the selected alipay drawable, and positions
							// 1, 2 and 3 give payTab2, payTab3 and payTab4 the unselected wechat,
							// message and qqpay drawables.
							switch (item.getId())
							{
							case 0:
								if (no == 1)
								{
									payTab1.setTag(0);
									payTab1.setBackgroundResource(R.drawable.user_selected_alipay);
									payTab1.setVisibility(View.VISIBLE);
								}
								if (no == 2)
								{
									payTab2.setTag(0);
									payTab2.setBackgroundResource(R.drawable.user_unselected_alipay);
									payTab2.setVisibility(View.VISIBLE);
								}
								if (no == 3)
								{
									payTab3.setTag(0);
									payTab3.setBackgroundResource(R.drawable.user_unselected_alipay);
									payTab3.setVisibility(View.VISIBLE);
								}
								if (no == 4)
								{
									payTab4.setTag(0);
									payTab4.setBackgroundResource(R.drawable.user_unselected_alipay);
									payTab4.setVisibility(View.VISIBLE);
								}

								break;
							case 1:
								switch (no)
								{
								case 1:
									payTab1.setTag(1);
									payTab1.setBackgroundResource(R.drawable.user_selected_wechat);
									payTab1.setVisibility(View.VISIBLE);
									break;
								case 2:
									payTab2.setTag(1);
									payTab2.setBackgroundResource(R.drawable.user_unselected_wechat);
									payTab2.setVisibility(View.VISIBLE);
									break;
								case 3:
									payTab3.setTag(1);
									payTab3.setBackgroundResource(R.drawable.user_unselected_wechat);
									payTab3.setVisibility(View.VISIBLE);
									break;
								case 4:
									payTab4.setTag(1);
									payTab4.setBackgroundResource(R.drawable.user_unselected_wechat);
									payTab4.setVisibility(View.VISIBLE);
									break;
								default:
									break;
								}
								break;
							case 2:
								switch (no)
								{
								case 1:
									payTab1.setTag(2);
									payTab1.setBackgroundResource(R.drawable.user_selected_message);
									payTab1.setVisibility(View.VISIBLE);
									//短信后台开关判断
									if (!SmsType)
									{
										payTab1.setVisibility(View.GONE);
										
									}
									break;
								case 2:
									payTab2.setTag(2);
									payTab2.setBackgroundResource(R.drawable.user_unselected_message);
									payTab2.setVisibility(View.VISIBLE);
									//短信后台开关判断
									if (!SmsType)
									{
										
										payTab2.setVisibility(View.GONE);
									}
									break;
								case 3:
									payTab3.setTag(2);
									payTab3.setBackgroundResource(R.drawable.user_unselected_message);
									payTab3.setVisibility(View.VISIBLE);
									//短信后台开关判断
									if (!SmsType)
									{
										
										payTab3.setVisibility(View.GONE);
									}
									break;
								case 4:
									payTab4.setTag(2);
									payTab4.setBackgroundResource(R.drawable.user_unselected_message);
									payTab4.setVisibility(View.VISIBLE);
									//短信后台开关判断
									if (!SmsType)
									{
										
										payTab4.setVisibility(View.GONE);
									}
									break;
								default:
									break;
								}

								break;
							case 3:
								switch (no)
								{
								case 1:
									payTab1.setTag(3);
									payTab1.setBackgroundResource(R.drawable.user_selected_qqpay);
									payTab1.setVisibility(View.VISIBLE);
									break;
								case 2:
									payTab2.setTag(3);
									payTab2.setBackgroundResource(R.drawable.user_unselected_qqpay);
									payTab2.setVisibility(View.VISIBLE);
									break;
								case 3:
									payTab3.setTag(3);
									payTab3.setBackgroundResource(R.drawable.user_unselected_qqpay);
									payTab3.setVisibility(View.VISIBLE);
									break;
								case 4:
									payTab4.setTag(3);
									payTab4.setBackgroundResource(R.drawable.user_unselected_qqpay);
									payTab4.setVisibility(View.VISIBLE);
									break;
								default:
									break;
								}

								break;
							default:
								break;
							}

							no++;
						}

					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else
			{
				ToastUtil.showToast(owner, "");
			}

		}

		/**
		 * Returns null when the request throws, which onResult treats like a failed response.
		 */
		private ChargeTypes requestChargeTypes()
		{
			ChargeTypes result = null;
			try
			{
				ApiClient.init();
				result = ApiClient.getService().getChargeTypes(UserManager.getCurrentUser().getToken());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

	}

	private void updatePaymentNotice()
	{
		// Both SMS-based types show the SMS notice; every other payType, including null, shows the
		// weixin notice.
		if ("youyifupay".equals(payType) || "rdopay".equals(payType))
		{
			smsNotice.setVisibility(View.VISIBLE);
			weixinNotice.setVisibility(View.GONE);
		} else
		{
			smsNotice.setVisibility(View.GONE);
			weixinNotice.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Numbers 0 to 3 pick a label; any other number returns the initial value of info.
	 */
	private static String getPaymentLabel(int num){
		String info="";
		
		switch (num)
		{
		case 0:
			info="";
			break;
		case 1:
			info="";
			break;
		case 2:
			info="";
			break;
		case 3:
			info="";
			break;
		}
		
		return info;
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Acts only when the phone number screen started by startPayment (request 1001) returns
		// result code 11001.
		if (requestCode == 1001 && resultCode == 11001)
		{
			// A price of -1 means startPayment never stored an SMS price, so a toast is shown
			// instead of starting a charge.
			if(smsPrice.floatValue() == -1){
				ToastUtil.showToast(NewChargeActivity.this, "");
			}else{
				if(smsHandler==null){
					smsHandler = new YyfPayHelper(this);
				}
				smsHandler.startCharge(smsPrice);
			}
		}
	
	}

}
