/*
 * Keeps a queue of ad ids for one banner slot, filled page by page from the ad server's list
 * endpoint. requestAds sends an asynchronous GET through NetExecutor. onResult appends the
 * returned ids, remembers the last id as the paging cursor and tells the owner through
 * BannerLoadCallback. Callers poll ids with nextAd and turn them into banner URLs with buildAdUrl.
 * They call requestMoreAds to top the queue up. reset closes the fetcher for good.
 */
package com.fenneLin.ads;

import com.fenneLin.adstore.AdServerUrls;
import com.fenneLin.app.AppEnv;
import com.fenneLin.net.Callback;
import com.fenneLin.net.HttpRequest2;
import com.fenneLin.net.NetExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Asks the ad server which ads a banner slot may show, and builds the URL of each one.
 */
public final class BannerAdFetcher implements Callback {

    public interface BannerLoadCallback {
        void onResult(boolean ok);
    }

    private final String appId;
    private final String appKey;
    private final BannerLoadCallback callback;
    private final LinkedList<Long> adIds = new LinkedList<>();
    private String placeId;
    private String tag;
    /**
     * Paging cursor: the last id received, sent as "last" so the next page starts after it.
     */
    private long lastId;
    private boolean exhausted;
    private boolean loading;
    /**
     * Set only by reset and never cleared. Once true, late replies are dropped and no more pages
     * are requested.
     */
    private boolean closed;

    public BannerAdFetcher(String appId, String appKey, BannerLoadCallback callback) {
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    /**
     * The slot and tag are stored here, so buildAdUrl and requestMoreAds need at least one call to
     * this method first.
     */
    public synchronized void requestAds(long lastId, int count, String placeId, String tag, int retry) {
        this.placeId = placeId;
        this.tag = tag;
        this.loading = true;
        String url = AdServerUrls.getAdServerUrl() + "/ads/list?app=" + encode(appId)
                + "&key=" + encode(appKey) + "&place=" + encode(placeId)
                + "&tag=" + encode(tag) + "&last=" + lastId + "&count=" + count + "&retry=" + retry
                + AdServerUrls.getAdUrlSuffix();
        HttpRequest2 request = new HttpRequest2(1, url, HttpRequest2.HttpMethod.METHOD_GET, this);
        request.addDeviceHeaders(appId);
        NetExecutor.getInstance().submit(request);
    }

    @Override
    public void onResult(int requestId, int code, Object body, Object attachment) {
        boolean ok = false;
        synchronized (this) {
            loading = false;
            if (closed) {
                // A reply after reset is dropped without calling the callback, so the owner hears
                // nothing more.
                return;
            }
            if (code == 200 && body != null) {
                try {
                    JSONObject json = new JSONObject((String) body);
                    JSONArray ids = json.optJSONArray("ids");
                    if (ids != null) {
                        for (int i = 0; i < ids.length(); i++) {
                            lastId = ids.getLong(i);
                            adIds.add(lastId);
                        }
                    }
                    // A missing "more" counts as false, which marks the list as finished.
                    exhausted = !json.optBoolean("more", false);
                    // Success means the queue holds any id, including ones left from earlier
                    // pages, not just ids from this reply.
                    ok = !adIds.isEmpty();
                } catch (Exception e) {
                    // Ids parsed before the failure stay queued, but the callback still reports
                    // failure.
                    ok = false;
                }
            }
        }
        // Called outside the synchronized block so the owner's code runs without holding this
        // fetcher's lock.
        callback.onResult(ok);
    }

    public synchronized boolean hasNextAd() {
        return !adIds.isEmpty();
    }

    public synchronized boolean isExhausted() {
        return exhausted;
    }

    public synchronized Long nextAd() {
        return adIds.poll();
    }

    public String buildAdUrl(long adId, boolean retry) {
        return AdServerUrls.getAdServerUrl() + "/ads/banner?app=" + encode(appId) + "&key="
                + encode(appKey) + "&place=" + encode(placeId) + "&id=" + adId
                + "&retry=" + (retry ? 1 : 0) + AdServerUrls.getAdUrlSuffix();
    }

    /**
     * Tops up only when fewer than two ids remain and no request is in flight, asking for five
     * more after lastId. With one queued id and more available, it fetches the next page of five.
     */
    public synchronized void requestMoreAds() {
        if (!loading && !exhausted && adIds.size() < 2 && !closed) {
            requestAds(lastId, 5, placeId, tag, 0);
        }
    }

    public void recordFetchTime() {
        // Stores the current wall-clock time under "fetch_ads_time" in the app preferences.
        AppEnv.getPreferences().edit().putLong("fetch_ads_time", System.currentTimeMillis()).apply();
    }

    public synchronized void reset() {
        closed = true;
        adIds.clear();
    }

    /**
     * Null becomes an empty parameter. An encoding failure also yields "".
     */
    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
