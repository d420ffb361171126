/*
 * Builds and sends the coin-reward HTTP calls: task lists and rewards, reading rewards, shitu
 * binding and info, awakening, sharing, app-open and account balance. Each static method fills a
 * parameter map, appends a path to the shared base URL, and passes an HttpRequestBody to
 * HttpExecutor.execute3. That body carries the response class, a thread mode and the HTTP method.
 * Results come back only through the callback. Where the token comes from AccountHelper's current
 * user, it is left out when no one is signed in.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.model.InviteIDBean;
import com.sollalix.zhuishushenqi.model.ShareContent;
import com.sollalix.zhuishushenqi.model.virtualcoin.ApprenticeAwakeBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.BaseCoinBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.OKRootBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.ReadRewardParamBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.ReadRewardsBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.TaskRewardBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserShituInfoBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserTaskBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.a.SessionPrefs;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;
import com.sollalix.zhuishushenqi.util.AccountHelper;

import java.util.HashMap;

public final class VirtualCoinApi {
	private static VirtualCoinApi instance;
	/**
	 * Read each time a request URL is built, so a change made through setBaseUrl applies only to
	 * requests started afterwards.
	 */
	private static String baseUrl = "https://goldcoin.reader.example";

	private VirtualCoinApi() {
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized VirtualCoinApi getInstance() {
		if (instance == null)
			instance = new VirtualCoinApi();
		return instance;
	}

	/**
	 * The caller supplies the whole parameter map and the thread mode; nothing is added here, not
	 * even a token.
	 */
	public static void requestInviteId(HashMap<String, String> params,
			HttpRequestBody.HttpUiThread uiThread,
			ResponseCallback<InviteIDBean> callback) {
		String url = baseUrl + "/springboard";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(InviteIDBean.class)
				.thread(uiThread).params(params)
				.method(HttpRequestMethod.POST).callback(callback)
				.build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * Same pattern as requestInviteId: the caller's map and thread mode go out unchanged as a
	 * POST.
	 */
	public static void bindPromoter(HashMap<String, String> params,
			HttpRequestBody.HttpUiThread uiThread,
			ResponseCallback<BindPromotionResult> callback) {
		String url = baseUrl + "/shitu/bind-promoter";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(BindPromotionResult.class)
				.thread(uiThread).params(params)
				.method(HttpRequestMethod.POST).callback(callback)
				.build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * Builds a signed POST to /tasks/read. The callback uses background thread mode.
	 */
	public static void requestReadReward(String type,
			String order, String book,
			ResponseCallback<ReadRewardsBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		if (AccountHelper.getUser() != null)
			params.put("token", AccountHelper.getUser().getToken());
		// Seconds since the epoch, truncated; for example 12345678 ms becomes "12345". This one
		// string is used both as the timestamp param and inside the sign, so the two always match.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
		params.put("timestamp", timestamp);
		// The key read here is mixed into the sign. It is stored under goldcoin_read_key, and the
		// literal default applies when nothing is stored.
		String readKey = com.arcsoft.hpay100.b.c.getPreference(MyApplication.getInstance(),
				"goldcoin_read_key", "YOUR_READ_TASK_KEY");
		// sign = digest(digest(type) + timestamp in seconds + read key)
		params.put("sign", com.arcsoft.hpay100.b.c.md5(com.arcsoft.hpay100.b.c.md5(type) + timestamp + readKey));
		// Of these three fields only type enters the sign; book and order are sent unsigned.
		params.put("type", type);
		params.put("book", book);
		params.put("order", order);
		String url = baseUrl + "/tasks/read";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(ReadRewardsBean.class)
				.thread(HttpRequestBody.HttpUiThread.ISBACKGROUND)
				.params(params).method(HttpRequestMethod.POST)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * GETs the same /tasks/read path that requestReadReward POSTs to, sending only the current
	 * user's token, if there is one.
	 */
	public static void requestReadRewardParams(
			ResponseCallback<ReadRewardParamBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		if (AccountHelper.getUser() != null)
			params.put("token", AccountHelper.getUser().getToken());
		String url = baseUrl + "/tasks/read";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(ReadRewardParamBean.class)
				.thread(HttpRequestBody.HttpUiThread.ISBACKGROUND)
				.params(params).method(HttpRequestMethod.GET)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * The token comes from the caller, not from AccountHelper. This is a GET; postAwaken POSTs to
	 * the same /tasks/awaken path.
	 */
	public static void requestAwaken(String token,
			ResponseCallback<ApprenticeAwakeBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", token);
		String url = baseUrl + "/tasks/awaken";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(ApprenticeAwakeBean.class)
				.thread(HttpRequestBody.HttpUiThread.MAINTHREAD)
				.params(params).method(HttpRequestMethod.GET)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * group and prentice come from SessionPrefs. Passing an empty default array makes
	 * PrefsStore.getString return an empty string for a key that was never set.
	 */
	public static void openApp(String token,
			ResponseCallback<BaseCoinBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("group",
				SessionPrefs.getInstance().getString("shitu_group", new String[0]));
		params.put("token", token);
		params.put("prentice",
				SessionPrefs.getInstance().getString("shitu_prentice", new String[0]));
		String url = baseUrl + "/account/open-app";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(BaseCoinBean.class)
				.thread(HttpRequestBody.HttpUiThread.MAINTHREAD)
				.params(params).method(HttpRequestMethod.POST)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * The callback is a raw ResponseCallback, but the body is still parsed as TaskRewardBean. This
	 * POSTs the action to /tasks, the same path requestUserTasks reads with GET.
	 */
	public static void requestTaskRewards(String action,
			ResponseCallback callback) {
		String url = baseUrl + "/tasks";
		HashMap<String, String> params = new HashMap<>();
		params.put("version", AccountHelper.getVersionName());
		if (AccountHelper.getUser() != null)
			params.put("token", AccountHelper.getUser().getToken());
		params.put("platform", "android");
		params.put("action", action);
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(TaskRewardBean.class)
				.thread(HttpRequestBody.HttpUiThread.MAINTHREAD)
				.params(params).method(HttpRequestMethod.POST)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * Every value comes from the caller; shareParams is sent under the key "params".
	 */
	public static void requestShareImage(String token,
			String group, String prentice, String shareParams,
			ResponseCallback<ShareContent> callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("group", group);
		params.put("prentice", prentice);
		params.put("params", shareParams);
		String url = baseUrl + "/share/image";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(ShareContent.class)
				.thread(HttpRequestBody.HttpUiThread.MAINTHREAD)
				.params(params).method(HttpRequestMethod.GET)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * Unlike requestTaskRewards, this sends no action but adds the special value from
	 * AccountHelper, and uses background thread mode.
	 */
	public static void requestUserTasks(
			ResponseCallback<UserTaskBean> callback) {

		String url = baseUrl + "/tasks";
		HashMap<String, String> params = new HashMap<>();
		if (AccountHelper.getUser() != null)
			params.put("token", AccountHelper.getUser().getToken());
		params.put("version", AccountHelper.getVersionName());
		params.put("platform", "android");
		params.put("special", AccountHelper.getSpecial());
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(UserTaskBean.class)
				.thread(HttpRequestBody.HttpUiThread.ISBACKGROUND)
				.params(params).method(HttpRequestMethod.GET)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * POST counterpart of requestAwaken, parsed as OKRootBean and run in background thread mode.
	 */
	public static void postAwaken(String token,
			ResponseCallback<OKRootBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", token);
		String url = baseUrl + "/tasks/awaken";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(OKRootBean.class)
				.thread(HttpRequestBody.HttpUiThread.ISBACKGROUND)
				.params(params).method(HttpRequestMethod.POST)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	/**
	 * GET on /shitu/info with the caller's token, in main-thread mode.
	 */
	public static void requestShituInfo(String token,
			ResponseCallback<UserShituInfoBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", token);
		String url = baseUrl + "/shitu/info";
		HttpRequestBody request = new HttpRequestBody.Builder()
				.url(url).responseType(UserShituInfoBean.class)
				.thread(HttpRequestBody.HttpUiThread.MAINTHREAD)
				.params(params).method(HttpRequestMethod.GET)
				.callback(callback).build();
		HttpExecutor.getInstance().execute3(request);
	}

	public static void requestAccount(
			ResponseCallback<GoldAndBalanceBean> callback) {
		HashMap<String, String> params = new HashMap<>();
		// With no signed-in user, no request is made and the callback is never invoked.
		if (AccountHelper.getUser() != null) {
			params.put("token", AccountHelper.getUser().getToken());
			String url = baseUrl + "/account";
			HttpRequestBody request = new HttpRequestBody.Builder()
					.url(url).responseType(GoldAndBalanceBean.class)
					.thread(HttpRequestBody.HttpUiThread.MAINTHREAD)
					.params(params).method(HttpRequestMethod.GET)
					.callback(callback).build();
			HttpExecutor.getInstance().execute3(request);
		}
	}
}
