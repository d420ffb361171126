/*
 * Turns clicks on the container into onSplashDismiss and skipSplash() calls into onSplashSkip for
 * a registered listener. With no listener, both do nothing.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Splash ad container: a tap on the ad reports onSplashDismiss, skipSplash() reports onSplashSkip.
public class AdContainerLayout extends FrameLayout {
    private LayoutListener listener;

    public interface LayoutListener {
        void onSplashDismiss();

        void onSplashSkip();
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that taps on the container reach performClick.
        setClickable(true);
    }

    public void setLayoutListener(LayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onSplashDismiss();
        }
        // Always reports the click as handled, after super has run any OnClickListener.
        return true;
    }

    public void skipSplash() {
        if (listener != null) {
            listener.onSplashSkip();
        }
    }
}
