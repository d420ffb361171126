/*
 * Callback surface through which views report ad lifecycle events and schedule the activity
 * report.
 */
package com.fenneLin.ads;

public interface AdTracker {
    void preloadAd(AdItem ad);

    void onAdShown(AdItem ad);

    void onAdClicked(AdItem ad);

    void scheduleReport(String appId, String suffix);
}
