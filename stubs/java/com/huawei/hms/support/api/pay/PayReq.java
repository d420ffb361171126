// Stand-in for the Huawei HMS pay SDK: a pay request.
package com.huawei.hms.support.api.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String amount;
    public String requestId;
}
