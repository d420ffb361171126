/*
 * Handles the answer to a Dakang read-ad request. With a non-empty ad list it logs success and
 * passes the first ad's image URL to ToastUtil.loadImage with a DakangImageCallback that carries
 * this callback and the bean. An empty answer or a failure opens ReaderAdActivity at once, showing
 * the default image with a 5-second count, and then calls binder.resetAdState(false).
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.model.DaKangReadAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
final class DakangAdCallback implements AdCallback {

	final PageBinder binder;

	/**
	 * True for the full-screen chapter flow: it adds the chapter extras and logs through the
	 * NewDaKang full-screen logger instead of the read-free one.
	 */
	final boolean withChapterKey;

	DakangAdCallback(PageBinder binder, boolean withChapterKey) {
		this.binder = binder;
		this.withChapterKey = withChapterKey;
	}

	@Override
	public final void onSuccess(Object response) {
		DaKangReadAdBean bean = (DaKangReadAdBean) response;
		// A null bean and an empty ad list both take the default-image path, and only element 0 of
		// the list is used.
		if (bean != null && bean.getAd_list().size() > 0) {
			if (withChapterKey) {
				EventLogger.logNewDaKangReadAdFullScreenClick(binder.activity,
						"返回成功有数据");
			} else {
				EventLogger.logReadFreeDaKangClick(binder.activity, "返回成功有数据");
			}
			ToastUtil.loadImage(bean.getAd_list().get(0).getImg(),
					new DakangImageCallback(this, bean));
		} else {
			// 用默认图片填充
			Intent intent = new Intent(binder.activity, ReaderAdActivity.class);
			// 目的就是这个告诉他需要显示defaultImage
			intent.putExtra("showDefaultImage", true);
			// 倒计时
			intent.putExtra("countDownTime", 5);
			if (withChapterKey) {
				Gson gson = new Gson();
				String json = binder.adResponseJson;
				// gson is always a Gson, so the NBSGsonInstrumentation.fromJson branch is the one
				// taken. A null res leaves out chapterkey and chapterOrder, but containchaapterkey
				// is still set.
				AdverBuyResponse res = (!(gson instanceof Gson)
						? gson.fromJson(json, AdverBuyResponse.class)
						: NBSGsonInstrumentation.fromJson(gson, json, AdverBuyResponse.class));
				if (res != null) {
					intent.putExtra("chapterkey", res.getKey());
					intent.putExtra("chapterOrder", res.getOrder());
				}
				intent.putExtra("containchaapterkey", true);
				EventLogger.logNewDaKangReadAdFullScreenClick(binder.activity,
						"返回数据为空，无广告填充");
			} else {
				EventLogger.logReadFreeDaKangClick(binder.activity,
						"返回数据为空，无广告填充");
			}
			binder.activity.startActivity(intent);
			binder.resetAdState(false);
		}
	}

	@Override
	public final void onFailure(Object response) {
		try {
			// The dialog is dismissed only on this failure path, which also tags the intent with
			// the key readadType. An exception anywhere here is printed and not rethrown, and the
			// ad state is then left as it was.
			binder.dismissDialog();
			Intent intent = new Intent(binder.activity, ReaderAdActivity.class);
			// 目的就是这个告诉他需要显示defaultImage
			intent.putExtra("showDefaultImage", true);
			// 倒计时
			intent.putExtra("countDownTime", 5);
			// 标记这个是dakangad
			intent.putExtra("readadType", "dakangad");
			if (withChapterKey) {
				Gson gson = new Gson();
				String json = binder.adResponseJson;
				AdverBuyResponse res = (!(gson instanceof Gson)
						? gson.fromJson(json, AdverBuyResponse.class)
						: NBSGsonInstrumentation.fromJson(gson, json, AdverBuyResponse.class));
				if (res != null) {
					intent.putExtra("chapterkey", res.getKey());
					intent.putExtra("chapterOrder", res.getOrder());
				}
				intent.putExtra("containchaapterkey", true);
				EventLogger.logNewDaKangReadAdFullScreenClick(binder.activity, "返回失败");
			} else {
				EventLogger.logReadFreeDaKangClick(binder.activity, "返回失败");
			}

			binder.activity.startActivity(intent);
			binder.resetAdState(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
