/*
 * Shows the VIP explanation screen: it inflates a fixed layout, colors the status bar with the
 * app's white background color and sets the page title.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class MonthExplainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month_explain_layout);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(
				R.color.bg_white_FF), true);
		setCustomTitle("vip说明");
	}
}
