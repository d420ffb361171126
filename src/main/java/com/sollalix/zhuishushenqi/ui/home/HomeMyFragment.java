/*
 * Drives the "my" home tab: it inflates the account page, binds click handlers, and shows either a
 * logged-in header filled from server data or a logged-out placeholder. initViews is the central
 * refresh; it runs from onCreateView and again after login, a successful payment and a successful
 * code conversion, and it starts the user info, gold coin, task and pay entry requests. The
 * background tasks write their results into view fields that initViews binds, and they read the
 * fragment's activity and token fields. Bus events from login, logout, account, balance, payment
 * and game-center changes keep the page current while the fragment stays registered between
 * onCreate and onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.b.c;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BalanceChangedEvent;
import com.sollalix.zhuishushenqi.event.EventBus;
import com.sollalix.zhuishushenqi.event.GameCenterSwitchEvent;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.OkRoot;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager;
import com.sollalix.zhuishushenqi.ui.game.GameCenterActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.UserVIPActivity;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.GoldTask;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The fragment is its own OnClickListener for the convert dialog buttons, the VIP row and the game
 * center row; every other row gets a dedicated listener object.
 */
@NBSInstrumented
public class HomeMyFragment extends HomeFragment implements View.OnClickListener {
	/**
	 * Set from the last successful user info load and passed to the profile editor as epoch
	 * millis; null until then.
	 */
	Date nicknameUpdated;
	/**
	 * Host activity captured in onCreateView; tasks and intents built before that would receive
	 * null.
	 */
	Activity activity;

	public View accountBlock;
	private TextView nameText;
	private TextView vipLevelText;
	private LinearLayout vipLoginLayout;
	/**
	 * Recreated on each showConvertDialog call, so only the latest dialog is held.
	 */
	android.support.design.widget.BottomSheetDialog bottomSheetDialog;
	public View monthlyBlock;
	private TextView vipUnloginText;
	private ImageView protectedIcon;
	private CircularSmartImageView avatarView;
	private RelativeLayout protectLayout;
	private ImageView protectIcon;
	private LinearLayout idLoginLayout;
	private TextView idUnloginText;
	private TextView headUnloginText;
	/**
	 * Cached login token, read from the stored account in onCreate and again in each initViews;
	 * initViews treats null as logged out, and openPayAccount does nothing while it is null.
	 */
	String token;
	private TextView userIdText;
	private TextView coinInfoText;
	private TextView voucherInfoText;
	private LinearLayout coinContainer;
	private TextView bookCoinText;
	private TextView bookVolumeText;
	TextView goldCoinText;
	TextView smallChargeText;
	private View rootView;
	private LinearLayout coinActivityContainer;
	private TextView coinActivityTitle;
	private TextView coinActivityContent;
	private RelativeLayout accountContentLayout;
	private TextView monthlyOpenText;
	private TextView monthlyStatusText;
	LinearLayout convertBlock;
	LinearLayout convertSuccessBlock;
	ImageView convertCancelIcon;
	/**
	 * One watcher instance is shared by every convert dialog; each showConvertDialog call attaches
	 * it to the newly inflated input.
	 */
	TextWatcher convertCodeWatcher = new InputTextWatcher(this);
	EditText convertCodeInput;
	TextView convertEnterButton;
	TextView convertErrorText;
	TextView convertInfoText;

