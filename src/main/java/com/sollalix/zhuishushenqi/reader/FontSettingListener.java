/*
 * On a font setting click, hides the reader's controls first and then shows the activity's
 * fontSettingDialog, tagged FontSettingDialog, through the activity's FragmentManager.
 */
package com.sollalix.zhuishushenqi.reader;

final class FontSettingListener
  implements SettingWidget.OnFontSettingClickListener
{
  private ReaderActivity activity;

  FontSettingListener(ReaderActivity paramReaderActivity)
  {
    this.activity = paramReaderActivity;
  }

  @Override
  public final void onFontSettingClick()
  {
    this.activity.hideControls();
    android.app.FragmentManager localFragmentManager = this.activity.getFragmentManager();
    String str = "FontSettingDialog";
    this.activity.fontSettingDialog.show(localFragmentManager, str);
  }
}
