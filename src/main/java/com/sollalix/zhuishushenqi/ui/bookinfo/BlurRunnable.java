/*
 * Blurs a loaded cover bitmap and hands a non-null result to the UI thread, where
 * BlurApplyRunnable installs it as the page background.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BlurRunnable implements Runnable {
    final CoverLoadListener listener;
    private Bitmap sourceBitmap;

    BlurRunnable(CoverLoadListener listener, Bitmap sourceBitmap) {
        this.listener = listener;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public final void run() {
        try {
            // The argument 30 is passed straight to the blur helper; a null result means nothing
            // is applied.
            Bitmap blurredBitmap = ToastUtil.blurBitmap(this.sourceBitmap, 30);
            if (blurredBitmap != null) {
                listener.activity.runOnUiThread(new BlurApplyRunnable(this, blurredBitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
