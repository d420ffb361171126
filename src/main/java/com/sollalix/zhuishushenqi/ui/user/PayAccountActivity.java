/*
 * Shows the account's coin and voucher balances and VIP status for the token in the intent. The
 * balance is fetched again on each resume, so it is fresh after returning from recharge or the
 * voucher screen. Tapping the voucher line opens the voucher screen; the recharge button opens
 * ChargeDialog.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The account's coins, vouchers and VIP expiry, with the way to recharge.
 */
public class PayAccountActivity extends BaseActivity implements View.OnClickListener {
    private String token;
    private TextView balanceText;
    private TextView voucherText;
    private TextView monthlyText;

    public static Intent createIntent(Context context, String token) {
        return new IntentBuilder().target(context, PayAccountActivity.class).putString("token", token).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setCustomTitle("我的账户");
        token = getIntent().getStringExtra("token");
        balanceText = (TextView) findViewById(R.id.pay_account_balance);
        voucherText = (TextView) findViewById(R.id.pay_account_voucher);
        monthlyText = (TextView) findViewById(R.id.pay_account_monthly);
        voucherText.setOnClickListener(this);
        findViewById(R.id.pay_account_charge).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only on creation, so a balance changed on another screen shows
        // on return.
        new BalanceTask().start(token);
    }

    @Override
    public void onClick(View v) {
        // Only the voucher text and the recharge button have this listener, so any other view here
        // is the recharge button.
        if (v == voucherText) {
            startActivity(PayBeanActivity.newIntent(this, token));
            return;
        }
        new ChargeDialog(this).show();
    }

    final class BalanceTask extends BaseAsyncTask2<String, Void, PayBalance> {
        @Override
        protected PayBalance doInBackground(String... params) {
            try {
                return ApiClient.getApi().getPayBalance(params[0], true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PayBalance balance) {
            // Skips updates once the activity is closing.
            if (isFinishing()) {
                return;
            }
            if (balance == null) {
                ToastUtil.show(PayAccountActivity.this, "载入失败");
            } else if (balance.isOk()) {
                balanceText.setText("书币余额  " + balance.getBalance());
                voucherText.setText("书券  " + balance.getVoucherBalance());
                // getMonthly is taken as seconds and multiplied by 1000 for Date. For example,
                // 1,000,000,000 becomes 1,000,000,000,000 ms.
                monthlyText.setText(balance.isMonthly()
                        ? "VIP " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(balance.getMonthly() * 1000L)) + "到期"
                        : "未开通VIP");
            } else if ("TOKEN_INVALID".equals(balance.getCode())) {
                // An expired token hands off to UserManager and closes the screen. Any other
                // failure code leaves the fields unchanged, with no message.
                UserManager.handleTokenInvalid(PayAccountActivity.this);
                finish();
            }
        }
    }
}
