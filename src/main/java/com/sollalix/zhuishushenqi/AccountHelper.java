/*
 * Takes values returned by b_2.b, applies them to ApiService, and then posts the current game
 * center state on the event bus. a() is the method required by com.umeng.a.a.a_2. It uses the
 * InitializeService only for its application context.
 */
package com.sollalix.zhuishushenqi;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GameCenterSwitchEvent;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class AccountHelper implements com.umeng.a.a.a_2 {
	private InitializeService service;

	AccountHelper(InitializeService paramInitializeService) {
		this.service = paramInitializeService;

	}

	@Override
	public final void a() {
		String url = com.umeng.a.b_2.b(this.service.getApplicationContext(), "set_default_api");
		// An empty or null value leaves the current default API in place.
		if (!TextUtils.isEmpty(url)) {
			ApiService.setDefaultApi(url);
		}
		String readerWebUrl = com.umeng.a.b_2.b(this.service.getApplicationContext(), "reader_web_url");
		// Unlike the default API, this value is passed on even when it is empty or null.
		ApiService.setHostUrl(readerWebUrl, 4);
		try {
			// Only the event post is guarded, so a failure here is printed and swallowed.
			BusProvider.getInstance().post(new GameCenterSwitchEvent(EventLogger.isGameCenterEnabledForChannel(this.service.getApplicationContext())));
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