	/** Fills the user header (protection state, VIP state, avatar, name, level) from the given info. */
	void showUserInfo(UserInfo userInfo) {
		try {
			// A non-zero mobile number counts as protected; both branches hide protectedIcon and
			// differ only in protectIcon and in the event that is logged.
			if (userInfo.getMobile() != 0L) {
				EventLogger.logRevProtectOrNotEvent(getActivity(), "已保护状态下点击次数");
				this.protectIcon.setVisibility(View.GONE);
				this.protectedIcon.setVisibility(View.GONE);
			} else {
				EventLogger.logRevProtectOrNotEvent(getActivity(), "未保护状态下点击次数");
				this.protectIcon.setVisibility(View.VISIBLE);
				this.protectedIcon.setVisibility(View.GONE);
			}
			int lv = userInfo.getLv();
			int lastDay = userInfo.getLastDay();
			String avatarUrl = userInfo.getScaleAvatar(2);
			// lastDay above zero selects the renewal state with an expiry date; zero or negative
			// selects the open-VIP prompt.
			if (lastDay > 0) {
				this.monthlyOpenText.setText("续费");
				this.vipLoginLayout.setVisibility(View.VISIBLE);
				this.vipUnloginText.setVisibility(View.GONE);
				// The expiry comes from the preference BalanceLoadTask stores, not from userInfo,
				// so before any balance load has finished the default 0 is formatted.
				long nowDate = c.getPreference(MyApplication.getInstance(), "user_account_monthly_time", 0L);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// The stored value is in seconds and is multiplied by 1000 for the millisecond
				// formatter; for example 1000 seconds becomes 1,000,000 ms before it is formatted
				// as yyyy-MM-dd.
				String expireDate = simpleDateFormat.format(new Long(nowDate * 1000L));
				this.monthlyStatusText.setText(expireDate + "到期");
			} else {
				this.vipLoginLayout.setVisibility(View.VISIBLE);
				this.vipUnloginText.setVisibility(View.GONE);
				this.monthlyOpenText.setText("开通");
				this.monthlyStatusText.setText("开通VIP，10万好书免费畅读");
			}
			this.avatarView.setImageUrl(avatarUrl, R.drawable.avatar_default);
			this.nameText.setText(userInfo.getNickname());
			this.vipLevelText.setText(lv + "级");
			// A new listener object is installed on every call.
			this.avatarView.setOnClickListener(new HeadImageStatClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static forwarders that take the fragment as an explicit argument and call the matching
	 * instance method unchanged.
	 */
	static void goToPayAccount(HomeMyFragment fragment) {
		fragment.openPayAccount();
	}

	static void goToModifyUserInfo(HomeMyFragment fragment) {
		fragment.openModifyUserInfo();
	}

	static void promptConvertCode(HomeMyFragment fragment) {
		fragment.showConvertDialog();
	}

	static void copyAppInfoToClipboard(HomeMyFragment fragment) {
		fragment.copyAppInfo();
	}

	void openPayAccount() {
		// Without a cached token the tap is ignored rather than opening the pay account screen.
		if (this.token != null) {
			startActivity(PayAccountActivity.createIntent(this.activity, this.token));
		}
	}

	/** Copies the loaded user info into the stored account and announces the change. */
	void updateAccount(UserInfo userInfo) {
		// Nothing is written when no account is stored; the user info is then only shown, not
		// persisted.
		Account account = UserManager.getAccount();
		if (account != null) {
			User user = account.getUser();
			user.setNickname(userInfo.getNickname());
			user.setAvatar(userInfo.getAvatar());
			user.setLv(userInfo.getLv());
			user.setMobile(userInfo.getMobile());
			// Gender is copied only when c.isEmpty accepts it; otherwise the stored gender is kept.
			if (c.isEmpty(userInfo.getGender())) {
				user.setGender(userInfo.getGender());
			}
			// Saving and posting share one try, so a failed save also skips the
			// AccountUpdatedEvent, which onAccountUpdated in this class receives.
			try {
				MyApplication.getInstance().saveAccount(account);
				EventBus.getDefault().post(new AccountUpdatedEvent());
			} catch (Exception e) {
			}
		}
	}

	void openModifyUserInfo() {
		// A missing update time falls back to epoch zero, so the profile editor receives 0 rather
		// than no value.
		if (this.nicknameUpdated == null) {
			this.nicknameUpdated = new Date(0L);
		}
		startActivity(ModifyUserInfoActivity.createIntent(this.activity, this.nicknameUpdated.getTime()));
	}

	/** Opens the bottom sheet for entering a convert code. */
	void showConvertDialog() {
		// Each call inflates a fresh layout and rebinds every convert view field, replacing any
		// from an earlier dialog; ConvertCodeTask and onClick then use these latest views.
		View view = View.inflate(this.activity, R.layout.convert_dialog, null);
		this.convertInfoText = (TextView) view.findViewById(R.id.tv_user_convert_info);
		this.convertEnterButton = (TextView) view.findViewById(R.id.tv_convert_enter);
		this.convertErrorText = (TextView) view.findViewById(R.id.tv_convert_error);
		this.convertCodeInput = (EditText) view.findViewById(R.id.et_convert_code);
		this.convertCancelIcon = (ImageView) view.findViewById(R.id.iv_convert_cancel);
		this.convertSuccessBlock = (LinearLayout) view.findViewById(R.id.ll_user_convert_success);
		this.convertBlock = (LinearLayout) view.findViewById(R.id.ll_user_convert);
		// The dialog opens in the input state; ConvertCodeTask switches to the success block after
		// a successful conversion.
		this.convertBlock.setVisibility(View.VISIBLE);
		this.convertSuccessBlock.setVisibility(View.GONE);
		this.convertCodeInput.addTextChangedListener(this.convertCodeWatcher);
		// Enter and cancel route to this fragment's onClick, which dispatches on their view ids.
		this.convertEnterButton.setOnClickListener(this);
		this.convertCancelIcon.setOnClickListener(this);
		this.bottomSheetDialog = new android.support.design.widget.BottomSheetDialog(this.activity);
		this.bottomSheetDialog.setContentView(view);
		this.bottomSheetDialog.show();
	}

	/** Copies channel, version and user id to the clipboard. */
	void copyAppInfo() {
		// Channel, version and version code always appear, joined by newlines; the user id becomes
		// a fourth line only for a logged-in user.
		StringBuffer buffer = new StringBuffer();
		buffer.append("Channel: " + UserManager.getChannel(this.activity));
		buffer.append("\nVersion: " + UserManager.getVersionName(this.activity));
		buffer.append("\nVersionCode: " + UserManager.getVersionCode(this.activity));
		if (UserManager.isLoggedIn()) {
			try {
				buffer.append("\nUserID: " + UserManager.getAccount().getUser().getId());
			} catch (Exception e) {
			}
		}
		((ClipboardManager) this.activity.getSystemService("clipboard"))
				.setPrimaryClip(ClipData.newPlainText("simple text", buffer.toString()));
		ToastUtil.showToast(this.activity, "复制信息成功");
	}

	/**
	 * The coin area follows c.isGoldCoinEnabled. The user id is set only when account, user and id are all
	 * non-null.
	 */
	void showLoggedInState() {
		// Called from UserInfoLoadTask whenever a response arrives, even one that is not ok; it
		// only toggles visibility and the id text and leaves name and avatar to showUserInfo.
		this.idLoginLayout.setVisibility(View.VISIBLE);
		this.idUnloginText.setVisibility(View.GONE);
		this.headUnloginText.setVisibility(View.GONE);
		this.accountContentLayout.setVisibility(View.VISIBLE);
		if (c.isGoldCoinEnabled(getActivity())) {
			this.coinContainer.setVisibility(View.VISIBLE);
		} else {
			this.coinContainer.setVisibility(View.GONE);
		}
		this.avatarView.setVisibility(View.VISIBLE);
		this.vipLoginLayout.setVisibility(View.VISIBLE);
		if (UserManager.getAccount() != null && UserManager.getAccount().getUser() != null
				&& UserManager.getAccount().getUser().getId() != null) {
			this.userIdText.setText(UserManager.getAccount().getUser().getId());
		}
		this.vipUnloginText.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The token is cached before the view exists so openPayAccount can use it; initViews
		// refreshes it later.
		if ((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null)) {
			this.token = UserManager.getAccount().getToken();
		}
		new MyFragmentHandler(this);
		// Registration here pairs with unregister in onDestroy, so subscriber methods can be
		// called while no view exists; most of them check rootView or the view fields before use.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is kept for later initViews calls from event handlers and the convert task.
		rootView = inflater.inflate(R.layout.fragment_home_mine, container, false);

		// activity must be assigned before initViews, which passes it to the load tasks.
		activity = getActivity();
		this.initViews(this.rootView);

		return this.rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The float layer shows only when the tab is both the visible page and actually on screen;
		// setUserVisibleHint handles tab switches.
		if (getUserVisibleHint() && isVisible()) {
			FloatLayerManager.getInstance().show(getActivity());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@com.squareup.otto.Subscribe
	public void onLoginSucess(LoginSuccessEvent event) {
		if (event != null) {
			// A null event, a logged-out state or a missing root skips the rebuild, but the pay
			// entry check below runs in every case.
			if ((UserManager.isLoggedIn() != false) && (this.rootView != null)) {
				initViews(this.rootView);
				// The balance load starts separately because initViews does not start
				// BalanceLoadTask.
				new BalanceLoadTask(this.activity)
						.start(new String[] { UserManager.getAccount().getToken() });
			}
		}
		checkPayEntry();
	}

	/** A nickname saved on the profile screen shows at once. */
	@com.squareup.otto.Subscribe
	public void onAccountUpdated(AccountUpdatedEvent event) {
		Account account = UserManager.getAccount();
		// Any of the three being null skips the update silently.
		if (this.nameText != null && account != null && account.getUser() != null) {
			this.nameText.setText(account.getUser().getNickname());
		}
	}

	@com.squareup.otto.Subscribe
	public void onLogoutEvent(LogoutEvent event) {
		if (event != null) {
			// Unlike the login handler there is no rootView check here; showLoggedOutState needs
			// initViews to have bound the view fields.
			showLoggedOutState();
			checkPayEntry();
		}
	}

	@com.squareup.otto.Subscribe
	public void onPayFinish(PayResultEvent event) {
		// A failed payment changes nothing; a successful one rebuilds the page, which reloads user
		// info and re-runs the pay entry check.
		if (!event.isSuccess())
			return;
		if (this.rootView != null && UserManager.isLoggedIn() != false) {
			initViews(this.rootView);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView, so a null rootView skips the balance reload; an
		// empty token also skips it.
		if ((isVisibleToUser) && (this.rootView != null)) {
			if (UserManager.isLoggedIn() != false) {
				if ((UserManager.getAccount() != null) && (!TextUtils.isEmpty(UserManager.getAccount().getToken()))) {
					new BalanceLoadTask(this.activity).start(new String[] { UserManager.getAccount().getToken() });
				}
			}
		}
		// Float layer and activity popup follow visibility together: both show when the tab is
		// visible and on screen, both hide otherwise.
		if ((isVisibleToUser) && (isVisible())) {
			FloatLayerManager.getInstance().show(getActivity());
			ActivityPopupManager.getInstance().show(this);
		} else {
			FloatLayerManager.getInstance().hide();
			ActivityPopupManager popupManager = ActivityPopupManager.getInstance();
			getActivity();
			popupManager.dismiss();
		}
	}

	private void initViews(View view) {
		// Refreshed first so the token check near the end of this method sees the latest token
		// after a login.
		if ((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null)) {
			this.token = UserManager.getAccount().getToken();
		}
		this.accountBlock = view.findViewById(R.id.user_account_block);
		this.monthlyBlock = view.findViewById(R.id.user_monthly_block);
		this.avatarView = (CircularSmartImageView) view.findViewById(R.id.portrait);
		this.userIdText = (TextView) view.findViewById(R.id.tv_user_info_id);

		this.nameText = ((TextView) view.findViewById(R.id.tv_user_info_name));
		this.vipLevelText = ((TextView) view.findViewById(R.id.tv_user_vip_level));
		this.monthlyStatusText = ((TextView) view.findViewById(R.id.user_monthly_status_text));
		this.idLoginLayout = (LinearLayout) view.findViewById(R.id.ll_user_info_id_login);
		this.vipLoginLayout = (LinearLayout) view.findViewById(R.id.ll_user_info_vip_login);
		// The VIP row routes to onClick, which opens the VIP screen.
		this.vipLoginLayout.setOnClickListener(this);
		this.idUnloginText = (TextView) view.findViewById(R.id.tv_user_info_id_unlogin);
		this.vipUnloginText = (TextView) view.findViewById(R.id.tv_user_info_vip_unlogin);

		this.accountContentLayout = (RelativeLayout) view.findViewById(R.id.rl_user_account_content);
		this.protectLayout = (RelativeLayout) view.findViewById(R.id.rl_protect);
		this.protectIcon = (ImageView) view.findViewById(R.id.iv_user_protect);
		this.protectedIcon = (ImageView) view.findViewById(R.id.iv_user_protected);
		this.headUnloginText = (TextView) view.findViewById(R.id.tv_user_info_head_unlogin);

		this.coinInfoText = ((TextView) view.findViewById(R.id.tv_user_coin_info));
		this.voucherInfoText = ((TextView) view.findViewById(R.id.tv_user_voucher_info));
		this.coinContainer = (LinearLayout) view.findViewById(R.id.ll_coin_user_info_container);
		this.bookCoinText = ((TextView) view.findViewById(R.id.tv_book_coin));
		this.bookVolumeText = ((TextView) view.findViewById(R.id.tv_book_volume));
		this.goldCoinText = ((TextView) view.findViewById(R.id.tv_gold_coin));
		this.smallChargeText = ((TextView) view.findViewById(R.id.tv_small_charge));
		this.coinActivityContainer = ((LinearLayout) view.findViewById(R.id.rl_coin_activity_container));
		this.coinActivityTitle = ((TextView) view.findViewById(R.id.tv_coin_activity_title));
		this.coinActivityContent = ((TextView) view.findViewById(R.id.tv_coin_activity_content));
		// In the c.isGoldCoinEnabled mode the coin area replaces the account content. Configured title and
		// description replace the layout text only when non-empty.
		if (c.isGoldCoinEnabled(getActivity())) {
			this.coinContainer.setVisibility(View.VISIBLE);
			this.accountContentLayout.setVisibility(View.GONE);
			String title = EventLogger.getConfigValue(getActivity(), "goldcoin_invite_task_title");
			String description = EventLogger.getConfigValue(getActivity(), "goldcoin_invite_task_ description");
			if ((title != null) && (title.length() > 0))
				this.coinActivityTitle.setText(title);
			if ((description != null) && (description.length() > 0))
				this.coinActivityContent.setText(description);
		} else {
			this.coinContainer.setVisibility(View.GONE);
			this.accountContentLayout.setVisibility(View.VISIBLE);
		}
		// Each rebuild installs new listener objects, replacing those from earlier calls.
		this.coinActivityContainer.setOnClickListener(new ApprenticeClickListener(this));
		view.findViewById(R.id.ll_gold_coin).setOnClickListener(new IncomeClickListener(this));
		view.findViewById(R.id.ll_small_charge).setOnClickListener(new ZeroCoinClickListener(this));
		view.findViewById(R.id.ll_book_coin).setOnClickListener(new BookCoinClickListener(this));
		view.findViewById(R.id.ll_book_volume).setOnClickListener(new VoucherClickListener(this));

		this.headUnloginText.setOnClickListener(new LoginClickListener(this));
		this.protectLayout.setOnClickListener(new HeadImageClickListener(this));

		view.findViewById(R.id.user_message_block).setOnClickListener(new MessageClickListener(this));
		view.findViewById(R.id.user_account_block).setOnClickListener(new AccountClickListener(this));
		view.findViewById(R.id.user_level_block).setOnClickListener(new LevelClickListener(this));
		view.findViewById(R.id.user_convert_ticket).setOnClickListener(new ExchangeClickListener(this));
		view.findViewById(R.id.user_read_history).setOnClickListener(new ReadHistoryClickListener(this));
		view.findViewById(R.id.user_setting_block).setOnClickListener(new SettingsClickListener(this));
		view.findViewById(R.id.user_tts_voice).setOnClickListener(new VoiceClickListener(this));
		view.findViewById(R.id.user_post_blocK).setOnClickListener(new MyPostClickListener(this));
		view.findViewById(R.id.user_follow_weixin).setOnClickListener(new WeixinFollowClickListener(this));
		view.findViewById(R.id.user_account_charge).setOnClickListener(new RechargeClickListener(this));
		this.monthlyOpenText = (TextView) view.findViewById(R.id.user_monthly_open_text);
		this.monthlyOpenText.setOnClickListener(new MonthlyClickListener(this));
		view.findViewById(R.id.user_info_good_comment).setOnClickListener(new RatingClickListener(this));
		view.findViewById(R.id.user_monthly_block).setOnClickListener(new MonthlyBlockClickListener(this));
		view.findViewById(R.id.user_account_user_id).setOnClickListener(new MyIdCopyClickListener(this));
		view.findViewById(R.id.user_feed_back).setOnClickListener(new FeedbackClickListener(this));
		// The channel check sets game center visibility here; onGameCenterSwitch later changes it
		// from bus events.
		view.findViewById(R.id.user_game_center).setOnClickListener(this);
		view.findViewById(R.id.user_game_center).setVisibility(EventLogger.isGameCenterEnabledForChannel(getActivity()) ? View.VISIBLE : View.GONE);
		// With a token, user info, the gold coin balance (only when c.isGoldCoinEnabled returns
		// true) and user tasks are requested; without one the logged-out state is shown at once.
		if (this.token != null) {
			new UserInfoLoadTask(this.activity).start(new String[] { this.token });
			if (c.isGoldCoinEnabled(getActivity())) {
				new GoldTask().execute(new GoldBalanceCallback(this));
			}
			com.sollalix.zhuishushenqi.ui.virtualcoin.task.TaskManager.fetchUserTasks();
		} else {
			showLoggedOutState();
		}
		// Runs for both states; checkPayEntry sends an empty token when logged out.
		checkPayEntry();
	}

	private void checkPayEntry() {
		// Defaults to the empty string so a logged-out user still triggers a request; a logged-in
		// account with a null token passes null.
		String token = "";
		if ((UserManager.isLoggedIn()) && (UserManager.getAccount() != null)) {
			token = UserManager.getAccount().getToken();
		}
		new PayEntryTask((byte) 0).start(new String[] { token });
	}

	@Override
	public final String getPageName() {
		return "home_mime";
	}

	private void showLoggedOutState() {
		// Writes straight to the bound view fields, so initViews must have run first.
		this.nameText.setText("未登录");
		this.idLoginLayout.setVisibility(View.GONE);
		this.idUnloginText.setVisibility(View.VISIBLE);
		this.headUnloginText.setVisibility(View.VISIBLE);
		this.accountContentLayout.setVisibility(View.GONE);
		this.coinContainer.setVisibility(View.GONE);
		this.avatarView.setVisibility(View.GONE);
		this.vipLoginLayout.setVisibility(View.GONE);
		this.vipUnloginText.setVisibility(View.VISIBLE);
		this.protectIcon.setVisibility(View.GONE);
		this.protectedIcon.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		// Pairs with register in onCreate so the bus stops calling into a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** Decides whether the account and monthly entries are shown. */
	final class PayEntryTask extends BaseAsyncTask2 {
		private HomeMyFragment fragment;

		/**
		 * The byte argument is ignored; the task always reports to the enclosing fragment.
		 */
		PayEntryTask(byte unused) {
			this.fragment = HomeMyFragment.this;
		}

		@Override
		protected final Object doInBackground(Object[] args) {
			// The cast expects start to have been given a String array, as checkPayEntry does.
			return fetchOkRoot((String[]) args);
		}

		@Override
		protected final void onPostExecute(Object result) {
			// A null or not-ok result shows both blocks; an ok result for a logged-out user hides
			// both; for a logged-in user the config value decides, and an empty value leaves
			// visibility as it was.
			OkRoot root = (OkRoot) result;
			super.onPostExecute(root);
			if ((root != null) && (root.isOk() != false)) {
				if (UserManager.isLoggedIn() != false) {
					String str = EventLogger.getConfigValue(this.fragment.activity, "show_user_pay_enter_day");
					if (!TextUtils.isEmpty(str)) {
						// The config value must be an integer string; for example "3" passes 3
						// days to isPayEntryDayReached, where true shows both blocks and false
						// hides them.
						int days = Integer.parseInt(str);
						if (UserManager.isPayEntryDayReached(this.fragment.activity, days) != false) {
							this.fragment.accountBlock.setVisibility(View.VISIBLE);
							this.fragment.monthlyBlock.setVisibility(View.VISIBLE);
						} else {
							this.fragment.accountBlock.setVisibility(View.GONE);
							this.fragment.monthlyBlock.setVisibility(View.GONE);
						}
					}
				} else {
					this.fragment.accountBlock.setVisibility(View.GONE);
					this.fragment.monthlyBlock.setVisibility(View.GONE);
				}
			} else {
				this.fragment.accountBlock.setVisibility(View.VISIBLE);
				this.fragment.monthlyBlock.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Only IOException is caught and turned into null; args[0] is the token from
		 * checkPayEntry.
		 */
		private static OkRoot fetchOkRoot(String... args) {
			try {
				ApiClient.getInstance();
				return ApiClient.getApi().getPayEntryStatus(args[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	final class BalanceLoadTask extends BaseAsyncTask2
	{
		private HomeMyFragment fragment;

		public BalanceLoadTask(Activity activity)
		{
			super(activity);
			this.fragment = HomeMyFragment.this;
		}

		/**
		 * Requests the balance with false as the second argument; an IOException yields null,
		 * which onPostExecute ignores.
		 */
		private static PayBalance fetchBalance(String[] args)
		{
			PayBalance balance = null;
			try
			{
				ApiClient.getInstance();
				balance = ApiClient.getApi().getBalance(args[0], false);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return balance;
		}

		@Override
		protected final Object doInBackground(Object[] args)
		{
			return fetchBalance((String[]) args);
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			PayBalance balance = (PayBalance) result;
			super.onPostExecute(balance);
			// A null result leaves the screen unchanged; a not-ok result with code TOKEN_INVALID
			// shows a toast and nothing else.
			if (balance != null) {
				try {
					if (balance.isOk()) {
						// In the c.isGoldCoinEnabled mode the coin and volume counters are filled as well as the
						// summary texts.
						if (c.isGoldCoinEnabled(this.fragment.getActivity())) {
							if (this.fragment.bookCoinText != null && this.fragment.bookVolumeText != null) {
								this.fragment.bookCoinText.setText("" + balance.getBalance());
								this.fragment.bookVolumeText.setText("" + balance.getVoucherSum());
							}
						}
						// The preferences are written only together with the summary texts, so
						// they are not updated when either text view is unbound.
						if (this.fragment.coinInfoText != null && this.fragment.voucherInfoText != null) {
							this.fragment.coinInfoText.setText(balance.getBalance() + "书币");
							this.fragment.voucherInfoText.setText(balance.getVoucherSum() + "书券");
							c.putPreference(MyApplication.getInstance(), "is_new_user", balance.isNewUser());
							c.putPreference(MyApplication.getInstance(), "new_user_overtime", balance.getTime());
							c.putPreference(MyApplication.getInstance(), "user_account_monthly", balance.isMonthly());
							// The monthly time stored here is what showUserInfo reads back, as
							// seconds, for the expiry text.
							c.putPreference(MyApplication.getInstance(), "user_account_monthly_time", balance.getMonthly());
							// The stored total adds the coin balance and the voucher balance, e.g.
							// 120 and 30 give 150, while the two parts are also stored separately
							// below.
							c.putPreference(MyApplication.getInstance(), "user_account_balance", balance.getBalance() + balance.getVoucherBalance());
							c.putPreference(MyApplication.getInstance(), "user_corn_balance", balance.getBalance());
							c.putPreference(MyApplication.getInstance(), "user_voucher_balance", balance.getVoucherBalance());
						}
					} else if ("TOKEN_INVALID".equals(balance.getCode()))
						ToastUtil.showToast(this.fragment.activity, "帐号无效或过期，请退出登录后重试");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	final class UserInfoLoadTask extends BaseAsyncTask2 {
		private HomeMyFragment fragment;

		public UserInfoLoadTask(Context context) {
			super(context);
			this.fragment = HomeMyFragment.this;
		}

		@Override
		protected final Object doInBackground(Object[] objects) {
			// The cast expects a String array holding the token at index 0, as initViews passes.
			return fetchUserInfo((String[]) objects);
		}

		@Override
		protected final void onPostExecute(Object o) {
			UserInfo userInfo = (UserInfo) o;
			super.onPostExecute(userInfo);
			if (userInfo != null) {
				// The logged-in layout is shown for any response, even one that is not ok.
				this.fragment.showLoggedInState();
				if (userInfo.isOk()) {
					this.fragment.showUserInfo(userInfo);
					// Cached under a fixed key so the failure branch below can still show the last
					// good data.
					MyApplication.getInstance().saveObject(userInfo, "savedObject_userinfo");
					this.fragment.nicknameUpdated = userInfo.getNicknameUpdated();
					this.fragment.updateAccount(userInfo);
				} else if ("TOKEN_INVALID".equals(userInfo.getCode())) {
					UserManager.handleTokenInvalid(this.fragment.activity);
				}
			} else {
				ToastUtil.showToast(this.fragment.activity, "载入失败");
				// Fall back to the last cached user info
				UserInfo info = (UserInfo) MyApplication.getInstance().loadObject("savedObject_userinfo");
				if (info != null) {
					this.fragment.showUserInfo(info);
				}
			}
		}

		/**
		 * An IOException yields null, which selects the cached fallback path in onPostExecute.
		 */
		private static UserInfo fetchUserInfo(String[] args) {
			UserInfo userInfo = null;

			try {
				ApiClient.getInstance();
				userInfo = ApiClient.getApi().getUserInfo(args[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return userInfo;
		}
	}

	final class ConvertCodeTask extends BaseAsyncTask
	{
		private HomeMyFragment fragment;

		public ConvertCodeTask(Activity activity, String message)
		{
			super(activity, message);
			this.fragment = HomeMyFragment.this;
		}

		@Override
		public final Object runInBackground(Object[] params) {
			String[] args = (String[]) params;
			ApiClient.getInstance();
			return ApiClient.getApi().convertTicket(args[0], args[1], args[2], args[3]);
		}

		@Override
		public final void onResult(Object result)
		{
			ConvertTicketDate convertTicketDate = (ConvertTicketDate) result;
			try {
				// The convert views used below are bound only by showConvertDialog, so the dialog
				// must have been opened; any exception from them is printed.
				if (convertTicketDate != null) {
					if (convertTicketDate.isOk()) {
						ToastUtil.showToast(this.fragment.activity, "兑换成功");
						EventLogger.logEvent(this.fragment.activity, "我的页面兑换成功次数");
						this.fragment.convertErrorText.setVisibility(View.VISIBLE);
						this.fragment.convertErrorText.setText("兑换成功");
						this.fragment.convertBlock.setVisibility(View.GONE);
						this.fragment.convertSuccessBlock.setVisibility(View.VISIBLE);
						String amountInfo = convertTicketDate.getCodeInfo().getInfo();
						this.fragment.convertInfoText.setText("已成功兑换" + amountInfo);
						// After success the balance is reloaded and the page rebuilt, so the
						// counters and user info reflect the converted amount.
						new BalanceLoadTask(this.fragment.activity).start(new String[] { UserManager.getAccount().getToken() });
						if (this.fragment.rootView != null)
							this.fragment.initViews(this.fragment.rootView);
					} else if (convertTicketDate != null) {
						ToastUtil.showToast(this.fragment.activity, convertTicketDate.getErr());
						this.fragment.convertErrorText.setVisibility(View.VISIBLE);
						this.fragment.convertErrorText.setText(convertTicketDate.getErr());
					}
				} else {
					ToastUtil.showToast(this.fragment.activity, "兑换失败，请检查网路后重试");
					this.fragment.convertErrorText.setVisibility(View.VISIBLE);
					this.fragment.convertErrorText.setText("兑换失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Every path out must reach onClickEventExit, which is why the empty-code return calls it
		// before leaving.
		NBSEventTraceEngine.onClickEventEnter(view, this);

		switch (view.getId()) {
		case R.id.iv_convert_cancel:
			// Clearing the text also hides the cancel icon; this branch never shows it again.
			if (this.convertCodeInput != null) {
				this.convertCodeInput.setText("");
				this.convertCancelIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_convert_enter:
			String code = String.valueOf(this.convertCodeInput.getText());
			Account account = UserManager.getAccount();
			// Without a stored account the tap does nothing; an empty code shows a toast and stops
			// before any request.
			if ((account != null) && (code != null)) {
				if (TextUtils.isEmpty(code)) {
					ToastUtil.showToast(this.activity, "兑换码不能为空");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				new ConvertCodeTask(this.activity, "兑换中...")
						.start(new String[] { account.getToken(),
								account.getUser().getId(), code, "Android" });
			}
			break;
		case R.id.user_game_center:
			startActivity(GameCenterActivity.createIntent(this.activity));
			break;
		case R.id.ll_user_info_vip_login:
			startActivity(new Intent(this.activity, UserVIPActivity.class));
			break;
		default:
			break;
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	@com.squareup.otto.Subscribe
	public void onGameCenterSwitch(GameCenterSwitchEvent event) {
		// Acts only once the view exists; before that, initViews sets the visibility from the
		// channel check.
		if (this.rootView != null) {
			this.rootView.findViewById(R.id.user_game_center).setVisibility(event.isEnabled() ? View.VISIBLE : View.GONE);
		}
	}

	@com.squareup.otto.Subscribe
	public void onBalanceChangeEvent(BalanceChangedEvent event) {
		if (event != null) {
			// Any balance change hides both protection icons until the next showUserInfo call
			// decides again.
			if ((this.protectIcon != null) && (this.protectedIcon != null)) {
				this.protectIcon.setVisibility(View.GONE);
				this.protectedIcon.setVisibility(View.GONE);
			}
		}
	}
}
