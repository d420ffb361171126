/*
 * Receives the ad view's lifecycle callbacks. When an ad is ready and the callback has not loaded
 * yet, it copies a snapshot of the ad into the placeholder and reports completion. The shown,
 * clicked and page-closed callbacks each log one event tagged read_page, and failures are ignored.
 */
package com.sollalix.zhuishushenqi.reader.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fenneLin.views.BannerAdListener;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class BannerLoadListener implements BannerAdListener {
	private BannerAdManager manager;
	private BannerCallback callback;
	private View adView;
	private Activity activity;

	BannerLoadListener(BannerAdManager manager, BannerCallback callback,
			View adView, Activity activity) {
		this.manager = manager;
		this.callback = callback;
		this.adView = adView;
		this.activity = activity;
	}

	@Override
	public final void onAdReady() {
		if (!this.callback.isLoaded()) {
			Bitmap bitmap = this.manager.adView.captureSnapshot();
			// The placeholder must be an ImageView or the cast throws.
			if (bitmap != null) {
				((ImageView) this.adView).setImageBitmap(bitmap);
			}
			// Completion is reported even when no snapshot was available, so no image is set in
			// that case.
			this.callback.onLoadFinished();
		}
	}

	@Override
	public final void onAdShown() {
		EventLogger.logZssqAdYdxDisplay(this.activity, "read_page");
	}

	@Override
	public final void onAdFailed() {
	}

	@Override
	public final void onAdClicked() {
		EventLogger.logZssqAdMiidiDownload(this.activity, "read_page");
	}

	@Override
	public final void onAdPageClosed() {
		EventLogger.logZssqAdClickYdx(this.activity, "read_page");
	}
}
