/*
 * Wraps one shared HMS API client for Huawei ID sign-in and turns its results into a
 * HuaweiLoginEvent posted on the app's EventBus. Callers get the instance with the current
 * activity, call buildClient, then connect or signIn. signIn only starts a connection when the
 * client is not yet connected, so it must be called again once connected. Sign-in results arrive
 * in SignInCallback, which may launch a sign-in or authorization screen, so the host activity must
 * forward onActivityResult here for codes 1002 and 1003 to finish the flow. Connection failures
 * that the user can fix start a resolution screen under code 1001, guarded by the resolving flag.
 */
package com.sollalix.zhuishushenqi.util.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.HuaweiLoginEvent;
import com.sollalix.zhuishushenqi.util.Logger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class HuaweiAccountManager implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    public static final String TAG = HuaweiAccountManager.class.getSimpleName();
    /**
     * Process-wide instance. Each getInstance call swaps in the caller's activity, which later
     * toasts, screens and connects all use.
     */
    private static HuaweiAccountManager instance;
    /**
     * Package-visible so SignInCallback can start screens and show toasts from it. It holds
     * whichever activity last called getInstance.
     */
    Activity activity;
    /**
     * Null until buildClient runs. Every public method checks for null and does nothing without a
     * client.
     */
    private HuaweiApiClient client;
    /**
     * Set when a resolution screen is launched and cleared when its 1001 result returns, so
     * repeated connection failures in the meantime do not open a second screen.
     */
    private boolean resolving = false;

    /**
     * Not synchronized, so it is meant for the main thread. Later calls keep the existing client
     * but replace the activity.
     */
    public static HuaweiAccountManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new HuaweiAccountManager();
        }
        instance.activity = activity;
        return instance;
    }

    public final boolean isClientReady() {
        return this.client != null;
    }

    /**
     * Asks for the UID along with default sign-in and the base Huawei ID scope. Calling this again
     * replaces the client, and the previous one is dropped without being disconnected.
     */
    public final void buildClient() {
        HuaweiIdSignInOptions options = (new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN))
                .requestUid().build();
        this.client = (new com.huawei.hms.api.HuaweiApiClient.Builder(this.activity))
                .addApi(HuaweiId.SIGN_IN_API, options)
                .addScope(HuaweiId.HUAEWEIID_BASE_SCOPE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public final void connect() {
        if (this.client != null) {
            // The availability check only feeds the log. Its result does not gate the connect
            // call.
            Logger.logError(TAG, "onStart, ErrorCode: " + HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(this.activity, 1));
            this.client.connect(this.activity);
        }
    }

    public final void disconnect() {
        if (this.client != null) {
            Logger.logError(TAG, "onStop, ErrorCode: " + HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(this.activity, 1));
            this.client.disconnect();
        }
    }

    public final boolean isConnected() {
        return this.client != null ? this.client.isConnected() : false;
    }

    /**
     * When the client is not connected, this only starts the connection and returns. The sign-in
     * request is not queued, so callers retry signIn after onConnected.
     */
    public final void signIn() {
        if (this.client != null) {
            if (!this.client.isConnected()) {
                this.connect();
            } else {
                HuaweiId.HuaweiIdApi.signIn(this.activity, this.client)
                        .setResultCallback(new SignInCallback(this));
            }
        }
    }

    public final void signOut() {
        // Skipped when the client is not connected. Otherwise SignOutCallback disconnects the
        // client after the sign-out result arrives.
        if (this.client != null && this.client.isConnected()) {
            HuaweiId.HuaweiIdApi.signOut(this.client).setResultCallback(new SignOutCallback(this));
        }
    }

    // 1002: sign-in screen, 1003: authorization screen, 1001: error resolution
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in screen has finished. On success, sign-in is requested again so that
        // SignInCallback sees the new account state.
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                this.signIn();
            } else {
                Logger.logError(TAG, "用户登录失败或者未登录");
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.logError(TAG, "用户已经授权");
                // The authorization result is read straight from the returned Intent instead of
                // calling signIn again. On success it posts the same HuaweiLoginEvent that
                // SignInCallback does.
                SignInResult result = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    Logger.logError(TAG, "用户授权成功，直接返回帐号信息");
                    SignInHuaweiId account = result.getSignInHuaweiId();
                    if (account != null) {
                        EventBus.getDefault().post(new HuaweiLoginEvent(account.getAccessToken(),
                                account.getOpenId(), account.getDisplayName(),
                                account.getPhotoUrl()));
                        Logger.logError(TAG, "openid:==" + account.getOpenId());
                        Logger.logError(TAG, "昵称:==" + account.getDisplayName());
                        Logger.logError(TAG, "头像url:==" + account.getPhotoUrl());
                    }
                } else {
                    ToastUtil
                            .show(this.activity, "华为账号授权失败" + result.getStatus().toString());
                }
            } else {
                ToastUtil.show(this.activity, "华为账号未授权");
            }
        } else if (requestCode == 1001) {
            Logger.logError(TAG, "onActivityResult, ResultCode: " + resultCode + ", Intent: "
                    + data);
            // Cleared before anything that can throw, so a later failure can start a new
            // resolution even if the code below fails.
            this.resolving = false;

            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra counts as 0. A nonzero value is checked again with the
                    // availability service, so the service's current state decides which branch
                    // runs.
                    int error = data.getIntExtra("intent.extra.RESULT", 0);
                    if (error != 0) {
                        error = HuaweiApiAvailability.getInstance()
                                .isHuaweiMobileServicesAvailable(this.activity, 1);
                    }

                    if (error == 0) {
                        Logger.logError(TAG, "错误成功解决");
                        // Reconnects only when no connection is underway or open, so a second
                        // connect is never started.
                        if (!this.client.isConnecting() && !this.client.isConnected()) {
                            this.client.connect(this.activity);
                        }
                    } else if (error == 13) {
                        Logger.logError(TAG, "解决错误过程被用户取消");
                    } else if (error == 8) {
                        Logger.logError(TAG, "发生内部错误，重试可以解决");
                    } else {
                        Logger.logError(TAG, "未知返回码");
                    }
                } else {
                    Logger.logError(TAG, "调用解决方案发生错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConnected() {
        // Only logs. A sign-in request that was cut short by connecting is not resumed here.
        Logger.logError(TAG, "onConnected, IsConnected: " + this.client.isConnected());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Logger.logError(TAG, "onConnectionSuspended, cause: " + cause + ", IsConnected: " + this.client.isConnected());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.logError(TAG, "onConnectionFailed, ErrorCode: " + result.getErrorCode());
        // Only user-resolvable codes start the 1001 screen. Any other code is just logged.
        if (!this.resolving) {
            int errCode = result.getErrorCode();
            HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
            if (availability.isUserResolvableError(errCode)) {
                this.resolving = true;
                availability.resolveError(this.activity, errCode, 1001);
            }

        }
    }
}
