/*
 * Image-loader callback that puts a finished avatar bitmap into the portrait view's avatarView; a
 * load that ends without a bitmap leaves the current image as it is.
 */
package com.sollalix.zhuishushenqi.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AvatarLoadListener extends SimpleImageLoadingListener
{
  private UserInfoPortraitView portraitView;

  AvatarLoadListener(UserInfoPortraitView portraitView)
  {
    this.portraitView = portraitView;
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    if (bitmap != null)
      this.portraitView.avatarView.setImageBitmap(bitmap);
  }
}
