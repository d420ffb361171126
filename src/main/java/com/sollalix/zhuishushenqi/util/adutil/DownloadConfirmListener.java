/*
 * Confirm button of the splash download prompt. It hands the splash and layout to
 * AdSplashImp.confirmDownload, calls onDownload, then posts a SplashFinishRunnable on the layout
 * to exit the splash after 500 ms.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.DialogInterface;

 final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	 
    final AdLayoutCallback callback;

    DownloadConfirmListener(AdLayoutCallback callback)
    {
      this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	AdSplashImp.confirmDownload(this.callback.splash, this.callback.layout);
    	this.callback.splash.onDownload();
    	this.callback.layout.postDelayed(new SplashFinishRunnable(this), 500L);
    }
  }
