/*
 * Row that centres its children vertically and adds an ExpView label as its first child. ExpView
 * records its text colours when built, so resetStyle can remove any background and bring those
 * colours back after other code restyles it.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A task row of the user page whose label mExp shows the experience or level it gives.
 */
public class UserInfoTaskView extends LinearLayout
{
  protected ExpView mExp;

  public UserInfoTaskView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setGravity(Gravity.CENTER_VERTICAL);
    this.mExp = new ExpView(context);
    addView(this.mExp);
  }

  public static class ExpView extends TextView
  {
    private final ColorStateList normalColors;

    ExpView(Context context)
    {
      super(context);
      // Read at construction, before any change, so these are the default colours the view started
      // with.
      this.normalColors = getTextColors();
    }

    public final void resetStyle()
    {
      setBackgroundResource(0);
      setTextColor(this.normalColors);
    }
  }
}
