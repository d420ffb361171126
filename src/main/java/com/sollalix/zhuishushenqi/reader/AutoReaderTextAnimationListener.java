/*
 * Watches an auto-read animation on an AutoReaderTextView. When the animation ends with the view
 * measured at 5 pixels tall or less, it marks the view finished and tells the view's listener that
 * the page is done.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.animation.Animation;

final class AutoReaderTextAnimationListener
        implements Animation.AnimationListener {
    private AutoReaderTextView view;

    AutoReaderTextAnimationListener(AutoReaderTextView paramAutoReaderTextView) {
        this.view = paramAutoReaderTextView;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        // Without a listener, nothing happens here, so the finished flag is not set either.
        if ((this.view.autoReadListener != null) && (this.view.getMeasuredHeight() <= 5)) {
            AutoReaderTextView.setFinished(this.view, true);
            this.view.autoReadListener.onPageFinished();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
