/*
 * Finishes the Dakang flow once the first ad's image has loaded or failed. On success it takes the
 * image URL with its slashes removed as a file name under AppConstants.imageCacheDir and passes
 * that file and the bitmap to c.saveBitmap. It records the name with c.putPreference and opens
 * ReaderAdActivity with the first ad's click URL, view and click URL lists, type and title. On
 * failure it opens the default-image screen instead. It reads binder and withChapterKey through
 * the DakangAdCallback that created it, and every path, the catch included, ends with
 * binder.resetAdState(false).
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
import com.sollalix.zhuishushenqi.model.DaKangReadAdBean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@NBSInstrumented
final class DakangImageCallback implements AdCallback {

	private DakangAdCallback parent;

	private DaKangReadAdBean adBean;

	DakangImageCallback(DakangAdCallback dakangAdCallback, DaKangReadAdBean bean) {
		parent = dakangAdCallback;
		adBean = bean;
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
			String fileName = adBean.getAd_list().get(0).getImg()
					.replaceAll("/", "").trim();
			String clickUrl;
			int adtype;
			String jumptitle;
			List<String> viewUrls;
			List<String> clickUrls;
			clickUrl = adBean.getAd_list().get(0).getClick_url();
			adtype = adBean.getAd_list().get(0).getAdtype();
			jumptitle = adBean.getAd_list().get(0).getTitle();
			viewUrls = adBean.getAd_list().get(0).getView_urls();
			clickUrls = adBean.getAd_list().get(0).getClick_urls();
			c.saveBitmap(parent.binder.activity, new File(f, fileName), bitmap,
					100);
			// 保存图片的名称
			c.putPreference(parent.binder.activity, "dakang_iamge_url", fileName);
			Intent intent = new Intent(parent.binder.activity,
					ReaderAdActivity.class);
			if (parent.withChapterKey) {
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
			}
			intent.putExtra("clickUrl", clickUrl);
			// These casts need List implementations that are Serializable; otherwise the
			// ClassCastException is caught below and the ad screen is not opened.
			intent.putExtra("viewUrls", (Serializable) viewUrls);
			intent.putExtra("clickUrls", (Serializable) clickUrls);
			intent.putExtra("adtype", adtype);
			intent.putExtra("jumptitle", jumptitle);

			intent.putExtra("readAdType", "dakangad");
			parent.binder.activity.startActivity(intent);
			parent.binder.resetAdState(false);
		} catch (Exception e) {
			// A failure anywhere above skips startActivity but still resets the ad state.
			e.printStackTrace();
			parent.binder.resetAdState(false);
		}
	}

	@Override
	public final void onFailure(Object flag) {
		// Unlike onSuccess, nothing here is wrapped in try, so an exception from parsing
		// binder.adResponseJson reaches the caller and the state is not reset.
		parent.binder.dismissDialog();
		Intent intent = new Intent(parent.binder.activity,
				ReaderAdActivity.class);
		// 目的就是这个告诉他需要显示defaultImage
		intent.putExtra("showDefaultImage", true);
		// 倒计时
		intent.putExtra("countDownTime", 5);
		if (parent.withChapterKey) {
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
		}
		parent.binder.activity.startActivity(intent);
		parent.binder.resetAdState(false);
	}
}
