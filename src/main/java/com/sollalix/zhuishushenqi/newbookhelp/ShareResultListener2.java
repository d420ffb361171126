/*
 * Handles outcomes the same way as ShareResultListener, one toast each for completion, error and
 * cancellation. The activity is reached through ShareChoiceListener2 and its
 * ShareMenuClickListener2 parent, and error details and returned data are not read.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareResultListener2 implements PlatformActionListener {

	private ShareChoiceListener2 parent;

	ShareResultListener2(ShareChoiceListener2 parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		ToastUtil.showToast(parent.parent.activity, "");
	}

	@Override
	public final void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		ToastUtil.showToast(parent.parent.activity, "");

	}

	@Override
	public final void onCancel(Platform paramPlatform, int paramInt) {
		ToastUtil.showToast(parent.parent.activity, "");

	}

};
