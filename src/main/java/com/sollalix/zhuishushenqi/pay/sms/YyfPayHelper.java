package com.sollalix.zhuishushenqi.pay.sms;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.pay.rdo.RdoPayer;

/**
 * SMS charge: without a phone number the number page is opened first (its result, 11001, comes
 * back to the caller, which calls startCharge again); with one the phone-bill charge starts.
 */
public final class YyfPayHelper {
    private final Activity activity;

    public YyfPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void startCharge(float price) {
        String mobile = com.arcsoft.hpay100.b.c.getPreference(activity, PhoneNumberActivity.KEY_MOBILE, "");
        if (TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(activity, PhoneNumberActivity.class);
            intent.putExtra("sms_charge_price", price);
            intent.putExtra("isfromMonth", false);
            activity.startActivityForResult(intent, 1001);
            return;
        }
        new RdoPayer(activity).pay(price, mobile);
    }
}
