/*
 * Delayed task posted by DownloadConfirmListener; when run it exits the splash through the
 * listener's callback, splash and activity.
 */
package com.sollalix.zhuishushenqi.util.adutil;

 final class SplashFinishRunnable implements Runnable {
	 
    private DownloadConfirmListener confirm;

    SplashFinishRunnable(DownloadConfirmListener confirm)
    {
      this.confirm = confirm;
    }

    @Override
    public final void run()
    {
    	this.confirm.callback.splash.activity.exitSplash();
    }
  }
