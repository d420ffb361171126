/*
 * Handles the answer to a Toutiao read-ad request, like the Dakang callback. With at least one ad
 * it takes the first ad's creative image URL and loads it through ToastUtil.loadImage with a
 * ToutiaoImageCallback2. An empty answer or a failure opens ReaderAdActivity with the default
 * image and a 5-second count. withChapterKey picks the full-screen or read-free logger and decides
 * whether the chapter key and order parsed from binder.adResponseJson are added.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
final class ToutiaoAdCallback3 implements AdCallback {

	final PageBinder binder;

	final boolean withChapterKey;

	ToutiaoAdCallback3(PageBinder binder, boolean withChapterKey) {
		this.binder = binder;
		this.withChapterKey = withChapterKey;
	}

	@Override
	public final void onSuccess(Object callback) {
		ToutiaoAdBean bean = (ToutiaoAdBean) callback;
		// Success is logged as soon as the answer arrives, before the ads list is checked, so an
		// empty answer logs both success and the empty-fill event.
		if (withChapterKey) {
			EventLogger.logNewToutiaoReadAdFullScreenClick(binder.activity,
					"头条广告请求成功");
		} else {
			EventLogger.logReadFreeToutiaoClick(binder.activity, "头条广告请求成功");
		}
		if (bean != null && bean.getAds().size() > 0) {
			// Only the first ad is used. Its image URL is both loaded and handed to
			// ToutiaoImageCallback2, which builds the cache file name from it.
			String imgUrl = bean.getAds().get(0).getCreative().getImage()
					.getUrl();
			ToastUtil.loadImage(imgUrl, new ToutiaoImageCallback2(this, imgUrl,
					bean));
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
				AdverBuyResponse res = (!(gson instanceof Gson)
						? gson.fromJson(json, AdverBuyResponse.class)
						: NBSGsonInstrumentation.fromJson(gson, json, AdverBuyResponse.class));
				if (res != null) {
					intent.putExtra("chapterkey", res.getKey());
					intent.putExtra("chapterOrder", res.getOrder());
				}
				intent.putExtra("containchaapterkey", true);
				EventLogger.logNewToutiaoReadAdFullScreenClick(binder.activity,
						"返回数据为空，无广告填充");
			} else {
				EventLogger.logReadFreeToutiaoClick(binder.activity,
						"返回数据为空，无广告填充");
			}
			binder.activity.startActivity(intent);
			binder.resetAdState(false);
		}
	}

	@Override
	public final void onFailure(Object callback) {
		try {
			binder.dismissDialog();
			Intent intent = new Intent(binder.activity, ReaderAdActivity.class);
			// 目的就是这个告诉他需要显示defaultImage
			intent.putExtra("showDefaultImage", true);
			// 倒计时
			intent.putExtra("countDownTime", 5);
			if (withChapterKey) {
				EventLogger.logNewToutiaoReadAdFullScreenClick(binder.activity,
						"头条广告请求失败");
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
			} else {
				EventLogger.logReadFreeToutiaoClick(binder.activity, "头条广告请求失败");
			}
			binder.activity.startActivity(intent);
			binder.resetAdState(false);
			// A type-3 event is logged through logDaKangAdClickByType after the activity starts
			// and the state is reset. Any exception in this block is printed and swallowed.
			EventLogger.logDaKangAdClickByType(binder.activity,
					3, "返回失败");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
