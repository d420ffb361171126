/*
 * Routes every click on its view to the activity's toggleControls, ignoring which view was passed
 * in.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ReaderClickListenerB
  implements View.OnClickListener
{
  private ReaderActivity activity;

  ReaderClickListenerB(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ReaderActivity.toggleControls(this.activity);
  }
}
