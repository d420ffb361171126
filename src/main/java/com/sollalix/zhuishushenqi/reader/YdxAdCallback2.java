/*
 * Reacts to events from the ad object held in binder.ydxAd. When the ad is ready, it stores the ad
 * in MyApplication.currentYdxAd and passes its bitmap to c.saveBitmap under a fixed name in the
 * image cache. It then records that name and opens ReaderAdActivity with need_show_ydxad set. As
 * in the other reader ad callbacks, withChapterKey adds the chapter key and order parsed from
 * binder.adResponseJson and chooses the full-screen or read-free logger.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.arcsoft.hpay100.b.c;
import com.fenneLin.views.BannerAdListener;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.io.File;
import java.io.IOException;

/**
 * Listener for binder.ydxAd. onAdReady() opens the ad image, onAdFailed() opens the default image, and onAdShown() and onAdClicked()
 * only log, with onAdShown() also dismissing and resetting.
 */
@NBSInstrumented
final class YdxAdCallback2 implements BannerAdListener {

	private PageBinder binder;

	private boolean withChapterKey;

	YdxAdCallback2(PageBinder binder, boolean withChapterKey) {
		this.binder = binder;
		this.withChapterKey = withChapterKey;
	}

	@Override
	public final void onAdReady() {
		// If isReady() returns false the method does nothing: no dialog dismissal, no activity and
		// no reset.
		boolean isReady = binder.ydxAd.isReady();
		try {
			if (isReady) {
				// The ad is placed in a static field before startActivity, so any code that reads
				// MyApplication.currentYdxAd after this gets this same ad object.
				MyApplication.currentYdxAd = binder.ydxAd;
				binder.dismissDialog();
				File f = new File(AppConstants.imageCacheDir);
				if (!f.isDirectory()) {
					f.mkdir();
				}
				// Because the name is fixed, each ready Ydx ad replaces the previous file, while
				// the Dakang and Toutiao paths take their names from the image URL.
				String fileName = "ydx_adk_image";
				c.saveBitmap(binder.activity, new File(f, fileName),
						binder.ydxAd.getBitmap(), 100);
				// 保存图片的名称
				c.putPreference(binder.activity, "dakang_iamge_url",
						fileName);
				Intent intent = new Intent(binder.activity,
						ReaderAdActivity.class);
				// 倒计时
				intent.putExtra("countDownTime", 5);
				intent.putExtra("need_show_ydxad", true);
				intent.putExtra("readAdType", "ydxad");
				if (withChapterKey) {
					Gson gson = new Gson();
					String json = binder.adResponseJson;
					AdverBuyResponse res = (AdverBuyResponse) (!(gson instanceof Gson)
							? gson.fromJson(json, AdverBuyResponse.class)
							: NBSGsonInstrumentation.fromJson((Gson) gson, json, AdverBuyResponse.class));
					if (res != null) {
						intent.putExtra("chapterkey", res.getKey());
						intent.putExtra("chapterOrder", res.getOrder());
					}
					intent.putExtra("containchaapterkey", true);
				}
				// The ad state is not reset here; only onAdShown() and onAdFailed() reset it in this class.
				binder.activity.startActivity(intent);
			}
		} catch (IOException e) {
			// Catching IOException means a call in the block declares it. When it is thrown,
			// startActivity is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Closing the ad page triggers nothing in this listener.
	 */
	@Override
	public final void onAdPageClosed() {
	}

	@Override
	public final void onAdFailed() {
		if (withChapterKey) {
			EventLogger.logNewYdxReadAdFullScreenClick(binder.activity,
					"阅读星广告请求失败");
		} else {
			EventLogger.logReadFreeYdxClick(binder.activity, "阅读星广告请求失败");
		}
		// A Toutiao failure event is logged next to the Ydx one on every failure, and the branch
		// below logs a second Ydx event.
		EventLogger.logReadFreeToutiaoClick(binder.activity, "头条广告请求失败");
		binder.dismissDialog();
		Intent intent = new Intent(binder.activity, ReaderAdActivity.class);
		// 目的就是这个告诉他需要显示defaultImage
		intent.putExtra("showDefaultImage", true);
		// 倒计时
		intent.putExtra("countDownTime", 5);
		if (withChapterKey) {
			Gson gson = new Gson();
			String json = binder.adResponseJson;
			AdverBuyResponse res = (AdverBuyResponse) (!(gson instanceof Gson)
					? gson.fromJson(json, AdverBuyResponse.class)
					: NBSGsonInstrumentation.fromJson((Gson) gson, json, AdverBuyResponse.class));
			if (res != null) {
				intent.putExtra("chapterkey", res.getKey());
				intent.putExtra("chapterOrder", res.getOrder());
			}
			intent.putExtra("containchaapterkey", true);
			EventLogger.logNewYdxReadAdFullScreenClick(binder.activity,
					"头条广告请求失败");
		} else {
			EventLogger.logReadFreeYdxClick(binder.activity, "头条广告请求失败");
		}
		binder.activity.startActivity(intent);
		binder.resetAdState(false);
	}

	@Override
	public final void onAdClicked() {
		if (withChapterKey) {
			EventLogger.logNewYdxReadAdFullScreenClick(binder.activity,
					"阅读星广告请求点击");
		} else {
			EventLogger.logReadFreeYdxClick(binder.activity, "阅读星广告点击");
		}
	}

	@Override
	public final void onAdShown() {
		if (withChapterKey) {
			EventLogger.logNewYdxReadAdFullScreenClick(binder.activity,
					"阅读星广告展示");
		} else {
			EventLogger.logReadFreeYdxClick(binder.activity, "阅读星广告展示");
		}
		// The dialog is dismissed and the state reset when the ad is shown, not when it becomes
		// ready.
		binder.dismissDialog();

		binder.resetAdState(false);
	}
}
