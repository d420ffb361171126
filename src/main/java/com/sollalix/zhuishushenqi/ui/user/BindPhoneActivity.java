/*
 * Screen for binding a phone number to the logged-in account. onCreate reads the user token,
 * builds a PhoneVerifier, and wires both inputs, the get-code view, the bind button and the skip
 * view to onClick. The get-code path calls ApiClient.requestCode and the bind path calls
 * ApiClient.bindPhone, each with a callback object holding this activity. onBindResult turns a
 * BindPhoneResultEntrty into focus changes, toasts or dialogs, and verifier ticks flow through
 * onCountdownTick into updateCountdown. Static helpers that take the activity as an argument
 * change the button states and the bindSucceeded flag.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.testin.analysis.TestinApi;

import com.arcsoft.hpay100.util.FormatUtil;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.PhoneVerifier;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import uk.me.lewisdeane.ldialogs.f;

@NBSInstrumented
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener,
		PhoneVerifier.PhoneVerifierCallback {
	/**
	 * Read again from the phone input on every bind or get-code click; it is later used in dialog
	 * texts and passed to onCodeSent.
	 */
	String phoneNumber;
	String token;
	EditText phoneInput;
	EditText codeInput;
	TextView getCodeButton;
	Button bindButton;
	private TextView skipView;
	PhoneVerifier phoneVerifier;
	/**
	 * Comes from the doTestIn extra and gates the flag lookup and page tracking in onCreate, the
	 * skip tracking in onClick, and the event post in onDestroy.
	 */
	boolean testinEnabled = false;
	/**
	 * Read only in onDestroy, where it decides whether AfterBindToShelf is tracked.
	 */
	boolean bindSucceeded = false;
	boolean fromAuthLogin = false;
	boolean fromUserInfo = false;
	Handler handler = new BindPhoneHandler(this);

	/**
	 * Both watchers receive this activity and are attached in onCreate once the input views have
	 * been found.
	 */
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

	private TextWatcher codeWatcher = new CodeTextWatcher(this);

	/**
	 * Trimmed verification code taken from the code input on the last bind click.
	 */
	private String code;

	/**
	 * Static setter for bindSucceeded, the flag that onDestroy reads later.
	 */
	static boolean markBindSucceeded(BindPhoneActivity activity, boolean flag) {
		activity.bindSucceeded = true;
		return true;
	}

	/**
	 * Disabling makes the get-code view unclickable and gives it the text_red_60DC color;
	 * enableGetCodeButton restores clickability with text_red_DC.
	 */
	static void disableGetCodeButton(BindPhoneActivity activity) {
		activity.getCodeButton.setClickable(false);
		activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.text_red_60DC));
	}

	static void enableGetCodeButton(BindPhoneActivity activity) {
		activity.getCodeButton.setClickable(true);
		activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.text_red_DC));
	}

	/**
	 * The bind button is toggled the same way, swapping between two background drawables along
	 * with its clickable state.
	 */
	static void disableBindButton(BindPhoneActivity activity) {
		activity.bindButton.setBackground(activity.getResources().getDrawable(R.drawable.tel_login_bg_red_24));
		activity.bindButton.setClickable(false);
	}

	static void enableBindButton(BindPhoneActivity activity) {
		activity.bindButton.setBackground(activity.getResources().getDrawable(R.drawable.tel_login_bg_red_100));
		activity.bindButton.setClickable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bind_phone);
		StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
		setCustomTitle("绑定手机");
		// Both flags default to false when the intent carries no such extra.
		fromAuthLogin = getIntent().getBooleanExtra("isFromAuthLogin", false);
		fromUserInfo = getIntent().getBooleanExtra("isFromUserInfo", false);
		// If reading the token or building the verifier throws, the error is only printed, and
		// token or phoneVerifier stays null while the screen keeps loading.
		try {
			token = UserManager.getInstance().getToken();
			phoneVerifier = new PhoneVerifier(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		phoneInput  = (EditText) findViewById(R.id.et_phone_number);
		codeInput = (EditText) findViewById(R.id.et_phone_number_code);
		getCodeButton = (TextView) findViewById(R.id.tv_bind_get_code);
		skipView = (TextView) findViewById(R.id.tv_bind_skip);
		bindButton = (Button) findViewById(R.id.bt_user_bind_phone);
		phoneInput.addTextChangedListener(phoneWatcher);
		codeInput.addTextChangedListener(codeWatcher);
		testinEnabled = getIntent().getBooleanExtra("doTestIn", false);
		// Only with doTestIn set is the MustBind flag looked up (default false) and page entry
		// tracked; a true flag hides the skip view.
		if (testinEnabled) {
			boolean mustbind = TestinApi.getBooleanFlag("MustBind", false);
			if (mustbind) {
				// 改变跳过按钮
				skipView.setVisibility(View.GONE);
			}
			TestinApi.track("EnterIntoBindPage");
		}
		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		skipView.setOnClickListener(this);
		// A missing network only triggers a toast; the screen still opens and its buttons stay
		// active.
		if (!FormatUtil.isNetworkAvailable(BindPhoneActivity.this)) {
			ToastUtil.show(BindPhoneActivity.this, "当前网络未连接");
		}
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls surround the whole switch, and the try/catch ensures a
		// thrown exception cannot skip the exit call.
		NBSEventTraceEngine.onClickEventEnter(v,this);
		try {
			switch (v.getId()) {
				case R.id.bt_user_bind_phone:
					// The phone is checked before the code, and bindPhone is sent, with the type
					// string bind, the code and the token, only when both checks pass. For
					// example, a valid number with an empty code field shows the code toast and
					// sends nothing.
					code = codeInput.getText().toString().trim();
					phoneNumber = phoneInput.getText().toString().trim();
					if (phoneNumber != null && !PhoneVerifier.isValidPhone(phoneNumber)) {
						ToastUtil.show(this, "请输入正确的手机号");
					} else if (FormatUtil.isEmpty(code)) {
						ToastUtil.show(this, "请输入验证码");
					} else {
						BindCallback callback = new BindCallback(BindPhoneActivity.this);
						ApiClient.getInstance().
								bindPhone(phoneNumber, "bind", code, token, callback);
					}
					break;
				case R.id.tv_bind_get_code:
					// Taps that arrive while isRequesting reports true are dropped before the
					// phone is even read.
					if (PhoneVerifier.isRequesting()) {
						break;
					}
					phoneNumber = this.phoneInput.getText().toString().trim();
					if (phoneNumber != null && !PhoneVerifier.isValidPhone(phoneNumber)) {
						ToastUtil.show(this, "请输入合法的手机号！");
						break;
					}
					GetCodeCallback c = new GetCodeCallback(this);
					ApiClient.getInstance().requestCode(token, phoneNumber, c);
					break;
				// Skip is the last case, so falling out of the switch after finish needs no break.
				case R.id.tv_bind_skip:
					if (testinEnabled) {
						TestinApi.track("UnBindBtnClick");
					}
					this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Left empty; countdown progress reaches this screen through onCountdownTick instead.
	 */
	@Override
	public final void onPhoneVerifyDone(String operation, String result) {
	}

	/**
	 * On success, hands the number and token to the verifier's onCodeSent and focuses the code
	 * field. On failure, INVALID_PARAMS or INVALID_CODE only shows a toast, while other codes hide
	 * the keyboard and may open a dialog.
	 */
	public final void onBindResult(BindPhoneResultEntrty result) {
		if (result.isOk()) {
			phoneVerifier.onCodeSent(phoneNumber, token);
			codeInput.requestFocus();
		} else {
			try {
				String error = result.getCode();
				// Returning here skips both the keyboard hide and every dialog below.
				if ("INVALID_PARAMS".equals(error) || "INVALID_CODE".equals(error)) {
					ToastUtil.show(this, "请输入正确的验证码");
					return;
				}
				// The keyboard is hidden through the decor view's window token before any dialog
				// is built.
				InputMethodManager imm = (InputMethodManager)
						BindPhoneActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
				String message = null;
				if (error.equals("INVALID_PARAMS")) {
					message = "手机号未填写";
				} else if (error.equals("MOBILE_ONLY")) {
					String content = "必须存在多种登录方式，才能对账号下的" + phoneNumber + "进行解绑";
					f builder = new f(this);
					builder.d = "提示";
					builder.e = content;
					builder.a("确定", new DismissDialogListener(this)).b();
				} else if (error.equals("MOBILE_HAD_BIND")) {
					message = "已存在账号绑定" + phoneNumber + "，是否确定解绑并绑定到当前追书账号下？";
				} else if (error.equals("USER_ALREADY_BIND")) {
					message = "是否确定用" + phoneNumber + "替换目前绑定的手机号？";
				} else if (error.equals("BOTH_BIND")) {
					message = "已存在账号绑定" + phoneNumber + "，是否确定解绑并绑定到当前追书账号下？";
				}
				if (message != null) {
					f builder = new f(this);
					builder.d = "提示";
					builder.e = message;
					builder.a("确定", new ConfirmClickListener(this))
							.b("取消", null)
							.b();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A positive count shows the seconds left and locks the view; for example, 42 shows "42 s".
	 * Zero or a negative count restores the label and unlocks it.
	 */
	final void updateCountdown(int countdown) {
		try {
			if (countdown > 0) {
				this.getCodeButton.setText(countdown + " s");
				this.getCodeButton.setClickable(false);
				this.getCodeButton.setEnabled(false);
			} else {
				this.getCodeButton.setText("获取验证码");
				this.getCodeButton.setClickable(true);
				this.getCodeButton.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The login event is posted only when testinEnabled is true, and AfterBindToShelf is
		// tracked first if a bind succeeded. Any exception is printed, not thrown out of
		// onDestroy.
		if (testinEnabled) {
			try {
				if (bindSucceeded) {
					TestinApi.track("AfterBindToShelf");
				}
				LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent(UserManager.getInstance());
				getIntent().getSerializableExtra("KEY_SOURCE");
				EventBus.getDefault().post(loginSuccessEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Each verifier tick goes straight to updateCountdown.
	 */
	@Override
	public final void onCountdownTick(int countdown) {
		updateCountdown(countdown);
	}
}
