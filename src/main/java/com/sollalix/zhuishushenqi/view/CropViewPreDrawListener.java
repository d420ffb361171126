/*
 * Registered on the crop view's tree observer, it waits until a drawable has a non-empty display
 * rect, then removes itself so the zoom set-up runs only once.
 */
package com.sollalix.zhuishushenqi.view;

import android.graphics.RectF;
import android.view.ViewTreeObserver;

/**
 * Once the image is laid out, makes its smallest zoom cover the whole crop frame.
 */
final class CropViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
  private CropView cropView;

  CropViewPreDrawListener(CropView cropView)
  {
    this.cropView = cropView;
  }

  @Override
  public final boolean onPreDraw()
  {
    RectF rect = this.cropView.getDisplayRect();
    // Returning true lets the frame draw, and the listener stays for the next one.
    if (this.cropView.getDrawable() == null || rect == null || rect.width() <= 0 || rect.height() <= 0)
      return true;
    this.cropView.getViewTreeObserver().removeOnPreDrawListener(this);
    // For example, cropSize 600 over an 800x400 rect gives 1.5, so the zoom levels become 1.5, 3
    // and 4.5; at 1 or below, the image already covers the frame and nothing changes.
    float minScale = this.cropView.cropSize / Math.min(rect.width(), rect.height());
    if (minScale > 1.0F)
    {
      this.cropView.setScaleLevels(minScale, 2.0F * minScale, 3.0F * minScale);
      this.cropView.setScale(minScale);
    }
    return true;
  }
}
