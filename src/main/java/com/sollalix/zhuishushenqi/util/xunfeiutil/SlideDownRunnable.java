package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.animation.ObjectAnimator;

/**
 * Animates slidePanel from its laid-out position up by dpToPixels(setting, 100) over 300 ms. It
 * is the reverse of SlideUpRunnable.
 */
final class SlideDownRunnable
  implements Runnable
{
  private SpeakerSetting setting;

  SlideDownRunnable(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  @Override
  public final void run()
  {
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.setting.slidePanel, "translationY", new float[] { 0.0F, -SpeakerSetting.dpToPixels(this.setting, 100) });
    localObjectAnimator.setDuration(300L);
    localObjectAnimator.start();
  }
}
