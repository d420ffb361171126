package com.fenneLin.views;

import java.io.File;

/**
 * Empties the banner picture cache, off the main thread.
 */
final class BannerCacheCleaner implements Runnable {
    private BannerAdView bannerView;

    BannerCacheCleaner(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        bannerView.deleteRecursive(new File(BannerAdView.cacheDir));
    }
}
