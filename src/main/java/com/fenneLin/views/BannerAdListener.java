package com.fenneLin.views;

/**
 * Ad listener: onAdReady() ad ready, onAdShown() shown, onAdFailed() failed, onAdClicked() clicked,
 * onAdPageClosed() its page closed.
 */
public interface BannerAdListener {
    void onAdReady();

    void onAdShown();

    void onAdFailed();

    void onAdClicked();

    void onAdPageClosed();
}
