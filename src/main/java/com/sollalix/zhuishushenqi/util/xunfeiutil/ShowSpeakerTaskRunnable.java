/*
 * Runnable that, when run, builds a new inner ShowSpeakerTask of the held SpeakerSetting and
 * starts it with no arguments.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

final class ShowSpeakerTaskRunnable
  implements Runnable
{
  private SpeakerSetting setting;

  ShowSpeakerTaskRunnable(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  @Override
  public final void run()
  {
    this.setting.new ShowSpeakerTask(this.setting).start(new Void[0]);
  }
}
