/*
 * Builds the splash layout in code and requests one splash ad. On a good reply it loads the ad's
 * picture, first from a file named by a hash of the URL in the cache dir, else by download into
 * that file, and then shows the view on the main thread. adShown works as a closed flag: once
 * close sets it, show, onClick and further close calls do nothing. The skip button counts whole
 * seconds down by reposting itself and calls close at zero. A click on the picture stops the
 * count, reports the click and opens the ad page with a SplashAdListener.
 */
package com.fenneLin.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneLin.adstore.AdServerUrls;
import com.fenneLin.app.AppEnv;
import com.fenneLin.net.Callback;
import com.fenneLin.net.HashUtils;
import com.fenneLin.net.HttpRequest2;
import com.fenneLin.net.NetExecutor;
import com.fenneLin.utils.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Full-screen splash ad from the ad server: the picture, an ad mark and a skip button counting
 * down. It stays hidden until the picture is loaded; the listener hears onClose once, when the
 * countdown ends, the user skips, the ad's page is left, or no ad could be loaded.
 */
public class SplashAdView extends RelativeLayout implements Callback, View.OnClickListener {

    public interface SplashCloseListener {
        void onClose();
    }

    /**
     * Static, so all instances share it. Each constructor sets it, and the static loadPicture
     * reads it.
     */
    static String cacheDir;
    /**
     * When it is null, close does nothing, not even mark the view closed.
     */
    SplashCloseListener listener;
    SkipButton skipButton;
    /**
     * True once close has notified the listener. It blocks show, clicks and any later close.
     */
    boolean adShown = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    /**
     * Stays null until onResult parses a reply; onClick checks for that.
     */
    private AdManager.AdInfo ad;

