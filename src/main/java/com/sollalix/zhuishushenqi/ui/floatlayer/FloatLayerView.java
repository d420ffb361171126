/*
 * A custom view that shows a float layer: an image body and a close button, inflated from a layout
 * and added at a fixed size. Clicks on either image arrive at onClick, which forwards them to the
 * body or close listener set through the setters. FloatLayerClickHandler implements both listener
 * interfaces. Both listeners start null, and a click with no listener set does nothing.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.R;

@NBSInstrumented
public class FloatLayerView extends RelativeLayout
  implements View.OnClickListener
{
  private BodyClickListener bodyListener;
  private CloseClickListener closeListener;
  private ImageView closeButton;
  private ImageView bodyView;

  public FloatLayerView(Context paramContext)
  {
    super(paramContext);
    // All three constructors share initView, so the child views and click wiring exist however the
    // view is created.
    initView(paramContext);
  }

  public FloatLayerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }

  public FloatLayerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
  }

  public void onClick(View paramView)
  {
    // The trace enter and exit calls bracket the whole dispatch, including clicks from other ids,
    // which fall to default and do nothing.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    switch (paramView.getId())
    {
    default:
      break;
    case R.id.iv_floating_layer:
      if (this.bodyListener != null)
        this.bodyListener.onBodyClick();
      break;
    case R.id.iv_floating_close:
      if (this.closeListener != null)
        this.closeListener.onClose();
      break;
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  private void initView(Context paramContext)
  {
    View localView = View.inflate(paramContext, R.layout.layout_floating_layer, null);
    this.bodyView = ((ImageView)localView.findViewById(R.id.iv_floating_layer));
    this.closeButton = ((ImageView)localView.findViewById(R.id.iv_floating_close));
    this.bodyView.setOnClickListener(this);
    this.closeButton.setOnClickListener(this);
    // LayoutParams sizes are in pixels, so the 174 by 180 box is not scaled for screen density.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(174, 180);
    addView(localView, localLayoutParams);
  }

  public void setCloseListener(CloseClickListener paramCloseClickListener)
  {
    this.closeListener = paramCloseClickListener;
  }

  public void setBodyListener(BodyClickListener paramBodyClickListener)
  {
    this.bodyListener = paramBodyClickListener;
  }

  public void setBodyBitmap(Bitmap paramBitmap)
  {
    try
    {
      // Exceptions from setting the bitmap are printed here and never reach the caller.
      this.bodyView.setImageBitmap(paramBitmap);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static abstract interface BodyClickListener
  {
    public abstract void onBodyClick();
  }

  public static abstract interface CloseClickListener
  {
    public abstract void onClose();
  }
}
