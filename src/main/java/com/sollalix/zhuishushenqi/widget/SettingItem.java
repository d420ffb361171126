/*
 * A clickable RelativeLayout that acts as a Checkable. A click flips its own checked flag, copies
 * the flag onto the first SwitchCompat found among its descendants, and tells an optional
 * listener. Click handling is wrapped in trace enter and exit calls.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SettingItem extends RelativeLayout
  implements View.OnClickListener, Checkable
{
  /**
   * This flag is the item's state. Any nested switch only mirrors it.
   */
  private boolean checked;
  private CompoundButton.OnCheckedChangeListener checkListener;

  public SettingItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The item listens to its own clicks, so a tap anywhere on the row toggles it.
    setOnClickListener(this);
  }

  public void toggle()
  {
    setChecked(!this.checked);
  }

  public boolean isChecked()
  {
    return this.checked;
  }

  /**
   * A call with the current value does nothing, so neither the switch nor the listener is touched.
   * For example, calling setChecked(true) twice notifies only once.
   */
  public void setChecked(boolean paramBoolean)
  {
    if (this.checked != paramBoolean)
    {
      this.checked = paramBoolean;
      // The switch is looked up again on every change rather than cached.
      SwitchCompat switchView = findSwitch(this);
      if (switchView != null)
        switchView.setChecked(paramBoolean);
      // The callback receives null as the button, because the item itself is not a CompoundButton.
      if (this.checkListener != null)
        this.checkListener.onCheckedChanged(null, this.checked);
    }
  }

  public void onClick(View paramView)
  {
    // The enter and exit trace calls bracket toggle, so any listener work done during toggle falls
    // inside the traced click.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    toggle();
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * A depth-first search that checks the view itself first, then each child in index order. It
   * returns the first match, or null when there is none.
   */
  private static SwitchCompat findSwitch(View view)
  {
    if (view instanceof SwitchCompat)
      return (SwitchCompat)view;
    if (view instanceof ViewGroup)
    {
      ViewGroup group = (ViewGroup)view;
      for (int i = 0; i < group.getChildCount(); i++)
      {
        SwitchCompat found = findSwitch(group.getChildAt(i));
        if (found != null)
          return found;
      }
    }
    return null;
  }

  public void setCheckListener(CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener)
  {
    this.checkListener = paramOnCheckedChangeListener;
  }
}
