/*
 * Forwards a click on the banner placeholder to the manager's ad view so it opens the ad in the
 * stored activity.
 */
package com.sollalix.zhuishushenqi.reader.banner;

import android.app.Activity;
import android.view.View;

final class BannerClickListener implements View.OnClickListener {
	private BannerAdManager manager;
	private Activity activity;

	BannerClickListener(BannerAdManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// adView is read at click time, and show registers this listener only after assigning it.
		this.manager.adView.openAd(this.activity);
	}
}
