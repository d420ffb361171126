/*
 * Routes a tap on the add-question control. A signed-in user is sent to AddQuestionActivity and
 * the tap is logged; anyone else is sent to the login screen instead.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class AddQuestionClickListener implements View.OnClickListener {
	private NewBookHelpQuestionDetailActivity activity;

	AddQuestionClickListener(NewBookHelpQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The login check runs on every tap, so signing in elsewhere takes effect on the next tap
		// without rebuilding the listener.
		if (UserManager.isLoggedIn()) {
			Intent localIntent = new Intent(this.activity,
					AddQuestionActivity.class);
			this.activity.startActivity(localIntent);
			EventLogger.logNewBookHelp(this.activity, "");
		} else {
            // 用户未登录
			this.activity.startActivity(AuthLoginActivity
					.createIntent(this.activity));
		}
	}
}
