/*
 * Confirms a completed monthly subscription purchase. onCreate shows the voucher count and price
 * passed in the intent and starts BalanceQueryTask to fetch the account balance with the current
 * token. It also sets MyApplication.monthlyPurchased, posts a MonthlyPurchaseEvent on the bus and
 * uses the handler to schedule OpenMonthlyResetRunnable five minutes later. The task writes the
 * returned monthly status and balances to preferences, or passes an invalid-token reply to
 * UserManager.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.MonthlyPurchaseEvent;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

/**
 * 月订阅购买成功后显示的页面
 * 
 */
public class OPenMonthlySuccessActivity extends BaseActivity {

	private TextView voucherText;
	private TextView priceText;
	private Button searchBookButton;
	private String voucherCount;
	private String price;
	private Handler handler = new OpenMonthlyMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month_buy_success_layout);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setCustomTitle("开通成功");
		
		Intent intent = getIntent();
		intent.getIntExtra("month", 0);
		// A missing "voucher" extra yields 0, so the text reads "0追书券".
		voucherCount = intent.getIntExtra("voucher", 0) + "";
		price = intent.getStringExtra("price");
		// 重新去请求一下余额
		new BalanceQueryTask(this).execute(new String[]{UserManager.getAccount().getToken()});

		voucherText = (TextView) findViewById(R.id.tv_month_suc_send_vour);
		searchBookButton = (Button) findViewById(R.id.month_suc_search_book_btn);
		priceText = (TextView) findViewById(R.id.tv_month_suc_vour_price);
		voucherText.setText(voucherCount + "追书券");
		priceText.setText("(价值" + price + "元)");

		searchBookButton.setOnClickListener(new OpenMonthlyVipClickListener(this));
		
		MyApplication.monthlyPurchased = true;

		// 5 * 60 * 1000 = 300000 milliseconds.
		handler.postDelayed(new OpenMonthlyResetRunnable(this), 5 * 60 * 1000);
		
		BusProvider.getInstance().post(new MonthlyPurchaseEvent());
	}
	
	final class BalanceQueryTask extends BaseAsyncTask {
		private OPenMonthlySuccessActivity activity;
		public BalanceQueryTask(final Activity activity) {
			super(activity);
			this.activity = OPenMonthlySuccessActivity.this;
		}
		@Override
		public final Object runInBackground(final Object[] objects) {
			return queryBalance((String[]) objects);
			
		}
		
		private PayBalance queryBalance(final String... params) {
			PayBalance result = null;
			try {
				result = ApiClient.getInstance().getPayBalance(params[0], true);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public final void onResult(final Object payResult) {
			final PayBalance balance = (PayBalance) payResult;
			if (balance != null) {
				// Only an ok reply updates the four stored values; a "TOKEN_INVALID" code is
				// passed to UserManager, and any other failure is dropped.
				if (balance.isOk()) {
					FormatUtil.putPreference(activity, "user_account_monthly",
							balance.isMonthly());
					FormatUtil.putPreference(activity, "user_account_monthly_time", balance.getMonthly());
					FormatUtil.putPreference(activity, "user_corn_balance",
							balance.getBalance());
					FormatUtil.putPreference(activity, "user_voucher_balance",
							balance.getVoucherBalance());
				} else if ("TOKEN_INVALID".equals(balance.getCode())) {
					UserManager.handleTokenInvalid(activity);
				}
			}
		}
	}
}
