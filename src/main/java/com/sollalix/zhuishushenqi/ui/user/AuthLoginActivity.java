/*
 * Runs the account login screen, which offers three ways to sign in. The first is third-party
 * authorization through ShareSDK platforms. The second is a HuaweiAccountManager sign-in. The
 * third is a phone number with a verification code. Authorization results reach handleMessage
 * through the Handler, which starts AccountLoginTask. The phone button starts PhoneLoginTask, and
 * a HuaweiLoginEvent from the Otto bus starts HuaweiLoginTask. Each of these tasks passes its
 * Account and a type index to the static handleLoginResult, which records the login, starts
 * BalanceTask and then either posts LoginSuccessEvent or opens BindPhoneActivity before finishing.
 * onCreate reads the stored last_login_type back to choose between the returning-user panel and
 * the full login buttons, and the static dialogShown flag is shared between start() and
 * handleLoginResult.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.arcsoft.hpay100.b.c;
import com.iflytek.cloud.SpeechUtility;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.HuaweiLoginEvent;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.dialog.ZsDialogActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.GenderAndLikeCateSubmitter;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.PhoneVerifier;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.util.account.HuaweiAccountManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * Acts as its own Handler.Callback so authorization results arrive in handleMessage. It also acts
 * as the click listener for the get-code and phone-login buttons, and as the PhoneVerifier
 * callback that drives the countdown label.
 */
