/*
 * WebView with JavaScript and DOM storage enabled that asks the user before each file download the
 * page starts. The file name is guessed from the URL, content disposition and MIME type, and shown
 * as the dialog title. Confirming hands the title and URL to DownloadDialogClickListener;
 * cancelling just closes the dialog.
 */
package com.fenneLin.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A web view with JavaScript and DOM storage on, that offers each file the page links to for
 * download through DownloadService.
 */
public class CommonWebView extends WebView {

	public CommonWebView(Context context) {
		this(context, null);
	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				String title = URLUtil.guessFileName(url, contentDisposition, mimetype);
				new AlertDialog.Builder(getContext()).setTitle(title).setMessage("是否下载该文件？")
						.setPositiveButton("下载", new DownloadDialogClickListener(CommonWebView.this, title, url))
						.setNegativeButton("取消", null).show();
			}
		});
	}
}
