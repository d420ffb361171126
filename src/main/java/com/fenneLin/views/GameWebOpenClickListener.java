/*
 * Dialog click handler that opens the stored URL through GameWebView.openUrl with the stored
 * context, whichever button was pressed.
 */
package com.fenneLin.views;

import android.content.Context;
import android.content.DialogInterface;

final class GameWebOpenClickListener implements
		android.content.DialogInterface.OnClickListener {
	private Context context;
	private String url;
	
	GameWebOpenClickListener(Context ctx, String url) {
		this.context = ctx;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GameWebView.openUrl(context, url);
	}

}
