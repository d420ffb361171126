/*
 * Dialog click handler that starts DownloadService with a title and download URL fixed at
 * construction; which button was pressed is ignored.
 */
package com.fenneLin.views;

import android.content.DialogInterface;
import android.content.Intent;

import com.arcsoft.hpay100.b.c;
import com.fenneLin.activityComm.DownloadService;

final class DownloadDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	private CommonWebView webView;
	private String title;
	private String downloadUrl;
	
	/**
	 * The title and URL are stored as given, without checks, and sent unchanged on every click.
	 */
	DownloadDialogClickListener(CommonWebView cwv, String t, String url) {
		this.webView = cwv;
		this.title = t;
		this.downloadUrl = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent downloadService = new Intent(webView.getContext(),DownloadService.class);
		// The title, the URL and c.getDownloadDir() go to DownloadService under "title", "downurl" and "path".
		downloadService.putExtra("title", title);
		downloadService.putExtra("downurl", downloadUrl);
		downloadService.putExtra("path", c.getDownloadDir());
		webView.getContext().startService(downloadService);
		
	}

}
