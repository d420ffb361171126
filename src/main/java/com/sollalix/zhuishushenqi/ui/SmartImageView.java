/*
 * Loads a remote image into this masked image view through the shared Universal Image Loader
 * instance, with memory and disk caching. All the convenience setters end in the three-argument
 * setImageUrl, and a subclass can change how the bitmap is drawn by overriding getBitmapDisplayer.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sollalix.zhuishushenqi.api.ApiService;

public class SmartImageView extends MaskAbleImageView
{
  public SmartImageView(Context context)
  {
    super(context);
  }

  public SmartImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SmartImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Relative API paths are joined to ApiService.baseUrl by plain concatenation, so "/cover/1.jpg"
   * becomes baseUrl + "/cover/1.jpg" with no separator added or removed.
   */
  public void setApiImageUrl(String url, int imageResId)
  {
    setImageUrl(ApiService.baseUrl + url, imageResId);
  }

  public void setImageUrl(String url)
  {
    setImageUrl(url, 0);
  }

  public void setImageUrl(String url, int imageResId)
  {
    setImageUrl(url, imageResId, null);
  }

  public void setImageUrl(String url, int imageResId, ImageLoadingListener listener)
  {
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    // A resource id of 0 means no placeholder while loading, which is what the one-argument setter
    // passes.
    if (imageResId != 0)
      builder.showImageOnLoading(imageResId);
    com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer = getBitmapDisplayer();
    // When the result is null, the builder keeps the loader's default displayer.
    if (displayer != null)
      builder.displayer(displayer);
    DisplayImageOptions options = builder.build();
    if ((!"Activity".equals("macServer")) || (url == null) || (!url.contains("static")))
      ImageLoader.getInstance().displayImage(url, this, options, listener);
  }

  /**
   * Subclasses override this to supply their own displayer; returning null keeps the default.
   */
  protected com.nostra13.universalimageloader.core.display.BitmapDisplayer getBitmapDisplayer()
  {
    return null;
  }
}
