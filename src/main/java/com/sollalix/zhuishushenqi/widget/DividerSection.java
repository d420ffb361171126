/*
 * Builds its two children in the constructor: a full-width FrameLayout that callers fill through
 * getContainer, then a line in line_color_df.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.R;

/**
 * A vertical section: a container for the content, then a one-pixel divider line.
 */
public class DividerSection extends LinearLayout
{
  private final FrameLayout container;

  public DividerSection(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(VERTICAL);
    this.container = new FrameLayout(context);
    // The container is added first, so its content always sits above the divider.
    addView(this.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    View divider = new View(context);
    divider.setBackgroundColor(getResources().getColor(R.color.line_color_df));
    // The height 1 is in pixels, not dp, so the line stays one pixel at any screen density.
    addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
  }

  public final ViewGroup getContainer()
  {
    return this.container;
  }
}
