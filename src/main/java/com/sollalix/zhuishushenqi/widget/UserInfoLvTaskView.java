/*
 * A task view that reads two XML attributes in its constructor and uses them after inflation to
 * fill the inherited mExp label. In one mode it shows a fixed level name with an active style.
 * Otherwise it shows a numbered level and resets the style.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.R;

public class UserInfoLvTaskView extends UserInfoTaskView
{
  private final boolean levelNameMode;
  private final int defaultLevel;

  public UserInfoLvTaskView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.UserInfoLvTaskView);
    // Index 0 turns on level-name mode and defaults to false. Index 1 is the starting level and
    // defaults to 1.
    this.levelNameMode = localTypedArray.getBoolean(0, false);
    this.defaultLevel = localTypedArray.getInteger(1, 1);
    localTypedArray.recycle();
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    if (this.levelNameMode)
    {
      // In level-name mode the label text, background and color are all fixed here, and setLv is
      // not called.
      this.mExp.setText("等级N");
      this.mExp.setBackgroundResource(R.drawable.exp_task_active);
      this.mExp.setTextColor(this.mExp.getResources().getColor(R.color.user_info_exp_active));
      return;
    }
    // This builds "等级" followed by the number. For example, the default of 1 shows "等级1".
    setLv(this.defaultLevel);
    this.mExp.resetStyle();
  }

  public void setLv(int paramInt)
  {
    this.mExp.setText("等级" + paramInt);
  }
}
