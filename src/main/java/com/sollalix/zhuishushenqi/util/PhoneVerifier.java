/*
 * Every instance shares the static state. requesting covers a request in flight, secondsLeft
 * covers the countdown after a successful send, and isRequesting blocks new requests while either
 * holds. A reply with an ok entry starts the countdown. A rejected or failed request clears the
 * flag and reports back through onPhoneVerifyDone.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;

import java.util.regex.Pattern;

/**
 * Asks the server to send an SMS code to a phone and counts down until another may be asked for.
 */
public class PhoneVerifier {
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Accepts exactly 11 digits starting with 1, e.g. "12345678901". A null phone is invalid.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static int secondsLeft;
    private static boolean requesting;

    private final Activity activity;
    private final PhoneVerifierCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface PhoneVerifierCallback {
        void onPhoneVerifyDone(String phone, String code);

        void onCountdownTick(int secondsLeft);
    }

    public PhoneVerifier(Activity activity, PhoneVerifierCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isCountingDown() {
        return secondsLeft > 0;
    }

    public static boolean isRequesting() {
        return requesting || isCountingDown();
    }

    public void requestCode(String phone) {
        requestVerifyCode(phone, null);
    }

    public void requestVerifyCode(final String phone, final String token) {
        if (isRequesting()) {
            return;
        }
        // The flag is set before the call, so a second tap during the request returns at the check
        // above.
        requesting = true;
        ApiClient.getInstance().requestCode(token, phone, new AdCallback() {
            @Override
            public void onSuccess(Object result) {
                requesting = false;
                BindPhoneResultEntrty entry = (BindPhoneResultEntrty) result;
                if (entry.isOk()) {
                    onCodeSent(phone, token);
                } else {
                    // A rejected send passes the entry's code to the toast and to
                    // onPhoneVerifyDone. A network failure passes null instead.
                    ToastUtil.showToast(activity, entry.getCode());
                    callback.onPhoneVerifyDone(phone, entry.getCode());
                }
            }

            @Override
            public void onFailure(Object error) {
                requesting = false;
                ToastUtil.showToast(activity, "获取验证码失败，请检查网络");
                callback.onPhoneVerifyDone(phone, null);
            }
        });
    }

    public void onCodeSent(String phone, String token) {
        secondsLeft = COUNTDOWN_SECONDS;
        callback.onCountdownTick(secondsLeft);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ticks run 60 at once, then 59 down to 0 one second apart; the tick at 0 is
                // delivered but not rescheduled. Once the activity is finishing the callback gets
                // no more ticks, but the count keeps running, so isCountingDown stays correct.
                secondsLeft--;
                if (!activity.isFinishing()) {
                    callback.onCountdownTick(secondsLeft);
                }
                if (secondsLeft > 0) {
                    handler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }
}
