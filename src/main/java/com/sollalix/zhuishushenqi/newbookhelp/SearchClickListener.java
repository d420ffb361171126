/*
 * Opens NewBookHelpSearchActivity on tap and then logs the event. Unlike the tag listeners, it
 * puts no tag extra on the intent.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.EventLogger;

// 搜索按钮上的事件监听
final class SearchClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	SearchClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent localIntent = new Intent(this.activity, NewBookHelpSearchActivity.class);
		this.activity.startActivity(localIntent);
		EventLogger.logNewBookHelp(this.activity, "");
	}
}
