/*
 * Screen where the user enters an SMS code to finish a top-up. onCreate fills the labels from the
 * keyPrice and keyMobile extras and starts a 60-second resend countdown. The confirm button
 * submits the code with the keyRdoSign extra through RdoPayTask. The resend button restarts the
 * countdown and asks the server for a new code through SendCodeTask. RdoCodeWatcher toggles the
 * confirm button as text changes, and payment outcomes go out as PayResultEvent.
 */
package com.sollalix.zhuishushenqi.pay.rdo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.RdoPayResult;
import com.sollalix.zhuishushenqi.model.RdoUrlResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class RdoCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so RdoCodeWatcher can switch it as the code text changes.
     */
    Button confirmBtn;
    /**
     * startCountdown resets this to 60 each time it begins a countdown.
     */
    int secondsLeft;
    /**
     * One Timer for the activity, and each countdown schedules a fresh task on it.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;

    @InjectView(R.id.sms_verify_appname)
    TextView mAppNameText;
    @InjectView(R.id.sms_verify_goods)
    TextView mGoodsText;
    @InjectView(R.id.sms_verify_price)
    TextView mPriceText;
    @InjectView(R.id.sms_verify_phone)
    TextView mPhoneText;
    @InjectView(R.id.sms_verify_sendcode)
    Button mSendCodeBtn;

    /**
     * Built during field initialisation with this activity. It reads confirmBtn, which onCreate
     * assigns just after attaching the watcher and before any typing can happen.
     */
    private TextWatcher codeWatcher = new RdoCodeWatcher(this);
    private EditText codeInput;

    Handler handler = new CountdownHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdo_code);

        Intent intent = getIntent();
        // A missing extra shows as 0, e.g. "0元".
        int keyPrice = intent.getIntExtra("keyPrice", 0);
        String keyMobile = intent.getStringExtra("keyMobile");

        // Must run before the labels below are set, because it assigns the injected fields.
        ButterKnife.inject(this);

        setCustomTitle("短信充值");
        mAppNameText.setText("免费淘小说");
        mGoodsText.setText(keyPrice + "元充值");
        mPriceText.setText(keyPrice + "元");
        mPhoneText.setText(keyMobile);
        // Shows 60 before the first tick, and startCountdown below sets the same text again.
        mSendCodeBtn.setText(String.format(getString(R.string.sms_verify_input_resend), Integer.valueOf(60)));

        countdownTimer = new Timer();
        // Needs countdownTimer created just above. It also disables the resend button through
        // updateCountdown.
        startCountdown();

        codeInput = ((EditText) findViewById(R.id.edtCode));
        codeInput.addTextChangedListener(this.codeWatcher);

        confirmBtn = ((Button) findViewById(R.id.btnConfirm));
        confirmBtn.setOnClickListener(this);

        mSendCodeBtn.setOnClickListener(this);
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnConfirm:
                String code = this.codeInput.getText().toString().trim();
                // The code is trimmed first, so text made only of spaces, which the watcher still
                // lets enable the button, counts as empty.
                if (code.length() == 0) {
                    ToastUtil.show(this, "验证码不能为空");
                } else {
                    getIntent().getSerializableExtra("keyPayOrder");
                    // keyRdoSign is the second hash built by RdoPayManager, and it is sent along
                    // with the code.
                    String sign = getIntent().getStringExtra("keyRdoSign");
                    RdoPayTask task = new RdoCodeActivity.RdoPayTask(this, "正在支付...");
                    task.start(new String[]{code, sign});
                }

                break;
            case R.id.sms_verify_sendcode:
                // Clickable only after updateCountdown has cancelled the previous task and
                // re-enabled the button, so countdowns do not stack.
                startCountdown();

                new RdoCodeActivity.SendCodeTask(this, "验证码获取中").start(new String[0]);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void startCountdown() {
        secondsLeft = 60;

        this.countdownTask = new CountdownTask(this);
        // The first run comes one second from now, then one run per second on the Timer's own
        // thread.
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
        updateCountdown(secondsLeft);
    }

    /**
     * Changes views, so it must be called on the main thread. At 60 the button shows the resend
     * text with 60 and stays disabled. At 0 or below the task is cancelled and the button is
     * enabled.
     */
    final void updateCountdown(int secondsLeft) {
        if (secondsLeft > 0) {
            mSendCodeBtn.setText(String.format(getString(R.string.sms_verify_input_resend), Integer.valueOf(secondsLeft)));
            mSendCodeBtn.setBackgroundResource(R.drawable.bg_sms_commit_disable);
            mSendCodeBtn.setClickable(false);
            mSendCodeBtn.setEnabled(false);
        } else {
            if (countdownTask != null) {
                countdownTask.cancel();
            }

            mSendCodeBtn.setText(R.string.sms_verify_input_send);
            mSendCodeBtn.setBackgroundResource(R.drawable.common_btn_green_bg);
            mSendCodeBtn.setClickable(true);
            mSendCodeBtn.setEnabled(true);
        }

        mSendCodeBtn.setTextColor(getResources().getColor(R.color.white));
    }

    public final class RdoPayTask extends BaseAsyncTask<String, RdoPayResult> {

        public RdoPayTask(Activity activity, String nullTips) {
            super(activity, nullTips);
        }

        @Override
        public final RdoPayResult runInBackground(String... params) {
            RdoPayResult result = null;
            try {
                ApiClient.getInstance();
                result = ApiClient.getApi().submitRdoCode(params[0], params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public final void onResult(RdoPayResult result) {
            // Only an ok result counts as paid: the screen closes and PayResultEvent(true) goes
            // out. A null or failed result keeps the screen open for another try.
            if (result != null && result.isOk()) {
                ToastUtil.show((Context) RdoCodeActivity.this, "充值成功");
                com.umeng.a.b_2.a(RdoCodeActivity.this, "rdo_flow_success");

                BusProvider.getInstance().post(new PayResultEvent(true));
                RdoCodeActivity.this.finish();
            } else {
                ToastUtil.show((Context) RdoCodeActivity.this, "发起支付失败，请确认验证码后重试");
                BusProvider.getInstance().post(new PayResultEvent(false));
            }
        }

        @Override
        public final void onCancelled() {
            super.onCancelled();
            BusProvider.getInstance().post(new PayResultEvent(false));
        }
    }

    public final class SendCodeTask extends BaseAsyncTask<String, RdoUrlResult> {

        public SendCodeTask(Activity activity, String nullTips) {
            super(activity, nullTips);
        }

        @Override
        public final RdoUrlResult runInBackground(String... params) {
            try {
                ApiClient.getInstance();
                // The reply is discarded and null is returned, so onResult has nothing to act on.
                ApiClient.getApi().requestRdoCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onResult(RdoUrlResult result) {

        }

        @Override
        public final void onCancelled() {
            // Cancelling the code request also posts a failed PayResultEvent.
            super.onCancelled();
            BusProvider.getInstance().post(new PayResultEvent(false));
        }
    }
}