    public SplashAdView(Context context) {
        super(context);
        AppEnv.init(context);
        cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ibkcache/splash/";
        SharedPreferences preferences = AppEnv.getPreferences();
        // 604800000 ms is seven days. The timestamp is committed before the thread starts, so
        // another instance created within the week won't start it again.
        if (System.currentTimeMillis() - preferences.getLong("clear_splash_cache_time", 0L) > 604800000L) {
            preferences.edit().putLong("clear_splash_cache_time", System.currentTimeMillis()).commit();
            new Thread(new SplashFileLoadRunnable(this)).start();
        }
        // Hidden until show has a picture, so a failed load never displays an empty frame.
        setVisibility(GONE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(this);
        // -1 is MATCH_PARENT, so the picture fills the view; the mark and the skip button use -2,
        // WRAP_CONTENT.
        addView(imageView, new LayoutParams(-1, -1));
        TextView mark = new TextView(context);
        mark.setText("广告");
        // Unit 2 is sp, and colour -1 is opaque white.
        mark.setTextSize(2, 10.0F);
        mark.setTextColor(-1);
        mark.setBackgroundDrawable(DisplayUtils.loadNinePatch(context, "mark_bg.9.png"));
        LayoutParams markParams = new LayoutParams(-2, -2);
        markParams.addRule(ALIGN_PARENT_LEFT);
        markParams.addRule(ALIGN_PARENT_BOTTOM);
        markParams.leftMargin = markParams.bottomMargin = DisplayUtils.dp(12.0F);
        addView(mark, markParams);
        skipButton = new SkipButton(context);
        // Clicks on the skip button go to a SplashClickListener rather than to this view's
        // onClick.
        skipButton.setOnClickListener(new SplashClickListener(this));
        LayoutParams skipParams = new LayoutParams(-2, -2);
        skipParams.addRule(ALIGN_PARENT_RIGHT);
        skipParams.addRule(ALIGN_PARENT_TOP);
        skipParams.topMargin = skipParams.rightMargin = DisplayUtils.dp(16.0F);
        addView(skipButton, skipParams);
    }

    public void setListener(SplashCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the ad server for the splash ad of appId's slot placeId.
     */
    public void load(String appId, String placeId) {
        // Example: appId "a1" and placeId "p1" give the base + "/ads/splash?app=a1&place=p1" + the
        // suffix. The reply arrives in onResult because this view is the callback.
        HttpRequest2 request = new HttpRequest2(0, AdServerUrls.getAdServerUrl() + "/ads/splash?app=" + appId
                + "&place=" + placeId + AdServerUrls.getAdUrlSuffix(), this);
        request.addDeviceHeaders(appId);
        NetExecutor.getInstance().submit(request);
    }

    @Override
    public void onResult(int requestId, int code, Object body, Object attachment) {
        Bitmap bitmap = null;
        if (code == 200 && body != null) {
            try {
                JSONObject json = new JSONObject((String) body);
                ad = new AdManager.AdInfo();
                ad.setPicUrl(json.optString("ad_pic"));
                ad.setActionParam(json.optString("ad-hot-action-param"));
                ad.setActionType(json.optString("ad-hot-action-type"));
                // text_title is stored as actionType2, and c_interval falls back to 5000 ms when
                // it is absent.
                ad.setActionType2(json.optString("text_title"));
                ad.setShowUrls(strings(json.optJSONArray("showurl")));
                ad.setClickUrls(strings(json.optJSONArray("clickurl")));
                ad.setInterval(json.optLong("c_interval", 5000L));
                bitmap = loadPicture(ad.getPicUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final Bitmap picture = bitmap;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (picture == null) {
                    close();
                } else {
                    show(picture);
                }
            }
        });
    }

    /**
     * Any JSONException thrown by getString is caught in onResult, and the whole ad is dropped.
     */
    private static String[] strings(JSONArray array) throws Exception {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    /**
     * Returns the cached file when it decodes. Otherwise it downloads with 5 s connect and 10 s
     * read timeouts, writes the bytes to the cache path and decodes that file. Returns null for an
     * empty URL or a non-200 response.
     */
    private static Bitmap loadPicture(String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Naming the file by the URL's hash lets the same picture URL reuse one file across
        // launches.
        String path = cacheDir + HashUtils.hash(url);
        Bitmap bitmap = DisplayUtils.loadBitmap(path, -1, -1);
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            // Creates the cache directory first, because FileOutputStream fails when the parent
            // directory is missing.
            new File(cacheDir).mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(path);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Nulling out after a clean close marks success. If the copy throws, the finally
                // block still sees out set, so it closes it and deletes the partial file; a broken
                // picture is then never read from the cache.
                out.close();
                out = null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                    new File(path).delete();
                }
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        // Decodes from the saved file rather than the stream, so the shown picture and the cached
        // copy are the same bytes.
        return DisplayUtils.loadBitmap(path, -1, -1);
    }

    private void show(Bitmap picture) {
        if (adShown) {
            return;
        }
        imageView.setImageBitmap(picture);
        setVisibility(VISIBLE);
        AdManager.getInstance().onAdShown(ad);
        // Counts whole seconds with a minimum of 1: 5000 ms gives 5, 1500 gives 1, and 800 gives
        // 0, which is raised to 1.
        skipButton.start((int) Math.max(1L, ad.getInterval() / 1000L));
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks before an ad is parsed, for ads with no action param, and after close.
        if (ad == null || TextUtils.isEmpty(ad.getActionParam()) || adShown) {
            return;
        }
        // Stops the countdown so the skip timer can't close the splash while the ad page is open.
        skipButton.stop();
        AdManager.getInstance().onAdClicked(ad);
        GameWebView.launch(getContext(), ad.getActionUrl(), ad.getActionTitle(), false, new SplashAdListener(this));
    }

    void close() {
        if (!adShown && listener != null) {
            // Set before the callback, so a close re-entered from onClose returns at once.
            setAdShown(this, true);
            listener.onClose();
        }
    }

    static void setAdShown(SplashAdView view, boolean shown) {
        view.adShown = shown;
    }

    /**
     * Deletes everything under file, depth first, but leaves file itself. A null listing, as for a
     * plain file, does nothing.
     */
    void deleteRecursively(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                child.delete();
            }
        }
    }

    /**
     * The countdown label is its own Runnable, rescheduled with View.postDelayed; stop removes any
     * pending tick.
     */
    final class SkipButton extends TextView implements Runnable {
        private int seconds;

        SkipButton(Context context) {
            super(context);
            setTextSize(2, 13.0F);
            setTextColor(-1);
            int padding = DisplayUtils.dp(8.0F);
            setPadding(padding * 2, padding, padding * 2, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x80000000);
            background.setCornerRadius(DisplayUtils.dp(16.0F));
            setBackgroundDrawable(background);
        }

        void start(int seconds) {
            this.seconds = seconds;
            // The first tick runs at once, so the label shows the full count straight away.
            run();
        }

        void stop() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            // Trace for start(3): shows 3, then 2 and 1 a second apart. One second after 1 the
            // count is 0, and skip closes the splash.
            if (seconds <= 0) {
                skip();
                return;
            }
            setText("跳过 " + seconds);
            seconds--;
            postDelayed(this, 1000L);
        }

        void skip() {
            // Removes pending ticks before closing so no tick runs after the view is closed.
            stop();
            close();
        }
    }
}
