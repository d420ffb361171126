/*
 * Runs from the background view's queue. It blurs the given bitmap with ToastUtil.blur, passing
 * 10, and shows the result in the activity's background image. Any exception goes to the
 * activity's onBlurError.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.util.ToastUtil;

//处理图片并设置到背景图上
final class BlurBitmapTask implements Runnable {
    private BlurBitmapCallback callback;
    private Bitmap bitmap;

    BlurBitmapTask(BlurBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Both the blur and the set happen inside one try, so a failure in either leaves the old
        // background in place.
        try{
            //模糊处理
            callback.activity.backgroundImage.setImageBitmap(ToastUtil.blur(bitmap, 10));
        } catch (Exception e) {
            callback.activity.onBlurError();
        }

    }
}
