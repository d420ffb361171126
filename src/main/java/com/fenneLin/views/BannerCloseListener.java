/*
 * Reports the banner's ad page as closed to its load listener, then marks the current ad removed,
 * skipping removed ads and destroyed banners.
 */
package com.fenneLin.views;

final class BannerCloseListener implements GameWebView.GameWebActionListener {
	private BannerAdView banner;
	
	BannerCloseListener(BannerAdView ba) {
		this.banner = ba;
	}

	@Override
	public void onAction() {
		if (!banner.currentAd.removed && !banner.destroyed) {
			if(banner.loadListener!=null){
				banner.loadListener.onAdPageClosed();
				BannerAdView.CachedAd.setRemoved(banner.currentAd, true);
			}
		}
	}
	

}
