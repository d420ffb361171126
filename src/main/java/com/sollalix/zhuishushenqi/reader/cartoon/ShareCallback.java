/*
 * Shows a toast for each outcome of the share started by showShareDialog. Errors and cancels cast
 * the manager's context to an Activity, and do nothing when that context is null. An error for
 * chapter index 0 uses the context toast method; other indexes use the activity one.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareCallback implements PlatformActionListener {
	private CartoonChapterManager manager;
	private int index;

	ShareCallback(CartoonChapterManager manager, int index) {
		this.manager = manager;
		this.index = index;
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		ToastUtil.show("");
	}

	public void onError(Platform platform, int action,
			Throwable error) {
		if (this.manager.context != null) {
			if (this.index == 0) {
				ToastUtil
						.showForContext((Context) ((Activity) this.manager.context), "");
			} else {
				ToastUtil.showForActivity((Activity) this.manager.context, "");
			}
		}
	}

	public void onCancel(Platform platform, int action) {
		if (this.manager.context != null)
			ToastUtil.showForActivity((Activity) this.manager.context, "");
	}
}
