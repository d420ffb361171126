/*
 * Runs the welfare screen. onCreate binds the views and reads the account's id, nickname and
 * avatar; on the content branch of its start-up check, loadData starts two background tasks with
 * the account token. WelfareListTask sorts the returned task blocks into rewarded and unrewarded
 * lists and rebuilds mContainer with one WelfareTaskItem per task, each carrying an Intent picked
 * from the task's action. SignInfoTask fills the seven-day sign strip, the gift row and
 * signActivityId, which doSign needs before it can start SignResultTask. doSign marks today as
 * signed at once, and SignResultTask reverts that through showUnsignedToday if the sign fails.
 * SignTask routes a make-up sign to a pay path, and onPayFinish reloads everything when a
 * successful PayResultEvent arrives on the bus.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.SignSuccessEvent;
import com.sollalix.zhuishushenqi.event.TaskRefreshEvent;
import com.sollalix.zhuishushenqi.model.ResetSignInfo;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.model.UserWelfare;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayHelper;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiPayManager;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.IntegralWallActivity;
import com.sollalix.zhuishushenqi.ui.ShareBookTopicActivity;
import com.sollalix.zhuishushenqi.ui.PayPlanDialog;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity is its own OnClickListener, so every tappable sign view shares one onClick that
 * switches on the view id.
 */
