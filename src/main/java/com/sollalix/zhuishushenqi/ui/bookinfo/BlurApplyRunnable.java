/*
 * Sets the blurred cover bitmap as the book-info screen's root background, run on the UI thread
 * after the blur finishes.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BlurApplyRunnable implements Runnable {
    private BlurRunnable blurTask;
    private Bitmap blurredBitmap;

    BlurApplyRunnable(BlurRunnable blurTask, Bitmap blurredBitmap) {
        this.blurTask = blurTask;
        this.blurredBitmap = blurredBitmap;
    }

    @Override
    public final void run() {
        // Reaches the activity through the blur task's listener, because views may only be changed
        // on the UI thread.
        blurTask.listener.activity.rootLayout.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
    }
}
