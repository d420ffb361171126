/*
 * Callbacks a GameWebView host implements to hear page, download and close events.
 */
package com.fenneLin.views;

public interface GameWebEventListener{
	void onPageFinished(String url);
	void onPageError(String url);
	void onPageLoaded();
	void onOpenUrl(String pageUrl, String url);
	void onDownloadConfirmed();
	void onClose();
}
