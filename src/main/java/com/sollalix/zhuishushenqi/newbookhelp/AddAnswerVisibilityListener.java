/*
 * Shows or hides the book container of an AddAnswerActivity when EditTextHelper signals show or
 * hide, and writes a log line each time; it reads the activity's bookContainer field directly, so
 * that view must exist before either callback fires.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.EditTextHelper;
import com.sollalix.zhuishushenqi.util.Logger;

final class AddAnswerVisibilityListener
  implements EditTextHelper.ViewVisibilityListener
{
  private AddAnswerActivity activity;

  AddAnswerVisibilityListener(AddAnswerActivity paramAddAnswerActivity)
  {
    this.activity = paramAddAnswerActivity;
  }

  @Override
  public final void show()
  {
    Logger.logError("Robin", "");
    this.activity.bookContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public final void hide()
  {
    Logger.logError("Robin", "");
    // GONE rather than INVISIBLE, so the container also gives up its layout space.
    this.activity.bookContainer.setVisibility(View.GONE);
  }
}
