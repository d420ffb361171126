/*
 * Receives a loaded image through the AdCallback interface and posts a BlurBitmapTask to the
 * activity's background image view. Blurring and setting the image therefore run from that view's
 * message queue. Load failures are ignored, and an exception during the hand-off calls the
 * activity's onBlurError.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.callback.AdCallback;

//用于处理图片加载回调，通过Adcallback
final class BlurBitmapCallback implements AdCallback {
    //AudioReaderBookPlayActivity即当前播放页面
    final AudioReaderBookPlayActivity activity;

    BlurBitmapCallback(AudioReaderBookPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load does nothing, so the background keeps whatever image it already had.
     */
    @Override
    public final void onFailure(Object o) {

    }

    //图片加载完成时的处理
    @Override
    public final void onSuccess(Object o) {
        try{
            if (o != null) {
                Bitmap resource = (Bitmap) o;
                if (resource != null) {
                    // The callback itself is passed so that the task can reach the activity
                    // through its activity field.
                    activity.backgroundImage.post(new BlurBitmapTask(this, resource));
                }
            }
        } catch (Exception e) {
            activity.onBlurError();
        }
    }
}
