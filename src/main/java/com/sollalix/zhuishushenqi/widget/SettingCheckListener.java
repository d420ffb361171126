/*
 * Stores each change of the check box's checked state under the box's prefKey, through
 * FormatUtil.putBoolean with the box's context.
 */
package com.sollalix.zhuishushenqi.widget;

import android.widget.CompoundButton;

import com.arcsoft.hpay100.util.FormatUtil;

final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener
{
  private SettingCheckBox checkBox;

  SettingCheckListener(SettingCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked)
  {
    FormatUtil.putBoolean(this.checkBox.getContext(), this.checkBox.prefKey, checked);
  }
}
