/*
 * Reports the outcome of a share started by ShareSheetCallback to the host manager's result
 * callback. It reaches the host, entity and activity through the parent ShareSheetRunnable. On
 * success it also records a key chosen by group and platform. Cancel reports nothing.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
	private ShareSheetCallback parent;
    /**
     * The share flag ShareSheetCallback passed in: 1, 2 or 3 select the keys below.
     */
    private int platform;
	ShareResultListener(ShareSheetCallback parent, int platform) {
        this.parent = parent;
        this.platform = platform;
    }

	@Override
	public final void onCancel(Platform sharePlatform, int action) {
	}

	@Override
	public final void onComplete(Platform sharePlatform, int action,
			HashMap<String, Object> result) {
		// With no result callback set on the host, neither the success report nor the key
		// recording happens.
		if (this.parent.parent.host.resultCallback != null) {
			CoinTaskShareManager.ShareResultCallback resultCallback = this.parent.parent.host.resultCallback;
			String shareFrom = this.parent.parent.entity.getGroup();
			resultCallback.onSuccess();
			// In the "shitu" group, platforms 1, 2 and 3 each record their own key. In any other
			// group, only 1 and 3 record one, and platform 2 records nothing.
			if ("shitu".equals(this.parent.parent.entity.getGroup()))
				switch (this.platform) {
				case 1:
					com.umeng.a.b_2.a(this.parent.parent.activity, "master_share_success_wechat");
					break;
				case 2:
					com.umeng.a.b_2.a(this.parent.parent.activity, "master_share_success_wechat_moment");
					break;
				case 3:
					com.umeng.a.b_2.a(this.parent.parent.activity, "master_share_success_qq");
				}
			else
				switch (this.platform) {
				case 1:
					com.umeng.a.b_2.a(this.parent.parent.activity, "awaken_share_wechat_success");
					break;
				case 3:
					com.umeng.a.b_2.a(this.parent.parent.activity, "awaken_share_qq_success");
				case 2:
				}
		}
	}

	@Override
	public final void onError(Platform sharePlatform, int action, Throwable error) {
		// Failure is reported only when a result callback is set. No key is recorded.
		if (this.parent.parent.host.resultCallback != null) {
			CoinTaskShareManager.ShareResultCallback resultCallback = this.parent.parent.host.resultCallback;
			String shareFrom = this.parent.parent.entity.getGroup();
			resultCallback.onFailure();
		}
	}
}
