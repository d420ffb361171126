/*
 * Bridges clicks on a FloatLayerView to the rest of the app. The handler serves as both the body
 * listener and the close listener. On either click it first dismisses through the
 * FloatLayerLauncher, then reports the layer id to an optional FloatLayerEventListener. The
 * showing flag is true from construction until the first dismiss, and nothing sets it back.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.view.MotionEvent;
import android.view.View;

public class FloatLayerClickHandler
  implements View.OnTouchListener, FloatLayerView.BodyClickListener, FloatLayerView.CloseClickListener
{
  private static final String TAG = FloatLayerClickHandler.class.getSimpleName();
  private String floatLayerId;
  private FloatLayerEventListener listener;
  private FloatLayerLauncher launcher;
  private boolean showing;

  FloatLayerClickHandler(String paramString, FloatLayerEventListener paramFloatLayerEventListener, FloatLayerLauncher paramFloatLayerLauncher)
  {
    this.floatLayerId = paramString;
    this.listener = paramFloatLayerEventListener;
    this.launcher = paramFloatLayerLauncher;
    this.showing = true;
  }

  /**
   * Returning false leaves every touch unconsumed, so the view's own click handling still runs.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return false;
  }

  /**
   * Dismissing comes before the callback, so when the listener runs, isShowing() already returns
   * false and the launcher's finish callback has already fired.
   */
  public final void onClose()
  {
    dismiss();
    if (this.listener != null)
      this.listener.onFloatLayerClose(this.floatLayerId);
  }

  public final void onBodyClick()
  {
    dismiss();
    if (this.listener != null)
      this.listener.onFloatLayerClick(this.floatLayerId);
  }

  public final boolean isShowing()
  {
    return this.showing;
  }

  public final void dismiss()
  {
    if (this.launcher != null)
      this.launcher.dismiss();
    this.showing = false;
  }

  public static abstract interface FloatLayerEventListener
  {
    public abstract void onFloatLayerClose(String paramString);

    public abstract void onFloatLayerClick(String paramString);
  }
}
