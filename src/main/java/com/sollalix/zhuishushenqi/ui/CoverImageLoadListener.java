/*
 * Resizes an AutoScaleImageView once its image loads, so it spans the view's screenWidth and keeps
 * the bitmap's aspect ratio; it ignores failed loads.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CoverImageLoadListener extends SimpleImageLoadingListener {
   private AutoScaleImageView imageView;

   CoverImageLoadListener(AutoScaleImageView imageView) {
      this.imageView = imageView;
   }

   @Override
   public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
   }

   @Override
   public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      // Scale the height so the image keeps its aspect ratio at screen width
      float height = (float)bitmap.getHeight() / (float)bitmap.getWidth() * (float)this.imageView.screenWidth;
      ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
      // Without layout params the view keeps its current size.
      if(layoutParams != null) {
         // With a 400 wide by 600 high bitmap and screenWidth 1080, height is 1.5 times 1080,
         // which is 1620; the int cast drops any fraction.
         layoutParams.height = (int)height;
         layoutParams.width = this.imageView.screenWidth;
         this.imageView.requestLayout();
      }

   }
}
