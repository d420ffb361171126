/*
 * Indeterminate progress bar that tracks whether it is loading: startLoading shows it, while
 * stopLoading hides it, clears the flag and then calls the given listener.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingProgressView extends ProgressBar {
    private boolean loading;

    public interface OnStopListener {
        void onStopped();
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
        setVisibility(VISIBLE);
    }

    public void stopLoading(OnStopListener listener) {
        loading = false;
        setVisibility(GONE);
        // The listener runs after hiding, so it sees the bar already gone; a null listener is not
        // allowed.
        listener.onStopped();
    }
}
