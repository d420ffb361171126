/*
 * Finishes the Toutiao flow once the first ad's creative image has loaded or failed. On success it
 * passes the bitmap to c.saveBitmap in AppConstants.imageCacheDir, naming the file after the given
 * image URL, and records the name. It then opens ReaderAdActivity with the creative's target URL,
 * show and click URL lists, interaction type and title, marked as a Toutiao ad. On failure it
 * opens the default-image screen. Both paths log through the parent's flag-selected logger and end
 * with binder.resetAdState(false), the success path doing so also from its catch.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.AdverBuyResponse;
import com.sollalix.zhuishushenqi.model.ToutiaoAdBean;
import com.sollalix.zhuishushenqi.util.EventLogger;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@NBSInstrumented
final class ToutiaoImageCallback2 implements AdCallback {

	private ToutiaoAdCallback3 parent;

	private String imageUrl;

	private ToutiaoAdBean adBean;

	ToutiaoImageCallback2(ToutiaoAdCallback3 toutiaoAdCallback,
			String imageUrl, ToutiaoAdBean bean) {
		this.parent = toutiaoAdCallback;
		this.imageUrl = imageUrl;
		this.adBean = bean;
	}

	@Override
	public final void onSuccess(Object response) {
		try {
			parent.binder.dismissDialog();
			Bitmap bitmap = (Bitmap) response;
			File f = new File(AppConstants.imageCacheDir);
			if (!f.isDirectory()) {
				f.mkdir();
			}
			// 去掉url中的斜杠作为图片文件名
			String fileName = imageUrl.replaceAll("/", "").trim();
			String clickUrl;
			int adtype;
			String jumptitle;
			List<String> viewUrls;
			List<String> clickUrls;
			clickUrl = adBean.getAds().get(0).getCreative().getTarget_url();
			adtype = adBean.getAds().get(0).getCreative().getInteraction_type();
			jumptitle = adBean.getAds().get(0).getCreative().getTitle();
			viewUrls = adBean.getAds().get(0).getCreative().getShow_url();
			clickUrls = adBean.getAds().get(0).getCreative().getClick_url();
			// The preference key is the same one the Dakang and Ydx callbacks write, so whichever
			// ad image was saved last is the one recorded.
			c.saveBitmap(parent.binder.activity, new File(f, fileName), bitmap,
					100);
			// 保存图片的名称
			c.putPreference(parent.binder.activity,
					"dakang_iamge_url", fileName);
			Intent intent = new Intent(parent.binder.activity,
					ReaderAdActivity.class);
			// No showDefaultImage extra is set on success. The Toutiao markers are toutiaoreaderad
			// and readAdType "toutiaoad".
			intent.putExtra("countDownTime", 5);
			intent.putExtra("clickUrl", clickUrl);
			intent.putExtra("viewUrls", (Serializable) viewUrls);
			intent.putExtra("clickUrls", (Serializable) clickUrls);
			intent.putExtra("adtype", adtype);
			intent.putExtra("jumptitle", jumptitle);
			// 标记这个是头条广告来的
			intent.putExtra("toutiaoreaderad", true);
			// 标记这个是头条广告
			intent.putExtra("readAdType", "toutiaoad");
			// The success event is logged only after the intent is filled. In the chapter case,
			// key and order come from binder.adResponseJson as in the other callbacks.
			if (parent.withChapterKey) {
				EventLogger.logNewToutiaoReadAdFullScreenClick(
						parent.binder.activity, "头条广告图片请求成功");
				Gson gson = new Gson();
				String json = parent.binder.adResponseJson;
				AdverBuyResponse res = (!(gson instanceof Gson)
						? gson.fromJson(json, AdverBuyResponse.class)
						: NBSGsonInstrumentation.fromJson(gson, json, AdverBuyResponse.class));
				if (res != null) {
					intent.putExtra("chapterkey", res.getKey());
					intent.putExtra("chapterOrder", res.getOrder());
				}
				intent.putExtra("containchaapterkey", true);
			} else {
				EventLogger.logReadFreeToutiaoClick(parent.binder.activity,
						"头条广告图片请求成功");
			}
			parent.binder.activity.startActivity(intent);
			parent.binder.resetAdState(false);
		} catch (Exception e) {
			// Any exception, such as a null creative or an empty ads list, skips startActivity but
			// still resets the state.
			e.printStackTrace();
			parent.binder.resetAdState(false);
		}
	}

	@Override
	public final void onFailure(Object flag) {
		parent.binder.dismissDialog();
		Intent intent = new Intent(parent.binder.activity,
				ReaderAdActivity.class);
		// 目的就是这个告诉他需要显示defaultImage
		intent.putExtra("showDefaultImage", true);
		// 倒计时
		intent.putExtra("countDownTime", 5);
		if (parent.withChapterKey) {
			EventLogger.logNewToutiaoReadAdFullScreenClick(
					parent.binder.activity, "头条广告图片请求失败");
			Gson gson = new Gson();
			String json = parent.binder.adResponseJson;
			AdverBuyResponse res = (!(gson instanceof Gson)
					? gson.fromJson(json, AdverBuyResponse.class)
					: NBSGsonInstrumentation.fromJson(gson, json, AdverBuyResponse.class));
			if (res != null) {
				intent.putExtra("chapterkey", res.getKey());
				intent.putExtra("chapterOrder", res.getOrder());
			}
			intent.putExtra("containchaapterkey", true);
		} else {
			EventLogger.logReadFreeToutiaoClick(parent.binder.activity,
					"头条广告图片请求失败");
		}
		parent.binder.activity.startActivity(intent);
		parent.binder.resetAdState(false);
	}
}
