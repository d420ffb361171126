/*
 * Runs GameWebView.confirmDownload for the title and URL with a listener tied to this runnable,
 * and reports page-loaded when that returns true.
 */
package com.fenneLin.views;

final class GameWebLoadRunnable implements Runnable {
	private String title;
	private String url;
	final GameWebView webView;
	
	GameWebLoadRunnable(GameWebView gwv, String title, String url) {
		this.webView = gwv;
		this.title = title;
		this.url = url;
	}

	@Override
	public void run() {
		if (GameWebView.confirmDownload(webView.getContext(), title, url, false, new GameWebLoadListener(this))) {
			if (webView.eventListener != null)
				webView.eventListener.onPageLoaded();
		}
	}

	

}
