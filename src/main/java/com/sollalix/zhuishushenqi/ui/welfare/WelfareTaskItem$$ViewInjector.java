/*
 * Binds a WelfareTaskItem's seven view fields to the views with matching ids in source, and clears
 * them again. inject looks each view up through the finder's findRequiredView, whose description
 * string names the field when the view is missing. reset sets the same seven fields to null, so
 * the item no longer holds those views.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class WelfareTaskItem$$ViewInjector implements butterknife.ButterKnife.Injector<WelfareTaskItem>
{
  public void inject(ButterKnife.Finder finder, WelfareTaskItem item, Object source)
  {
    item.mTaskIcon = ((ImageView)finder.findRequiredView(source, R.id.iv_task_ico, "field 'mTaskIcon'"));
    item.mTaskName = ((TextView)finder.findRequiredView(source, R.id.tv_task_name, "field 'mTaskName'"));
    item.mClickArror = ((ImageView)finder.findRequiredView(source, R.id.iv_can_click, "field 'mClickArror'"));
    item.mTaskCoin = ((TextView)finder.findRequiredView(source, R.id.tv_task_coin, "field 'mTaskCoin'"));
    item.mTaskExperience = ((TextView)finder.findRequiredView(source, R.id.tv_task_experience, "field 'mTaskExperience'"));
    item.mTaskContent = ((TextView)finder.findRequiredView(source, R.id.tv_task_center_content, "field 'mTaskContent'"));
    item.mTaskStatus = ((TextView)finder.findRequiredView(source, R.id.bt_task_center_status, "field 'mTaskStatus'"));
  }

  public void reset(WelfareTaskItem item)
  {
    item.mTaskIcon = null;
    item.mTaskName = null;
    item.mClickArror = null;
    item.mTaskCoin = null;
    item.mTaskExperience = null;
    item.mTaskContent = null;
    item.mTaskStatus = null;
  }
}
