// Stand-in for the Huawei HMS pay SDK: no payment is ever taken; every request answers unpaid (30000, cancelled).
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiPayApi {
    public static final int PAY_STATE_CANCEL = 30000;

    public PendingResult<PayResult> pay(HuaweiApiClient client, PayReq request) {
        return new PendingResult<>(new PayResult(new Status(PAY_STATE_CANCEL)));
    }

    public PayResultInfo getPayResultInfoFromIntent(Intent data) {
        return new PayResultInfo(PAY_STATE_CANCEL);
    }
}
