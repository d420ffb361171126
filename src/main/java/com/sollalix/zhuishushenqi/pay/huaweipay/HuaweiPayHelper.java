/*
 * One helper lives per activity in a static slot. create reuses it while the same activity asks
 * and replaces it otherwise; release disconnects it and clears the slot. pay stores the order id
 * and sends a PayReq keyed by that id, and PayRequestCallback hands the answer on to
 * onPayRequested, which opens the pay page. The host passes the page's result to handlePayResult,
 * and connection results to handleConnectResult. Only a matching request id with a valid signature
 * reports the order; every other outcome of those pay steps shows a failure toast and posts a
 * failed PayResultEvent.
 */
package com.sollalix.zhuishushenqi.pay.huaweipay;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.pay.PaidOrderReporter;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HMS pay for one screen: connects the client, hands an order to the pay API and checks the signed
 * answer that comes back in onActivityResult (1001 connection resolution, 4001 pay page).
 */
public final class HuaweiPayHelper implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    public static final int REQUEST_CONNECT = 1001;
    public static final int REQUEST_PAY = 4001;
    private static final String PAY_PUBLIC_KEY = "YOUR_HUAWEI_PAY_PUBLIC_KEY";
    /**
     * Holds at most one helper; create compares its activity by identity.
     */
    private static HuaweiPayHelper instance;

    private final Activity activity;
    private HuaweiApiClient client;
    private String orderId;

    private HuaweiPayHelper(Activity activity) {
        this.activity = activity;
    }

    public static HuaweiPayHelper create(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new HuaweiPayHelper(activity);
        }
        return instance;
    }

    /**
     * Builds the client once and reuses it afterwards; every call asks it to connect again.
     */
    public void init() {
        if (client == null) {
            client = new HuaweiApiClient.Builder(activity).addApi(HuaweiPay.PAY_API, null)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
        client.connect(activity);
    }

    /**
     * Clears the static slot only when it still points at this helper, so releasing an old helper
     * leaves a newer one in place.
     */
    public void release() {
        if (client != null) {
            client.disconnect();
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * orderId is kept for handlePayResult, which rejects any result whose requestId differs from
     * it.
     */
    public void pay(String orderId, String productName, String amount) {
        this.orderId = orderId;
        if (client == null || !client.isConnected()) {
            init();
        }
        PayReq request = new PayReq();
        request.requestId = orderId;
        request.productName = productName;
        request.productDesc = productName;
        request.amount = amount;
        HuaweiPay.HuaweiPayApi.pay(client, request).setResultCallback(new PayRequestCallback(this));
    }

    /**
     * A successful status carries the pay page. startResolutionForResult opens it, and its outcome
     * comes back to the activity under REQUEST_PAY.
     */
    final void onPayRequested(PayResult result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            status.startResolutionForResult(activity, REQUEST_PAY);
        } else {
            fail();
        }
    }

    /**
     * After the user resolves a connection problem with RESULT_OK, connects again unless already
     * connected; any other result code does nothing.
     */
    public void handleConnectResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && client != null && !client.isConnected()) {
            client.connect(activity);
        }
    }

    public void handlePayResult(Intent data) {
        PayResultInfo info = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
        if (info == null || info.getReturnCode() != 0) {
            fail();
            return;
        }
        // The map holds the result's fields except the sign, which is checked against the content
        // built from them.
        Map<String, Object> params = new HashMap<>();
        params.put("returnCode", info.getReturnCode());
        params.put("userName", info.getUserName());
        params.put("orderID", info.getOrderID());
        params.put("amount", info.getAmount());
        params.put("errMsg", info.getErrMsg());
        params.put("time", info.getTime());
        params.put("requestId", info.getRequestId());
        String content = SignatureVerifier.buildSignContent(params);
        // Both checks must pass. For example, a correct signature on another order's requestId
        // still fails, and so does a null orderId when pay was never called on this helper.
        if (orderId != null && orderId.equals(info.getRequestId())
                && SignatureVerifier.verifySignature(content, info.getSign(), PAY_PUBLIC_KEY)) {
            PaidOrderReporter.report(orderId);
        } else {
            fail();
        }
    }

    private void fail() {
        ToastUtil.show(activity, "支付失败");
        BusProvider.getInstance().post(new PayResultEvent(false));
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Only errors that HMS marks as user-resolvable go to resolveError, whose outcome comes back
     * under REQUEST_CONNECT. Other errors are dropped and no failure is posted.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
        if (availability.isUserResolvableError(result.getErrorCode())) {
            availability.resolveError(activity, result.getErrorCode(), REQUEST_CONNECT);
        }
    }

    static final class PayRequestCallback implements ResultCallback<PayResult> {
        private final HuaweiPayHelper helper;

        PayRequestCallback(HuaweiPayHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onResult(PayResult result) {
            helper.onPayRequested(result);
        }
    }
}
