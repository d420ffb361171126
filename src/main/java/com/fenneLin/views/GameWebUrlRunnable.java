/*
 * Tells the event listener, if set, that a URL was opened, passing the web view's original URL as
 * the page.
 */
package com.fenneLin.views;

final class GameWebUrlRunnable implements Runnable {
	private GameWebView webView;
	private String url;
	
	GameWebUrlRunnable(GameWebView gwv, String url) {
		this.webView = gwv;
		this.url = url;
	}

	@Override
	public void run() {
		String title = webView.getOriginalUrl();
		if (webView.eventListener != null)
			webView.eventListener.onOpenUrl(title, url);
	}
	

}
