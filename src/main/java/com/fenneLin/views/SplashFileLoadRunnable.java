/*
 * Deletes SplashAdView's cache directory using the view's recursive delete when run.
 */
package com.fenneLin.views;

import java.io.File;

final class SplashFileLoadRunnable implements Runnable {
	private SplashAdView splashView;
	
	SplashFileLoadRunnable(SplashAdView sav) {
		this.splashView = sav;
	}

	@Override
	public void run() {
		splashView.deleteRecursively(new File(SplashAdView.cacheDir));
	}

}
