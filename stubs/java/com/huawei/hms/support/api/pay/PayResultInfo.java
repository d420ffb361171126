// Stand-in for the Huawei HMS pay SDK: the signed pay result read from the pay page's answer.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final int returnCode;

    public PayResultInfo(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrMsg() {
        return "";
    }

    public String getOrderID() {
        return "";
    }

    public String getAmount() {
        return "";
    }

    public String getTime() {
        return "";
    }

    public String getRequestId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getSign() {
        return "";
    }
}
