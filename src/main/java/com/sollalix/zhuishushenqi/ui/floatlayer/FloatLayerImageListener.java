/*
 * Image-load callback for one float layer. On success it passes the activity, its popup entry and
 * the decoded bitmap to FloatLayerManager.attach.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;

/**
 * Hands the loaded float layer image to the manager; a failed load shows nothing.
 */
final class FloatLayerImageListener extends SimpleImageLoadingListener {
    private FloatLayerManager manager;
    private Activity activity;
    private ActivityPopupBean.ActivityDocBean doc;

    FloatLayerImageListener(FloatLayerManager manager, Activity activity, ActivityPopupBean.ActivityDocBean doc) {
        this.manager = manager;
        this.activity = activity;
        this.doc = doc;
    }

    /**
     * Only completion is overridden. Failure and cancellation keep SimpleImageLoadingListener's
     * empty defaults, so attach is not called for them.
     */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.manager.attach(this.activity, this.doc, bitmap);
    }
}
