/*
 * If the splash ad is not yet marked shown and a listener exists, marks it shown and then calls
 * onClose.
 */
package com.fenneLin.views;

final class SplashAdListener implements GameWebView.GameWebActionListener {
	private SplashAdView splashView;
	
	SplashAdListener(SplashAdView sav) {
		this.splashView = sav;
	}

	@Override
	public void onAction() {
		if (!splashView.adShown) {
			if (splashView.listener != null) {
				SplashAdView.setAdShown(splashView, true);
				splashView.listener.onClose();
			}
		}
	}

}