@NBSInstrumented
public class TaskCenterActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.ll_container)
	LinearLayout mContainer;
	@InjectView(R.id.iv_sign)
	ImageView iv_sign;
	/**
	 * Taken from the launching Intent's needShowSign extra. When it is true, SignInfoTask calls
	 * doSign once after rendering and then clears it.
	 */
	private boolean needShowSign;
	private String nickname;
	private String avatarUrl;
	/**
	 * Read from the logged-in account in onCreate. It stays null when there is no account or user,
	 * and the invite link then gets no query string.
	 */
	private String userId;
	/**
	 * Today's sign state from the sign entry. A value of 1 shows today as unsigned and tappable, 0
	 * shows it as signed, and any other value leaves today's views as they are.
	 */
	private int signType;
	/**
	 * The day count from the sign entry. It is used to derive daysToNextGift and is passed to the
	 * result dialog.
	 */
	private int signDays;
	/**
	 * Days left until the next multiple of 7, up to 28. For example, 3 days gives 4, 10 gives 4, 7
	 * gives 0 and 0 gives 7; counts above 28 keep whatever value was set before.
	 */
	private int daysToNextGift;
	/**
	 * The same number as signDays, used for the tvHasSignDay counter and for colouring the gift
	 * markers. doSign shows this value plus one before the server answers.
	 */
	private int signedDays;
	/**
	 * The cycle length passed to the sign result dialog. The thresholds in SignInfoTask are
	 * written as literal 7, 14, 21 and 28 and do not read this field.
	 */
	private int giftCycleDays = 7;
	/**
	 * Set by SignInfoTask. While it is null, doSign does nothing for a logged-in user.
	 */
	String signActivityId;
	/**
	 * yyyy-MM-dd strings for the server date and the six days before it, where index k is k days
	 * back. The list is rebuilt on each sign info load.
	 */
	List<String> signDates;
	/**
	 * Display order of the tasks. It and the six group lists below are cleared and refilled on
	 * every welfare load.
	 */
	private LinkedList<UserWelfare.DataBean.TaskBean> allTasks = new LinkedList();
	private LinkedList<UserWelfare.DataBean.TaskBean> rewardedNewbieTasks = new LinkedList();
	private LinkedList<UserWelfare.DataBean.TaskBean> unrewardedNewbieTasks = new LinkedList();
	private LinkedList<UserWelfare.DataBean.TaskBean> rewardedDailyTasks = new LinkedList();
	private LinkedList<UserWelfare.DataBean.TaskBean> unrewardedDailyTasks = new LinkedList();
	private LinkedList<UserWelfare.DataBean.TaskBean> rewardedActivityTasks = new LinkedList();
	private LinkedList<UserWelfare.DataBean.TaskBean> unrewardedActivityTasks = new LinkedList();
	@InjectView(R.id.task_page_error)
	LinearLayout mTaskPageError;
	@InjectView(R.id.task_content)
	LinearLayout mTaskContent;
	@InjectView(R.id.task_page_error_txt)
	TextView mTaskretry;
	private ImageView ivSignDay2, ivSignDay3, ivSignDay4, ivSignDay5,
			ivSignDay6, ivSignDay7, ivSignFirstGift, ivSignSecondGift,
			ivSignThirdGift, ivSignFourthGift, ivSignDay1;
	private RelativeLayout rlSignBg;
	private LinearLayout llSignContain;
	private TextView tvHasSignDay, tvSignOpen, tvSignClose, tvSignNosign,
			tvSignHassign, tvSignDay2, tvSignDay3, tvSignDay4, tvSignDay5,
			tvSignDay6, tvSignDay7, tvSignFirstGift, tvSignSecondGift,
			tvSignThirdGift, tvSignFourthGift;
	private HuaweiPayHelper huaweiPayManager;
	/**
	 * Receives message 0 from onTaskDoneEvent. How that message is handled is defined in
	 * TaskCenterHandler.
	 */
	private Handler handler = new TaskCenterHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HashMap param = new HashMap();
		UserManager.logEvent(this, "50", UserManager.getUserId(), null, param);

		// Registers with the bus so the two @Subscribe methods get events. onDestroy unregisters,
		// which keeps the bus from holding a destroyed activity.
		BusProvider.getInstance().register(this);
		setContentView(R.layout.task_center_layout);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		setCustomTitle("福利中心");
		// Must come after setContentView and before the listener setup below, because iv_sign and
		// mTaskretry stay null until they are injected.
		ButterKnife.inject(this);

		this.tvSignOpen = ((TextView) findViewById(R.id.tv_sign_open));
		this.tvSignClose = ((TextView) findViewById(R.id.tv_sign_close));

		findViewById(R.id.tv_sign_day1);
		this.tvSignDay2 = ((TextView) findViewById(R.id.tv_sign_day2));
		this.tvSignDay3 = ((TextView) findViewById(R.id.tv_sign_day3));
		this.tvSignDay4 = ((TextView) findViewById(R.id.tv_sign_day4));
		this.tvSignDay5 = ((TextView) findViewById(R.id.tv_sign_day5));
		this.tvSignDay6 = ((TextView) findViewById(R.id.tv_sign_day6));
		this.tvSignDay7 = ((TextView) findViewById(R.id.tv_sign_day7));

		this.tvSignFirstGift = ((TextView) findViewById(R.id.tv_sign_first_gift));
		this.ivSignFirstGift = ((ImageView) findViewById(R.id.iv_sign_first_gift));
		this.ivSignSecondGift = ((ImageView) findViewById(R.id.iv_sign_second_gift));
		this.ivSignThirdGift = ((ImageView) findViewById(R.id.iv_sign_third_gift));
		this.ivSignFourthGift = ((ImageView) findViewById(R.id.iv_sign_fourth_gift));
		this.tvSignSecondGift = ((TextView) findViewById(R.id.tv_sign_second_gift));
		this.tvSignThirdGift = ((TextView) findViewById(R.id.tv_sign_third_gift));
		this.tvSignFourthGift = ((TextView) findViewById(R.id.tv_sign_fourth_gift));

		this.llSignContain = ((LinearLayout) findViewById(R.id.ll_sign_contain));
		this.ivSignDay1 = ((ImageView) findViewById(R.id.iv_sign_day1));
		this.ivSignDay2 = ((ImageView) findViewById(R.id.iv_sign_day2));
		this.ivSignDay3 = ((ImageView) findViewById(R.id.iv_sign_day3));
		this.ivSignDay4 = ((ImageView) findViewById(R.id.iv_sign_day4));
		this.ivSignDay5 = ((ImageView) findViewById(R.id.iv_sign_day5));
		this.ivSignDay6 = ((ImageView) findViewById(R.id.iv_sign_day6));
		this.ivSignDay7 = ((ImageView) findViewById(R.id.iv_sign_day7));

		this.rlSignBg = ((RelativeLayout) findViewById(R.id.rl_sign_bg));
		this.tvHasSignDay = ((TextView) findViewById(R.id.tv_has_sign_day));
		this.tvSignNosign = ((TextView) findViewById(R.id.tv_sign_nosign));
		this.tvSignHassign = ((TextView) findViewById(R.id.tv_sign_hassign));
		this.iv_sign.setOnClickListener(this);
		this.mTaskretry.setOnClickListener(this);
		this.tvSignClose.setOnClickListener(this);
		this.tvSignOpen.setOnClickListener(this);
		this.ivSignDay1.setOnClickListener(this);
		this.ivSignDay2.setOnClickListener(this);
		this.ivSignDay3.setOnClickListener(this);
		this.ivSignDay4.setOnClickListener(this);
		this.ivSignDay6.setOnClickListener(this);
		this.ivSignDay5.setOnClickListener(this);
		this.ivSignDay7.setOnClickListener(this);
		this.rlSignBg.setOnClickListener(this);

		// Failures reading the intent or the account are only logged, and userId, avatarUrl and
		// nickname then stay null.
		try {
			Intent needShowSignIntent = getIntent();
			this.needShowSign = needShowSignIntent.getBooleanExtra(
					"needShowSign", false);
			if (UserManager.getAccount() != null) {
				User u = UserManager.getAccount().getUser();
				if (u != null) {
					this.userId = u.getId();
					this.avatarUrl = u.getAvatar();
					this.nickname = u.getNickname();
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		// The pay helper is created only when checkAllConditions passes. Every later use of
		// huaweiPayManager checks it for null first.
		if (HuaweiPayManager.checkAllConditions(this)) {
			this.huaweiPayManager = HuaweiPayHelper.create(this);
			this.huaweiPayManager.init();
		}

		// The first branch shows the content and loads data. The other branch shows only the error
		// panel; its retry text just shows a toast when tapped (see onClick).
		try {
			if (com.arcsoft.hpay100.b.c.isNetworkAvailable(this)) {
				this.mTaskretry.setVisibility(View.GONE);
				this.mTaskPageError.setVisibility(View.GONE);
				this.mTaskContent.setVisibility(View.VISIBLE);

				loadDataSafely();
			} else {
				this.mTaskretry.setVisibility(View.VISIBLE);
				this.mTaskPageError.setVisibility(View.VISIBLE);
				this.mTaskContent.setVisibility(View.GONE);
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}

		EventLogger.logNewTaskCenterClick(this, "进入福利中心次数");
		EventLogger.logNewTaskCenterOpen(this);
	}

	/**
	 * Starts the welfare list task and the sign info task back to back with the current token. The
	 * two update separate views, so the order in which they finish does not affect the result.
	 * With no account, getAccount() returns null, the exception is logged, and no task starts.
	 */
	final void loadData() {
		try {
			new WelfareListTask((byte) 0).start(new String[] { UserManager.getAccount()
					.getToken() });
			new SignInfoTask((byte) 0).start(new String[] { UserManager.getAccount()
					.getToken() });
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Request code 2 only shows a completion toast. Codes 1001 and 4001 go to the pay helper's
	 * connect and pay result handlers, but only when the helper was created in onCreate.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			ToastUtil.show(this, "您已经完成这个任务");
		}

		if (this.huaweiPayManager != null)
			if (requestCode == 1001)
				this.huaweiPayManager.handleConnectResult(resultCode, data);
			else if (requestCode == 4001)
				this.huaweiPayManager.handlePayResult(data);
	}

	/**
	 * The float layer and popup managers are asked to show each time the window regains focus, not
	 * only on first display.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			FloatLayerManager.getInstance().show(this);
			ActivityPopupManager.getInstance().showPopup(this);
		}
	}

	/**
	 * Hands the refresh over to handler as empty message 0 rather than reloading here; an
	 * exception while sending is only logged.
	 */
	@com.squareup.otto.Subscribe
	public void onTaskDoneEvent(TaskRefreshEvent e) {
		try {
			this.handler.sendEmptyMessage(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadDataSafely() {
		try {
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Day views map to how many days back they are. day1 is today and signs directly, while day2
	 * to day7 open the confirm dialog with 1 to 6. The switch sits inside a catch so that the
	 * trace exit call below always pairs with the enter call.
	 */
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		try {
			switch (v.getId()) {
			case R.id.iv_sign_day1:
				doSign();
				break;
			case R.id.iv_sign_day2:
				showSignConfirmDialog(1);
				break;
			case R.id.iv_sign_day3:
				showSignConfirmDialog(2);
				break;
			case R.id.iv_sign_day4:
				showSignConfirmDialog(3);
				break;
			case R.id.iv_sign_day5:
				showSignConfirmDialog(4);
				break;
			case R.id.iv_sign_day6:
				showSignConfirmDialog(5);
				break;
			case R.id.iv_sign_day7:
				showSignConfirmDialog(6);
				break;
			case R.id.tv_sign_open:
				this.llSignContain.setVisibility(View.VISIBLE);
				this.tvSignOpen.setVisibility(View.GONE);
				break;
			case R.id.tv_sign_close:
				this.llSignContain.setVisibility(View.GONE);
				this.tvSignOpen.setVisibility(View.VISIBLE);
				break;
			case R.id.task_page_error_txt:
				ToastUtil.show(this, "请联网后再操作");
				break;
			// A tap on the sign background logs a click and then signs exactly as tapping today's
			// icon does.
			case R.id.rl_sign_bg:
				EventLogger.logRevSignatureClick(this, "福利中心签到点击");
				doSign();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Not logged in: shows a toast and opens login. Logged in with signActivityId loaded: switches
	 * today's views to signed before the request returns, then starts SignResultTask with the
	 * token and activity id. Logged in without an activity id: does nothing.
	 */
	private void doSign() {
		try {
			if (!UserManager.isLoggedIn()) {
				ToastUtil.show(this, "请登录后再操作");
				startActivity(AuthLoginActivity.createIntent(this));
			} else if ((UserManager.getAccount() != null)
					&& (this.signActivityId != null)) {
				if (this.rlSignBg != null) {
					this.rlSignBg
							.setBackgroundResource(R.drawable.user_signed_tag_bg);
					this.rlSignBg.setClickable(false);
					this.tvSignHassign.setVisibility(View.VISIBLE);
					this.tvSignNosign.setVisibility(View.GONE);
				}
				String token = UserManager.getAccount().getToken();
				new SignResultTask((byte) 0).start(new String[] { token,
						this.signActivityId });
				// The counter shows signedDays + 1, so 4 becomes 5. If the sign fails,
				// showUnsignedToday puts back the plain signedDays.
				this.ivSignDay1.setImageResource(R.drawable.ic_sign_green);
				this.ivSignDay1.setClickable(false);
				this.tvHasSignDay.setText(""
						+ (1 + this.signedDays));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses doSign's early update. Today's background, icon and tap targets go back to
	 * unsigned, and the counter goes back to signedDays.
	 */
	private void showUnsignedToday() {
		if (this.rlSignBg != null) {
			this.rlSignBg.setBackgroundResource(R.drawable.user_sign_tag_bg);
			this.rlSignBg.setClickable(true);
			this.tvSignHassign.setVisibility(View.GONE);
			this.tvSignNosign.setVisibility(View.VISIBLE);
		}
		this.ivSignDay1.setImageResource(R.drawable.ic_sign_qian);
		this.ivSignDay1.setClickable(true);
		this.tvHasSignDay.setText("" + this.signedDays);
	}

	/**
	 * Releases the pay helper and nulls the field, so any later onActivityResult skips it. It then
	 * unregisters from the bus that onCreate registered with.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (this.huaweiPayManager != null) {
			this.huaweiPayManager.release();
		}
		this.huaweiPayManager = null;

		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Maps days back 0..6 to ivSignDay1..ivSignDay7 and returns null for any other value, so
	 * callers must stay within 0..6.
	 */
	private ImageView getSignDayView(int signMonthDay) {
		if (signMonthDay == 0)
			return this.ivSignDay1;
		if (signMonthDay == 1)
			return this.ivSignDay2;
		if (signMonthDay == 2)
			return this.ivSignDay3;
		if (signMonthDay == 3)
			return this.ivSignDay4;
		if (signMonthDay == 4)
			return this.ivSignDay5;
		if (signMonthDay == 5)
			return this.ivSignDay6;
		if (signMonthDay == 6) {
			return this.ivSignDay7;
		}
		return null;
	}

	/**
	 * Formats as yyyy-MM.dd and keeps the part after the first '-', so the result is the month and
	 * day joined by a dot, as MM.dd. A new SimpleDateFormat is built on every call because that
	 * class is not thread-safe.
	 */
	public static String formatMonthDay(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM.dd");
		String timestr = format.format(new Date(time));
		String[] time2 = timestr.split("-");
		return time2 != null ? time2[1] : timestr;
	}

	/**
	 * Returns the full yyyy-MM-dd date in the default time zone; signDates is filled with these
	 * strings.
	 */
	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(time));
	}

	/**
	 * The pay path SignTask uses when the pay helper's conditions fail. The listener gets the plan
	 * to be paid for.
	 */
	void showPayDialog(SignPayPlan signPayPlan) {
		new PayPlanDialog(this, new PayChannelListener(this, signPayPlan)).create()
				.show();
	}

	/**
	 * On success, logs event 511 with param1 "1", shows a toast and calls loadData so both the
	 * task list and the sign strip reload. On failure, logs param1 "0" and only shows a toast.
	 */
	@com.squareup.otto.Subscribe
	public void onPayFinish(PayResultEvent event) {
		if (event.isSuccess()) {
			HashMap param = new HashMap();
			param.put("param1", "1");
			UserManager.logEvent(this, "511", UserManager.getUserId(), null,
					param);
			ToastUtil.show(this, "补签成功，补签书券与10书币已入账");
			EventLogger.logRevRetroactiveClick(MyApplication.getInstance(),
					"福利中心补签成功");
			loadData();
		} else {
			HashMap param = new HashMap();
			param.put("param1", "0");
			UserManager.logEvent(this, "511", UserManager.getUserId(), null,
					param);
			ToastUtil.show(this, "补签失败，请重新尝试");
		}
	}

	/**
	 * signMonthDay is how many days back the tapped slot is (1 to 6). It is passed to
	 * SignClickListener together with the dialog.
	 */
	private void showSignConfirmDialog(final int signMonthDay) {
		try {
			View view = getLayoutInflater().inflate(
					R.layout.task_center_sign_layout, null);
			AlertDialog signConfirmDialog = new AlertDialog.Builder(this)
					.create();
			// requestFeature(1) is Window.FEATURE_NO_TITLE and must be called before show().
			// Together with the transparent ColorDrawable(0), it lets the inflated layout fill the
			// dialog without a title or frame.
			signConfirmDialog.getWindow().requestFeature(1);
			signConfirmDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(0));
			signConfirmDialog.setView(view, 0, 0, 0, 0);
			signConfirmDialog.show();
			view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(
					new CancelSignListener(this, signConfirmDialog));
			view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(
					new SignClickListener(this, signConfirmDialog, signMonthDay));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the welfare blocks in doInBackground and rebuilds the task list in onPostExecute. A
	 * null result, from a missing token or a failed request, leaves the current list on screen.
	 */
	final class WelfareListTask extends BaseAsyncTask2 {
		private TaskCenterActivity activity = TaskCenterActivity.this;

		private WelfareListTask() {
		}

		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchWelfare();
		}

		protected final void onPostExecute(Object object) {
			UserWelfare userWelfare = (UserWelfare) object;
			if (userWelfare != null)
				try {
					// Clears all seven lists and the container so that a reload, such as after a
					// paid make-up sign, replaces the items instead of adding duplicates.
					if ((this.activity.mContainer != null)) {
						TaskCenterActivity.this.allTasks.clear();
						TaskCenterActivity.this.rewardedNewbieTasks.clear();
						TaskCenterActivity.this.unrewardedNewbieTasks.clear();
						TaskCenterActivity.this.rewardedDailyTasks.clear();
						TaskCenterActivity.this.unrewardedDailyTasks.clear();
						TaskCenterActivity.this.rewardedActivityTasks.clear();
						TaskCenterActivity.this.unrewardedActivityTasks.clear();

						this.activity.mContainer.removeAllViews();
					}
					String shelfSignSocialLink = com.arcsoft.hpay100.b.c.getPreference(this.activity,
							this.activity.userId, "");
					// On this branch the invite link is built from the configured base. userId,
					// the Uri-encoded nickname and avatarUrl are appended only when all three are
					// non-null, and the avatar is appended without encoding.
					if ("".equals(shelfSignSocialLink)) {
						shelfSignSocialLink = EventLogger
								.getInviteFriendsUrl(this.activity);
						if ((this.activity.userId != null)
								&& (this.activity.nickname != null)
								&& (this.activity.avatarUrl != null)) {
							shelfSignSocialLink = shelfSignSocialLink
									+ "?userId=" + this.activity.userId
									+ "&nickname=" + Uri.encode(this.activity.nickname)
									+ "&avatar=" + this.activity.avatarUrl;
						}
					}
					boolean isNew = userWelfare.isIsNew();
					LinkedList dataList = userWelfare.getData();
					// Each block is matched by its title text, and blocks with any other title are
					// ignored. Within a block, tasks are split by isRewardStatus, and in the first
					// block one task title is left out entirely.
					for (int i = 0; i < dataList.size(); i++) {
						if ("新手任务".equals(((UserWelfare.DataBean) dataList
								.get(i)).getBlock())) {
							LinkedList<UserWelfare.DataBean.TaskBean> taskList = ((UserWelfare.DataBean) dataList
									.get(i)).getTask();
							for (int j = 0; j < taskList.size(); j++)
								if (!"答题拿赏金"
										.equals((taskList
												.get(j)).getTitle()))
									if ((taskList
											.get(j)).isRewardStatus())
										TaskCenterActivity.this.rewardedNewbieTasks
												.add(taskList.get(j));
									else
										TaskCenterActivity.this.unrewardedNewbieTasks
												.add(taskList.get(j));
						} else if ("每日任务".equals(((UserWelfare.DataBean) dataList
								.get(i)).getBlock())) {
							LinkedList<UserWelfare.DataBean.TaskBean> taskList = ((UserWelfare.DataBean) dataList
									.get(i)).getTask();
							for (int j = 0; j < taskList.size(); j++)
								if ((taskList
										.get(j)).isRewardStatus())
									TaskCenterActivity.this.rewardedDailyTasks
											.add(taskList.get(j));
								else
									TaskCenterActivity.this.unrewardedDailyTasks
											.add(taskList.get(j));
						} else if ("活动任务".equals(((UserWelfare.DataBean) dataList
								.get(i)).getBlock())) {
							LinkedList<UserWelfare.DataBean.TaskBean> taskList = ((UserWelfare.DataBean) dataList
									.get(i)).getTask();
							for (int j = 0; j < taskList.size(); j++) {
								if ((taskList
										.get(j)).isRewardStatus())
									TaskCenterActivity.this.rewardedActivityTasks
											.add(taskList.get(j));
								else {
									TaskCenterActivity.this.unrewardedActivityTasks
											.add(taskList.get(j));
								}
							}
						}
					}
					// New users see unrewarded newbie tasks first, and other users see unrewarded
					// daily tasks first. All rewarded tasks come after the unrewarded ones, with
					// rewarded newbie tasks last. For example, with newbie {A open, B done} and
					// daily {C open}, a new user sees A, C, B and any other user sees C, A, B.
					if (isNew == true) {
						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.unrewardedNewbieTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.unrewardedDailyTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.unrewardedActivityTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.rewardedDailyTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.rewardedActivityTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.rewardedNewbieTasks);
					} else {
						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.unrewardedDailyTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.unrewardedActivityTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.unrewardedNewbieTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.rewardedDailyTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.rewardedActivityTasks);

						TaskCenterActivity.this.allTasks
								.addAll(TaskCenterActivity.this.rewardedNewbieTasks);
					}
					// Every text field is trimmed, so a task with a null icon, title, action,
					// desc, button text or link throws here. The outer catch then ends the loop,
					// and the items already added stay on screen.
					for (int i = 0; i < TaskCenterActivity.this.allTasks
							.size(); i++) {
						String iconUrl = TaskCenterActivity.this.allTasks.get(i)
								.getIcon().trim();
						String title = TaskCenterActivity.this.allTasks.get(i)
								.getTitle().trim();
						int voucher = TaskCenterActivity.this.allTasks.get(i)
								.getVoucher();
						int experience = TaskCenterActivity.this.allTasks.get(i)
								.getExp();
						boolean isCompleted = TaskCenterActivity.this.allTasks
								.get(i).isRewardStatus();
						boolean status = TaskCenterActivity.this.allTasks
								.get(i).isStatus();
						String action = TaskCenterActivity.this.allTasks
								.get(i).getAction().trim();
						String desc = TaskCenterActivity.this.allTasks.get(i)
								.getDesc().trim();
						String buttonText = TaskCenterActivity.this.allTasks
								.get(i).getButtonText().trim();
						String url = TaskCenterActivity.this.allTasks.get(i)
								.getLink().trim();
						// intent stays null for any action not listed below. That includes
						// fl-dayShare, which only stores the task's share data on the application.
						Intent intent = null;

						if ("fl-dayShare".equals(action)) {
							MyApplication.getInstance().setDayShare(
									TaskCenterActivity.this.allTasks.get(i)
											.getShare());
						}

						if ("fl-bind-phone".equals(action))
							intent = new Intent(this.activity,
									BindPhoneActivity.class);
						else if ("fl-support".equals(action)) {
							intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse("market://details?id="
									+ this.activity.getPackageName()));
						} else if ("fl-share-book-post".equals(action)) {
							intent = new Intent(this.activity,
									ShareBookTopicActivity.class);
						} else if ("fl-invite".equals(action)) {
							EventLogger.logNewTaskCenterInvite(this.activity);
							intent = H5BaseWebViewActivity.createIntent(
									this.activity, "邀请好友", shelfSignSocialLink);
							com.arcsoft.hpay100.b.c.putPreference(this.activity, this.activity.userId,
									shelfSignSocialLink);
						} else if ("fl-lottery".equals(action)) {
							// Because two spaces are appended, the result equals two spaces only
							// when the configured title is empty, and that case selects the
							// built-in title.
							String shelfSignConfigTitle = EventLogger
									.getConfigValue(MyApplication.getInstance(),
											"home_find_lottery_title")
									+ "  ";
							if ("  ".equals(shelfSignConfigTitle)) {
								shelfSignConfigTitle = "彩彩";
							}
							String lotteryUrl = EventLogger.getConfigValue(
									MyApplication.getInstance(), "home_find_lottery_url");
							// An empty configured URL falls back to a built-in error page. Both
							// forms end with ?type=0, so the token is appended with &.
							if (TextUtils.isEmpty(lotteryUrl)) {
								lotteryUrl = "https://statics.reader.example/h5errorpage/index.html?type=0";
							} else
								lotteryUrl = lotteryUrl
										+ "?type=0";
							if ((UserManager.isLoggedIn())
									&& (UserManager.getAccount() != null)
									&& (UserManager.getAccount().getToken() != null)) {
								lotteryUrl = lotteryUrl
										+ "&" + "token="
										+ UserManager.getAccount().getToken();
							}
							intent = AdWebViewActivity.createIntent(
									shelfSignConfigTitle, lotteryUrl);
						} else if ("fl-bank-card".equals(action)) {
							// An empty link uses the built-in bind and finish pair. Otherwise the
							// link must hold a '|' followed by text, or links[1] throws and the
							// item loop stops.
							if (TextUtils.isEmpty(url)) {
								intent = AdWebViewActivity
										.createIntent("绑定信用卡",
												"https://ecentre.cardbank.example/creditcard/indexActivity.htm?data=P1843082&itemcode=hzmb000020");

								intent.putExtra(
										"finishBindCardUrl",
										"https://ecentre.cardbank.example/creditcard/toSubmit.htm");
							} else {
								// link holds "<bind page url>|<finish url>"
								String[] links = url.split("\\|");
								String firstLink = links[0];
								String secondLink = links[1];
								intent = AdWebViewActivity.createIntent("绑定信用卡",
										firstLink);
								intent.putExtra("finishBindCardUrl", secondLink);
							}

						} else if ("fl-red-bag".equals(action)) {
							com.umeng.a.b_2.a(this.activity, "answer_win_money");
							intent = H5BaseWebViewActivity.createIntent(
									this.activity, "答题领红包", AppConstants.ANSWER_RED_BAG_URL);
						} else if ("fl-app-promote".equals(action)) {
							com.umeng.a.b_2.a(this.activity, "open_app_wall_event");
							intent = new Intent(this.activity,
									IntegralWallActivity.class);
						}

						// Each task becomes one WelfareTaskItem, added in allTasks order; a null
						// intent is passed through unchanged.
						WelfareTaskItem item = new WelfareTaskItem(
								this.activity, iconUrl, title, voucher,
								experience, isCompleted, status, desc, intent,
								buttonText);

						TaskCenterActivity.this.mContainer.addView(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			// super.onPostExecute runs for null and failed results as well.
			super.onPostExecute(object);
		}

		/**
		 * Returns null when there is no account or token, or on any exception. ApiClient.init()
		 * runs before each request.
		 */
		private UserWelfare fetchWelfare() {
			try {
				if ((UserManager.getAccount() != null)
						&& (UserManager.getAccount().getToken() != null)) {
					ApiClient.init();
					return ApiClient.getApi().getUserWelfare(
							UserManager.getAccount().getToken());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * The byte argument is ignored; this constructor only lets the activity reach the private
		 * one as new WelfareListTask((byte) 0).
		 */
		WelfareListTask(byte paramByte) {
			this();
		}
	}

	/**
	 * Loads the sign entry and fills the whole sign strip. A null entry leaves every sign field
	 * and view unchanged.
	 */
	final class SignInfoTask extends BaseAsyncTask2 {
		private TaskCenterActivity activity = TaskCenterActivity.this;

		private SignInfoTask() {
		}

		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return fetchSignInfo();
		}

		protected final void onPostExecute(Object object) {
			SignEntrty localSignEntrty = (SignEntrty) object;
			if (localSignEntrty != null) {
				// signActivityId is set before any view update, so doSign can still sign even if
				// the rendering below throws.
				TaskCenterActivity.this.signActivityId = localSignEntrty
						.getActivityId();
				TaskCenterActivity.this.signedDays = localSignEntrty.getDays();
				TaskCenterActivity.this.signDays = localSignEntrty.getDays();
				// For example, days 10 falls in 8..14, so daysToNextGift = 14 - 10 = 4.
				if (TaskCenterActivity.this.signDays <= 7) {
					TaskCenterActivity.this.daysToNextGift = (7 - TaskCenterActivity.this.signDays);
				} else if ((7 < TaskCenterActivity.this.signDays)
						&& (TaskCenterActivity.this.signDays <= 14)) {
					TaskCenterActivity.this.daysToNextGift = (14 - TaskCenterActivity.this.signDays);
				} else if ((14 < TaskCenterActivity.this.signDays)
						&& (TaskCenterActivity.this.signDays <= 21)) {
					TaskCenterActivity.this.daysToNextGift = (21 - TaskCenterActivity.this.signDays);
				} else if ((21 < TaskCenterActivity.this.signDays)
						&& (TaskCenterActivity.this.signDays <= 28)) {
					TaskCenterActivity.this.daysToNextGift = (28 - TaskCenterActivity.this.signDays);
				}
				TaskCenterActivity.this.signType = localSignEntrty.getType();
				try {
					try {
						TaskCenterActivity.this.tvHasSignDay
								.setText(""
										+ TaskCenterActivity.this.signedDays);
						// Gift markers light up by full weeks. Under 7 none are lit, 7..13 lights
						// the first, 14..20 two, 21..27 three, and exactly 28 all four with the
						// big icon last. Above 28 no branch runs and the markers keep their
						// previous look.
						if (TaskCenterActivity.this.signedDays < 7) {
							TaskCenterActivity.this.ivSignFirstGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.ivSignSecondGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.ivSignThirdGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.ivSignFourthGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.tvSignFirstGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
							TaskCenterActivity.this.tvSignSecondGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
							TaskCenterActivity.this.tvSignThirdGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
							TaskCenterActivity.this.tvSignFourthGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
						} else if ((TaskCenterActivity.this.signedDays >= 7)
								&& (TaskCenterActivity.this.signedDays < 14)) {
							TaskCenterActivity.this.ivSignFirstGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignSecondGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.ivSignThirdGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.ivSignFourthGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.tvSignFirstGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignSecondGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
							TaskCenterActivity.this.tvSignThirdGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
							TaskCenterActivity.this.tvSignFourthGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
						} else if ((TaskCenterActivity.this.signedDays >= 14)
								&& (TaskCenterActivity.this.signedDays < 21)) {
							TaskCenterActivity.this.ivSignFirstGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignSecondGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignThirdGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.ivSignFourthGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.tvSignFirstGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignSecondGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignThirdGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
							TaskCenterActivity.this.tvSignFourthGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
						} else if ((TaskCenterActivity.this.signedDays >= 21)
								&& (TaskCenterActivity.this.signedDays < 28)) {
							TaskCenterActivity.this.ivSignFirstGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignSecondGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignThirdGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignFourthGift
									.setImageResource(R.drawable.ic_sign_gift_gray);
							TaskCenterActivity.this.tvSignFirstGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignSecondGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignThirdGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignFourthGift
									.setTextColor(getResources().getColor(
											R.color.pay_charge_item_pre));
						} else if (TaskCenterActivity.this.signedDays == 28) {
							TaskCenterActivity.this.ivSignFirstGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignSecondGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignThirdGift
									.setImageResource(R.drawable.ic_sign_gift_red);
							TaskCenterActivity.this.ivSignFourthGift
									.setImageResource(R.drawable.ic_sign_big_gift_red);
							TaskCenterActivity.this.tvSignFirstGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignSecondGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignThirdGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
							TaskCenterActivity.this.tvSignFourthGift
									.setTextColor(getResources().getColor(
											R.color.shelf_msg_highlight));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// localList1 gets the MM.dd labels and localList2 the first seven characters
					// of the log, one per day back. A log shorter than 7 characters throws, and
					// the catch then skips all later rendering and the automatic sign.
					List localList1 = new ArrayList();
					TaskCenterActivity.this.signDates = new ArrayList();
					List localList2 = new ArrayList();
					for (int j = 0; j < 7; j++) {
						localList2.add(localSignEntrty.getLog().substring(j,
								j + 1));
					}
					// The server date must parse as yyyy-MM-dd. Labels and signDates count back
					// from this date, not from the device clock.
					SimpleDateFormat formats = new SimpleDateFormat(
							"yyyy-MM-dd");
					long timeMillis = formats.parse(
							localSignEntrty.getDate()).getTime();
					for (int k = 0; k <= 6; k++) {
						// k * 24 * 3600 * 1000 is int arithmetic. Its largest value, 6 *
						// 86,400,000 = 518,400,000, fits in an int before it is subtracted from
						// the long.
						localList1.add(TaskCenterActivity.formatMonthDay(timeMillis - k * 24 * 3600 * 1000));
						TaskCenterActivity.this.signDates.add(TaskCenterActivity.formatDate(timeMillis
								- k * 24 * 3600 * 1000));
					}
					// k = 0 has no label here; only day2 to day7 get a date text.
					for (int k = 0; k < localList1.size(); k++) {
						if (k == 1) {
							TaskCenterActivity.this.tvSignDay2
									.setText((CharSequence) localList1.get(k));
						} else if (k == 2) {
							TaskCenterActivity.this.tvSignDay3
									.setText((CharSequence) localList1.get(k));
						} else if (k == 3) {
							TaskCenterActivity.this.tvSignDay4
									.setText((CharSequence) localList1.get(k));
						} else if (k == 4) {
							TaskCenterActivity.this.tvSignDay5
									.setText((CharSequence) localList1.get(k));
						} else if (k == 5) {
							TaskCenterActivity.this.tvSignDay6
									.setText((CharSequence) localList1.get(k));
						} else {
							if (k != 6)
								continue;
							TaskCenterActivity.this.tvSignDay7
									.setText((CharSequence) localList1.get(k));
						}
					}

					// Slot 0 follows signType rather than the log. Slots 1..6 follow their log
					// character: '0' shows the make-up icon and is tappable, '1' shows as signed,
					// '3' shows gray, and any other character leaves the slot as it was.
					for (int m = 0; m < 7; m++) {
						if (m == 0) {
							if (TaskCenterActivity.this.signType == 1) {
								TaskCenterActivity.this.rlSignBg
										.setBackgroundResource(R.drawable.user_sign_tag_bg);
								TaskCenterActivity.this.rlSignBg
										.setClickable(true);
								TaskCenterActivity.this.tvSignHassign
										.setVisibility(View.GONE);
								TaskCenterActivity.this.tvSignNosign
										.setVisibility(View.VISIBLE);
								TaskCenterActivity.this.getSignDayView(m)
										.setImageResource(R.drawable.ic_sign_qian);

								TaskCenterActivity.this.getSignDayView(m)
										.setClickable(true);
							} else if (TaskCenterActivity.this.signType == 0) {
								TaskCenterActivity.this.rlSignBg
										.setBackgroundResource(R.drawable.user_signed_tag_bg);
								TaskCenterActivity.this.rlSignBg
										.setClickable(false);
								TaskCenterActivity.this.tvSignHassign
										.setVisibility(View.VISIBLE);
								TaskCenterActivity.this.tvSignNosign
										.setVisibility(View.GONE);
								TaskCenterActivity.this.getSignDayView(m)
										.setImageResource(R.drawable.ic_sign_green);

								TaskCenterActivity.this.getSignDayView(m)
										.setClickable(false);
							}
						} else {
							String signLog = (String) localList2.get(m);
							if ("0".equals(signLog)) {
								TaskCenterActivity.this.getSignDayView(m)
										.setImageResource(R.drawable.ic_sign_bu);

								TaskCenterActivity.this.getSignDayView(m)
										.setClickable(true);
							} else if ("1".equals(signLog)) {
								TaskCenterActivity.this.getSignDayView(m)
										.setImageResource(R.drawable.ic_sign_green);

								TaskCenterActivity.this.getSignDayView(m)
										.setClickable(false);
							} else if ("3".equals(signLog)) {
								TaskCenterActivity.this.getSignDayView(m)
										.setImageResource(R.drawable.ic_sign_gray);

								TaskCenterActivity.this.getSignDayView(m)
										.setClickable(false);
							}
						}
					}

					// Runs after rendering so that doSign finds signActivityId and today's views
					// already set. The flag is cleared so that later reloads do not sign again.
					if (TaskCenterActivity.this.needShowSign) {
						TaskCenterActivity.this.doSign();
						TaskCenterActivity.this.needShowSign = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(object);
		}

		/**
		 * Same null rules as fetchWelfare: null when there is no account or token, or on any
		 * exception.
		 */
		private SignEntrty fetchSignInfo() {
			try {
				if ((UserManager.getAccount() != null)
						&& (UserManager.getAccount().getToken() != null)) {
					ApiClient.init();
					return ApiClient.getApi().getSignEntry(
							UserManager.getAccount().getToken());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		SignInfoTask(byte paramByte) {
			this();
		}
	}

	/**
	 * Sends the sign request with the token and activity id from doSign, then settles the views
	 * that doSign has already switched to signed.
	 */
	final class SignResultTask extends BaseAsyncTask2 {
		private TaskCenterActivity activity = TaskCenterActivity.this;

		private SignResultTask() {
		}

		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return requestSign((String[]) paramArrayOfObject);
		}

		protected final void onPostExecute(Object object) {
			UserSignResult userSignResult = (UserSignResult) object;
			super.onPostExecute(userSignResult);
			// A null or failed result undoes doSign's early update.
			if ((userSignResult == null) || !userSignResult.isOk())
				TaskCenterActivity.this.showUnsignedToday();
			if (userSignResult != null) {
				if (userSignResult.isOk()) {
					if (userSignResult.getTime() != null) {
						try {
							// Keeps the date part before 'T'. A time without 'T' makes indexOf
							// return -1, substring throws, and the empty catch skips the dialog,
							// the event and the log.
							int idx = userSignResult.getTime().indexOf("T");
							String signDate = userSignResult.getTime()
									.substring(0, idx);
							// A nonzero day count shows the dialog in "day" mode; otherwise a
							// nonzero amount shows it in "mount" mode. If both are zero, no dialog
							// appears but the event and log below still run. The boolean argument
							// is true when the count loaded earlier left one day to the next gift,
							// as with days 6 or 13.
							if (userSignResult.getDay() != 0) {
								DialogUtil.showShelfSignDialog(this.activity,
										userSignResult.getDay(), signDate,
										userSignResult.getShare(), "day",
										TaskCenterActivity.this.daysToNextGift == 1,
										TaskCenterActivity.this.daysToNextGift,
										TaskCenterActivity.this.giftCycleDays,
										TaskCenterActivity.this.signDays);
								com.arcsoft.hpay100.b.c.putPreference(this.activity,
										"user_account_monthly", true);
								com.arcsoft.hpay100.b.c.putPreference(this.activity,
										"user_account_monthly_time",
										userSignResult.getMonthly());
							} else if (userSignResult.getAmount() != 0) {
								DialogUtil.showShelfSignDialog(this.activity,
										userSignResult.getAmount(), signDate,
										userSignResult.getShare(), "mount",
										TaskCenterActivity.this.daysToNextGift == 1,
										TaskCenterActivity.this.daysToNextGift,
										TaskCenterActivity.this.giftCycleDays,
										TaskCenterActivity.this.signDays);
							}

							// SignSuccessEvent is posted only for an OK result that carries a
							// time.
							BusProvider.getInstance().post(
									new SignSuccessEvent());
							HashMap param = new HashMap();
							UserManager.logEvent(this.activity, "51",
									UserManager.getUserId(), null, param);
						} catch (Exception localException) {
						}
					}
				} else if (userSignResult.getCode().equals(
						"ACTIVITY_DOES_NOT_EXIST")) {
					ToastUtil.show(this.activity, "活动不存在");
				}
				// Checked for every non-null result, OK or not; TOKEN_INVALID passes the activity
				// to UserManager.handleTokenInvalid.
				if (("TOKEN_INVALID".equals(userSignResult.getCode()))
						&& (this.activity != null))
					UserManager.handleTokenInvalid(this.activity);
			}
		}

		/**
		 * Argument 0 is the token and argument 1 is signActivityId, as doSign passes them. Only
		 * IOException is caught and turned into null.
		 */
		private UserSignResult requestSign(String[] paramArrayOfString) {
			try {
				ApiClient.init();
				return ApiClient.getApi().userSign(
						paramArrayOfString[0], paramArrayOfString[1]);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}

		SignResultTask(byte paramByte) {
			this();
		}
	}

	/**
	 * Requests make-up sign info with three string arguments, the first being the token, and on
	 * success starts payment for a SignPayPlan. A non-OK result shows its code string as the toast
	 * text.
	 */
	final class SignTask extends BaseAsyncTask2 {
		/**
		 * Set in doInBackground from the second argument and read in onPostExecute to build the
		 * plan. It stays unset when the account or token is missing, and the result is then null.
		 */
		private String activityId;
		private TaskCenterActivity activity = TaskCenterActivity.this;

		private SignTask() {
		}

		protected final Object doInBackground(Object[] paramArrayOfObject) {
			return signIn((String[]) paramArrayOfObject);
		}

		protected final void onPostExecute(Object object) {
			ResetSignInfo resetSignInfo = (ResetSignInfo) object;
			if (resetSignInfo != null)
				if (resetSignInfo.isOk()) {
					SignPayPlan signPayPlan = new SignPayPlan(this.activityId,
							this.activity.signActivityId);
					// When the pay helper's conditions are met, charge types load through
					// SignHuaweiPayCallback with the plan; otherwise the plan goes to
					// showPayDialog.
					if (HuaweiPayManager.checkAllConditions(this.activity)) {
						HuaweiPayManager.loadChargeTypesSilently(this.activity,
								new SignHuaweiPayCallback(this.activity,
										signPayPlan));
					} else
						this.activity.showPayDialog(signPayPlan);
				} else {
					ToastUtil.show(this.activity, resetSignInfo.getCode());
				}
			super.onPostExecute(resetSignInfo);
		}

		/**
		 * Returns null when there is no account or token, or on any exception, and onPostExecute
		 * then only calls super.
		 */
		private ResetSignInfo signIn(String[] paramArrayOfString) {
			try {
				if ((UserManager.getAccount() != null)
						&& (UserManager.getAccount().getToken() != null)) {
					this.activityId = paramArrayOfString[1];
					ApiClient.init();
					return ApiClient.getApi().getResetSignInfo(
							paramArrayOfString[0],
							paramArrayOfString[1], paramArrayOfString[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		SignTask(byte paramByte) {
			this();
		}
	}

}
