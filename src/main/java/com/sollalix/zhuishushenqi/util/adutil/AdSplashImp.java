/*
 * Shows a splash ad over SplashActivity and ends the splash through activity.exitSplash(). show()
 * adds the ad layout and its skip button, then builds a GdtSplashAdHolder. If the handler declines
 * the layout, finish() tries a SplashAdView once instead. showConfirm() starts a countdown in
 * which run() reposts itself on the layout every second. The skip tap, onClick() and
 * confirmDownload cancel that countdown by removing this same Runnable.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneLin.views.SplashAdView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.AdContainerLayout;

/**
 * Drives the splash ad: a GDT native ad first, the fenneLin splash ad when GDT has none, each
 * with a skip button counting down before the splash goes home. Monthly members and users who
 * removed ads get no splash ad.
 */
public final class AdSplashImp implements Runnable, View.OnClickListener, SplashAdView.SplashCloseListener {
    /**
     * The skip text reads 5, 4, 3, 2, 1, and the next tick exits, so the ad stays for about five
     * seconds.
     */
    private static final int COUNTDOWN_SECONDS = 5;
    /**
     * Milliseconds the fallback view gets to become visible before the splash is left.
     */
    private static final long LOAD_TIMEOUT = 3000L;
    final SplashActivity activity;
    boolean enabled;
    GdtSplashAdHolder gdtAd;
    private AdSplashClickHandler handler;
    private AdContainerLayout layout;
    private TextView skipView;
    private int seconds;
    /**
     * Makes finish() add the fallback view at most once; a second call exits the splash instead.
     */
    private boolean fallbackTried;

    public AdSplashImp(SplashActivity activity) {
        this.activity = activity;
    }

    public void show() {
        if (UserManager.isMonthlyMember(activity) || UserManager.useAlternateKeyCache(activity)) {
            return;
        }
        layout = (AdContainerLayout) LayoutInflater.from(activity).inflate(R.layout.splash_ad, null);
        // -1 is MATCH_PARENT in both directions, so the ad layout covers the whole splash screen.
        activity.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
        skipView = (TextView) layout.findViewById(R.id.splash_ad_skip);
        skipView.setOnClickListener(this);
        new GdtSplashAdHolder(this);
        // handler must already be set here, since setHandler is the only assignment shown.
        if (!handler.shouldHandleClick(layout)) {
            finish();
        }
    }

    void setHandler(AdSplashClickHandler handler) {
        this.handler = handler;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setGdtAd(GdtSplashAdHolder gdtAd) {
        this.gdtAd = gdtAd;
    }

    /**
     * Holds the splash while an ad loads.
     */
    void skip() {
        activity.skip();
    }

    void showConfirm() {
        layout.setVisibility(View.VISIBLE);
        layout.setLayoutListener(new AdLayoutCallback(this, layout));
        seconds = COUNTDOWN_SECONDS;
        run();
    }

    @Override
    public void run() {
        // Counting from 5, the sixth call sees 0 and exits without drawing or reposting.
        if (seconds <= 0) {
            activity.exitSplash();
            return;
        }
        skipView.setText("跳过 " + seconds);
        seconds--;
        // Reposting this keeps a single pending tick, which removeCallbacks(this) in the click
        // paths can cancel.
        layout.postDelayed(this, 1000L);
    }

    @Override
    public void onClick(View view) {
        // The pending tick is cancelled first, so a later tick cannot call exitSplash a second
        // time.
        layout.removeCallbacks(this);
        activity.exitSplash();
    }

    void onClick() {
        layout.removeCallbacks(this);
        // The countdown stops but the splash stays; the event is logged as "apk" when enabled,
        // otherwise "web".
        EventLogger.logSplashAdClick(activity, enabled ? "apk" : "web");
    }

    void onDownload() {
        if (gdtAd != null) {
            gdtAd.onAdClicked();
        }
    }

    static void confirmDownload(AdSplashImp splash, AdContainerLayout layout) {
        layout.removeCallbacks(splash);
        // Clears the listener so the layout stops reporting to the AdLayoutCallback set in
        // showConfirm().
        layout.setLayoutListener(null);
        Toast.makeText(splash.activity, "开始下载", Toast.LENGTH_SHORT).show();
    }

    /**
     * GDT has no ad: the fenneLin splash ad is tried once, then the splash goes home.
     */
    void finish() {
        if (fallbackTried) {
            activity.exitSplash();
            return;
        }
        fallbackTried = true;
        final SplashAdView splashView = new SplashAdView(activity);
        splashView.setListener(this);
        activity.addContentView(splashView, new ViewGroup.LayoutParams(-1, -1));
        splashView.load("YOUR_YDX_APP_ID", "splash");
        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A view that is still not visible after LOAD_TIMEOUT means no ad arrived; a
                // visible one ends later through onClose().
                if (splashView.getVisibility() != View.VISIBLE) {
                    activity.exitSplash();
                }
            }
        }, LOAD_TIMEOUT);
    }

    @Override
    public void onClose() {
        activity.exitSplash();
    }
}
