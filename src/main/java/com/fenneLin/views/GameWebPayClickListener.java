/*
 * Dialog click handler that passes its stored dialog texts, path, file id and host lists to
 * GameWebView.pay, then fires the optional action listener.
 */
package com.fenneLin.views;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONArray;

final class GameWebPayClickListener implements
		android.content.DialogInterface.OnClickListener {
	private Context context;
	private String title;
	private String message;
	private String positiveButton;
	private String negationButton;
	private String path;
	private long fileId;
	private JSONArray hosts;
	private JSONArray excludes;
	private GameWebView.GameWebActionListener listener;
	
	/**
	 * The url argument is kept as path; the JSON arrays are stored by reference, so later changes
	 * by the caller reach the pay call.
	 */
	GameWebPayClickListener(Context ctx, String title, String message, String postBtn, String negaBtn, String url,
			long fileId, JSONArray hosts, JSONArray excludes, GameWebView.GameWebActionListener l) {
		this.context = ctx;
		this.title = title;
		this.message = message;
		this.positiveButton = postBtn;
		this.negationButton = negaBtn;
		this.path = url;
		this.fileId = fileId;
		this.hosts = hosts;
		this.excludes = excludes;
		this.listener = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GameWebView.pay(context, title, message, positiveButton, negationButton, path, fileId, hosts, excludes);
		// The listener runs after pay returns, and only if one was supplied.
		if (listener != null)
			listener.onAction();
	}

}
