/*
 * A RelativeLayout that loads one banner ad at a time, shows it either as a full-width picture or
 * as an icon card with title and description, and reports views and clicks to AdTracker and an
 * optional BannerAdListener. onViewShown or the auto-refresh timer first takes a cached ad younger
 * than 30 minutes; otherwise it calls requestAd, which starts a BannerAdFetcher once and then
 * sends HTTP requests whose replies arrive in onResult(int, ...). A parsed reply goes to a
 * BannerImageLoader thread, and ads come back to showAd through handler message 2. Timed steps
 * such as display, retry, preload, expiry, refresh, view and click run as CallbackHandler message
 * codes 0 to 7 and share the flags loadingAd, canShow, requestPending and cachedAds. destroy()
 * saves the measured gaps between shows, which time the next preload, and passes unshown ads to
 * AdTracker.
 */
package com.fenneLin.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneLin.ads.AdItem;
import com.fenneLin.ads.AdTracker;
import com.fenneLin.ads.BannerAdFetcher;
import com.fenneLin.app.AppEnv;
import com.fenneLin.net.Callback;
import com.fenneLin.net.HashUtils;
import com.fenneLin.net.HttpRequest2;
import com.fenneLin.net.NetExecutor;
import com.fenneLin.utils.DisplayUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class BannerAdView extends RelativeLayout implements View.OnClickListener, BannerAdFetcher.BannerLoadCallback,
        Callback {
    /**
     * Static, so every instance shares it, and each constructor sets it again to the same folder
     * on external storage; cached images are named by URL hash inside it.
     */
    static String cacheDir;
    private ImageView markIcon;
    private RelativeLayout cardLayout;
    private ImageView cardImage;
    private TextView cardTitle;
    private TextView cardDesc;
    private TextView cardMarkText;
    private ImageView cardMarkIcon;
    /**
     * Runs all timed work; the message codes are handled in CallbackHandler.
     */
    Handler handler;
    private BannerAdFetcher loader;
    private String placeId;
    private String adKey;
    BannerAdListener loadListener;
    private Context context;
    private String adUrl;
    private long refreshIntervalMs;
    private String apiParam;
    private RelativeLayout bannerContainer;
    private ImageView bannerImage;
    private TextView bannerMarkText;
    /**
     * Once set by destroy(), requestAd does nothing and listener callbacks stop.
     */
    boolean destroyed = false;
    /**
     * The BannerAdFetcher is created on the first fetcher-path request only; later requests reuse
     * it.
     */
    private boolean loaderStarted = false;
    /**
     * True while waiting for the fetcher's onResult(boolean); requestAd ignores fetcher-path calls
     * until then, and pendingAd is the CachedAd to reuse when the callback comes.
     */
    private boolean requestPending = false;
    private CachedAd pendingAd = null;
    /**
     * True from onViewShown or autoRefresh until the first display or failure; while false, newly
     * loaded ads are queued in cachedAds instead of shown.
     */
    private boolean canShow = true;
    /**
     * Reused by captureSnapshot while the measured size stays the same.
     */
    private Bitmap snapshot = null;
    private Canvas snapshotCanvas = null;
    /**
     * Loaded ads waiting for a show; each has an expiry message 4 queued 30 minutes out.
     */
    private List<CachedAd> cachedAds = new ArrayList<>();
    CachedAd currentAd = null;
    /**
     * The request in flight, or null; a non-null value stops onViewShown and autoRefresh from
     * starting another.
     */
    private CachedAd loadingAd = null;
    /**
     * In seconds, and kept only in memory, so the first onViewShown of each instance records no
     * interval.
     */
    private long lastShowTime = 0L;
    /**
     * Average gap in seconds between onViewShown calls, used by onAdDisplayed to time the next
     * preload.
     */
    private long avgInterval = 0L;
    private List<Long> intervals = new ArrayList<>();
    /**
     * Starts as the number of restored intervals, then grows by one on each onViewShown, whether
     * or not the gap is kept.
     */
    private int showCount = 0;
    /**
     * When non-empty, requestAd builds the request URL from this text instead of the fetcher, and
     * message 3 preloads do nothing.
     */
    private String extraText = null;

    public BannerAdView(Context context) {
        super(context);
        initView(context);
    }

    public BannerAdView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initView(context);
    }

    public BannerAdView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        initView(context);
    }

    /**
     * Called by every constructor; builds both layouts, clears old images, restores interval
     * statistics and sets the process-wide TLS factory.
     */
    private void initView(Context context) {
        AppEnv.init(context);
        this.context = context;
        handler = new CallbackHandler(this);
        cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ibkcache/";
        String probePath = cacheDir + "a";
        // The parent of the probe file is cacheDir itself, so this creates the cache folder.
        new File(probePath).getParentFile().mkdirs();

        // Full-width picture banner
        bannerContainer = new RelativeLayout(context);
        bannerContainer.setOnClickListener(this);
        // Both layouts start hidden; showAd makes exactly one visible for the ad's weight.
        bannerContainer.setVisibility(View.GONE);
        // -1 is MATCH_PARENT for both width and height.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
        containerParams.addRule(15);
        addView(bannerContainer, containerParams);
        bannerImage = new ImageView(context);
        // FIT_XY stretches the picture, so showAd sets the view height to keep the bitmap's aspect
        // ratio.
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(-1, -1);
        bannerContainer.addView(bannerImage, imageParams);
        LinearLayout bannerMark = new LinearLayout(this.context);
        bannerMark.setGravity(Gravity.CENTER_VERTICAL);
        bannerMark.setOrientation(LinearLayout.HORIZONTAL);
        bannerMark.setBackgroundDrawable(DisplayUtils.loadNinePatch(context, "mark_bg.9.png"));
        bannerMarkText = new TextView(context);
        bannerMarkText.setTextSize(2, 9.0F);
        bannerMarkText.setTextColor(-1);
        bannerMarkText.setSingleLine();
        bannerMarkText.setIncludeFontPadding(false);
        LinearLayout.LayoutParams markTextParams = new LinearLayout.LayoutParams(-2, -2);
        markTextParams.rightMargin = DisplayUtils.dp(3.0F);
        bannerMark.addView(bannerMarkText, markTextParams);
        markIcon = new ImageView(this.context);
        markIcon.setImageDrawable(DisplayUtils.loadDrawable(context, "ad_icon.png"));
        LinearLayout.LayoutParams markIconParams = new LinearLayout.LayoutParams(-2, -2);
        markIconParams.topMargin = DisplayUtils.dp(1.0F);
        markIconParams.bottomMargin = DisplayUtils.dp(1.0F);
        bannerMark.addView(markIcon, markIconParams);
        RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(-2, -2);
        // The badge with the mark text and ad icon sits in the top right corner over the picture.
        markParams.addRule(ALIGN_PARENT_RIGHT);
        markParams.addRule(ALIGN_PARENT_TOP);
        bannerContainer.addView(bannerMark, markParams);

        // Icon and text card banner
        cardLayout = new RelativeLayout(context);
        cardLayout.setOnClickListener(this);
        cardLayout.setVisibility(View.GONE);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setShape(GradientDrawable.RECTANGLE);
        cardBackground.setColor(536870912);
        cardBackground.setCornerRadius(DisplayUtils.dp(2.0F));
        cardLayout.setBackgroundDrawable(cardBackground);
        int cardHeight = DisplayUtils.dp(60.0F);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(-1, cardHeight);
        cardParams.addRule(15);
        addView(cardLayout, cardParams);
        cardImage = new ImageView(context);
        cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // This id lets the text column be placed RIGHT_OF the icon.
        cardImage.setId(Integer.MAX_VALUE);
        int imageWidth = DisplayUtils.dp(48.0F);
        int imageHeight = DisplayUtils.dp(48.0F);
        RelativeLayout.LayoutParams cardImageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        cardImageParams.leftMargin = DisplayUtils.dp(8.0F);
        cardImageParams.addRule(15);
        cardLayout.addView(cardImage, cardImageParams);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textColumnParams = new RelativeLayout.LayoutParams(-1, -2);
        textColumnParams.addRule(RIGHT_OF, Integer.MAX_VALUE);
        textColumnParams.leftMargin = DisplayUtils.dp(8.0F);
        textColumnParams.rightMargin = DisplayUtils.dp(8.0F);
        textColumnParams.addRule(15);
        cardLayout.addView(textColumn, textColumnParams);
        cardTitle = new TextView(context);
        cardTitle.setTextSize(2, 14.0F);
        cardTitle.setTextColor(-13750738);
        cardTitle.setSingleLine();
        cardTitle.setEllipsize(TextUtils.TruncateAt.END);
        cardTitle.setId(2147483646);
        cardTitle.setIncludeFontPadding(false);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        // Keeps the title clear of the corner badge; showAd widens this margin by the badge text
        // width.
        titleParams.rightMargin = DisplayUtils.dp(20.0F);
        textColumn.addView(cardTitle, titleParams);
        cardDesc = new TextView(context);
        cardDesc.setTextSize(2, 11.0F);
        cardDesc.setTextColor(-1070715346);
        cardDesc.setMaxLines(2);
        cardDesc.setEllipsize(TextUtils.TruncateAt.END);
        cardDesc.setIncludeFontPadding(false);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
        descParams.topMargin = DisplayUtils.dp(3.0F);
        textColumn.addView(cardDesc, descParams);
        LinearLayout cardMark = new LinearLayout(this.context);
        cardMark.setGravity(Gravity.CENTER_VERTICAL);
        cardMark.setOrientation(LinearLayout.HORIZONTAL);
        cardMark.setBackgroundDrawable(DisplayUtils.loadNinePatch(context, "mark_bg.9.png"));
        cardMarkText = new TextView(context);
        cardMarkText.setTextSize(2, 9.0F);
        cardMarkText.setTextColor(-1);
        cardMarkText.setSingleLine();
        cardMarkText.setIncludeFontPadding(false);
        LinearLayout.LayoutParams cardMarkTextParams = new LinearLayout.LayoutParams(-2, -2);
        cardMarkTextParams.rightMargin = DisplayUtils.dp(3.0F);
        cardMark.addView(cardMarkText, cardMarkTextParams);
        cardMarkIcon = new ImageView(this.context);
        cardMarkIcon.setImageDrawable(DisplayUtils.loadDrawable(context, "ad_icon.png"));
        LinearLayout.LayoutParams cardMarkIconParams = new LinearLayout.LayoutParams(-2, -2);
        cardMarkIconParams.topMargin = DisplayUtils.dp(1.0F);
        cardMarkIconParams.bottomMargin = DisplayUtils.dp(1.0F);
        cardMark.addView(cardMarkIcon, cardMarkIconParams);
        RelativeLayout.LayoutParams cardMarkParams = new RelativeLayout.LayoutParams(-2, -2);
        cardMarkParams.addRule(ALIGN_PARENT_RIGHT);
        cardMarkParams.addRule(ALIGN_PARENT_TOP);
        cardLayout.addView(cardMark, cardMarkParams);
        setBackgroundColor(0);

        // Clear the image cache at most once a week
        SharedPreferences preferences = AppEnv.getPreferences();
        long lastClear = preferences.getLong("clear_img_cache_time", 0L);
        // 604800000 ms is 7 days; the time is stored before the cleaner thread starts, so a failed
        // clean is not tried again within that week.
        if (System.currentTimeMillis() - lastClear > 604800000L) {
            preferences.edit().putLong("clear_img_cache_time", System.currentTimeMillis()).commit();
            BannerCacheCleaner cleaner = new BannerCacheCleaner(this);
            new Thread(cleaner).start();
        }

        // Restore the recorded show intervals and their average, dropping outliers
        try {
            JSONArray array = NBSJSONArrayInstrumentation.init(preferences.getString("load_interval", "[]"));
            int length = array.length();
            long total = 0L;
            this.showCount = 0;
            // Walks from the newest entry at the end and inserts at the front to keep order; the
            // test sees the count before it grows, so at most the 502 newest entries are kept.
            for (int i = length - 1; i >= 0; i--) {
                long interval = array.getLong(i);
                total += interval;
                intervals.add(0, Long.valueOf(interval));
                if (this.showCount++ > 500) {
                    break;
                }
            }
            if (this.showCount > 0) {
                // Long division; for example entries 50, 70 and 61 give 181 / 3 = 60.
                avgInterval = total / this.showCount;
            }
            if (this.showCount > 10) {
                for (int i = intervals.size() - 1; i >= 0; i--) {
                    // For non-negative values this drops any entry above twice the average; with
                    // an average of 60, an entry of 130 is removed and 120 stays.
                    if (Math.pow(intervals.get(i).longValue() - avgInterval, 2.0) > Math.pow(avgInterval, 2.0)) {
                        intervals.remove(i);
                        this.showCount--;
                    }
                }
                avgInterval = 0L;
                if (this.showCount > 0) {
                    long sum = 0L;
                    // After the removals showCount equals intervals.size(), so this loop covers
                    // exactly the entries kept.
                    for (int i = 0; i < this.showCount; i++) {
                        sum = intervals.get(i).longValue() + sum;
                    }
                    avgInterval = sum / this.showCount;
                }
            }
        } catch (Exception exception) {
        }
        // A malformed stored array stops parsing here, but entries added before the failure are
        // kept.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new DelegatingTrustManager()}, new SecureRandom());
            // Replaces the default socket factory for every HttpsURLConnection opened afterwards
            // in the process, with certificate checks going through DelegatingTrustManager.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Call once when the view is finished: it stops the fetcher and all queued messages, saves the
     * intervals and passes leftover ads to AdTracker.
     */
    public final void destroy() {
        // Set first so that callbacks already running skip the listener.
        destroyed = true;
        if (loader != null) {
            loader.reset();
            loader = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (intervals.size() > 0) {
            try {
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < intervals.size(); i++) {
                    jsonarray.put(intervals.get(i));
                }
                // The value is always a JSONArray here, so the instrumented toString branch is the
                // one taken.
                AppEnv.getPreferences().edit()
                        .putString("load_interval",
                        !(jsonarray instanceof JSONArray) ? jsonarray.toString()
                        : NBSJSONArrayInstrumentation.toString(jsonarray)).commit();
            } catch (Exception exception) {
            }
        }
        // The current ad is passed on only if it has a cache file; queued ads are passed on
        // whatever their state, emptying the list.
        if (currentAd != null && currentAd.getCacheFile() != null) {
            ((AdTracker) AdManager.getInstance()).preloadAd(currentAd);
        }
        while (cachedAds.size() > 0) {
            ((AdTracker) AdManager.getInstance()).preloadAd(cachedAds.remove(0));
        }
    }

    @Override
    public final void onResult(int tid, int code, Object rsp, Object obj) {
        if (tid == 0) {
            CachedAd cachedad = (CachedAd) obj;
            if (code == 200) {
                String body = (String) rsp;
                // An empty body skips parsing and goes straight to the retry message below.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject jsonobject = NBSJSONObjectInstrumentation.init(body);
                        cachedad.setActionParam(jsonobject.optString("ad-hot-action-param"));
                        cachedad.setActionType(jsonobject.optString("ad-hot-action-type"));
                        cachedad.setPicUrl(jsonobject.optString("ad_pic"));
                        JSONArray showUrls = jsonobject.optJSONArray("showurl");
                        if (showUrls != null && showUrls.length() > 0) {
                            String[] urls = new String[showUrls.length()];
                            for (int j = 0; j < showUrls.length(); j++) {
                                urls[j] = showUrls.getString(j);
                            }
                            cachedad.setShowUrls(urls);
                        }
                        JSONArray clickUrls = jsonobject.optJSONArray("clickurl");
                        if (clickUrls != null && clickUrls.length() > 0) {
                            String[] urls = new String[clickUrls.length()];
                            for (int j = 0; j < clickUrls.length(); j++) {
                                urls[j] = clickUrls.getString(j);
                            }
                            cachedad.setClickUrls(urls);
                        }
                        cachedad.setImageUrl(jsonobject.optString("desc"));
                        cachedad.setRate(jsonobject.optDouble("ad_rate", 0.0));
                        // Without c_interval the value is random between 3000 and 8000 ms: 3 plus
                        // up to 5, times 1000.
                        cachedad.setInterval(jsonobject.optLong("c_interval", (long) ((3.0 + Math.random() * 5.0) * 1000.0)));
                        // bannerType becomes the weight: 0 is the picture layout, 1 the card, and
                        // any other value ends in a retry.
                        cachedad.setWeight(jsonobject.optInt("bannerType", 0));
                        cachedad.setActionType2(jsonobject.optString("text_title"));
                        cachedad.setActionParam2(jsonobject.optString("content"));
                        JSONArray ads = jsonobject.optJSONArray("ads");
                        // Nested ads are built as plain AdInfo objects and handed to AdTracker;
                        // only the outer ad is shown by this view.
                        if (ads != null && ads.length() > 0) {
                            loader.recordFetchTime();
                            for (int i = 0; i < ads.length(); i++) {
                                JSONObject item = ads.getJSONObject(i);
                                AdManager.AdInfo adinfo = new AdManager.AdInfo();
                                adinfo.setActionParam(item.optString("ad-hot-action-param"));
                                adinfo.setActionType(item.optString("ad-hot-action-type"));
                                adinfo.setPicUrl(item.optString("ad_pic"));
                                JSONArray itemShowUrls = item.optJSONArray("showurl");
                                if (itemShowUrls != null && itemShowUrls.length() > 0) {
                                    String[] urls = new String[itemShowUrls.length()];
                                    for (int k = 0; k < itemShowUrls.length(); k++) {
                                        urls[k] = itemShowUrls.getString(k);
                                    }
                                    adinfo.setShowUrls(urls);
                                }
                                JSONArray itemClickUrls = item.optJSONArray("clickurl");
                                if (itemClickUrls != null && itemClickUrls.length() > 0) {
                                    String[] urls = new String[itemClickUrls.length()];
                                    for (int k = 0; k < itemClickUrls.length(); k++) {
                                        urls[k] = itemClickUrls.getString(k);
                                    }
                                    adinfo.setClickUrls(urls);
                                }
                                adinfo.setRate(item.optDouble("ad_rate", 0.0));
                                adinfo.setInterval(item.optLong("c_interval", (long) ((3.0 + Math.random() * 5.0) * 1000.0)));
                                ((AdTracker) AdManager.getInstance()).preloadAd(adinfo);
                            }
                        }
                        // The success path: with a picture URL and a known layout, the image
                        // loader thread takes over and the return skips the retry.
                        if (!TextUtils.isEmpty(cachedad.getPicUrl()) && (cachedad.getWeight() == 0 || cachedad.getWeight() == 1)) {
                            BannerImageLoader imageLoader = new BannerImageLoader(this, cachedad, null);
                            new Thread(imageLoader).start();
                            return;
                        }
                    } catch (Exception exception) {
                        // A malformed response falls through to a retry
                    }
                }
                // Every other outcome, including a parse failure, posts message 1 after 100 ms,
                // which counts one more retry for this ad.
                Message message = Message.obtain(handler, 1, cachedad);
                handler.sendMessageDelayed(message, 100L);
            } else {
                handler.sendMessageDelayed(Message.obtain(handler, 1, cachedad), 100L);
            }
        }
    }

    /**
     * Runs from message 0, 100 ms after showAd has laid the ad out.
     */
    private void onAdDisplayed() {
        // Schedule the next load unless one is already cached, loading or queued
        if ((getParent() == null || refreshIntervalMs <= 0L) && cachedAds.size() <= 0 && loadingAd == null
                && !handler.hasMessages(3)) {
            // Starts the next load 180 s before the expected next show; an average of 600 s gives
            // 420000 ms, while an average of 180 s or less loads at once.
            long delay = avgInterval * 1000L - 180000L;
            if (delay > 0L) {
                Message message = Message.obtain(handler, 3);
                handler.sendMessageDelayed(message, delay);
            } else {
                Message message = Message.obtain(handler, 3);
                handler.sendMessage(message);
            }
        }
        // Further loads now go to cachedAds until the next onViewShown or autoRefresh.
        canShow = false;
        if (!destroyed && loadListener != null) {
            loadListener.onAdReady();
        }
    }

    private void showAd(CachedAd ad) {
        if (ad == null) {
            // A null ad counts as a failure, which reports onAdFailed if showing was still
            // allowed.
            onAdDismissed(null);
        } else {
            if (ad == loadingAd) {
                // Clearing this allows the next onViewShown to start a new request.
                loadingAd = null;
            }
            if (canShow) {
                currentAd = ad;
                if (currentAd.getWeight() == 0) {
                    int width = currentAd.getBitmap().getWidth();
                    // Height follows the bitmap aspect ratio at the current width; a 640 by 100
                    // bitmap in a 1080-wide view gives 100 * 1080 / 640 = 168.
                    int height = currentAd.getBitmap().getHeight() * getMeasuredWidth() / width;
                    bannerImage.setImageBitmap(currentAd.getBitmap());
                    if (!TextUtils.isEmpty(currentAd.getImageUrl())) {
                        bannerMarkText.setText(currentAd.getImageUrl());
                        bannerMarkText.setVisibility(View.VISIBLE);
                    } else {
                        bannerMarkText.setVisibility(View.GONE);
                    }
                    bannerContainer.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                    // When not attached, the view measures and lays itself out with EXACTLY specs
                    // so captureSnapshot gets a bitmap of the right size.
                    if (getParent() == null) {
                        if (getLayoutParams() == null) {
                            setLayoutParams(generateDefaultLayoutParams());
                        }
                        measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0x40000000),
                                View.MeasureSpec.makeMeasureSpec(height, 0x40000000));
                        layout(0, 0, getMeasuredWidth(), height);
                    } else {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // A MATCH_PARENT height set by the host is left unchanged.
                        if (layoutParams.height != -1) {
                            layoutParams.height = height;
                            setLayoutParams(layoutParams);
                        }
                    }
                    Message message = Message.obtain(handler, 0);
                    // The 100 ms delay lets the layout settle before onAdDisplayed runs.
                    handler.sendMessageDelayed(message, 100L);
                } else if (currentAd.getWeight() == 1) {
                    cardImage.setImageBitmap(currentAd.getBitmap());
                    cardTitle.setText(currentAd.getActionType2());
                    cardDesc.setText(currentAd.getActionParam2());
                    if (!TextUtils.isEmpty(currentAd.getImageUrl())) {
                        cardMarkText.setText(currentAd.getImageUrl());
                        cardMarkText.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardTitle.getLayoutParams();
                        // Reserves the badge text width plus 20 dp, so the single-line title
                        // ellipsizes before it runs under the badge.
                        layoutParams.rightMargin = DisplayUtils.dp(20.0F)
                                + (int) cardMarkText.getPaint().measureText(currentAd.getImageUrl());
                        cardTitle.setLayoutParams(layoutParams);
                    } else {
                        cardMarkText.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardTitle.getLayoutParams();
                        layoutParams.rightMargin = DisplayUtils.dp(20.0F);
                        cardTitle.setLayoutParams(layoutParams);
                    }
                    bannerContainer.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                    if (getParent() == null) {
                        if (getLayoutParams() == null) {
                            setLayoutParams(generateDefaultLayoutParams());
                        }
                        // An UNSPECIFIED height lets the card's fixed 60 dp height decide the
                        // measured height.
                        measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0x40000000),
                                View.MeasureSpec.makeMeasureSpec(0, 0));
                        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    } else {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        if (layoutParams.height != -1) {
                            layoutParams.height = -2;
                            setLayoutParams(layoutParams);
                        }
                    }
                    Message message = Message.obtain(handler, 0);
                    handler.sendMessageDelayed(message, 100L);
                } else {
                    // Any other weight is treated as a failed load and retried through message 1.
                    currentAd = null;
                    Message message = Message.obtain(handler, 1, ad);
                    handler.sendMessageDelayed(message, 100L);
                }
            } else {
                // Keep it for the next show; it expires after 30 minutes
                cachedAds.add(ad);
                // Message 4 after 1800000 ms (30 minutes) removes the ad again if it is still
                // waiting.
                handler.sendMessageDelayed(Message.obtain(handler, 4, ad), 1800000L);
            }
        }
    }

    private void expireCachedAd(CachedAd ad) {
        // Acts only if the ad was still queued; if that leaves nothing cached, loading or
        // scheduled, a preload starts at once.
        if (ad != null && cachedAds.remove(ad) && cachedAds.size() <= 0 && loadingAd == null && !handler.hasMessages(3)) {
            handler.sendMessage(Message.obtain(handler, 3));
        }
    }

    /**
     * Runs from message 5, which reportShown schedules only when the view is attached and an
     * auto-refresh time is set.
     */
    private void autoRefresh() {
        handler.removeMessages(5);
        canShow = true;
        CachedAd cachedad = pollValidAd();
        if (cachedad != null) {
            Message message = Message.obtain(handler, 2, cachedad);
            handler.sendMessage(message);
        } else if (loadingAd == null) {
            requestAd(null, null);
        }
    }

    private void reportShown(CachedAd ad) {
        if (ad != null) {
            // Marks the ad so draw() stops posting message 6 for it.
            ad.shown = true;
            ((AdTracker) AdManager.getInstance()).onAdShown((AdItem) ad);
            if (getParent() != null && refreshIntervalMs > 0L) {
                // Each reported view schedules the next refresh.
                handler.sendEmptyMessageDelayed(5, refreshIntervalMs);
            }
            if (!destroyed && loadListener != null) {
                loadListener.onAdShown();
            }
        }
    }

    private void reportClicked(CachedAd ad) {
        if (ad != null) {
            // Marks the ad so openAd reports at most one click for it.
            ad.closed = true;
            ((AdTracker) AdManager.getInstance()).onAdClicked(ad);
            if (!destroyed && loadListener != null) {
                loadListener.onAdClicked();
            }
        }
    }

    private String getCacheFilePath(String url) {
        // Equal URLs always map to the same file under cacheDir.
        return cacheDir + HashUtils.hash(url);
    }

    /**
     * Static access to the cache path of a given view for other classes in this package.
     */
    static String resolveUrl(BannerAdView view, String url) {
        return view.getCacheFilePath(url);
    }

    public final boolean isAdReady() {
        return currentAd != null && currentAd.getBitmap() != null;
    }

    /**
     * Returns the shared snapshot bitmap; a later call at a new size recycles it, so callers
     * should not keep it.
     */
    public final Bitmap getAdBitmap() {
        return captureSnapshot();
    }

    /**
     * Stops the auto refresh; loaded ads are kept until the next onViewShown.
     */
    public final void pause() {
        handler.removeMessages(5);
        // With canShow false, ads that finish loading are queued rather than shown.
        canShow = false;
    }

    /**
     * Clears the loading marker and reports onAdFailed once, and only if showing was allowed.
     */
    private void onAdDismissed(CachedAd cachedad) {
        if (cachedad == loadingAd) {
            loadingAd = null;
        }
        if (canShow) {
            canShow = false;
            if (!destroyed && loadListener != null) {
                loadListener.onAdFailed();
            }
        }
    }

    /**
     * With no URL text, requests go through the fetcher: the first call only creates it, and its
     * onResult(boolean) comes back here with pendingAd; with URL text the request is sent at once.
     */
    private void requestAd(CachedAd cachedad, String s) {
        // Becomes 0 only when a new CachedAd is created, and is passed on as the retry flag of the
        // request.
        int retry = 1;
        if (!destroyed) {
            // A request now happens or waits on the fetcher, so a queued preload would duplicate
            // it.
            handler.removeMessages(3);
            if (TextUtils.isEmpty(s)) {
                if (loaderStarted) {
                    if (!requestPending) {
                        // If the fetcher is exhausted and has no ad left, a delayed message 1
                        // retries, using up one of the ten attempts.
                        if (loader != null && (loader.hasNextAd() || !loader.isExhausted())) {
                            Long adId = loader.nextAd();
                            // A null id means none is ready yet, so the request waits for the
                            // fetcher callback with this CachedAd.
                            if (adId != null) {
                                CachedAd request;
                                if (cachedad == null) {
                                    request = new CachedAd();
                                    retry = 0;
                                } else {
                                    int retries = cachedad.retryCount;
                                    cachedad.reset();
                                    // reset() also zeroes retryCount, so it is saved and restored
                                    // to keep the ten-attempt limit across retries.
                                    cachedad.retryCount = retries;
                                    request = cachedad;
                                }
                                loadingAd = request;
                                request.loadTime = System.currentTimeMillis();
                                String requestUrl = loader.buildAdUrl(adId.longValue(), retry != 0);
                                HttpRequest2 httpRequest = new HttpRequest2(0, requestUrl,
                                        HttpRequest2.HttpMethod.METHOD_GET, this, request);
                                httpRequest.addDeviceHeaders(adUrl);
                                NetExecutor.getInstance().submit(httpRequest);
                                requestPending = false;
                            } else {
                                this.pendingAd = cachedad;
                                requestPending = true;
                            }
                            // More ads are asked for whether or not an id was available.
                            loader.requestMoreAds();
                        } else {
                            handler.sendMessageDelayed(Message.obtain(handler, 1, cachedad), 100L);
                        }
                    }
                } else {
                    loader = new BannerAdFetcher(adUrl, apiParam, this);
                    loader.requestAds(0L, 0, placeId, adKey, 0);
                    this.pendingAd = null;
                    requestPending = true;
                    loaderStarted = true;
                }
            } else {
                CachedAd request;
                int reused;
                if (cachedad == null) {
                    request = new CachedAd();
                    reused = 0;
                } else {
                    int retries = cachedad.retryCount;
                    cachedad.reset();
                    cachedad.retryCount = retries;
                    request = cachedad;
                    reused = 1;
                }
                loadingAd = request;
                request.loadTime = System.currentTimeMillis();
                StringBuilder stringbuilder = new StringBuilder(s);
                // A new CachedAd adds "&fetchads=1&retry=0", and a reused one adds
                // "&fetchads=0&retry=1".
                stringbuilder.append("&fetchads=").append(reused != 0 ? 0 : 1);
                stringbuilder.append("&retry=").append(reused == 0 ? 0 : retry);
                HttpRequest2 httpRequest = new HttpRequest2(0, stringbuilder.toString(),
                        HttpRequest2.HttpMethod.METHOD_GET, this, request);
                httpRequest.addDeviceHeaders(adUrl);
                NetExecutor.getInstance().submit(httpRequest);
                requestPending = false;
            }
        }
    }

    /**
     * Deletes the files inside the folder and recurses into subfolders but leaves the folders
     * themselves; an exception is printed and stops the walk partway.
     */
    void deleteRecursive(File file) {
        try {
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        if (file1.isDirectory()) {
                            deleteRecursive(file1);
                        } else {
                            file1.delete();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Returns the first cached ad younger than 30 minutes, discarding older ones
    private CachedAd pollValidAd() {
        CachedAd cachedad;
        while (cachedAds.size() > 0) {
            cachedad = cachedAds.remove(0);
            // loadTime is set when the request starts, so age counts from the request. Expiry
            // messages for ads taken here stay queued, but expireCachedAd then finds nothing to
            // remove.
            if (System.currentTimeMillis() - cachedad.loadTime < 1800000L) {
                return cachedad;
            }
        }
        cachedad = null;
        return cachedad;
    }

    /**
     * For a detached view: lays it out at the given width with its natural height; zero or
     * negative widths are ignored.
     */
    public final void layoutWithWidth(int i) {
        if (i > 0) {
            if (getLayoutParams() == null) {
                setLayoutParams(generateDefaultLayoutParams());
            }
            measure(View.MeasureSpec.makeMeasureSpec(i, 0x40000000), View.MeasureSpec.makeMeasureSpec(0, 0));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public final void openAd(Context context) {
        // Opens only an ad already reported as viewed, in a GameWebView at its action URL.
        if (currentAd != null && currentAd.shown) {
            GameWebView.launch(context, currentAd.getActionUrl(), currentAd.getActionTitle(), false,
                    new BannerCloseListener(this));
            if (!currentAd.closed) {
                // The click is reported only the first time through message 7; later opens do not
                // report again.
                Message.obtain(handler, 7, currentAd).sendToTarget();
            }
        }
    }

    /**
     * Set before the first onViewShown: the fetcher is built from these values on the first
     * request and keeps them afterwards.
     */
    public final void setAdParams(String adUrl, String apiParam, String placeId, String adKey) {
        this.adUrl = adUrl;
        this.placeId = placeId;
        this.adKey = adKey;
        this.apiParam = apiParam;
        ((AdTracker) AdManager.getInstance()).scheduleReport(adUrl, "");
    }

    @Override
    public final void onResult(boolean flag) {
        if (requestPending) {
            requestPending = false;
            if (flag) {
                requestAd(pendingAd, null);
            } else {
                // A null pendingAd here ends in message 1 with no ad, which reports onAdFailed if
                // showing was allowed.
                handler.sendMessageDelayed(Message.obtain(handler, 1, pendingAd), 100L);
            }
        }
    }

    /**
     * Counts the show, updates the interval average, then shows a queued ad or starts a request.
     */
    public final void onViewShown() {
        handler.removeMessages(5);
        showCount++;
        long now = System.currentTimeMillis() / 1000L;
        if (lastShowTime != 0L) {
            long elapsed = now - lastShowTime;
            // A running average with showCount already increased; with average 60, showCount 12
            // and a gap of 90 it gives (600 + 90) / 11 = 62, and on the second show it is simply
            // the gap.
            long average = (avgInterval * (showCount - 2) + elapsed) / (showCount - 1);
            // The gap is kept only if it is within the new average; a gap of 200 at average 60
            // gives 72, is dropped, and leaves the average unchanged.
            if (Math.pow(elapsed - average, 2.0) <= Math.pow(average, 2.0)) {
                intervals.add(Long.valueOf(elapsed));
                avgInterval = average;
            }
        }
        lastShowTime = now;
        canShow = true;
        CachedAd cachedad = pollValidAd();
        if (cachedad != null) {
            Message message = Message.obtain(handler, 2, cachedad);
            handler.sendMessage(message);
        } else if (loadingAd == null) {
            requestAd(null, null);
        }
    }

    /**
     * Draws the view into a reused ARGB_8888 bitmap; a zero measured size makes createBitmap
     * throw, so the result is null.
     */
    public final Bitmap captureSnapshot() {
        Bitmap result;
        try {
            if (this.snapshot == null || this.snapshot.getWidth() != getMeasuredWidth()
                    || this.snapshot.getHeight() != getMeasuredHeight()) {
                Bitmap previous = this.snapshot;
                this.snapshot = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                if (snapshotCanvas == null) {
                    snapshotCanvas = new Canvas();
                }
                snapshotCanvas.setBitmap(this.snapshot);
                if (previous != null && !previous.isRecycled()) {
                    // The old bitmap is recycled only after the canvas points at the new one.
                    previous.recycle();
                }
            }
            // CLEAR mode wipes the bitmap to transparent whatever the colour, so old frames do not
            // show through.
            snapshotCanvas.drawColor(-16777216, PorterDuff.Mode.CLEAR);
            draw(snapshotCanvas);
            result = this.snapshot;
        } catch (Exception exception) {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The first draw of an unreported ad posts message 6 once; the hasMessages check stops
        // repeated draws from queuing more before it runs. captureSnapshot also draws, so a
        // snapshot counts as a view.
        if (currentAd != null && !currentAd.shown && !handler.hasMessages(6, currentAd)) {
            Message.obtain(handler, 6, currentAd).sendToTarget();
        }
    }

    @Override
    public void onClick(View view) {
        // Trace enter and exit are paired on every path, including clicks on other views.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == bannerContainer) {
            openAd(getContext());
            NBSEventTraceEngine.onClickEventExit();
        } else {
            if (view == cardLayout) {
                openAd(getContext());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
    }

    @Override
    protected void onMeasure(int i, int j) {
        super.onMeasure(i, j);
    }

    @Override
    protected void onSizeChanged(int i, int j, int k, int l) {
        super.onSizeChanged(i, j, k, l);
    }

    public void setAutoRefreshTime(int minutes) {
        if (minutes > 0) {
            // Values under 3 are raised to 3 minutes, so 1 gives 180000 ms and 10 gives 600000 ms;
            // zero or negative input keeps the previous value. The product is an int, so values
            // above 35791 minutes wrap.
            refreshIntervalMs = (minutes < 3 ? 3 : minutes) * 60 * 1000;
        }
    }

    public void setBannerAdLoadListener(BannerAdListener webeventlistener) {
        this.loadListener = webeventlistener;
    }

    public void setIconColors(int i, int j, int k) {
        cardTitle.setTextColor(i);
        cardDesc.setTextColor(j);
        ((GradientDrawable) cardLayout.getBackground()).setColor(k);
    }

    /**
     * Forwards checks to the first X509TrustManager from the platform's default factory with its
     * default key store; if none is found, every check throws and no issuers are accepted.
     */
    public static final class DelegatingTrustManager implements X509TrustManager {
        private final X509TrustManager delegate;

        public DelegatingTrustManager() {
            X509TrustManager found = null;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            delegate = found;
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No system trust manager");
            }
            delegate.checkClientTrusted(certificates, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No system trust manager");
            }
            delegate.checkServerTrusted(certificates, authType);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
        }
    }

    /**
     * Holds the view weakly, so queued messages do not keep it alive, and messages are dropped
     * once it is collected.
     */
    static final class CallbackHandler extends Handler {
        private WeakReference<BannerAdView> ref;

        public CallbackHandler(BannerAdView bannerad) {
            ref = new WeakReference<>(bannerad);
        }

        @Override
        public final void handleMessage(Message message) {
            BannerAdView bannerad = ref.get();
            if (bannerad != null) {
                switch (message.what) {
                    case 0:
                        // ad laid out
                        bannerad.onAdDisplayed();
                        break;
                    case 1:
                        {
                            // load failed: retry up to 10 times
                            CachedAd cachedad = (CachedAd) message.obj;
                            // The counter is raised before the test, so an ad is requested again
                            // after failures 1 to 9 and given up at the tenth, when it reaches 10.
                            if (cachedad != null && ++cachedad.retryCount < 10) {
                                bannerad.requestAd(cachedad, bannerad.extraText);
                                break;
                            }
                            bannerad.onAdDismissed(cachedad);
                            break;
                        }
                    case 2:
                        bannerad.showAd((CachedAd) message.obj);
                        break;
                    case 3:
                        // preload the next ad
                        if (TextUtils.isEmpty(bannerad.extraText)) {
                            bannerad.requestAd((CachedAd) message.obj, null);
                        }
                        break;
                    case 4:
                        bannerad.expireCachedAd((CachedAd) message.obj);
                        break;
                    case 5:
                        bannerad.autoRefresh();
                        break;
                    case 6:
                        bannerad.reportShown((CachedAd) message.obj);
                        break;
                    case 7:
                        bannerad.reportClicked((CachedAd) message.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Per-request state added to AdInfo; a CachedAd can be reused for retries through reset().
     */
    static final class CachedAd extends AdManager.AdInfo {
        /**
         * Time in ms when the request started, used for the 30-minute validity.
         */
        private long loadTime;
        private boolean shown = false;
        private boolean closed = false;
        boolean removed = false;
        private int retryCount = 0;

        private CachedAd() {
        }

        static void setRemoved(CachedAd ad, boolean removed) {
            ad.removed = removed;
        }

        /**
         * Clears every flag, retryCount included; requestAd restores the count itself.
         */
        public final void reset() {
            shown = false;
            closed = false;
            removed = false;
            loadTime = 0L;
            retryCount = 0;
        }
    }
}
