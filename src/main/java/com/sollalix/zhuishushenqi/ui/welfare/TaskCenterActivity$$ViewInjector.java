/*
 * Assigns the five @InjectView fields of TaskCenterActivity from views found by resource id, and
 * nulls them again in reset. inject must run before the activity touches these fields.
 * findRequiredView takes a description of each field, which ButterKnife puts in the error it
 * throws when that view is missing.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class TaskCenterActivity$$ViewInjector implements butterknife.ButterKnife.Injector<TaskCenterActivity>
{
  public void inject(butterknife.ButterKnife.Finder paramFinder, TaskCenterActivity paramTaskCenterActivity, Object paramObject)
  {
    paramTaskCenterActivity.mContainer = ((LinearLayout)paramFinder.findRequiredView(paramObject, R.id.ll_container, "field 'mContainer'"));
    paramTaskCenterActivity.iv_sign = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.iv_sign, "field 'iv_sign'"));
    paramTaskCenterActivity.mTaskPageError = ((LinearLayout)paramFinder.findRequiredView(paramObject, R.id.task_page_error, "field 'mTaskPageError'"));
    paramTaskCenterActivity.mTaskContent = ((LinearLayout)paramFinder.findRequiredView(paramObject, R.id.task_content, "field 'mTaskContent'"));
    paramTaskCenterActivity.mTaskretry = ((TextView)paramFinder.findRequiredView(paramObject, R.id.task_page_error_txt, "field 'mTaskretry'"));
  }

  /**
   * Nulls the same five fields that inject sets. Any field added to inject should also be cleared
   * here, so the activity stops holding the views after reset.
   */
  public void reset(TaskCenterActivity paramTaskCenterActivity)
  {
    paramTaskCenterActivity.mContainer = null;
    paramTaskCenterActivity.iv_sign = null;
    paramTaskCenterActivity.mTaskPageError = null;
    paramTaskCenterActivity.mTaskContent = null;
    paramTaskCenterActivity.mTaskretry = null;
  }
}
