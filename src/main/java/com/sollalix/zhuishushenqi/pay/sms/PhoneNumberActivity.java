/*
 * Asks for the phone number an SMS charge is billed to, prefilling the box from
 * com.arcsoft.hpay100.b.c.getPreference under KEY_MOBILE and showing the price from the
 * sms_charge_price extra. A number that passes the check is passed to putPreference under
 * KEY_MOBILE, and the page finishes with RESULT_NUMBER_SET; a number that fails keeps the page
 * open.
 */
package com.sollalix.zhuishushenqi.pay.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Asks for the phone number an SMS charge is billed to; the number is kept and the page answers
 * 11001 to its caller.
 */
public class PhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_MOBILE = "sms_pay_mobile";
    public static final int RESULT_NUMBER_SET = 11001;

    private EditText numberInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        setCustomTitle("短信充值");
        // -1 is the default when the extra is absent, so any negative price leaves the price label
        // empty, while 6.0 shows as 6.0元.
        float price = getIntent().getFloatExtra("sms_charge_price", -1f);
        ((TextView) findViewById(R.id.phone_number_price)).setText(price < 0 ? "" : price + "元");
        numberInput = (EditText) findViewById(R.id.phone_number_input);
        numberInput.setText(com.arcsoft.hpay100.b.c.getPreference(this, KEY_MOBILE, ""));
        ((Button) findViewById(R.id.phone_number_confirm)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = numberInput.getText().toString().trim();
        // Only exactly 11 digits starting with 1 pass, e.g. 13800000000; outer spaces were
        // trimmed, but inner spaces fail.
        if (!mobile.matches("1\\d{10}")) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        com.arcsoft.hpay100.b.c.putPreference(this, KEY_MOBILE, mobile);
        setResult(RESULT_NUMBER_SET);
        finish();
    }
}
