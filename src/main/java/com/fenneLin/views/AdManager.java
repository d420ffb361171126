/*
 * Process-wide AdTracker singleton. It fires tracking URLs through NetExecutor and fills the
 * banner cache with ad pictures. Cache files live at BannerAdView.cacheDir followed by the MD5 of
 * the picture URL, a path that preloadAd writes and AdInfo.getCacheFile reads. scheduleReport also
 * stores the app id that later impression and click requests carry in their device headers.
 */
package com.fenneLin.views;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenneLin.ads.AdItem;
import com.fenneLin.ads.AdTracker;
import com.fenneLin.adstore.AdServerUrls;
import com.fenneLin.app.AppEnv;
import com.fenneLin.net.HashUtils;
import com.fenneLin.net.HttpRequest2;
import com.fenneLin.net.NetExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the impression and click tracking URLs of the shown ads, keeps their pictures in the
 * banner cache, and reports once a day that the app runs the ad library.
 */
public final class AdManager implements AdTracker {
    private static AdManager instance;

    /**
     * An ad plus its decoded picture, mapping AdItem fields onto the names the banner view reads.
     */
    public static class AdInfo extends AdItem {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getUrl() {
            return getPicUrl();
        }

        public int getLayoutType() {
            return getWeight();
        }

        public String getActionUrl() {
            return getActionParam();
        }

        public String getActionTitle() {
            return getActionType2();
        }

        public File getCacheFile() {
            // cacheDir is joined to the hash by plain string concatenation, so it must end with a
            // path separator.
            if (TextUtils.isEmpty(getPicUrl()) || BannerAdView.cacheDir == null) {
                return null;
            }
            File file = new File(BannerAdView.cacheDir + HashUtils.hash(getPicUrl()));
            // Returns a file only once preloadAd has fully written it. A failed download deletes
            // its file, so only a complete file or none is found.
            return file.isFile() ? file : null;
        }
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Each non-empty URL becomes its own request, and replies are not read.
     */
    private static void send(String[] urls, String appId) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                HttpRequest2 request = new HttpRequest2(url, null);
                request.addDeviceHeaders(appId);
                NetExecutor.getInstance().submit(request);
            }
        }
    }

    /**
     * Empty until scheduleReport runs, so tracking sent earlier carries an empty app id.
     */
    private String appId = "";

    @Override
    public void preloadAd(AdItem ad) {
        if (TextUtils.isEmpty(ad.getPicUrl()) || BannerAdView.cacheDir == null) {
            return;
        }
        final String url = ad.getPicUrl();
        final File file = new File(BannerAdView.cacheDir + HashUtils.hash(url));
        // An already cached picture is not downloaded again.
        if (file.isFile()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(10000);
                        // Any other status writes nothing, so a later call tries again.
                        if (connection.getResponseCode() == 200) {
                            InputStream in = connection.getInputStream();
                            try {
                                OutputStream out = new FileOutputStream(file);
                                try {
                                    byte[] buffer = new byte[8192];
                                    int n;
                                    while ((n = in.read(buffer)) > 0) {
                                        out.write(buffer, 0, n);
                                    }
                                } finally {
                                    out.close();
                                }
                            } finally {
                                in.close();
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Drops a partial file so getCacheFile never returns a broken picture.
                    file.delete();
                }
            }
        }).start();
    }

    @Override
    public void onAdShown(AdItem ad) {
        send(ad.getShowUrls(), appId);
    }

    @Override
    public void onAdClicked(AdItem ad) {
        send(ad.getClickUrls(), appId);
    }

    @Override
    public void scheduleReport(String appId, String suffix) {
        this.appId = appId;
        SharedPreferences preferences = AppEnv.getPreferences();
        long last = preferences.getLong("report_time", 0L);
        // 86400000 ms is 24 hours. A call within a day of the last report only updates appId.
        if (System.currentTimeMillis() - last < 86400000L) {
            return;
        }
        // The time is saved before the request is sent, so a failed report is not retried until
        // the next day.
        preferences.edit().putLong("report_time", System.currentTimeMillis()).apply();
        HttpRequest2 request = new HttpRequest2(AdServerUrls.getAdServerUrl() + "/ads/active?app=" + appId + suffix
                + AdServerUrls.getAdUrlSuffix(), null);
        request.addDeviceHeaders(appId);
        NetExecutor.getInstance().submit(request);
    }
}
