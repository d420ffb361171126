// Stand-in for the Huawei HMS pay SDK: entry point of the pay API.
package com.huawei.hms.support.api.pay;

import com.huawei.hms.api.Api;

public class HuaweiPay {
    public static final Api<Void> PAY_API = new Api<>("HuaweiPay.API");
    public static final HuaweiPayApi HuaweiPayApi = new HuaweiPayApi();
}
