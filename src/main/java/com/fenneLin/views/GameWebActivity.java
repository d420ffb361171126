/*
 * Hosts a GameWebView full screen with a centred spinner until the first page ends or fails. It
 * receives the view's events as its GameWebEventListener. The static pendingListener carries the
 * close listener from GameWebView.launch into onCreate. onDestroy calls that listener once the
 * page is gone.
 */
package com.fenneLin.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Full-screen page for a GameWebView; the listener handed to GameWebView.launch hears when the
 * page is left.
 */
public class GameWebActivity extends Activity implements GameWebEventListener {
	/**
	 * Set just before this activity starts; onCreate takes it and clears it, so each listener
	 * reaches one instance only.
	 */
	static GameWebView.GameWebActionListener pendingListener;

	private GameWebView.GameWebActionListener closeListener;
	private GameWebView webView;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeListener = pendingListener;
		// A recreated instance, for example after rotation, finds this null and notifies no one on
		// close.
		pendingListener = null;
		setTitle(getIntent().getStringExtra("title"));
		FrameLayout root = new FrameLayout(this);
		webView = new GameWebView(this);
		webView.setEventListener(this);
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		progress = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		root.addView(progress, params);
		setContentView(root);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves only when there is none.
		if (webView.canGoBack())
			webView.goBack();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the listener hears of the close.
		webView.destroy();
		if (closeListener != null)
			closeListener.onAction();
		super.onDestroy();
	}

	@Override
	public void onPageFinished(String url) {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onPageError(String url) {
		progress.setVisibility(View.GONE);
		Toast.makeText(this, "游戏加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPageLoaded() {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onOpenUrl(String pageUrl, String url) {
		// A link the page asks to open is shown to the user and opened only after confirmation.
		new AlertDialog.Builder(this).setMessage("打开链接？\n" + url)
				.setPositiveButton("打开", new GameWebOpenClickListener(this, url)).setNegativeButton("取消", null).show();
	}

	@Override
	public void onDownloadConfirmed() {
		// Shows a toast saying payment is being started.
		Toast.makeText(this, "正在发起支付", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClose() {
		// Finishing leads to onDestroy, which notifies the close listener.
		finish();
	}
}
