package com.sollalix.zhuishushenqi.ui.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the hot-word and history area closes the keyboard and lets the touch go on.
 */
final class SelectWordTouchListener implements View.OnTouchListener
{
	private NewSearchActivity activity;

	SelectWordTouchListener(NewSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		activity.hideSoftInput();
		return false;
	}
}
