// Stand-in for the Huawei HMS SDK: status of a call (0 = success).
package com.huawei.hms.support.api.client;

public class Status {
    public static final Status SUCCESS = new Status(0);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }

    // The stand-in has no page to open.
    public void startResolutionForResult(android.app.Activity activity, int requestCode) {
    }
}
