/*
 * Adds or removes a full-window overlay view on an activity's window, according to the
 * "customer_night_theme" preference. The view is added to the WindowManager at most once while
 * overlayShown is true. It is removed and the references cleared once the preference turns off.
 * Repeated calls with an unchanged preference do nothing, so callers such as NetworkReceiver can
 * invoke applyNightOverlay freely.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.MyApplication;

public final class NightThemeOverlay {

    /** The window manager. */
    private WindowManager windowManager;

    /** The overlay view. */
    private View overlayView;
    /** 是否已用WindowManager渲染. */
    private boolean overlayShown;
    /**
     * Built when the overlay is first shown and kept afterwards.
     */
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;

    public NightThemeOverlay(final Activity activity) {
        windowManager = null;
        overlayView = null;
        this.activity = activity;
    }

    /**
     * Applies 夜间模式.
     */
    public final void applyNightOverlay() {
        // Adding or removing window views on a finishing or destroyed activity is skipped
        // entirely.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            boolean nightTheme = FormatUtil.getBoolean(MyApplication.getInstance().getApplicationContext(),
                    "customer_night_theme", false);
            if (nightTheme) {
                if (!overlayShown) {
                    // The not-focusable and not-touchable flags let input pass through the overlay
                    // to the activity underneath.
                    layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            PixelFormat.TRANSPARENT);
                    layoutParams.gravity = Gravity.TOP;
                    windowManager = activity.getWindowManager();
                    overlayView = new TextView(activity);
                    overlayView.setBackgroundColor(0xAA000000);
                    windowManager.addView(overlayView, layoutParams);
                    overlayShown = true;
                }
            } else if (overlayShown && overlayView != null) {
                windowManager.removeViewImmediate(overlayView);
                windowManager = null;
                overlayView = null;
                overlayShown = false;
            }
        }
    }
}
