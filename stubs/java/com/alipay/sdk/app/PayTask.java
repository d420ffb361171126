// Stand-in for the Alipay SDK: every payment ends unpaid, as cancelled by the user; only a test may set paidForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={};result={}";
    }
}
