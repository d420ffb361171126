/*
 * Reports a page error for the URL given at construction, not the web view's original URL, to the
 * event listener if set.
 */
package com.fenneLin.views;

final class GameWebNotifyRunnable implements Runnable {
	private String url;
	private GameWebView webView;
	
	GameWebNotifyRunnable(GameWebView gwv, String url) {
		this.webView = gwv;
		this.url = url;
	}

	@Override
	public void run() {
		String title = webView.getOriginalUrl();
		if (webView.eventListener != null)
			webView.eventListener.onPageError(url);
	}
	


}
