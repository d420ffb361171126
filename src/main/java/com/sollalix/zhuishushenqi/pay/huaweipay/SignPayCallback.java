package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.app.Activity;

/**
 * The make-up sign-in's order goes to HMS pay as XunFeiPayCallback's does, under its own name.
 */
final class SignPayCallback extends XunFeiPayCallback {
    SignPayCallback(HuaweiPayManager manager, Activity activity, String amount) {
        super(activity, "补签", amount);
    }
}
