/*
 * Action callback that forwards to the owning web view's event listener as a confirmed download,
 * when present.
 */
package com.fenneLin.views;

final class GameWebLoadListener implements GameWebView.GameWebActionListener {
	private GameWebLoadRunnable parent;
	
	GameWebLoadListener(GameWebLoadRunnable gwlr) {
		this.parent = gwlr;
	}

	@Override
	public void onAction() {
		if (parent.webView.eventListener != null)
			parent.webView.eventListener.onDownloadConfirmed();
	}

}
