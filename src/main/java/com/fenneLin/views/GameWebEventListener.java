package com.fenneLin.views;

/**
 * Events a game web view reports to its host.
 */
public interface GameWebEventListener{
	void onPageFinished();
	void onPageError();
	void onPageLoaded();
	void onOpenUrl();
	void onClose();
}
