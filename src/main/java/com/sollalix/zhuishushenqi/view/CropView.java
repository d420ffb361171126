/*
 * Image viewer for cropping. It draws a fixed square crop frame, crop_size wide, centred in the
 * view and shades everything around it. getCroppedBitmap cuts that square out of the view's
 * drawing cache, so the result is whatever the user has zoomed and panned under the frame.
 * getCropRect is the single source of the frame geometry shared by drawing and cropping.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CropView extends PhotoView
{
  /**
   * Created once per view in initView.
   */
  PhotoViewAttacher photoViewAttacher;
  float cropSize;
  /**
   * Width over height of the last non-null bitmap set: 1200x800 gives 1.5.
   */
  float imageAspectRatio;

  public CropView(Context paramContext)
  {
    super(paramContext);
    initView();
  }

  public CropView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView();
  }

  public CropView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }

  private void initView()
  {
    this.cropSize = getResources().getDimension(R.dimen.crop_size);
    this.photoViewAttacher = new PhotoViewAttacher(this);
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    RectF localRectF1 = getCropRect();
    Paint localPaint1 = new Paint();
    // Color -1 is opaque white, drawn as a 2-pixel outline.
    localPaint1.setColor(-1);
    localPaint1.setStrokeWidth(2.0F);
    localPaint1.setStyle(Paint.Style.STROKE);
    paramCanvas.drawRect(localRectF1, localPaint1);
    // Shade the left, top, right and bottom areas outside the crop frame
    Paint localPaint2 = new Paint();
    localPaint2.setColor(getResources().getColor(R.color.crop_outer_part));
    localPaint2.setStyle(Paint.Style.FILL);
    RectF localRectF2 = new RectF();
    localRectF2.left = 0.0F;
    localRectF2.top = 0.0F;
    // The left strip spans the full height and stops 2 px left of the frame.
    localRectF2.right = (-2.0F + localRectF1.left);
    localRectF2.bottom = getHeight();
    paramCanvas.drawRect(localRectF2, localPaint2);
    RectF localRectF3 = new RectF();
    // The top strip reaches 2 px past each side of the frame and ends at the frame's top edge.
    localRectF3.left = (-2.0F + localRectF1.left);
    localRectF3.top = 0.0F;
    localRectF3.right = (2.0F + localRectF1.right);
    localRectF3.bottom = localRectF1.top;
    paramCanvas.drawRect(localRectF3, localPaint2);
    RectF localRectF4 = new RectF();
    // The right strip starts 2 px right of the frame and runs the full height.
    localRectF4.left = (2.0F + localRectF1.right);
    localRectF4.top = 0.0F;
    localRectF4.right = getWidth();
    localRectF4.bottom = getHeight();
    paramCanvas.drawRect(localRectF4, localPaint2);
    RectF localRectF5 = new RectF();
    // The bottom strip matches the top strip's width, from the frame's bottom edge down.
    localRectF5.left = (-2.0F + localRectF1.left);
    localRectF5.top = localRectF1.bottom;
    localRectF5.right = (2.0F + localRectF1.right);
    localRectF5.bottom = getHeight();
    paramCanvas.drawRect(localRectF5, localPaint2);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    setBackgroundResource(android.R.color.black);
    setDrawingCacheEnabled(true);
    // The listener gets this view so it can act on it before drawing.
    getViewTreeObserver().addOnPreDrawListener(new CropViewPreDrawListener(this));
  }

  public final Bitmap getCroppedBitmap()
  {
    // The cache is read right after invalidate, and its contents include the frame and shading
    // drawn in onDraw.
    invalidate();
    Bitmap localBitmap1 = getDrawingCache();
    RectF localRectF = getCropRect();
    Bitmap localBitmap2;
    try
    {
      // The casts truncate fractions. A null cache or a rect outside the bitmap makes createBitmap
      // throw, and null is returned.
      localBitmap2 = Bitmap.createBitmap(localBitmap1, (int)localRectF.left, (int)localRectF.top, (int)localRectF.width(), (int)localRectF.height());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localBitmap2 = null;
    }
    return localBitmap2;
  }

  @Override
  public void setImageBitmap(Bitmap paramBitmap)
  {
    // A null bitmap is ignored, keeping the current image and ratio.
    if (paramBitmap != null)
    {
      this.imageAspectRatio = ((float)paramBitmap.getWidth() / paramBitmap.getHeight());
      super.setImageBitmap(paramBitmap);
    }
  }

  // Square of cropSize centred in the view
  private RectF getCropRect()
  {
    // Integer halves of the view size: a 1080x1920 view with cropSize 600 gives (240, 660, 840,
    // 1260).
    float f1 = getWidth() / 2 - this.cropSize / 2.0F;
    float f2 = getHeight() / 2 - this.cropSize / 2.0F;
    float f3 = this.cropSize;
    float f4 = this.cropSize;
    return new RectF(f1, f2, f3 + f1, f4 + f2);
  }
}
