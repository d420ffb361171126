/*
 * Click handler that skips the splash through its skip button, but only when the splash has a
 * listener.
 */
package com.fenneLin.views;

import android.view.View;

final class SplashClickListener implements android.view.View.OnClickListener {
	private SplashAdView splashView;
	
	SplashClickListener(SplashAdView sav) {
		this.splashView = sav;
	}

	@Override
	public void onClick(View v) {
		if (splashView.listener != null)
			splashView.skipButton.skip();
	}

}
