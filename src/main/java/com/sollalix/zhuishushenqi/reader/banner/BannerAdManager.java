/*
 * Shows a banner ad only when EventLogger.isYdxDisplayOn allows it. show builds the ad view, sizes
 * it to the screen width, and hands loading and clicks to listeners that work on the caller's
 * placeholder view. pause and resume forward to that ad view and do nothing until show has created
 * it.
 */
package com.sollalix.zhuishushenqi.reader.banner;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.fenneLin.views.BannerAdView;
import com.sollalix.zhuishushenqi.async.AppConfig;
import com.sollalix.zhuishushenqi.util.EventLogger;

public final class BannerAdManager {
	/**
	 * Stays null until show runs with display enabled; both listeners reach the ad through this
	 * package-visible field.
	 */
	BannerAdView adView;

	public final void show(Activity activity, View bannerView, BannerCallback callback) {
		if (EventLogger.isYdxDisplayOn(activity)) {
			adView = new BannerAdView(activity);
			adView.setBannerAdLoadListener(new BannerLoadListener(this, callback, bannerView, activity));
			String author="";
			// An unset AppConfig.author is passed on as an empty string.
			if(AppConfig.author!=null)author=AppConfig.author;
			adView.setAdParams("YOUR_AD_APP_ID", "YOUR_AD_KEY", author, "atuhor");
			WindowManager wm=activity.getWindowManager();
			adView.layoutWithWidth(wm.getDefaultDisplay().getWidth());
			bannerView.setOnClickListener(new BannerClickListener(this, activity));
		}
	}

	public final void pause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public final void resume() {
		if (adView != null) {
			adView.onViewShown();
		}
	}
}
