/*
 * Handles the two layout events of a splash ad for an AdSplashImp. Dismiss records a click and
 * skips, then either shows a download prompt when the splash is enabled or exits the splash and
 * reports the click to gdtAd. Skip records a click and a download.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.widget.AdContainerLayout;

 final class AdLayoutCallback implements AdContainerLayout.LayoutListener {
    /**
     * Package-visible so CancelDownloadListener and DownloadConfirmListener can reach the splash
     * activity and the layout through this callback.
     */
    final AdSplashImp splash;
    final AdContainerLayout layout;
    
	AdLayoutCallback(AdSplashImp splash, AdContainerLayout layout)
	{
		this.splash = splash;
		this.layout = layout;
	}

	@Override
	public final void onSplashDismiss()
	{
		this.splash.onClick();
		this.splash.activity.skip();
		if (this.splash.enabled)
		{
			uk.me.lewisdeane.ldialogs.f dialog = new uk.me.lewisdeane.ldialogs.f(this.splash.activity);
			String message = com.arcsoft.hpay100.b.c.isWifi(this.splash.activity) ? 
					this.splash.activity.getString(R.string.ad_download_prompt_wifi) : 
						this.splash.activity.getString(R.string.ad_download_prompt_flow);
			uk.me.lewisdeane.ldialogs.f builder = dialog.a(false);
			builder.e = message;
			builder.d = "下载";
			builder.b("取消", new CancelDownloadListener(this)).a("确定", new DownloadConfirmListener(this)).b();
		}else{
			this.splash.activity.exitSplash();
			this.splash.gdtAd.onAdClicked();
		}
	}

	@Override
	public final void onSplashSkip()
	{
		this.splash.onClick();
		this.splash.onDownload();
	}
}
