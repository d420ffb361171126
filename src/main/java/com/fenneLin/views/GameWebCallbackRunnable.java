/*
 * Reports page-finished with the web view's original URL to its event listener, if one is set.
 */
package com.fenneLin.views;

final class GameWebCallbackRunnable implements Runnable {
	private GameWebView webView;
	
	GameWebCallbackRunnable(GameWebView gwv) {
		this.webView = gwv;
	}

	@Override
	public void run() {
		String url = null;
		url = webView.getOriginalUrl();
		if (webView.eventListener != null)
			webView.eventListener.onPageFinished(url);
	}

}
