/*
 * Moves slidePanel's translationY back to 0 over 300 ms, undoing the offset SlideDownRunnable
 * applies. A new animator is built and started on each run and is not kept.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.animation.ObjectAnimator;

final class SlideUpRunnable
  implements Runnable
{
  private SpeakerSetting setting;

  SlideUpRunnable(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  @Override
  public final void run()
  {
    // The start value is minus dpToPixels(setting, 100), and the end value is 0.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.setting.slidePanel, "translationY", new float[] { -SpeakerSetting.dpToPixels(this.setting, 100), 0.0F });
    localObjectAnimator.setDuration(300L);
    localObjectAnimator.start();
  }
}