@NBSInstrumented
public class AuthLoginActivity extends AppCompatActivity
        implements Handler.Callback, View.OnClickListener,
        PhoneVerifier.PhoneVerifierCallback {
    /**
     * Type indices passed to handleLoginResult and stored under last_login_type. Values 0 to 3
     * also index LOGIN_TYPE_IDS and LOGIN_TYPE_NAMES, while -2 and 4 have their own branches in
     * onCreate and handleLoginResult.
     */
    private static final int TYPE_MOBILE = 4;
    private static final int TYPE_NULL_HUAWEI = -2;
    private static final int TYPE_QQ = 0;
    private static final int TYPE_WECHAT = 1;
    private static final int TYPE_WEIBO = 2;
    private static final int TYPE_XIAOMI = 3;
    /**
     * Parallel to LOGIN_TYPE_IDS: getLoginTypeIndex loops over the length of LOGIN_TYPE_IDS but
     * reads this array, so both must keep the same length and order.
     */
    static String[] LOGIN_TYPE_NAMES = new String[]{"", "", "", ""};
    /**
     * String resources for types 0 to 3; onCreate turns the stored type into the last-login
     * caption with LOGIN_TYPE_IDS[type].
     */
    private static int[] LOGIN_TYPE_IDS = new int[]{R.string.login_text_qq, R.string.login_text_wechat,
            R.string.login_text_weibo, R.string.text_xiaomi};
    /**
     * Static, so it holds across activity instances. start() sets it after routing once to
     * ZsDialogActivity, and a successful handleLoginResult clears it so the dialog route can be
     * taken again.
     */
    private static boolean dialogShown = false;
    /**
     * One Animation object is shared by all login icons; animateView reloads it if it is null.
     */
    private Animation loginAnim = null;
    /**
     * The icon whose animation animateView must clear before it starts the animation on a newly
     * clicked icon.
     */
    private View lastClickedView = null;
    private ImageView sinaIcon, qqIcon, weixinIcon, otherIcon,huaweiIcon;
    ImageView appIcon;
    private TextView userAgreement;
    private TextView anonymousEnter;
    private RelativeLayout lastLoginLayout;
    private RelativeLayout otherIconLayout;
    private CircularSmartImageView userHead;
    private Button preLoginButton;
    private ImageView userLoginLogo;
    RelativeLayout perLoginLayout;
    RelativeLayout blindPhoneLayout;
    LinearLayout loginButtonLayout;
    TextView userLoginBack;
    private TextView perLoginUserName;
    HuaweiAccountManager huaweiHelper;
    /**
     * Platform name of the login in progress. loginWithToken sends it as the first request
     * parameter, and handleMessage uses it in its toasts, so it must be set before either of them
     * runs.
     */
    String loginSource;
    /**
     * The "from" extra; when it equals "sdklogin", finish() also sends a broadcast.
     */
    private String fromTag;

    /**
     * Created lazily by authorizePlatform with this activity as the callback, so every message it
     * handles goes to handleMessage.
     */
    Handler handler;

    /**
     * While UserManager.shouldShowDialog() is true, the first call opens ZsDialogActivity instead
     * of this screen, and later calls open the login screen until a successful login resets
     * dialogShown.
     */
    public static void start(Context context) {
        Intent intent;
        if (UserManager.shouldShowDialog() && !dialogShown) {
            intent = new Intent(context, ZsDialogActivity.class);
            dialogShown = true;
        } else {
            intent = new Intent(context, AuthLoginActivity.class);
        }
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new IntentBuilder().target(context, AuthLoginActivity.class).build();
    }

    EditText phoneEdit;
    EditText codeEdit;
    TextView getCodeButton;
    Button phoneLoginButton;
    private PhoneVerifier phoneVerifier;

    /**
     * Static access to the private animateView for the listener classes that are constructed with
     * this activity.
     */
    static void playClickAnimation(AuthLoginActivity activity, View view) {
        activity.animateView(view);
    }

    // Starts the third-party authorization; the result comes back through the handler.
    static void authorizePlatform(AuthLoginActivity activity, View view, String platformName, String source,
            boolean animate) {
        // The handler must exist before authorize() is called, so that the result messages have a
        // Callback to reach.
        if (activity.handler == null) {
            activity.handler = new Handler(activity);
        }
        if (animate) {
            activity.animateView(view);
        }
        // A failure to get or authorize the platform is only printed. The source is still recorded
        // and the event is still logged below, but no login follows.
        try {
            Platform platform = ShareSDK.getPlatform(platformName);
            platform.setPlatformActionListener(new LoginPlatformActionListener(activity));
            platform.SSOSetting(false);
            platform.authorize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned after authorize(); loginWithToken later reads it through AccountLoginTask, and
        // getLoginTypeIndex turns it back into a type index.
        activity.loginSource = source;
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", platformName);
        UserManager.logEvent(activity, "", UserManager.getUserId(), null, map);
    }

    /**
     * Common end point for the three login tasks, where index is the type constant. A result with
     * a user and a token that isOk() goes through storage, bookkeeping and routing before the
     * screen closes. A result that is not ok shows a toast chosen by its code and then finishes.
     * INVALID_PARAMS or INVALID_CODE returns early and leaves the screen open. Any other missing
     * result also ends with a toast and finish().
     */
    static void handleLoginResult(AuthLoginActivity activity, Account result, int index) {
        // A null result, a missing user or a missing token skips all setup and falls into the
        // error branches at the bottom.
        if (result != null && result.getUser() != null && result.getToken() != null) {
            if (result.isOk()) {
                try {
                    // The inner try keeps a storage failure from skipping the preference, event,
                    // account and balance steps after it. The outer try keeps a failure in those
                    // steps from skipping the speech reset, the attribute submission and the
                    // routing further down.
                    try {
                        // Files are written only when external storage reports MEDIA_MOUNTED;
                        // otherwise this block is skipped without error.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            String resultStr = AppConstants.DATA_PATH + "";
                            String json = JsonUtil.toJson(result);
                            String userStr = JsonUtil.toJson(result.getUser());
                            String targetStr = c.encryptAes(json, c
                                    .createAesKey(""));
                            String font = c.encryptAes(userStr, c
                                    .createAesKey(""));
                            c.writeTextFile(targetStr, resultStr, "newlogin");
                            c.writeTextFile(font, resultStr, "login");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The key written here is the one onCreate reads on the next launch. For
                    // example, PhoneLoginTask passes 4, so the next screen hides the
                    // returning-user panel and shows the phone hint. AccountLoginTask can pass -1
                    // when no name matches, which leads onCreate to show the plain button layout.
                    c.putPreference(activity, "last_login_type", index);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Chooses the analytics event by type index; an index with no case, such as
                    // -1, logs nothing here and still reaches the logEvent call below with an
                    // empty map.
                    switch (index) {
                        case TYPE_NULL_HUAWEI /*-2*/:
                            EventLogger.logRevLogoutEvent(activity, "华为登录成功次数");
                            break;
                        case TYPE_QQ /*0*/:
                            map.put("param1", "QQ");
                            EventLogger.logRevLogoutEvent(activity,
                                    "QQ登录成功次数");
                            break;
                        case TYPE_WECHAT/*1*/:
                            map.put("param1", "");
                            EventLogger.logRevLogoutEvent(activity, "微信登录成功次数");
                            break;
                        case TYPE_WEIBO /*2*/:
                            map.put("param1", "");
                            EventLogger.logRevLogoutEvent(activity,
                                    "我的页面登录按钮点击量");
                            break;
                        case TYPE_XIAOMI /*3*/:
                            map.put("param1", "");
                            EventLogger.logRevLogoutEvent(activity, "小米登录成功次数");
                            break;
                        case TYPE_MOBILE /*4*/:
                            EventLogger.logRevLogoutEvent(activity,
                                    "手机登录成功次数");
                        default:
                            break;
                    }
                    UserManager.logEvent(activity, "", UserManager.getUserId(), null, map);
                    MyApplication.getInstance().setAccount(result);
                    UserManager.onLoginChanged();
                    // Clearing the flag lets start() route to ZsDialogActivity again after a later
                    // logout.
                    dialogShown = false;
                    // The balance request runs with the new token while routing continues; its
                    // result only updates stored balance values.
                    activity.new BalanceTask(activity).start(new String[]{result.getToken()});
                    // Runs the two UserManager.syncData calls only when MyApplication.syncEnabled
                    // is true.
                    if (MyApplication.syncEnabled) {
                        UserManager.syncData(activity, "1");
                        UserManager.syncData(activity, "2");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                EventLogger.logActiveUserLoginStatus(activity, "login");
                c.putPreference(activity, "lastEngineType", "cloud");
                c.putPreference(activity, "lastLocalVoicer", "");
                c.putPreference(activity, "lastCloudVoicer", "");
                // Destroys any existing SpeechUtility before createUtility, so the utility that
                // remains is the one built with the auth_id of the newly set account.
                if (SpeechUtility.getUtility() != null) {
                    SpeechUtility.getUtility().destroy();
                }
                SpeechUtility.createUtility(activity,
                        new StringBuffer().append(
                                "appid = YOUR_APP_ID").append(
                                ",").append(
                                    "engine_mode=msc").append(
                                            ",server_url=http://zhuishu.openspeech.cn/msp.do").append(
                                                    ",auth_id=" + UserManager.getAuthId()).toString());
                // Uses the token of the account UserManager now reports; with no account or token
                // the pending gender and category submissions are left for later.
                if (!(UserManager.getAccount() == null || UserManager.getAccount().getToken() == null)) {
                    NewUserAttribute userAttribute = MyApplication.getInstance().getNewUserAttribute();
                    // Falls back to the persisted "new_user_attribute" object when none is held in
                    // memory; if both are missing nothing is submitted.
                    if (userAttribute == null) {
                        userAttribute = (NewUserAttribute) MyApplication.getInstance().readObject("new_user_attribute");
                    }
                    if (userAttribute != null) {
                        // Each flag is checked on its own, so only the submission that has not
                        // been posted yet is sent.
                        if (!userAttribute.isPostGender()) {
                            GenderAndLikeCateSubmitter.create(userAttribute, UserManager.getAccount().getToken()).submitGender();
                        }
                        if (!userAttribute.isPostLikeCate()) {
                            GenderAndLikeCateSubmitter.create(userAttribute, UserManager.getAccount().getToken()).submitLikeCate();
                        }
                    }
                }
                try {
                    // Phone logins (index 4), accounts already bound to a mobile number, and
                    // screens opened with a non-empty KEY_FROM extra finish with a
                    // LoginSuccessEvent on the bus. Every other login is sent to
                    // BindPhoneActivity, which receives the original KEY_SOURCE extra and
                    // isFromAuthLogin set to true.
                    if (index == 4 || result.isBindMobile() || !TextUtils.isEmpty(activity.getIntent().getStringExtra(
                            "KEY_FROM"))) {
                        BusProvider.getInstance().post(new LoginSuccessEvent(result));
                        activity.getIntent().getSerializableExtra("KEY_SOURCE");
                        ToastUtil.showToast(activity, "");
                    } else {
                        Intent intent = new Intent(activity, BindPhoneActivity.class);
                        intent.putExtra("", true);
                        intent.putExtra("KEY_SOURCE", activity.getIntent().getSerializableExtra("KEY_SOURCE"));
                        intent.putExtra("isFromAuthLogin", true);
                        activity.startActivity(intent);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else {
                // Only AUTHENTICATION_FAILED and BANNED_USER get their own messages; any other
                // code falls to the last toast.
                String code = result.getCode();
                if ("AUTHENTICATION_FAILED".equals(code)) {
                    ToastUtil.showResToast(activity, R.string.auth_invalid);
                } else if ("BANNED_USER".equals(code)) {
                    ToastUtil.showToast(activity,
                            "");
                } else {
                    ToastUtil.showToast(activity, "");
                }
            }
        } else if ((result != null && "INVALID_PARAMS".equals(result.getCode())) || (result != null && "INVALID_CODE".equals(result.getCode()))) {
            ToastUtil.showToast(activity, "");
            return;
        } else {
            ToastUtil.showToast(activity, "");
        }
        // Reached after success, after a result that is not ok, and after a missing result; only
        // the branch just above skips it.
        activity.finish();
    }

    /**
     * Builds and connects the HuaweiAccountManager client only when UserManager.isHuaweiEnabled().
     * signIn runs whenever a helper is already held. The outcome comes back as a HuaweiLoginEvent
     * handled by onHuaweiLoginEvent.
     */
    static void loginWithHuawei(AuthLoginActivity activity) {
        if (UserManager.isHuaweiEnabled()) {
            activity.huaweiHelper = HuaweiAccountManager.getInstance(activity);
            if (!activity.huaweiHelper.isClientReady()) {
                activity.huaweiHelper.buildClient();
            }
            if (!activity.huaweiHelper.isConnected()) {
                activity.huaweiHelper.connect();
            }
        }
        // With the feature disabled and no earlier helper, nothing happens and no event is
        // expected.
        if (activity.huaweiHelper != null) {
            activity.huaweiHelper.signIn();
        }
    }

    /**
     * Each disable and enable pair changes the look and the clickability together, so the text
     * colour or background always matches whether the control responds.
     */
    static void disableGetCodeButton(AuthLoginActivity activity) {
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.text_red_60DC));
    }

    static void enableGetCodeButton(AuthLoginActivity activity) {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.text_red_DC));
    }

    /**
     * The phone-login button keeps its listener and only stops being clickable; the two
     * backgrounds mark the two states.
     */
    static void disablePhoneLoginButton(AuthLoginActivity activity) {
        activity.phoneLoginButton.setBackground(activity.getResources().getDrawable(R.drawable.tel_login_bg_red_24));
        activity.phoneLoginButton.setClickable(false);
    }

    static void enablePhoneLoginButton(AuthLoginActivity activity) {
        activity.phoneLoginButton.setBackground(activity.getResources().getDrawable(R.drawable.tel_login_bg_red_100));
        activity.phoneLoginButton.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Read once here and used by finish() to decide whether to send the broadcast.
        this.fromTag = getIntent().getStringExtra("from");
        setTitle("");
        try {
            // If the PhoneVerifier cannot be built, the field stays null and the get-code button's
            // requestCode call would fail.
            phoneVerifier = new PhoneVerifier(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        UserManager.logEvent(this, "", UserManager.getUserId(), null, map);
        // dimAmount 0.7 sets how strongly the window dims whatever is behind it.
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.7f;
        window.setAttributes(wlp);
        this.appIcon = (ImageView) findViewById(R.id.iv_app_icon);
        this.userAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(outMetrics);
        this.loginAnim = AnimationUtils.loadAnimation(this, R.anim.login_scale);
        this.sinaIcon = (ImageView) findViewById(R.id.iv_sina);
        this.qqIcon = (ImageView) findViewById(R.id.iv_qq);
        this.weixinIcon = (ImageView) findViewById(R.id.iv_weixin);
        this.otherIcon = (ImageView) findViewById(R.id.iv_other);
        this.huaweiIcon = (ImageView) findViewById(R.id.iv_huawei);
        this.otherIconLayout = (RelativeLayout) findViewById(R.id.rl_iv_other);
        if ("".equals(UserManager.getOtherLoginName(this))) {
            this.otherIconLayout.setVisibility(View.GONE);
        }
        this.anonymousEnter = (TextView) findViewById(R.id.tv_enter_anonymous);
        this.lastLoginLayout = (RelativeLayout) findViewById(R.id.rl_last_login);
        this.userLoginLogo = (ImageView) findViewById(R.id.iv_user_login_logo);
        this.perLoginLayout = (RelativeLayout) findViewById(R.id.per_login_layout);
        this.blindPhoneLayout = (RelativeLayout) findViewById(R.id.blind_phone_layout);
        this.loginButtonLayout = (LinearLayout) findViewById(R.id.ll_login_button);
        this.userLoginBack = (TextView) findViewById(R.id.tv_user_login_back);
        this.perLoginUserName = (TextView) findViewById(R.id.tv_per_login_user_login);
        findViewById(R.id.bt_login_user_change).setOnClickListener(new ChangeUserClickListener(this));
        this.userLoginBack.setOnClickListener(new OfflineCacheManager(this));
        this.userHead = (CircularSmartImageView) findViewById(R.id.cir_user_head);
        this.preLoginButton = (Button) findViewById(R.id.iv_user_prelogin);
        View huaweiLoginLayout = findViewById(R.id.rl_huawei_login);
        if (huaweiLoginLayout != null) {
            huaweiLoginLayout.setVisibility(UserManager.isHuaweiEnabled() ? View.VISIBLE : View.GONE);
        }
        this.phoneEdit = (EditText) findViewById(R.id.edit_phone);
        this.codeEdit = (EditText) findViewById(R.id.edit_code);
        this.getCodeButton = (TextView) findViewById(R.id.btn_get_code);
        this.phoneLoginButton = (Button) findViewById(R.id.btn_phone_login);
        this.getCodeButton.setOnClickListener(this);
        this.phoneLoginButton.setOnClickListener(this);
        // Both watchers are field initializers, so they already exist when onCreate runs.
        this.phoneEdit.addTextChangedListener(this.phoneTextWatcher);
        this.codeEdit.addTextChangedListener(this.codeTextWatcher);
        // Stored values decide the layout: -1 means no previous login, 0 to 3 are third-party
        // types, 4 is phone and -2 is the HuaweiAccountManager path.
        int type = c.getPreference((Context) this, "last_login_type", -1);
        String iconUrl = c.getPreference(this, "user_hear_icon_url", "");
        String userName = c.getPreference(this, "user_hear_user_name", "");
        // A stored -2 while the feature is off is treated as no previous login, so the panel never
        // offers a HuaweiPreLoginClickListener that could not complete.
        if (type == TYPE_NULL_HUAWEI && !UserManager.isHuaweiEnabled()) {
            type = -1;
        }
        // Returning-user branch: it shows perLoginLayout and hides the app icon, and the code
        // below adjusts this by type.
        if (type >= 0 || type == TYPE_NULL_HUAWEI) {
            try {
                this.anonymousEnter.setText("");
                this.perLoginLayout.setVisibility(View.VISIBLE);
                this.appIcon.setVisibility(View.GONE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Phone logins reverse the panel, so the screen looks like the first-time layout plus
            // the tv_per_login_mobile hint.
            if (type == 4) {
                this.perLoginLayout.setVisibility(View.GONE);
                this.lastLoginLayout.setVisibility(View.INVISIBLE);
                this.appIcon.setVisibility(View.VISIBLE);
                this.anonymousEnter.setText("");
                findViewById(R.id.tv_per_login_mobile).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                this.userHead.setImageUrl(iconUrl, R.drawable.avatar_default);
            }
            if (!TextUtils.isEmpty(userName)) {
                this.perLoginUserName.setText(userName);
            }
            // Chooses the logo and pre-login action: phone hides the pre-login button, -2 uses
            // HuaweiPreLoginClickListener, and any other type uses PreLoginClickListener with the
            // caption.
            if (type == 4) {
                this.userLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.login_phone_icon));
                this.preLoginButton.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_last_login_name)).setText("");
            } else if (type == TYPE_NULL_HUAWEI) {
                this.userLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_huawei));
                this.lastLoginLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_last_login_name)).setText("");
                this.preLoginButton.setOnClickListener(new HuaweiPreLoginClickListener(this));
            } else {
                // For example, a stored 1 builds the caption from R.string.login_text_wechat
                // followed by R.string.login_text.
                String lastLoginName = getResources().getString(LOGIN_TYPE_IDS[type]) + getResources().getString(R.string.login_text);
                this.lastLoginLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_last_login_name)).setText(lastLoginName);
                try {
                    if ("".equals(lastLoginName)) {
                        this.userLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_qq));
                    } else if ("".equals(lastLoginName)) {
                        this.userLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_wechat));
                    } else if ("".equals(lastLoginName)) {
                        this.userLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_weibo));
                    } else if ("".equals(lastLoginName)) {
                        this.userLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_xiaomi));
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                this.preLoginButton.setOnClickListener(new PreLoginClickListener(this, lastLoginName));
            }
        } else {
            try {
                this.perLoginLayout.setVisibility(View.GONE);
                this.lastLoginLayout.setVisibility(View.INVISIBLE);
                this.appIcon.setVisibility(View.VISIBLE);
                this.anonymousEnter.setText("");
            } catch (Exception e32) {
                e32.printStackTrace();
            }
        }
        try {
            // When the back link is hidden (GONE is 8) and a non-phone previous login exists, only
            // the returning-user panel is shown. The phone-binding area and the full button row
            // are hidden. onBackPressed restores this same state.
            if (this.userLoginBack.getVisibility() == 8 && ((type >= 0 || type == TYPE_NULL_HUAWEI) && type != 4)) {
                this.perLoginLayout.setVisibility(View.VISIBLE);
                this.appIcon.setVisibility(View.GONE);
                this.userLoginBack.setVisibility(View.GONE);
                this.blindPhoneLayout.setVisibility(View.GONE);
                this.loginButtonLayout.setVisibility(View.GONE);
            }
        } catch (Exception e322) {
            e322.printStackTrace();
        }
        // On devices where c.isXiaomi() is true, the "other" icon uses the ix_xiaomi_login image;
        // its click listener stays OtherLoginClickListener.
        if (c.isXiaomi()) {
            this.otherIcon.setImageResource(R.drawable.ix_xiaomi_login);
        }
        // attachTouchListener skips null views, so icons missing from the layout do not stop
        // onCreate.
        attachTouchListener(this.sinaIcon);
        attachTouchListener(this.qqIcon);
        attachTouchListener(this.weixinIcon);
        attachTouchListener(this.otherIcon);
        attachTouchListener(this.huaweiIcon);
        this.userAgreement.setOnClickListener(new UserAgreementClickListener(this));
        this.sinaIcon.setOnClickListener(new SinaLoginClickListener(this));
        this.qqIcon.setOnClickListener(new QQLoginClickListener(this));
        this.weixinIcon.setOnClickListener(new WechatLoginClickListener(this));
        this.otherIcon.setOnClickListener(new OtherLoginClickListener(this));
        if (huaweiIcon != null){
        	huaweiIcon.setOnClickListener(new DownloadTask(this));
        }
        this.anonymousEnter.setOnClickListener(new DownloadManager2(this));
        findViewById(R.id.tv_user_close).setOnClickListener(new CloseClickListener(this));
        // Registration lets onHuaweiLoginEvent receive events; onDestroy unregisters to match.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Signs out of the helper only when the feature is on and a helper was created by
        // loginWithHuawei.
        if (UserManager.isHuaweiEnabled() && huaweiHelper != null) {
            huaweiHelper.signOut();
        }
        BusProvider.getInstance().unregister(this);
    }

    private void attachTouchListener(View v) {
        if (v != null) {
            v.setOnTouchListener(new LoginIconTouchListener(this));
        }
    }

    /**
     * Restarts the shared scale animation on the given view after stopping it on the previously
     * clicked one. Any exception is swallowed, but lastClickedView is still updated.
     */
    private void animateView(View v) {
        try {
            if (this.lastClickedView != null) {
                this.lastClickedView.clearAnimation();
            }
            if (this.loginAnim == null) {
                this.loginAnim = AnimationUtils.loadAnimation(this, R.anim.login_scale);
            }
            v.startAnimation(this.loginAnim);
        } catch (Exception e) {
        }
        this.lastClickedView = v;
    }

    /**
     * msg.obj must be the Platform the authorization used. arg1 1 starts the server login with the
     * uid and token from the Platform's db. Values 2 and 3 both show a toast with loginSource and
     * end the screen with result 1. Other values are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Platform platform = (Platform) msg.obj;
        switch (msg.arg1) {
            case 1:
                loginWithToken(platform.getDb().getUserId(), platform.getDb().getToken());
                break;
            case 2:
                ToastUtil.showTimedToast(this, this.loginSource + "", 0);
                setResult(1);
                finish();
                break;
            case 3:
                ToastUtil.showTimedToast(this, this.loginSource + "", 0);
                setResult(1);
                finish();
                break;
        }
        // Returning false means the Handler treats the message as not consumed by this callback.
        return false;
    }

    /**
     * A missing uid or token ends the screen with result 1. Otherwise it starts AccountLoginTask
     * with {loginSource, uid, token}, the order fetchAccount reads.
     */
    final void loginWithToken(String uid, String token) {
        if (uid == null || token == null) {
            ToastUtil.showTimedToast(this, "", 0);
            setResult(1);
            finish();
            return;
        }
        new AccountLoginTask(this, R.string.login_loading).start(new String[]{this.loginSource, uid, token});
    }

    /**
     * Every path that calls finish(), including those in handleLoginResult and handleMessage,
     * sends the broadcast when the activity was opened with from "sdklogin".
     */
    @Override
    public void finish() {
        super.finish();
        if (TextUtils.equals(this.fromTag, "sdklogin")) {
            sendBroadcast(new Intent().setAction("com.lianyou.openplatform.login.action"));
        }
    }

    /**
     * While the back link is visible (VISIBLE is 0), Back returns to the returning-user panel
     * instead of leaving. Only from that panel does it close the screen and set
     * UserManager.loginClosed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.userLoginBack.getVisibility() == 0) {
                this.perLoginLayout.setVisibility(View.VISIBLE);
                this.appIcon.setVisibility(View.GONE);
                this.userLoginBack.setVisibility(View.GONE);
                this.blindPhoneLayout.setVisibility(View.GONE);
                this.loginButtonLayout.setVisibility(View.GONE);
                return;
            }
            super.onBackPressed();
            UserManager.loginClosed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every exit, whether an early return or the end, calls onClickEventExit to match the
     * onClickEventEnter at the start.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_get_code:
                HashMap<String, String> m = new HashMap<>();
                UserManager.logEvent(this, "", UserManager.getUserId(), null, m);
                // A running countdown makes the button do nothing, so no second code request
                // starts before it ends.
                if (PhoneVerifier.isCountingDown()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String phone = this.phoneEdit.getText().toString().trim();
                // A valid number moves focus to the code field and asks PhoneVerifier for a code;
                // an invalid one only shows a toast.
                if (phone == null || PhoneVerifier.isValidPhone(phone)) {
                    this.codeEdit.requestFocus();
                    this.phoneVerifier.requestCode(phone);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ToastUtil.showToast(this, "");
                NBSEventTraceEngine.onClickEventExit();
                return;
            case R.id.btn_phone_login:
                String code = this.codeEdit.getText().toString().trim();
                String truePhone = this.phoneEdit.getText().toString().trim();
                // Needs both a valid number and a non-empty code. The task then receives {phone,
                // code}, the order mobileLogin reads, and this branch falls through to the shared
                // exit call.
                if (truePhone == null || PhoneVerifier.isValidPhone(truePhone)) {
                    if (c.isEmpty(code)) {
                        ToastUtil.showToast(this, "");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    HashMap<String, String> om = new HashMap<>();
                    om.put("param1", truePhone);
                    UserManager.logEvent(this, "", UserManager.getUserId(), null, om);
                    new PhoneLoginTask(this, R.string.login_loading).start(new String[]{truePhone, code});
                } else {
                    ToastUtil.showToast(this, "");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public final void onPhoneVerifyDone(String event, String param) {
    }

    /**
     * Called with the seconds remaining. For example, 42 shows "42" and keeps the button disabled;
     * 0 or less restores the label and makes the button usable again.
     */
    @Override
    public final void onCountdownTick(int left) {
        try {
            if (left > 0) {
                this.getCodeButton.setText(left + "");
                this.getCodeButton.setClickable(false);
                this.getCodeButton.setEnabled(false);
                return;
            }
            this.getCodeButton.setText("");
            this.getCodeButton.setClickable(true);
            this.getCodeButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built when the instance is created, before onCreate attaches them to the phone and code
     * fields.
     */
    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
    private TextWatcher codeTextWatcher = new CodeTextWatcher(this);

    /**
     * Maps a platform name to its type index by position in LOGIN_TYPE_NAMES and returns -1 when
     * nothing matches. It returns -2 when the first equalsIgnoreCase check fails to pass, the same
     * value handleLoginResult treats as TYPE_NULL_HUAWEI.
     */
    static int getLoginTypeIndex(AuthLoginActivity authLoginActivity, String type) {
        if (!"".equalsIgnoreCase(type)) {
            for (int i = 0; i < LOGIN_TYPE_IDS.length; i++) {
                if (type.equals(LOGIN_TYPE_NAMES[i])) {
                    return i;
                }
            }
            return -1;
        }
        return -2;
    }

    /**
     * Ignores events without uid or token. A usable event resets loginSource and starts
     * HuaweiLoginTask.
     */
    @com.squareup.otto.Subscribe
    public void onHuaweiLoginEvent(HuaweiLoginEvent event) {
        if (event.uid != null && event.token != null) {
            loginSource = "";
            String uid = event.uid;
            String token = event.token;
            String displayName = event.displayName;
            String picUrl = event.picUrl;
            // displayName and picUrl are also required; if either is missing the screen ends with
            // result 1 and no request is sent.
            if (uid == null || token == null || displayName == null || picUrl == null) {
                Toast.makeText(this, "", 0).show();
                setResult(1);
                finish();
                return;
            }
            // The array order {source, uid, token, displayName, picUrl} is the order
            // HuaweiLoginTask passes to huaweiLogin.
            new HuaweiLoginTask(this, "正在登录，请稍后…").start(new String[]{loginSource, uid, token, displayName, picUrl});
        }
    }
       /**
        * Forwards results to the helper only when the feature is on and loginWithHuawei created
        * one.
        */
       @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UserManager.isHuaweiEnabled() && huaweiHelper != null) {
            huaweiHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the five-value HuaweiAccountManager login request and hands the Account to
     * handleLoginResult as type -2. An IOException becomes a null result, which ends in an error
     * toast and finish().
     */
    final class HuaweiLoginTask extends BaseAsyncTask {
        private AuthLoginActivity outer;

        public HuaweiLoginTask(Activity context, String title) {
            super(context, title);
            this.outer = AuthLoginActivity.this;
        }

        private Account fetchAccount(String... params) {
            try {
                ApiClient.init();
                return ApiClient.getApi().huaweiLogin(params[0], params[1], params[2], params[3], params[4]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            return fetchAccount((String[]) params);
        }

        @Override
        public final void onResult(Object result) {
            AuthLoginActivity.handleLoginResult(this.outer, (Account) result, -2);
        }
    }

    /**
     * Fetches the pay balance for the token that handleLoginResult passes and stores the monthly,
     * new-user and balance fields under their preference keys.
     */
    final class BalanceTask extends BaseAsyncTask {
        private AuthLoginActivity outer;

        public BalanceTask(Activity context) {
            super(context);
            this.outer = AuthLoginActivity.this;
        }

        private PayBalance fetchBalance(String... params) {
            try {
                ApiClient.init();
                return ApiClient.getApi().getPayBalance(params[0], false);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            return fetchBalance((String[]) params);
        }

        @Override
        public final void onResult(Object result) {
            PayBalance balance = (PayBalance) result;
            // A null result or an error code other than TOKEN_INVALID is ignored; only
            // TOKEN_INVALID shows a toast.
            if (balance != null) {
                if (balance.isOk()) {
                    c.putPreference(this.outer, "user_account_monthly", balance.isMonthly());
                    c.putPreference(this.outer, "user_account_monthly_time", balance.getMonthly());
                    c.putPreference(this.outer, "is_new_user", balance.isNewUser());
                    c.putPreference(this.outer, "new_user_overtime", balance.getTime());
                    c.putPreference(this.outer, "user_corn_balance", balance.getBalance());
                    c.putPreference(this.outer, "user_voucher_balance", balance.getVoucherBalance());
                    return;
                } else if ("TOKEN_INVALID".equals(balance.getCode())) {
                    ToastUtil.showToast(this.outer, "");
                    return;
                } else {
                    return;
                }
            }

        }
    }

    /**
     * Logs in with {phone, code} and reports type 4, so handleLoginResult always posts
     * LoginSuccessEvent instead of opening BindPhoneActivity. Any exception gives a null Account.
     */
    final class PhoneLoginTask extends BaseAsyncTask {
        private AuthLoginActivity outer;

        public PhoneLoginTask(Activity context, int resId) {
            super(context, R.string.login_loading);
            this.outer = AuthLoginActivity.this;
        }

        private Account fetchAccount(String... params) {
            try {
                ApiClient.init();
                return ApiClient.getApi().mobileLogin(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            return fetchAccount((String[]) params);
        }

        @Override
        public final void onResult(Object result) {
            AuthLoginActivity.handleLoginResult(this.outer, (Account) result, 4);
        }
    }

    /**
     * Server login for third-party authorizations, reading params as {source, uid, token}.
     */
    final class AccountLoginTask extends BaseAsyncTask {
        private AuthLoginActivity outer;
        /**
         * Stays -1 if fetchAccount fails before the lookup; otherwise it holds the index that
         * getLoginTypeIndex gives for the source. It is passed on as handleLoginResult's type.
         */
        private int retryType = -1;

        public AccountLoginTask(Activity context, int resId) {
            super(context, R.string.login_loading);
            this.outer = AuthLoginActivity.this;
        }

        private Account fetchAccount(String... params) {
            try {
                // Computed before the request, so the type is known even when thirdPartyLogin
                // throws and the result is null.
                this.retryType = AuthLoginActivity.getLoginTypeIndex(this.outer, params[0]);
                ApiClient.init();
                return ApiClient.getApi().thirdPartyLogin(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            return fetchAccount((String[]) params);
        }

        @Override
        public final void onResult(Object result) {
            try {
                Account account = (Account) result;
                // In this file only this task writes the avatar URL and nickname keys that
                // onCreate shows in the returning-user panel. They are saved before
                // handleLoginResult, even when the account is not ok.
                if (!(account == null || account.getUser() == null)) {
                    c.putPreference(this.outer, "user_hear_icon_url", account.getUser().getFullAvatar());
                    c.putPreference(this.outer, "user_hear_user_name", account.getUser().getNickname());
                }
                AuthLoginActivity.handleLoginResult(this.outer, account, this.retryType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public enum Source {
        HOME,
        OTHER
    }
}
