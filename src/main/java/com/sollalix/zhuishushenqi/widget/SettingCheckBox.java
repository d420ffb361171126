/*
 * A SwitchCompat tied to a stored boolean setting. Its key and default value come from XML
 * attributes in the constructor. Once inflated, it loads the stored value through FormatUtil and
 * then attaches a change listener that is given this view.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.arcsoft.hpay100.util.FormatUtil;
import com.sollalix.zhuishushenqi.R;

public class SettingCheckBox extends SwitchCompat
{
  final String prefKey;
  private final boolean defaultValue;

  public SettingCheckBox(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // Index 0 holds the key and index 1 holds the default, which is false when the attribute is
    // absent.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.SettingCheckBox);
    this.prefKey = localTypedArray.getString(0);
    this.defaultValue = localTypedArray.getBoolean(1, false);
    localTypedArray.recycle();
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The stored value is applied before the listener is attached, so this initial load fires no
    // change callback.
    setChecked(FormatUtil.getBooleanValue(getContext(), this.prefKey, this.defaultValue));
    setOnCheckedChangeListener(new SettingCheckListener(this));
  }
}
