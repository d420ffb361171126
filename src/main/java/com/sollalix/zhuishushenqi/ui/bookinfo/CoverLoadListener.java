/*
 * Image-loader listener for the book cover. On failure it shows the default cover drawable. On
 * success it shows the bitmap and then starts a BlurRunnable on the HTTP executor pool, which
 * later sets a blurred copy as the page background.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpExecutorPool;

final class CoverLoadListener extends SimpleImageLoadingListener {

    /**
     * BlurRunnable and BlurApplyRunnable reach the activity through this field.
     */
    final NewBookInfoActivity activity;

    CoverLoadListener(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.coverImage.setImageResource(R.drawable.cover_default);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.coverImage.setImageBitmap(loadedImage);
        // The blur runs off the UI thread, so the cover appears before the background changes.
        HttpExecutorPool.getExecutor().execute(new BlurRunnable(this, loadedImage));
    }
}
