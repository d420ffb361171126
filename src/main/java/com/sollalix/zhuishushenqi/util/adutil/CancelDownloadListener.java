/*
 * Cancel button of the splash download prompt: it closes the dialog, then leaves the splash
 * through the activity reached via the AdLayoutCallback.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.DialogInterface;

 final class CancelDownloadListener implements DialogInterface.OnClickListener {
	 
    private AdLayoutCallback callback;

    CancelDownloadListener(AdLayoutCallback callback)
    {
      this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
      dialog.dismiss();
      this.callback.splash.activity.exitSplash();
    }
  }
