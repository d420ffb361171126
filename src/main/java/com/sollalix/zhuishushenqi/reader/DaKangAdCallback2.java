/*
 * Handles the result of a DaKang ad request made for a PageBinder. If the ad list is non-empty, it
 * logs success and passes the first ad's image URL to ToastUtil.loadImage with a
 * DaKangImageCallback. If the result is null or the list is empty, it logs no fill and posts a
 * DaKangFallbackTask to the UI thread. On failure it opens ReaderAdActivity with the default image
 * and a 5-second countdown, then clears the binder's requesting-ad flag. useAlternateToast selects
 * the chapter-ad event log instead of the reader-ad log and, when set, adds the chapter key and
 * order parsed from the binder's adverBuyJson.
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
final class DaKangAdCallback2 implements AdCallback {
	final PageBinder binder;
	/**
	 * When true, events go to the chapter-ad log and the intent carries chapter extras; when
	 * false, the reader-ad log is used.
	 */
	final boolean useAlternateToast;
	
	DaKangAdCallback2(PageBinder binder2, boolean z) {
		this.binder = binder2;
		this.useAlternateToast = z;
	}

	@Override
	public final void onFailure(Object obj) {
		try {
			binder.dismissLoading();
			Intent intent = new Intent(binder.context, ReaderAdActivity.class);
			intent.putExtra("showDefaultImage", true);
			intent.putExtra("countDownTime", 5);
			intent.putExtra("readadType", "dakangad");
			if (useAlternateToast) {
				Gson gson = new Gson();
				String str = binder.adverBuyJson;
				AdverBuyResponse adverBuyResponse = !(gson instanceof Gson) ? gson.fromJson(str, AdverBuyResponse.class)
					      : NBSGsonInstrumentation.fromJson(gson, str, AdverBuyResponse.class);
				// A null parse result skips the key and order, but containchaapterkey is still put
				// below.
				if (adverBuyResponse != null) {
					intent.putExtra("chapterkey", adverBuyResponse.getKey());
					intent.putExtra("chapterOrder", adverBuyResponse.getOrder());
				}
				intent.putExtra("containchaapterkey", true);
				EventLogger.trackDaKangChapterAd(binder.context, "返回失败");
			} else {
				EventLogger.trackDaKangReaderAd(binder.context, "返回失败");
			}
			binder.context.startActivity(intent);
			// Reached only if every earlier step succeeded. Any exception is printed and the
			// requesting flag is cleared in the handler.
			PageBinder.setRequestingAd(binder, false);
		} catch (Exception e) {
			e.printStackTrace();
			PageBinder.setRequestingAd(binder, false);
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		DaKangReadAdBean daKangReadAdBean = (DaKangReadAdBean) obj;
		// Only index 0 is read, so the size check is what makes get(0) below valid.
		if (daKangReadAdBean != null && daKangReadAdBean.getAd_list() != null && daKangReadAdBean.getAd_list().size() > 0) {
			if (useAlternateToast) {
				EventLogger.trackDaKangChapterAd(binder.context, "返回成功有数据");
			} else {
				EventLogger.trackDaKangReaderAd(binder.context, "返回成功有数据");
			}
			ToastUtil.loadImage(daKangReadAdBean.getAd_list().get(0).getImg(),
				new DaKangImageCallback(this, daKangReadAdBean));
		} else {
			if (useAlternateToast) {
				EventLogger.trackDaKangChapterAd(binder.context, "返回数据为空，无广告填充");
			} else {
				EventLogger.trackDaKangReaderAd(binder.context, "返回数据为空，无广告填充");
			}
			binder.context.runOnUiThread(new DaKangFallbackTask(this));
		}
	}	
}
