/*
 * Defers a toast: when run, it passes the SpeakerSetting, the stored text and the value 1 to
 * ToastUtil.show.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ShowToastRunnable
  implements Runnable
{
  private SpeakerSetting setting;
  private String content;

  ShowToastRunnable(SpeakerSetting paramSpeakerSetting, String paramString)
  {
    this.setting = paramSpeakerSetting;
    this.content = paramString;
  }

  @Override
  public final void run()
  {
    ToastUtil.show(this.setting, this.content, 1);
  }
}
