/*
 * Shows the user's message screen from a fixed layout, with a white status bar and a title. It
 * reports every pause of the activity to UserManager.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

public class MyMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);

		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));

		setCustomTitle("我的消息");

		getIntent().getStringExtra("eventId");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pause is reported only after the superclass has finished its own pause handling.
		UserManager.onPagePause((Context) this);
	}
}
